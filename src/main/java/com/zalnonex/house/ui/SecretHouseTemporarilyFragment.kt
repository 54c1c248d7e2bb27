/*
 * Screen for entering a name for a temporary house, in an EditText capped at 35 characters. The
 * text watcher keeps the title view's right text enabled and blue only while the name is
 * non-empty. A click on that title view hides the keyboard and pops the container back to this
 * class's tag. A long click with a non-empty name opens the router's friend fragment as a second
 * page and links its selection count to the new title.
 */
package com.zalnonex.house.ui

import com.zalnonex.res.theme.ThemeUtils
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.FriendBundleBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.view.HouseSecondTitleBean
import com.zalnonex.house.view.HouseSecondTitleView
import com.zalnonex.house.view.ViewClickListener
import com.zalnonex.secret.sub.swipbackact.interfaces.FriendSelectFragment
import com.zalnonex.secret.sub.swipbackact.interfaces.OnSelectionCountListener

/**
 * 标题输入框
 * <P>
 *     标题，标记
 * </P>
 * */
class SecretHouseTemporarilyFragment : SecretHouseBaseFragment<HouseFragmentNavigator>() {
    /**
     * Read from the arguments in onCreate; stays null when newInstance was given null, because the
     * key is then never written.
     */
    private var houseBundle: HouseBundleBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance writes.
        houseBundle = arguments?.getParcelable("key_house_bundle")
    }
    override fun getLayoutId(): Int = R.layout.fragment_secret_house_temporarily

    override fun needsParentCheck(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getContainer()?.setBackVisible(false)
        // The right text starts unclickable because the name box starts empty; only
        // afterTextChanged turns it back on.
        requireView().findViewById<HouseSecondTitleView>(R.id.temporarilyTitleView)
            .setRightTextClickable(false)
        requireView().findViewById<HouseSecondTitleView>(R.id.temporarilyTitleView)
            .onSecondTitleListener = object : ViewClickListener {
            override fun onViewClick(view: View) {
                HouseUiUtils.hideKeyboard(activity,requireView().findViewById<EditText>(R.id.temporarilyNameEdit))
                // The tag passed is the companion's class simple name, not the fragment's own tag.
                getContainer()?.popToTag(SecretHouseTemporarilyFragment.getTag())
            }

            override fun onViewLongClick(view: View) {
                val title = requireView().findViewById<EditText>(R.id.temporarilyNameEdit)
                // An empty or null text counts as length 0, so the friend list opens only once a
                // name exists; otherwise a toast is shown.
                if ((title.text?.length ?: 0) > 0) {
                    HouseUiUtils.hideKeyboard(activity,requireView().findViewById<EditText>(R.id.temporarilyNameEdit))
                    // 加载邀请的列表
                    val emailFragment = SecretHouseManager.getOrCreateInstance().getRouter().getFriendFragment(
                        FriendBundleBean(2)
                    )
                    // 跳过、完成
                    emailFragment?.let { fragment->
                        val fs=if (fragment is FriendSelectFragment){
                            // Only a FriendSelectFragment supplies a tag; any other fragment is
                            // added with a null tag.
                            fragment.getFragmentTag()
                        }else null
                        // The title starts with the skip text, the same state
                        // observeFriendSelection restores when the count drops back to 0.
                        val titleStr= HouseSecondTitleBean(
                            true,
                            R.string.house_temp_person_text,
                            isShowRight = true,
                            resRightId = R.string.teams_invitations_skip,
                            resColorId = R.color.text_color_007aff,
                        )
                        // The returned title view may be null, for example when there is no
                        // container; the selection listener then updates nothing.
                        val title=  getContainer()?.addSecondFragment(
                            fragment = fragment,
                            tag =fs,
                            secondTitleBean = titleStr,
                        )
                        // 监听选中的个数
                        observeFriendSelection(fragment,title)
                    }

                } else {
                    ToastHelper.showTextToast(
                        context,
                        sequence = getString(R.string.toast_circle_empty_data),
                    )
                }
            }
        }

        requireView().findViewById<EditText>(R.id.temporarilyNameEdit).let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val length = s?.length ?: 0
                    if (length > 0) {
                        if (length > 35) {
                            // The overflow is cut just before the cursor. With 38 characters and
                            // the cursor at 38, the range 35..38 is deleted, leaving 35. A paste
                            // that ends at cursor 10 deletes 7..10, so the extra characters go
                            // from the pasted part rather than the tail.
                            s?.delete(
                                requireView().findViewById<EditText>(R.id.temporarilyNameEdit).selectionStart - (length - 35),
                                requireView().findViewById<EditText>(R.id.temporarilyNameEdit).selectionEnd)
                            // setText re-enters afterTextChanged, but the length is now 35, so no
                            // second cut happens. The cursor is then moved to the end.
                            requireView().findViewById<EditText>(R.id.temporarilyNameEdit).setText(s)
                            requireView().findViewById<EditText>(R.id.temporarilyNameEdit).setSelection(s?.length ?: 0)
                            ToastHelper.showTextToast(
                                context,
                                sequence = getString(
                                    R.string.house_user_title_maxlenght_text,
                                    "35"
                                ),
                            )
                        }
                        // Any non-empty name, including one that was just trimmed, leaves the
                        // right text blue and clickable.
                        view.findViewById<HouseSecondTitleView>(R.id.temporarilyTitleView)
                            .setRightTextColor(colorResId = R.color.text_color_007aff)
                        view.findViewById<HouseSecondTitleView>(R.id.temporarilyTitleView)
                            .setRightTextClickable(true)
                    } else {
                        // An empty name falls back to the theme's secondary text color and blocks
                        // the click.
                        view.findViewById<HouseSecondTitleView>(R.id.temporarilyTitleView)
                            .setRightTextColor(
                                textColor = ThemeUtils.getAttrColor(
                                    context,
                                    R.attr.SecretSecondTextColor
                                )
                            )
                        view.findViewById<HouseSecondTitleView>(R.id.temporarilyTitleView)
                            .setRightTextClickable(false)
                    }
                }
            })
        }
    }



    /** 获取选中的好友个数 */
    private fun observeFriendSelection(originalFragment: Fragment, titleView: HouseSecondTitleView?) {
        // Fragments of another type get no listener, so their title stays in the skip state.
        if (originalFragment is FriendSelectFragment) {
            originalFragment.setSelectionCountListener(object : OnSelectionCountListener {
                // With a count of 3, the title shows the count-formatted text and the right text
                // becomes "complete". With 0, both return to the initial skip texts.
                override fun onSelectionCountChanged(count: Int) {
                    titleView?.let { view ->
                        if (count > 0) {
                            // 列表已选中，修改标题
                            view.setTitleTextColor(string = getString(R.string.house_temp_person_num_text, count))
                            view.setRightTextColor(stringResId = R.string.complete)
                        } else {
                            // 列表没有选中，跳过
                            view.setTitleTextColor(stringResId = R.string.house_temp_person_text)
                            view.setRightTextColor(stringResId = R.string.teams_invitations_skip)
                        }
                    }
                }
            })
        }
    }


    /** 获取用户输入的titie 文本*/
     fun getNameText():String{
         // requireView throws an IllegalStateException if this is called before the view is
         // created or after it is destroyed.
         return requireView().findViewById<EditText>(R.id.temporarilyNameEdit).text.toString()
     }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<EditText>(R.id.temporarilyNameEdit)
            .postDelayed({
                HouseUiUtils.showKeyboard(requireView().findViewById<EditText>(R.id.temporarilyNameEdit))
            }, 50L)
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden on every pause, so it does not stay open over the next screen.
        HouseUiUtils.hideKeyboard(activity,requireView().findViewById<EditText>(R.id.temporarilyNameEdit))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The simple class name serves as the fixed tag that the click handler passes to popToTag.
         */
        private val tag: String = SecretHouseTemporarilyFragment::class.java.simpleName
        fun getTag(): String = tag
        fun newInstance(houseBundle: HouseBundleBean?): SecretHouseTemporarilyFragment {
            val fragment = SecretHouseTemporarilyFragment()
            val args = Bundle()
            // A null bundle leaves an empty argument Bundle, so onCreate reads null for the house
            // bundle.
            if (houseBundle != null) {
                args.putParcelable("key_house_bundle", houseBundle)
            }
            fragment.arguments = args
            return fragment
        }
    }

    fun findView(id: Int): View? {
        // Returns null when the fragment has no view or no child with that id, unlike the
        // requireView calls elsewhere.
        return getView()?.findViewById<View>(id)
    }

}

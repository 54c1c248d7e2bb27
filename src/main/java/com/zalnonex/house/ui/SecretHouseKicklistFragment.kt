/*
 * Shows a searchable, swipeable list of users that the parent SecretHouseBlackFragment supplies,
 * and lets each row be removed through a two-button swipe menu. The list reaches the adapter
 * through loadData, setData or onHiddenChanged, and the search field's text edits and search key
 * feed the adapter's keyword filter. Tapping the second menu button calls kickUser, which shows a
 * loading dialog and sends removeBlacklist with the room id read in onCreate. On success it
 * removes the row locally and reports the removal to the parent. The room id is expected in
 * arguments under "key_house_roomid", which newInstance writes.
 */
package com.zalnonex.house.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnonex.house.R
import com.zalnonex.house.adapter.SecretHouseBlacklistAdapter
import com.zalnonex.house.base.SecretHouseLazyFragment
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.view.HouseSearchLayout
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * @describe 踢出名单列表
 *
 */
class SecretHouseKicklistFragment : SecretHouseLazyFragment<HouseFragmentNavigator>() {

    /**
     * Stays null when arguments lack the key, and is then passed unchanged to removeBlacklist.
     */
    private var roomId: String? = null
    /**
     * Lazy so that requireContext() only runs on first use in initView, after the fragment is
     * attached.
     */
    private val adapter: SecretHouseBlacklistAdapter by lazy {
        SecretHouseBlacklistAdapter(requireContext())
    }
    private val swipeMenuCreator: SwipeMenuCreator by lazy {
        // Builds the same right-side menu for every row: position 0 is the cancel button and
        // position 1 is the remove button, matching the indexes itemMenuClickListener checks.
        SwipeMenuCreator { _, rightMenu, _ ->
            val height = resources.getDimensionPixelSize(R.dimen.item_height_100)
            val width = resources.getDimensionPixelSize(R.dimen.item_height_113)
            // With no right menu the row gets no buttons at all.
            if (rightMenu != null) {
                // Gray cancel button, added first so it sits at menu position 0; its width comes
                // from the item_height_100 dimension held in height.
                val deleteItem = SwipeMenuItem(context)
                        .setBackground(R.color.bg_color_666666)
                        .setText(getString(R.string.cancel))
                        .setTextColorResource(R.color.text_color_ffffff)
                        .setTextSize(16)
                        .setWidth(height)
                        .setHeight(-1)
                rightMenu.addMenuItem(deleteItem)
                // Green remove button, added second so it sits at menu position 1, with width from
                // item_height_113.
                val deleteItem1 = SwipeMenuItem(context)
                        .setBackground(R.color.bg_color_4aad61)
                        .setText(getString(R.string.house_remove_limitation_text))
                        .setTextColorResource(R.color.text_color_ffffff)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(-1);
                rightMenu.addMenuItem(deleteItem1);
            }
        }
    }
    private val itemMenuClickListener: OnItemMenuClickListener by lazy {
        // Only direction -1 is acted on. Index 0 just calls menuBridge.closeMenu(); index 1 kicks the user
        // at that adapter position first, then calls c(). Other directions or indexes do nothing.
        OnItemMenuClickListener { menuBridge, position ->
            if (menuBridge != null) {
                val direction = menuBridge.getDirection()
                val menuPosition = menuBridge.getPosition()
                // 任意操作Menu后，都要关闭它
                if (direction == -1) {
                    if (menuPosition == 0) {
                        menuBridge.closeMenu()
                    } else if (menuPosition == 1) {
                        // 剔除
                        kickUser(adapter.getUser(position), position)
                        // Closes the menu as soon as the request starts; it does not wait for the
                        // server reply.
                        menuBridge.closeMenu()
                    }
                }
            }
        }
    }

    /**
     * Returns true for the base class's parent check, the same answer SecretHouseLoadingFragment
     * gives.
     */
    override fun needsParentCheck(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        val args = arguments
        if (args != null) {
            // newInstance leaves the key out when its roomId is null, so getString returns null
            // here.
            roomId = args.getString("key_house_roomid");
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_secret_house_kicklist
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The listener and menu creator are set before setAdapter, because SwipeRecyclerView
        // refuses them once an adapter is attached.
        requireView().findViewById<SwipeRecyclerView>(R.id.houseKickRecyclerView).setOnItemMenuClickListener(itemMenuClickListener)
        requireView().findViewById<SwipeRecyclerView>(R.id.houseKickRecyclerView).setSwipeMenuCreator(swipeMenuCreator)
        requireView().findViewById<SwipeRecyclerView>(R.id.houseKickRecyclerView).setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<SwipeRecyclerView>(R.id.houseKickRecyclerView).setAdapter(adapter)
        val searchView = requireView().findViewById<HouseSearchLayout>(R.id.houseKickSearchView)

        searchView.findViewById<EditText>(R.id.searchEditText).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Every edit re-filters the adapter with the whole current text.
                adapter.setSearchKeyword(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        requireView().findViewById<HouseSearchLayout>(R.id.houseKickSearchView).findViewById<EditText>(R.id.searchEditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key hides the keyboard and reapplies the current text, then returns
                // true to consume the action; any other action returns false and gets default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    HouseUiUtils.hideKeyboard(activity, requireView().findViewById<HouseSearchLayout>(R.id.houseKickSearchView).findViewById(R.id.searchEditText) as EditText)
                    adapter.setSearchKeyword((requireView().findViewById<HouseSearchLayout>(R.id.houseKickSearchView).findViewById(R.id.searchEditText) as EditText).text.toString())
                    return true
                }
                return false
            }
        })
    }

    override fun loadData() {
        // Asks the parent for list 2; with no SecretHouseBlackFragment parent the adapter gets
        // null.
        val fragment = getParentBlackFragment()
        adapter.setUserList(fragment?.getUserList(2))
    }


    /**
     * Lets the parent push a list in directly, bypassing getUserList.
     */
    fun setData(data: List<UserInfo>?) {
        adapter.setUserList(data)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            HouseUiUtils.hideKeyboard(activity, requireView().findViewById<HouseSearchLayout>(R.id.houseKickSearchView).findViewById(R.id.searchEditText) as EditText)
        } else {
            // When shown again with an empty adapter, the list is fetched from the parent again; a
            // non-empty list is left as it is.
            if (adapter.itemCount <= 0) {
                val fragment = getParentBlackFragment()
                adapter.setUserList(fragment?.getUserList(2))
            }
        }
    }

    fun getParentBlackFragment(): SecretHouseBlackFragment? {
        // Returns null when the parent is of any other type, and every caller uses ?. so the
        // parent step is then skipped.
        return parentFragment as? SecretHouseBlackFragment
    }


    private fun kickUser(bean: UserInfo?, position: Int) {
        // Each outcome hides the dialog again: onListSuccess, onError, onSuccess, or a false
        // return from removeBlacklist.
        showLoadingDialog()
        val call = HouseApiService.instance.removeBlacklist(requestTag, roomId, bean?.mId, 2, object : ResponseCallback<String> {

            override fun onListSuccess(sessions: List<String>?, msg: String?) {
                hideLoadingDialog()
            }

            override fun onError(code: Int, msg: String?) {
                if (msg.isNullOrEmpty()) {
                    // A null or empty server message falls back to a fixed string resource.
                    ToastHelper.showTextToast(context, R.string.toast_conv_report_fail, duration = Toast.LENGTH_SHORT)
                } else {
                    ToastHelper.showTextToast(context, sequence = msg, duration = Toast.LENGTH_SHORT)
                }
                hideLoadingDialog()
            }

            override fun onSuccess(chatToken: String?, toastMsg: String?) {
                // Removes the row locally first, then passes the same bean, position and type 2 to
                // the parent.
                adapter.removeUser(bean, position)
                val fragment = getParentBlackFragment()
                fragment?.onUserRemoved(bean, position, 2)
                hideLoadingDialog()
            }

        })
        // A false return means the request was not sent and no callback will hide the dialog, so
        // it is hidden here.
        if (!call) {
            hideLoadingDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG: String = SecretHouseKicklistFragment::class.java.simpleName
        /**
         * Writes "key_house_roomid" only for a non-null roomId, so onCreate then reads null.
         */
        fun newInstance(roomId: String?): SecretHouseKicklistFragment {
            val fragment = SecretHouseKicklistFragment()
            val args = Bundle()
            if (null != roomId) {
                args.putString("key_house_roomid", roomId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows a room's blacklist in a swipeable list, with a live search box and a right-swipe menu per
 * row for removing a user. The fragment lives inside SecretHouseBlackFragment. It pulls its list
 * from the parent's getUserList(1) on lazy load, and again when it is shown while empty. After the
 * server confirms a removal through HouseApiService, it drops the row from the adapter and reports
 * the removal to the parent through onUserRemoved. Search text goes to the adapter on every edit
 * and again on the keyboard's search action.
 */
package com.zalnonex.house.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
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
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_secret_house_blacklist.*

class SecretHouseBlacklistFragment : SecretHouseLazyFragment<HouseFragmentNavigator>() {
    // Created lazily because requireContext needs an attached fragment. The first access happens
    // in initView.
    private val blacklistAdapter by lazy { SecretHouseBlacklistAdapter(requireContext()) }
    // Read from the arguments in onCreate. It stays null when newInstance got null, and it is
    // passed unchanged to removeBlacklist.
    private var roomId: String? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            roomId = args.getString("key_house_roomid")
        }
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_secret_house_blacklist
    
    // The menu listener and the menu creator are set before the adapter. SwipeRecyclerView does
    // not accept a menu creator once an adapter has been set.
    override fun initView(view: View, savedInstanceState: Bundle?) {
        houseBlackRecyclerView.setOnItemMenuClickListener(
                itemMenuClickListener
        )
        houseBlackRecyclerView.setSwipeMenuCreator(
                swipeMenuCreator
        )
        houseBlackRecyclerView.layoutManager = LinearLayoutManager(context)
        houseBlackRecyclerView.adapter = blacklistAdapter
        val searchEditText = houseBlackSearchView.findViewById<EditText>(R.id.searchEditText)
        searchEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) = Unit
                    
                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) = Unit
                    
                    // Every edit, deletions included, filters the adapter again with the whole
                    // current text.
                    override fun afterTextChanged(s: Editable?) {
                        blacklistAdapter.setSearchKeyword(s.toString())
                    }
                }
        )
        searchEditText.setOnEditorActionListener(
                object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                            v: TextView?,
                            actionId: Int,
                            event: KeyEvent?
                    ): Boolean {
                        // Only the search action is consumed: it hides the keyboard and applies
                        // the text. Any other action returns false, so default handling continues.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            HouseUiUtils.hideKeyboard(activity, houseBlackSearchView.findViewById(R.id.searchEditText))
                            blacklistAdapter.setSearchKeyword(
                                    houseBlackSearchView.findViewById<EditText>(R.id.searchEditText).text.toString())
                            return true
                        }
                        return false
                    }
                }
        )
    }
    
    override fun needsParentCheck(): Boolean = true
    
    // The same 1 is later sent to removeBlacklist and onUserRemoved. When there is no parent, null
    // is handed to the adapter.
    override fun loadData() {
        blacklistAdapter.setUserList(parentBlackFragment?.getUserList(1))
    }
    
    // Lets the parent push a new list, which replaces whatever the adapter holds.
    fun setUsers(users: ArrayList<UserInfo>?) {
        blacklistAdapter.setUserList(users)
    }
    
    // Hiding closes the keyboard. Showing reloads from the parent only when the adapter is empty,
    // so a list that is already loaded is kept.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            HouseUiUtils.hideKeyboard(activity, houseBlackSearchView.findViewById(R.id.searchEditText))
        } else {
            if (blacklistAdapter.itemCount <= 0) {
                blacklistAdapter.setUserList(parentBlackFragment?.getUserList(1))
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    // Null when the parent is not a SecretHouseBlackFragment, which turns every parent call here
    // into a no-op.
    val parentBlackFragment: SecretHouseBlackFragment?
        get() = parentFragment as? SecretHouseBlackFragment
    
    // Menu positions follow the order in which swipeMenuCreator adds the items: 0 is cancel and 1
    // is remove. Only right-direction menus are handled, since only the right menu gets any items.
    private val itemMenuClickListener by lazy {
        OnItemMenuClickListener { menuBridge, adapterPosition ->
            if (menuBridge != null) {
                val menuPosition = menuBridge.getPosition()
                val direction = menuBridge.getDirection()
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    when (menuPosition) {
                        0 -> {
                            // 取消
                            menuBridge.closeMenu()
                        }
                        1 -> {  // 移出黑名单
                            // The position captured at click time is reused in the success
                            // callback to remove the row.
                            val user = blacklistAdapter.getUser(adapterPosition)
                            requestRemoveBlackUser(user, adapterPosition)
                            menuBridge.closeMenu()
                        }
                    }
                }
            }
        }
    }
    
    // Shows the loading dialog, and every outcome closes it again: onError, onListSuccess,
    // onSuccess, or the not-sent check right after the call.
    private fun requestRemoveBlackUser(
            user: UserInfo?,
            position: Int
    ) {
        showLoadingDialog()
        val sent = HouseApiService.instance.removeBlacklist(requestTag, roomId, user?.mId,
                1,
                object : ResponseCallback<String> {
                    override fun onError(errcode: Int, msg: String?) {
                        // A null or empty server message falls back to a fixed string resource.
                        // Otherwise the server's own text is shown.
                        if (msg.isNullOrEmpty()) {
                            ToastHelper.showTextToast(
                                    context, R.string.toast_conv_report_fail, duration = Toast.LENGTH_SHORT)
                        } else {
                            ToastHelper.showTextToast(context, sequence = msg, duration = Toast.LENGTH_SHORT)
                        }
                        hideLoadingDialog()
                    }
                    
                    override fun onListSuccess(users: List<String>?, msg: String?) {
                        hideLoadingDialog()
                    }
                    
                    // The local list and the parent are updated only after the server confirms the
                    // removal.
                    override fun onSuccess(data: String?, msg: String?) {
                        blacklistAdapter.removeUser(user, position)
                        val fragment = parentBlackFragment
                        fragment?.onUserRemoved(
                                user, position,
                                1
                        )
                        hideLoadingDialog()
                    }
                })
        // When removeBlacklist reports that the request was not sent, the dialog is closed here.
        if (!sent) {
            hideLoadingDialog()
        }
    }
    
    // Built lazily because resources and getString need an attached fragment. Items fill the row
    // height, take their widths from dimension resources, and appear in the order they are added.
    private val swipeMenuCreator by lazy {
        SwipeMenuCreator { leftMenu, rightMenu, viewType ->
            val width = resources.getDimensionPixelSize(R.dimen.item_height_100)
            val height = resources.getDimensionPixelSize(R.dimen.item_height_113)
            if (rightMenu != null) {

                rightMenu.addMenuItem(
                        SwipeMenuItem(context)
                                .setBackground(R.color.bg_color_666666)
                                .setText(getString(R.string.cancel))
                                .setTextColorResource(R.color.text_color_ffffff)
                                .setTextSize(16)
                                .setWidth(width)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                )
                rightMenu.addMenuItem(
                        SwipeMenuItem(context)
                                .setBackground(R.color.bg_color_4aad61)
                                .setText(getString(R.string.house_remove_black_text))
                                .setTextColorResource(R.color.text_color_ffffff)
                                .setTextSize(16)
                                .setWidth(height)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                )

            }
        }
    }
    
    companion object {
        private val TAG = SecretHouseBlacklistFragment::class.java.simpleName
        
        /**
         * The key is left out when roomId is null, so onCreate reads null back.
         */
        fun newInstance(roomId: String?): SecretHouseBlacklistFragment {
            val fragment = SecretHouseBlacklistFragment()
            val bundle = Bundle()
            roomId?.let {
                bundle.putString("key_house_roomid", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}

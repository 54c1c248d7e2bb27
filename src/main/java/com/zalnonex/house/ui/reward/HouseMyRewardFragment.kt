/*
 * Shows reward wallet details as a paged list under a filter chip, for the user passed in the
 * arguments or else the id from SecretHouseManager. loadData, the scroll listener, the empty-view
 * retry and filter changes all go through loadMyRewardData. That method asks HouseApiService for
 * pages of up to 50 rows and feeds the adapter through its page-key methods. The flags isLoading
 * and hasMore gate every request, and loadGeneration lets a filter change discard callbacks from
 * requests it has superseded. The current filter lives in the filter TextView's tag, so
 * selectedFilter is null until initView has run.
 */
package com.zalnonex.house.ui.reward

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.adapter.HouseWalletAllDetailsAdapter
import com.zalnonex.house.base.SecretHouseLazyFragment
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.WalletDetailBean
import com.zalnonex.house.beans.WalletFilterBean
import com.zalnonex.house.dialog.SelectListener
import com.zalnonex.house.dialog.WalletDetailFilterPopup
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.view.HouseEmptyLayout
import com.zalnonex.house.widget.RecyclerViewNoBugLinearLayoutManager
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.yanzhenjie.recyclerview.OnItemClickListener

/**
 *  我的打赏
 */
class HouseMyRewardFragment : SecretHouseLazyFragment<Any?>() {
    /**
     * Read from the "key_user_data" argument written by newInstance; when it is absent, the
     * adapter falls back to SecretHouseManager's user id.
     */
    private var userInfo: UserInfo? = null
    private var filterText: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_house_my_reward
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            userInfo = args.getParcelable("key_user_data")
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //头部
        val headerText = view.findViewById<TextView>(R.id.recyclerHeaderText)
        headerText.setText(R.string.house_reward_tip_detail_text)

        //过滤
        val filterText = view.findViewById<TextView>(R.id.recyclerFilterText)
        filterText.visibility = View.VISIBLE
        // createAllItem's result is nullable; if it is null, the text and tag stay null and loads
        // pass a null flag. Storing it in the tag is what makes selectedFilter return it.
        val defaultFilter = WalletDetailFilterPopup.createAllItem(filterText.context)
        filterText.text = defaultFilter?.filterName
        filterText.tag = defaultFilter
        filterText.setOnClickListener { v -> showFilterPopup(v) }
        this.filterText = filterText

        requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).addOnScrollListener(scrollListener)
        // checkLoadMore only acts when the layout manager casts to LinearLayoutManager, so paging
        // depends on this manager being one.
        requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).adapter = adapter
    }

    /**
     * Turned off once a page comes back empty or a single-bean success arrives. A filter change,
     * an empty-view retry, re-showing the fragment or onDestroyView turns it back on.
     */
    private var hasMore: Boolean = true
    /**
     * True from the start of a request until its matching, non-stale callback clears it; while
     * true, no new load starts.
     */
    private var isLoading: Boolean = false
    /**
     * Incremented on every filter change; each request captures it, and isStale drops callbacks
     * whose captured value no longer matches.
     */
    private var loadGeneration: Int = 0
    override fun loadData() {
        loadMyRewardData(selectedFilter?.flag)
    }

    /**
     * Becoming visible again re-enables paging unless a request is in flight, so a list that
     * reached its end can try again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not() && isLoading.not()) {
            hasMore = true
        }
    }

    private var scrolledDown: Boolean = false
    private val mDetailsAdapter: HouseWalletAllDetailsAdapter by lazy {
        // Built on first access; the user id prefers the argument's mId and otherwise falls back
        // to SecretHouseManager.
        HouseWalletAllDetailsAdapter(context, 3, userInfo?.mId?: SecretHouseManager.getOrCreateInstance().getUserId() , itemClickListener)
    }
    private val adapter: HouseWalletAllDetailsAdapter
        get() = mDetailsAdapter
    private val mOnScrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (dy > 0) arm paging, and the flag persists so the
                // idle-state check below can reuse it after a fling settles.
                scrolledDown = dy > 0
                if (hasMore && scrolledDown)
                    checkLoadMore(recyclerView, "onScrolled")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (hasMore && scrolledDown && newState == RecyclerView.SCROLL_STATE_IDLE)
                    checkLoadMore(recyclerView, "onScrollStateChanged")
            }
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener
        get() = mOnScrollListener

    private val mOnItemClickListener: OnItemClickListener by lazy {
        object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The clicked bean goes to the parent only if the parent is a
                // SecretHouseWalletFragment; under any other parent the click is ignored.
                val bean = adapter.getBean(position)
                val fragment: SecretHouseWalletFragment?
                fragment = parentFragment as? SecretHouseWalletFragment
                fragment?.onDetailClick(view, bean)
            }
        }
    }
    private val itemClickListener: OnItemClickListener
        get() = mOnItemClickListener

    private val mOnDetailFilterListener: SelectListener by lazy {
        object : SelectListener {
            override fun onSelected(filter: WalletFilterBean?) {
                val textView = filterText ?: return
                val lastFilter = selectedFilter
                val currFilter = filter

                // Re-picking the same filter does nothing; with no previous filter, any selection
                // counts as a change.
                if ((null == lastFilter) || (true != lastFilter.equals(currFilter))) {
                    textView.text = currFilter?.filterName
                    // The tag is updated first, so selectedFilter further down already returns the
                    // new filter.
                    textView.tag = currFilter

                    adapter.switchPage(currFilter?.flag, 0)
                    //处理缓存
                    val listFlag = adapter.removeCachedPage(currFilter?.flag)
                    // Resetting the flags lets the new filter load even while an old request is
                    // pending, and the bumped generation makes that old request's callbacks be
                    // ignored.
                    isLoading = false
                    hasMore = true
                    loadGeneration++

                    //切换到已经缓存的页面
                    if (null != listFlag && listFlag >= 0) {
                        // A non-null, non-negative key from removeCachedPage takes this branch:
                        // only visibility and scroll position change, and no request is sent.
                        updateListVisibility()
                        requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).smoothScrollToPosition(0)
                    } else {//切换到没缓存的页面
                        // selectedFilter now reads the new tag, so this loads the first page of
                        // currFilter.
                        loadMyRewardData(selectedFilter?.flag)
                    }
                }
            }

            override fun onCancel() {

            }
        }
    }


    /**
     * Switches between the list and the empty view by adapter item count, touching each view only
     * when its state must change. The retry click is attached only when the empty view becomes
     * visible and removed when it is hidden.
     */
    private fun updateListVisibility(isClearAll: Boolean = false) {
        if (adapter.itemCount > 0) {
            if (View.VISIBLE != requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).visibility) {
                requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).visibility = View.VISIBLE
            }
            if (View.VISIBLE == requireView().findViewById<HouseEmptyLayout>(R.id.myRewardEmptyView).visibility) {
                requireView().findViewById<HouseEmptyLayout>(R.id.myRewardEmptyView).visibility = View.GONE
                requireView().findViewById<HouseEmptyLayout>(R.id.myRewardEmptyView).setOnClickListener(null)
            }
        } else {
            if (View.VISIBLE == requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).visibility) {
                requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).visibility = View.GONE
            }
            if (View.VISIBLE != requireView().findViewById<HouseEmptyLayout>(R.id.myRewardEmptyView).visibility) {
                requireView().findViewById<HouseEmptyLayout>(R.id.myRewardEmptyView).visibility = View.VISIBLE

                requireView().findViewById<HouseEmptyLayout>(R.id.myRewardEmptyView).setOnClickListener(View.OnClickListener { v: View ->
                    hasMore = true
                    loadMyRewardData(selectedFilter?.flag)
                })
            }
        }
    }

    private val detailFilterListener: SelectListener
        get() = mOnDetailFilterListener

    /**
     * Derived from the filter TextView's tag rather than stored separately, so it is null before
     * initView and changes as soon as the tag is set.
     */
    private val selectedFilter: WalletFilterBean?
        get() {
            val textView = filterText
            return textView?.tag as? WalletFilterBean
        }


    private fun showFilterPopup(v: View?) {
        WalletDetailFilterPopup.showFilterReceiveSpending(context, v, selectedFilter, detailFilterListener)
    }

    // loads the next page once one of the last items is fully visible
    private fun checkLoadMore(recyclerView: RecyclerView?, tag: String) {
        val layoutMgr: LinearLayoutManager?
        val layoutManager = recyclerView?.layoutManager
        layoutMgr = layoutManager as? LinearLayoutManager
        if (null != layoutMgr) {
            val itemCount = adapter.itemCount
            // Paging starts when one of the last four rows is fully visible. For example, with 50
            // rows lastPos is 46, and fully showing row 46 requests offset 50. Lists of four rows
            // or fewer never page.
            val lastPos = itemCount - 4
            if (lastPos > 0 && layoutMgr.findLastCompletelyVisibleItemPosition() >= lastPos) {
                loadMyRewardData(selectedFilter?.flag, itemCount)
            }
        }
    }

    /**
     * offset is the number of rows already shown. At offset 0 the load shows the loading dialog,
     * replaces the rows and scrolls to the top; a later offset appends.
     */
    private fun loadMyRewardData(flag: Int? = 1, offset: Int = 0, limit: Int = 50) {
        val listFlag = adapter.getPageKey()
        Logger2.debug(TAG, "loadMyRewardData  isHasMore:$hasMore, listFlag:$listFlag,flag:$flag,offset:$offset,limit:$limit,isLoading:$isLoading")
        // This blocks overlapping requests and stops requests once paging has ended. isLoading is
        // cleared in every current callback, on a filter change and in onDestroyView.
        if (isLoading.not() && hasMore) {
            isLoading = true
            if (offset == 0) {
                showLoadingDialog()
            }

            // A different page key is accepted only on a first-page load, where the adapter is
            // switched to the new flag; a later-page request for another key throws instead.
            if (listFlag != flag) {
                if (offset != 0) {
                    throw RuntimeException("loadMyRewardData  getListFlag:$listFlag, flag:$flag,offset:$offset")
                }
                adapter.switchPage(flag, 0)
            }

            // Captured so the callbacks can tell whether a filter change happened while this
            // request was in flight.
            val generation = loadGeneration
            HouseApiService.instance.getWalletMyReward(requestTag, flag, offset, limit, object : ResponseCallback<WalletDetailBean> {
                override fun onSuccess(bean: WalletDetailBean?, requestTag: String?) {
                    if (isStale(generation, offset)) return
                    isLoading = false
                    // A single-bean success ends paging, and on a first page it empties the list
                    // so the empty view shows.
                    hasMore = false
                    if (offset == 0) {
                        adapter.clearBeans()
                        updateListVisibility()
                        hideLoadingDialog()
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (isStale(generation, offset)) return
                    isLoading = false
                    // When showErrorToast returns false, a generic "code-message" toast is shown
                    // instead.
                    if (!HouseUiUtils.showErrorToast(context, code)) {
                        ToastHelper.showTextToast(context, sequence = "$code-$message", duration = Toast.LENGTH_SHORT)
                    }
                    if (offset == 0) {
                        adapter.clearBeans()
                        updateListVisibility(true)
                        hideLoadingDialog()
                    }
                }

                override fun onListSuccess(list: MutableList<WalletDetailBean>?, requestTag: String?) {
                    if (isStale(generation, offset)) return
                    isLoading = false
                    // For example, offset 50 appends the next page under the existing rows, while
                    // offset 0 replaces all rows and scrolls to the top.
                    if (offset > 0) {
                        adapter.appendBeans(list)
                    } else {
                        adapter.setBeans(list)
                        requireView().findViewById<RecyclerView>(R.id.myRewardRecycler).smoothScrollToPosition(0)
                    }

                    // A null or empty page ends paging until a filter change, an empty-view retry,
                    // onHiddenChanged or onDestroyView sets hasMore back to true.
                    if (list.isNullOrEmpty()) {
                        hasMore = false
                    }
                    if (offset == 0) {
                        updateListVisibility()
                        hideLoadingDialog()
                    }
                }
            })
        }
    }

    /**
     * Returns true when the generation captured at request time no longer matches, meaning a
     * filter change came in between; the caller then returns before touching flags or rows.
     */
    private fun isStale(generation: Int, offset: Int): Boolean {
        if (generation == loadGeneration) return false
        // A superseded first-page load still closes its dialog when nothing newer is pending.
        if (offset == 0 && isLoading.not()) hideLoadingDialog()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The recreated view then starts with loading allowed and paging enabled, whatever state
        // the old view's requests left behind.
        isLoading = false
        hasMore = true
    }

    companion object {
        private var TAG = HouseMyRewardFragment::class.java.simpleName

        fun newInstance(userInfo: UserInfo?): HouseMyRewardFragment {
            // A null userInfo leaves the key out entirely, so onCreate leaves userInfo null.
            val args = Bundle()
            if (null != userInfo) {
                args.putParcelable("key_user_data", userInfo)
            }
            val fragment = HouseMyRewardFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows the wallet's income and expenditure details as a paged RecyclerView list, fetched from
 * HouseApiService 50 rows at a time by offset and narrowed by a flag picked in a filter popup. The
 * chosen filter is kept as the tag of the filter TextView, and every load reads its flag from
 * there. Scrolling down near the end calls loadDetails with the current item count as offset, and
 * the loading and hasMore flags stop overlapping or useless requests. Changing the filter bumps
 * loadGeneration, so callbacks from requests started before the change return without touching the
 * list.
 */
package com.zalnonex.house.ui.reward

import android.os.Bundle
import android.view.View
import android.widget.TextView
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

class HouseAllDetailsFragment : SecretHouseLazyFragment<Any>() {
    private var loading = false
    private var hasMore = true
    /**
     * Changed only by a filter change; each request captures it, and its callbacks count as stale
     * once it differs.
     */
    private var loadGeneration = 0
    /**
     * Taken from the dy of the last onScrolled, so reaching the idle state loads more only after a
     * downward scroll.
     */
    private var scrollingDown = false
    private var filterText: TextView? = null
    private var userInfo: UserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Must be read before the lazy adapter is first touched in initView, because the
            // adapter takes its user id from here.
            userInfo = it.getParcelable("key_user_data")
        }
    }

    override fun getLayoutId() = R.layout.fragment_house_all_details

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //初始化标题栏文本
        view.findViewById<TextView>(R.id.recyclerHeaderText).setText(R.string.house_reward_income_expenditure_details_text)
        view.findViewById<TextView>(R.id.recyclerFilterText).apply {
            visibility = View.VISIBLE
            // The tag becomes the selected filter; if createAllItem returns null, loads send a
            // null flag, not loadDetails' default of 1, since the null is passed explicitly.
            val filterBean = WalletDetailFilterPopup.createAllItem(context)
            text = filterBean?.filterName
            tag = filterBean
            setOnClickListener(::showFilterPopup)
            filterText = this
        }
        //设置滚动监听
        requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler).addOnScrollListener(scrollListener)
        requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler).layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler).adapter = adapter
    }

    /** The first page of the details, when first shown and again when the wallet changed (a withdrawal). */
    public override fun loadData() {
        // Re-enables paging even after an empty page ended it; the call still does nothing while
        // another request is in flight.
        hasMore = true
        loadDetails(selectedFilter?.flag)
    }

    private fun showFilterPopup(v: View) {
        WalletDetailFilterPopup.showFilterAll(context, v, selectedFilter, filterListener)
    }

    //距离底部不足4项时加载下一页
    private fun checkLoadMore(recyclerView: RecyclerView?, msg: String) {
        val layoutManage = recyclerView?.layoutManager as? LinearLayoutManager
        if (null != layoutManage) {
            val totalCount: Int = adapter.itemCount
            // For example, with 50 items the trigger is 46: once item 46 is fully visible, the
            // next request uses offset 50. With 4 or fewer items, nothing further is loaded.
            val triggerCount = totalCount - 4
            if (triggerCount <= 0) return
            if (layoutManage.findLastCompletelyVisibleItemPosition() >= triggerCount) {
                loadDetails(selectedFilter?.flag, totalCount)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again lets paging resume, unless a request is still running.
        if (!hidden && !loading) hasMore = true
    }

    private fun loadDetails(flag: Int? = 1, offset: Int = 0, limit: Int = 50) {
        val listFlag = adapter.getPageKey()
        Logger2.log(TAG, "loadAllDetailData  isHasMore:${hasMore}, listFlag:$listFlag,flag:$flag,offset:${offset},limit:${limit},isLoading:$loading")
        if (loading || !hasMore) return
        loading = true
        if (offset == 0) showLoadingDialog()
        // When the adapter's page key differs from the requested flag, the adapter is switched
        // before the request. This is only valid for a first page; a later page with a mismatched
        // key throws.
        if (listFlag != flag) {
            if (offset != 0)
                throw RuntimeException("loadAllDetailData  getListFlag:${listFlag}, flag:${flag},offset:${offset}")
            adapter.switchPage(flag, 0)
        }
        val generation = loadGeneration
        HouseApiService.instance.getWalletAllDetails(requestTag, flag, offset, limit, object : ResponseCallback<WalletDetailBean> {
            override fun onSuccess(bean: WalletDetailBean?, msg: String?) {
                // Each callback first drops responses from an older generation.
                if (isStale(generation, offset)) return
                loading = false
                // A single-bean success carries no list, so paging ends, and a first-page load
                // leaves the list empty.
                hasMore = false
                if (offset == 0) {
                    adapter.clearBeans()
                    updateEmptyState(false)
                    hideLoadingDialog()
                }
            }

            override fun onListSuccess(list: List<WalletDetailBean>?, msg: String?) {
                if (isStale(generation, offset)) return
                loading = false
                // Later pages are appended. A first page replaces the list and scrolls back to the
                // top.
                if (offset > 0) adapter.appendBeans(list)
                else {
                    adapter.setBeans(list)
                    requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler).smoothScrollToPosition(0)
                }
                // An empty or null page ends paging until the view is shown again, recreated, the
                // filter changes or the empty layout is tapped.
                if (list.isNullOrEmpty()) hasMore = false
                if (offset == 0) {
                    updateEmptyState(false)
                    hideLoadingDialog()
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isStale(generation, offset)) return
                loading = false
                // When HouseUiUtils reports that it showed no toast for this code, a generic error
                // toast with code and message is shown instead.
                HouseUiUtils.showErrorToast(context, code)
                        .apply { if (!this) ToastHelper.showErrorToast(context, sequence = "$code-$msg") }
                if (offset == 0) {
                    // A failed first page empties the list, so the empty layout appears and can be
                    // tapped to retry.
                    adapter.clearBeans()
                    updateEmptyState(true)
                    hideLoadingDialog()
                }
            }
        })
    }

    private fun isStale(generation: Int, offset: Int): Boolean {
        if (generation == loadGeneration) return false
        // A superseded first-page load still closes its dialog when nothing newer is pending.
        if (offset == 0 && !loading) hideLoadingDialog()
        return true
    }

    private fun updateEmptyState(emptyState: Boolean) {
        val recycler = requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler)
        val emptyLayout = requireView().findViewById<HouseEmptyLayout>(R.id.allDetailsView)
        // Which view is visible depends only on the adapter's item count.
        if (adapter.itemCount > 0) {
            if (recycler.visibility != View.VISIBLE) recycler.visibility = View.VISIBLE
            if (emptyLayout.visibility == View.VISIBLE) {
                emptyLayout.visibility = View.GONE
                emptyLayout.setOnClickListener(null)
            }
            return
        }
        if (recycler.visibility == View.VISIBLE) recycler.visibility = View.GONE
        if (emptyLayout.visibility != View.VISIBLE) {
            emptyLayout.visibility = View.VISIBLE
            // The retry listener is attached only when the empty layout becomes visible and is
            // removed when it hides. A tap forces hasMore back on and reloads the first page.
            emptyLayout.setOnClickListener { hasMore = true; loadDetails(selectedFilter?.flag) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the flags so that a recreated view can load its first page again.
        loading = false
        hasMore = true
    }

    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks once more when scrolling stops, for the case where the end was reached
                // while a load was still running.
                if (hasMore && scrollingDown && newState == RecyclerView.SCROLL_STATE_IDLE) checkLoadMore(recyclerView, "onScrollStateChanged")
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollingDown = dy > 0
                if (hasMore && scrollingDown) checkLoadMore(recyclerView, "onScrolled")
            }
        }
    }

    private val itemClickListener: OnItemClickListener by lazy {
        object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The click is forwarded only when the parent is a SecretHouseWalletFragment;
                // otherwise it is ignored.
                val bean = adapter.getBean(position)
                (parentFragment as? SecretHouseWalletFragment)?.onDetailClick(view, bean)
            }
        }
    }
    private val filterListener by lazy {
        object : SelectListener {
            override fun onSelected(item: WalletFilterBean?) {
                val v = filterText ?: return
                val selected = selectedFilter
                // Picking the filter that is already selected does nothing.
                if (selected != null && selected == item) {
                    return
                }
                v.text = item?.filterName
                v.tag = item
                adapter.switchPage(item?.flag, 0)
                // A non-negative result from removeCachedPage is taken to mean the adapter can
                // show this flag's rows without a request.
                val cacheScroll = adapter.removeCachedPage(item?.flag)
                loading = false
                hasMore = true
                // Clearing loading lets the new filter start a request at once, and the bumped
                // generation makes any older in-flight callbacks return early.
                loadGeneration++
                if (null != cacheScroll && cacheScroll >= 0) {
                    updateEmptyState(false)
                    requireView().findViewById<RecyclerView>(R.id.allDetailsRecycler).smoothScrollToPosition(0)
                } else {
                    // selectedFilter now returns the item, because the tag was set above.
                    loadDetails(selectedFilter?.flag)
                }
            }

            override fun onCancel() = Unit
        }
    }

    private val adapter: HouseWalletAllDetailsAdapter by lazy {
        // The user id comes from the passed UserInfo's mId, or from SecretHouseManager when none
        // was given.
        HouseWalletAllDetailsAdapter(context, 1, (userInfo?.mId
                ?: SecretHouseManager.getOrCreateInstance().getUserId()), itemClickListener)
    }

    /**
     * The filter is read from the view's tag, so it is null before initView has run.
     */
    private val selectedFilter get() = filterText?.tag as? WalletFilterBean

    companion object Factory {
        private val TAG = HouseAllDetailsFragment::class.java.simpleName

        fun newInstance(info: UserInfo?): HouseAllDetailsFragment {
            return HouseAllDetailsFragment().apply {
                arguments = Bundle().also { bundle ->
                    info?.apply { bundle.putParcelable("key_user_data", this) }
                }
            }
        }
    }
}

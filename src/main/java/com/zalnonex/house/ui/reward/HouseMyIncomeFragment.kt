/*
 * Shows a user's income details as a paged list inside a wallet screen, or an empty view when
 * there is nothing to show. loadData is the entry point; because isDetailsEnabled returns false,
 * it goes straight to the empty state with the rules text and no request is made. When enabled,
 * loadIncome fetches the first page, and the scroll listener calls checkLoadMore, which asks for
 * the next page using the adapter's item count as the offset. The flags loading and hasMore are
 * shared by the scroll listener, the response callbacks and the lifecycle hooks, so at most one
 * request is in flight at a time. Item taps are passed to the parent fragment.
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
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.view.HouseEmptyLayout
import com.zalnonex.house.widget.RecyclerViewNoBugLinearLayoutManager
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.yanzhenjie.recyclerview.OnItemClickListener
import java.io.Serializable

class HouseMyIncomeFragment : SecretHouseLazyFragment<Any?>() {

    companion object {
        private var TAG = HouseMyIncomeFragment::class.java.simpleName
    }

    private lateinit var filterText: TextView

    private var userInfo: UserInfo? = null

    private var scrollingDown: Boolean = false
    /**
     * loading is true from the start of a request until any of its callbacks runs. hasMore turns
     * false after an empty page or a single-bean success, and stops further paging until something
     * resets it.
     */
    private var loading = false
    private var hasMore = true

    /**
     * The adapter is built lazily on first access in initView, after onCreate has read userInfo.
     * When no user was passed in, it falls back to the current user id from SecretHouseManager.
     */
    private val detailsAdapter by lazy { HouseWalletAllDetailsAdapter(context, 2,   userInfo?.mId ?: SecretHouseManager.getOrCreateInstance().getUserId(), itemClickListener) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments userInfo stays null, and the adapter uses the manager's user id
            // instead.
            userInfo = it.getParcelable("key_user_data")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_house_my_income
    }

    override fun initView(rootView: View, bundle: Bundle?) {
        rootView.findViewById<TextView>(R.id.recyclerHeaderText).setText(R.string.house_reward_income_detail_text)
        rootView.findViewById<TextView>(R.id.recyclerFilterText).let {
            // The filter control is hidden, and this screen offers no filtering.
            it.visibility = View.GONE
            filterText = it
        }
        requireView().findViewById<RecyclerView>(R.id.myIncomeRecycler).addOnScrollListener(scrollListener)
        requireView().findViewById<RecyclerView>(R.id.myIncomeRecycler).layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.myIncomeRecycler).adapter = detailsAdapter
    }

    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This remembers the direction of the last scroll, so that settling to idle after
                // a downward fling also checks whether to load more.
                scrollingDown = dy > 0
                if (hasMore && scrollingDown) {
                    checkLoadMore(recyclerView, "onScrolled")
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (hasMore && scrollingDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore(recyclerView, "onScrollStateChanged")
                }
            }
        }
    }

    override fun loadData() {
        if (isDetailsEnabled()) {
            loadIncome()
        } else {
            updateEmptyState(false)
        }
    }

    private val itemClickListener by lazy {
        object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The tapped row's bean and view go to the parent only if it is a
                // SecretHouseWalletFragment; otherwise the tap does nothing.
                val bean = detailsAdapter.getBean(position)
                (parentFragment as? SecretHouseWalletFragment)?.onDetailClick(view, bean)
            }
        }
    }

    /**
     * Offset 0 is the first page: it shows the loading dialog and replaces the list. Any larger
     * offset appends to the list.
     */
    private fun loadIncome(offset: Int = 0, limit: Int = 50) {
        Logger2.log(TAG, "loadMyIncomeData  isHasMore:$hasMore, offset:$offset,limit:$limit,isLoading:${loading}")
        // Only one request runs at a time. Once hasMore is false, scrolling does nothing until
        // onHiddenChanged, onDestroyView or an empty-view tap resets it.
        if (!loading && hasMore) {
            loading = true
            if (offset == 0) {
                showLoadingDialog()
            }
            HouseApiService.instance.getWalletMyIncome(requestTag, offset = offset, limit = limit, callback = object : ResponseCallback<WalletDetailBean> {
                override fun onSuccess(serializable: WalletDetailBean?, tag: String?) {
                    onDetailSuccess(serializable, tag)
                }

                // A single bean instead of a list is treated as having no rows. Paging ends, and
                // on the first page the list is cleared and the empty view is shown.
                fun onDetailSuccess(detailBean: WalletDetailBean?, tag: String?) {
                    loading = false
                    hasMore = false
                    if (offset == 0) {
                        detailsAdapter.clearBeans()
                        updateEmptyState()
                        hideLoadingDialog()
                    }
                }

                override fun onListSuccess(list: List<WalletDetailBean>?, tag: String) {
                    loading = false
                    if (offset > 0) {
                        detailsAdapter.appendBeans(list)
                    } else {
                        detailsAdapter.setBeans(list)
                    }
                    // Only an empty page ends paging. A page shorter than the limit leaves hasMore
                    // true, so the next scroll near the end sends one more request, which comes
                    // back empty.
                    if (list.isNullOrEmpty()) {
                        hasMore = false
                    }
                    if (offset == 0) {
                        updateEmptyState()
                        hideLoadingDialog()
                    }
                }

                override fun onError(responseCode: Int, error: String?) {
                    // Resetting loading allows a retry, and hasMore is left as it was. The generic
                    // toast with code and message appears only when showErrorToast returns false.
                    loading = false
                    if (!HouseUiUtils.showErrorToast(context, responseCode)) {
                        ToastHelper.showTextToast(context, sequence = "$responseCode-$error", duration = Toast.LENGTH_SHORT)
                    }
                    if (offset == 0) {
                        detailsAdapter.clearBeans()
                        updateEmptyState(refresh = true)
                        hideLoadingDialog()
                    }
                }
            })
        }
    }

    /**
     * With success false, the list is hidden and the rules text is shown without a tap action.
     * Otherwise, the adapter's item count decides between the list and the empty view. Text and
     * click handlers are set only when the empty view turns visible, so a view that is already
     * visible keeps its earlier text and handler.
     */
    private fun updateEmptyState(success: Boolean = true, refresh: Boolean = false) {
        if (success.not()) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.myIncomeRecycler)
            if (recyclerView.visibility == View.VISIBLE) {
                // 隐藏列表
                recyclerView.visibility = View.GONE
            }
            val emptyView = requireView().findViewById<HouseEmptyLayout>(R.id.walletEmptyView)
            if (emptyView.visibility != View.VISIBLE) {
                // 显示空界面
                emptyView.visibility = View.VISIBLE
                // 显示收益规则
                emptyView.setOnClickListener(null)
                emptyView.setEmptyText(R.string.house_reward_rewards_tip_rigit_text)
            }
        } else {
            if (detailsAdapter.itemCount > 0) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.myIncomeRecycler)
                if (recyclerView.visibility != View.VISIBLE) {
                    // 显示列表
                    recyclerView.visibility = View.VISIBLE
                }
                val emptyView = requireView().findViewById<HouseEmptyLayout>(R.id.walletEmptyView)
                if (emptyView.visibility == View.VISIBLE) {
                    // 隐藏空界面
                    emptyView.visibility = View.GONE
                    emptyView.setOnClickListener(null)
                }
            } else {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.myIncomeRecycler)
                if (recyclerView.visibility == View.VISIBLE) {
                    // 隐藏列表
                    recyclerView.visibility = View.GONE
                }
                val emptyView = requireView().findViewById<HouseEmptyLayout>(R.id.walletEmptyView)
                if (emptyView.visibility != View.VISIBLE) {
                    // 显示空界面
                    emptyView.visibility = View.VISIBLE
                    emptyView.setEmptyText(R.string.collection_empty)
                    // 获取明细
                    emptyView.setOnClickListener { hasMore = true; loadIncome() }
                }
            }
        }
    }

    // Income details are disabled, so only the empty state is shown
    private fun isDetailsEnabled(): Boolean {
        return false
    }

    /**
     * Example: with 50 items, distance is 46. Once the last fully visible position reaches 46,
     * loadIncome(50) asks for the page at offset 50. With 4 or fewer items, distance is at most 0
     * and nothing loads. A layout manager that is not linear also skips loading.
     */
    private fun checkLoadMore(recyclerView: RecyclerView?, tag: String) {
        val layoutManagerVar = recyclerView?.layoutManager
        val linearLayoutManagerVar = layoutManagerVar as? LinearLayoutManager
        linearLayoutManagerVar?.let {
            // 获取该布局的最后item的position
            val maxPosition = it.findLastCompletelyVisibleItemPosition()
            // 不断加载更多
            val itemCount = detailsAdapter.itemCount
            val pullCount = itemCount
            val distance = itemCount - 4
            if (distance > 0) {
                if (maxPosition >= distance) {
                    loadIncome(pullCount)
                }
            }
        }
    }

    /**
     * When the fragment is shown again and no request is running, paging is re-enabled. No reload
     * starts here; the next scroll near the end triggers it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (loading.not()) {
                hasMore = true
            }
        }
    }

    /**
     * The flags are reset because the fragment instance can outlive its view, so a new view starts
     * with paging allowed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loading = false
        hasMore = true
    }
}

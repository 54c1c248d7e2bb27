/*
 * Shows a full-screen search popup that queries AMap points of interest for the typed text and
 * lists them page by page. Pressing the keyboard's search action calls startSearch, which builds a
 * PoiSearch query scoped by the callback's query text and runs it asynchronously. onPoiSearched
 * maps each result to AmapLocationInfo and fills or extends the adapter, and scrolling to the end
 * of the list calls loadNextPage for the next page. pageNum, poiQuery, poiSearch and poiResult
 * carry state between these steps, and resetSearch clears them on each new search and on
 * dismissal. Tapping a row hands it to the callback and closes the popup.
 */
package com.zalnonex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.adapter.AmapLocationPoiAdapter;
import com.zalnonex.common.model.AmapLocationInfo;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.R;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class AmapLocSearchPopup extends PopupWindow implements Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    public static final String TAG = AmapLocSearchPopup.class.getSimpleName();

    /**
     * Must be an Activity, because getActivity casts it when the popup is shown.
     */
    private final Context context;
    private LayoutInflater inflater;
    private int offsetY;

    public AmapLocSearchPopup(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Vertical offset that showAtAnchor passes so the popup content starts below the status
        // bar.
        offsetY = ContextUtils.instance.getStatusBarHeight(this.context);
        // Views are inflated before setupContent because the dismiss listener registered there
        // uses searchEdit.
        View contentView = inflateContent();
        setupContent(contentView);
    }

    private LinearLayout searchLayout;
    private RelativeLayout editLayout;
    private EditText searchEdit;
    private TextView cancelView;
    private RecyclerView recyclerView;
    private AmapLocationPoiAdapter adapter;
    /**
     * Optional; every use checks it for null, and getQueryText falls back to an empty string when
     * it is unset.
     */
    private SearchCallback callback;

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    private void setupContent(View contentView) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // With a background drawable set and setOutsideTouchable on, touches outside the content
        // can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                searchEdit.setText("");
                clearResults();
                if (callback != null) {
                    callback.onDismissed();
                }
                // Drops the delayed keyboard request posted by showAtAnchor so it cannot run after
                // the popup is gone.
                handler.removeCallbacksAndMessages(null);
                KeyboardUtils.hideKeyboard(searchEdit);
                // With poiQuery cleared, a search response that arrives after dismissal fails the
                // query match in onPoiSearched and is not added to the list.
                resetSearch();
            }
        });
    }

    private View inflateContent() {
        View view = inflater.inflate(R.layout.popup_amap_search_loc, null);
        searchLayout = view.findViewById(R.id.amap_search_layout);
        editLayout = view.findViewById(R.id.amap_search_editlayout);
        searchEdit = view.findViewById(R.id.amap_search_edit_hint);
        cancelView = view.findViewById(R.id.amap_search_cancel);
        recyclerView = view.findViewById(R.id.amap_search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AmapLocationPoiAdapter(context);
        // Scrolling to the footer asks for more rows through loadNextPage; showLoadState decides
        // after each response whether it keeps asking.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query and is consumed; other actions
                // return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(searchEdit);
                    startSearch(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are AmapLocationInfo built in onPoiSearched or onGetInputtips. The callback
                // sees the selection first, then dismiss triggers onDismissed through the dismiss
                // listener.
                AmapLocationInfo amapLocationInfo = (AmapLocationInfo) adapter.getItem(position);
                if (callback != null) {
                    callback.onLocationSelected(amapLocationInfo);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private Activity getActivity() {
        // Throws ClassCastException if the popup was built with a non-Activity context.
        return (Activity) context;
    }

    public void showAtAnchor(View anchor) {
        // Nothing is shown over an Activity that is already finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        showAtLocation(anchor, Gravity.CLIP_VERTICAL, 0, offsetY);
        // The keyboard is requested 100 ms after showing rather than in the same pass; onDismiss
        // cancels the pending post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(searchEdit);
            }
        }, 100);

    }

    /**
     * 1-based number of the most recently requested page; loadNextPage increments it before the
     * response arrives.
     */
    private int pageNum = 1;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private PoiSearch.Query poiQuery;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the popup.
     */
    private Handler handler = new Handler();

    private void startSearch(String key) {
        // Empty input only shows a toast; no request is sent and previous results stay on screen.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast(context, R.string.cursor__type_a_message);
            return;
        }

        notifySearchStart();
        // Drops the prior query so late responses to it fail the equality check in onPoiSearched.
        resetSearch();
        pageNum = 1;

        // The category is empty; the third argument is the city, taken from the callback's query
        // text.
        poiQuery = new PoiSearch.Query(key, "", getQueryText());
        // With 30 rows per page, a result reporting pageCount 3 lets loadNextPage request pages 2
        // and 3.
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageNum);
        poiSearch = new PoiSearch(context, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void loadNextPage() {
        Logger2.log(TAG, "nextSearchContainer,poiSearchPage:" + pageNum);
        // If nothing has been searched yet or the state was reset, the load-more footer is
        // completed and no request is sent.
        if (poiQuery == null || poiSearch == null || poiResult == null) {
            showLoadState(true);

        } else {
            // Example: pageCount 3 with pageNum 3 means no more pages; with pageNum 2 it moves to
            // 3 and re-runs the same query object for that page.
            if (!hasMorePages(poiResult.getPageCount())) {
                showLoadState(true);
            } else {
                pageNum = pageNum + 1;
                poiQuery.setPageNum(pageNum);
                poiSearch.searchPOIAsyn();
            }

        }
    }

    /**
     * Empties the adapter's list in place and hides it; called when the popup is dismissed.
     */
    private void clearResults() {
        if (adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        recyclerView.setVisibility(View.GONE);
    }

    private boolean hasMorePages(int pageCount) {
        // pageNum is the page just loaded, so pages remain only while the total is strictly
        // greater; a pageCount of 0 or 1 gives false on page 1.
        return pageCount > pageNum;
    }

    private void showLoadState(boolean isComplete) {
        // true calls loadMoreComplete, so the next scroll to the end can request another page;
        // false calls loadMoreEnd(true), which ends load-more with the footer gone.
        if (isComplete) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Signalled before any checks, so every response, including failed and stale ones, closes
        // the onSearchStart bracket.
        notifySearchEnd();
        // Only rCode 1000 counts as success; any other code ends load-more and shows an error
        // toast.
        if (rCode == 1000) {
            // Rejects responses whose query differs from the current poiQuery, such as those from
            // an earlier search or those arriving after resetSearch.
            if (poiResult != null && poiQuery != null && poiQuery.equals(poiResult.getQuery())) {
                this.poiResult = poiResult;
                int pageCount = poiResult.getPageCount();
                List<PoiItem> poiItems = poiResult.getPois();
                int PoiItemsize = poiItems != null ? poiItems.size() : 0;
                Logger2.log(TAG, "onPoiSearched poiResult pageCount:" + pageCount + ", PoiItemsize:" + PoiItemsize + ",poiSearchPage: " + pageNum);
                List<AmapLocationInfo> list = new ArrayList<>();
                if (PoiItemsize > 0) {
                    for (int i = 0; i < PoiItemsize; i++) {
                        PoiItem poiItem = poiItems.get(i);
                        LatLonPoint point = poiItem == null ? null : poiItem.getLatLonPoint();
                        // Items without coordinates are skipped, so a page can yield fewer rows
                        // than the page size.
                        if (point == null) {
                            continue;
                        }
                        AmapLocationInfo info = new AmapLocationInfo();
                        info.setTypeCode(poiItem.getTypeCode());
                        info.setAdCode(poiItem.getAdCode());
                        info.setCityCode(poiItem.getCityCode());
                        info.setProvince(poiItem.getProvinceName());
                        info.setCity(poiItem.getCityName());
                        info.setAdName(poiItem.getAdName());
                        info.setTitle(poiItem.getTitle());
                        info.setSnippet(poiItem.getSnippet());
                        info.setLatitude(point.getLatitude());
                        info.setLongitude(point.getLongitude());
                        info.setPoiId(poiItem.getPoiId());
                        info.setTypeDes(poiItem.getTypeDes());
                        info.setTel(poiItem.getTel());
                        info.setDirection(poiItem.getDirection());
                        list.add(info);
                    }
                } else {
                    Logger2.log(TAG, "onPoiSearched  null == poiItems :");
                }

                // Later pages are appended; page 1 replaces the rows and sets visibility. Example:
                // a first page of 30 items, 2 without coordinates, shows 28 rows; a first page
                // with none hides the list and shows an empty-data toast.
                if (pageNum > 1) {
                    adapter.addData(list);
                } else {
                    adapter.setNewData(list);
                    if (adapter.getItemCount() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.scrollToPosition(0);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ToastUtils.showToast(context, R.string.toast_circle_empty_data);
                    }
                }
                // Example: pageCount 2 after page 1 keeps load-more going; after page 2 the
                // comparison fails and load-more ends.
                boolean hasMore = hasMorePages(pageCount);
                showLoadState(hasMore);
            } else {
                Logger2.log(TAG, "onPoiSearched null == poiResult:");
                showLoadState(false);
                ToastUtils.showToast(context, R.string.invalid_qr_code_error);
            }
        } else {
            Logger2.log(TAG, "onPoiSearched rCode:" + rCode);
            showLoadState(false);
            ToastUtils.showToast(context, R.string.invalid_qr_code_error);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        // Single-item search responses only close the search bracket and are logged; the list is
        // not changed.
        notifySearchEnd();
        Logger2.log(TAG, "onPoiItemSearched rCode:" + rCode);
    }

    /**
     * Used as the city argument of PoiSearch.Query.
     */
    private String getQueryText() {
        if (callback == null) {
            return "";
        }
        return callback.getQueryText();
    }

    private void notifySearchStart() {
        if (callback != null) {
            callback.onSearchStart();
        }
    }

    private void notifySearchEnd() {
        if (callback != null) {
            callback.onSearchEnd();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Builds rows from input tips, using the tip's district as the snippet and skipping tips
        // without coordinates. The list is always replaced, and pageNum and poiResult are left
        // unchanged.
        if (rCode == 1000) {
            int tipsize = tipList == null ? 0 : tipList.size();
            Logger2.log(TAG, "onGetInputtips List<Tip> :" + tipsize);
            List<AmapLocationInfo> list = new ArrayList<>();
            for (int i = 0; i < tipsize; i++) {
                Tip tip = tipList.get(i);
                LatLonPoint point = tip == null ? null : tip.getPoint();
                if (point == null) {
                    continue;
                }
                AmapLocationInfo info = new AmapLocationInfo();
                info.setAdCode(tip.getAdcode());
                info.setAddress(tip.getAddress());
                info.setDistrict(tip.getDistrict());
                info.setLatitude(point.getLatitude());
                info.setLongitude(point.getLongitude());
                info.setTitle(tip.getName());
                info.setSnippet(tip.getDistrict());
                info.setPoiId(tip.getPoiID());
                info.setTypeCode(tip.getTypeCode());
                list.add(info);
            }
            adapter.setNewData(list);
            if (adapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            //加载是否完毕
            boolean hasMore = true;
            // On success load-more is completed, so a later scroll reaches loadNextPage, which
            // works from the POI search state and not from these tips.
            showLoadState(hasMore);
        } else {
            Logger2.log(TAG, "onGetInputtips rCode:" + rCode);
            //加载是否完毕
            boolean hasMore = false;
            showLoadState(hasMore);
        }
    }

    /**
     * Public so callers can drop the search state. After it runs, loadNextPage only completes the
     * footer and onPoiSearched rejects pending responses until startSearch builds a new query.
     */
    public void resetSearch() {
        poiResult = null;
        pageNum = 1;
        if (poiQuery != null) {
            poiQuery.clone();
        }
        poiQuery = null;
        poiSearch = null;
    }

    /**
     * Implemented by the host. getQueryText scopes each search, onSearchStart and onSearchEnd
     * bracket each asynchronous request, and onDismissed fires on every close, including after a
     * selection.
     */
    public interface SearchCallback {
        String getQueryText();

        void onLocationSelected(AmapLocationInfo amapLocationInfo);

        void onSearchStart();

        void onSearchEnd();

        void onDismissed();
    }
}

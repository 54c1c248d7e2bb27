/*
 * Lets the user pick a location for a circle post and hands it back to the calling screen. Once a
 * location permission is granted, it takes one low-power AMap fix and searches points of interest
 * within 1000 m of it. The results are listed behind two added rows: a hide-my-location row at
 * index 0 and a current-city row at index 1. Typing in the search popup sends the keyword, plus
 * the city learned from the nearby search, to the server; tapping a result finishes at once. The
 * finish button instead returns the nearby row at selectedIndex, and both paths use the key
 * "select_circle_location_key" with result code 2.
 */
package com.cydelor.zclient.pages.main.circle;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.RequestExecutor;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.LocationDetailModel;
import com.zalnonex.common.model.circle.LocationResponseModel;
import com.zalnonex.common.model.circle.PointListModel;
import com.zalnonex.common.utils.ClickUtils;
import com.picture.dialog.PictureDialog;
import com.picture.permission.Permission;
import com.picture.permission.PermissionRequest;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.SearchLocationAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.SelectLocationAdapter;
import com.cydelor.zclient.ui.text.GlyphTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.ContextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SelectLocationActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView searchRecyclerView;

    /**
     * One intent is shared by both result paths, so whichever path calls setResult last decides
     * what the caller receives.
     */
    private Intent resultIntent = new Intent();
    private SelectLocationAdapter locationAdapter;
    private SearchLocationAdapter searchAdapter;
    /**
     * Index into the nearby list returned by the finish button. It is reset to 0 (the
     * hide-my-location row) each time a new list arrives, and set by row taps.
     */
    private int selectedIndex = 0;
    private LinearLayout searchLayout;
    /**
     * Rebuilt, together with searchPopupView, searchRecyclerView, searchAdapter and
     * searchEditText, on every tap of the search bar.
     */
    private PopupWindow searchPopupWindow;
    private View searchPopupView;

    private AutoCompleteTextView searchEditText;
    /**
     * Never cleared once set, so one granted permission is enough for every later permission
     * callback to start locating.
     */
    private boolean hasLocationPermission = false;
    /**
     * Stays null until startLocation runs after a grant. The refresh listener and onDestroy check
     * for null, and onDestroy releases the client and clears it.
     */
    private AMapLocationClient locationClient;

    private Disposable permissionDisposable;
    private PictureDialog pictureDialog;
    /**
     * Used as the y offset when the search popup is shown, so the popup opens below the status
     * bar.
     */
    private int statusBarHeight;
    private TextView cancelTextView;
    private View popupRootView;
    /**
     * Copied from the first nearby POI in onPoiSearched and sent with each keyword search. It is
     * null until a nearby search returns at least one POI.
     */
    private String cityName;
    /**
     * Used only by showSoftInput; its task runs on the timer's own thread rather than the UI
     * thread.
     */
    private Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHeight = ContextUtils.instance.getStatusBarHeight(SelectLocationActivity.this);

        setContentView(R.layout.activity_select_circle_location);
        toolbar = findViewById(R.id.tb_select_location);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        GlyphTextView cancel = findViewById(R.id.gt_cancel);
        TextView finish = findViewById(R.id.tv_finish);
        popupRootView = findViewById(R.id.popup_window_root);
        // Pull-to-refresh reruns the one-shot fix. locationClient stays null until a permission is
        // granted, so refreshing before that only stops the spinner. Otherwise the spinner is
        // stopped once the fix or the nearby search finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (locationClient != null) {
                    locationClient.startLocation();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        searchLayout = findViewById(R.id.layout_search_address);

        // Each tap inflates a new popup, result list and adapter, replacing those from any earlier
        // tap. The result list stays invisible until the first successful search.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(SelectLocationActivity.this);
                searchPopupView = inflater.inflate(R.layout.popupwindow_search,null);
                searchRecyclerView = searchPopupView.findViewById(R.id.search_recycler);
                LinearLayoutManager searchLayoutManager = new LinearLayoutManager(SelectLocationActivity.this);
                searchLayoutManager.setReverseLayout(false);
                searchRecyclerView.setLayoutManager(searchLayoutManager);
                searchAdapter = new SearchLocationAdapter(SelectLocationActivity.this);
                searchRecyclerView.setAdapter(searchAdapter);
                searchRecyclerView.setVisibility(View.INVISIBLE);
                // Any change in scroll state, such as starting a drag, hides the keyboard.
                searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        KeyboardUtils.hideKeyboard(recyclerView);
                    }
                });
                searchEditText = searchPopupView.findViewById(R.id.edi_search);
                searchEditText.setHint(R.string.search_location);
                searchEditText.setFocusable(true);
                searchEditText.addTextChangedListener(new SimpleTextWatcher(){

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        String key = text.toString().trim();
                        if(!TextUtils.isEmpty(key)){
                            searchLocation(key);
                        }
                    }
                });
                cancelTextView = searchPopupView.findViewById(R.id.tvCanale);
                searchPopupWindow = new PopupWindow(searchPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                searchPopupWindow.setFocusable(true);
                searchPopupWindow.setOutsideTouchable(true);
                searchPopupWindow.setTouchable(true);
                searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());

                // popupWindow的隐藏事件
                searchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // By the time the popup is dismissed, the toolbar has been slid up, so
                        // toggleSearchBar takes its other branch and slides the toolbar and search
                        // bar back to 0.
                        toggleSearchBar();
                        KeyboardUtils.hideKeyboard(searchLayout);
                    }
                });
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeyboardUtils.hideKeyboard(searchEditText);
                        searchPopupWindow.dismiss();
                    }
                });
                // The popup is not shown here; toggleSearchBar shows it when the slide-up
                // animation ends, which is why the window must already be built above.
                toggleSearchBar();
                showSoftInput();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result is set only when the nearby list has rows; otherwise the activity
                // finishes without setting a result here. If the user never tapped a row,
                // selectedIndex is 0 and the hide-my-location row is returned.
                if (locationAdapter != null && locationAdapter.getPoints() != null && locationAdapter.getPoints().size() > 0) {
                    resultIntent.putExtra("select_circle_location_key", (Serializable) locationAdapter.getPoints().get(selectedIndex));
                    setResult(2, resultIntent);
                }
                finish();
            }
        });
        permissionDisposable = new PermissionRequest(this)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception{
                        handlePermission((Permission)o);
                    }

                    public void handlePermission(Permission permission) {
                        // Because hasLocationPermission is never cleared, any emission after a
                        // grant, even a denied one, calls startLocation. That method releases any
                        // existing client before creating a new one.
                        if (permission.granted) {
                            hasLocationPermission = true;
                        } else {
                            String no_permission = getResources().getString(R.string.no_permission);
                            showToast(no_permission);
                        }
                        if (hasLocationPermission) {
                            startLocation();
                        }
                    }
                });
    }

    /**
     * The earlier request is cancelled by the path "/location/search" before the new one is sent.
     * cityName may still be null at this point.
     */
    private void searchLocation(String key){
        RequestExecutor.cancelRequest("/location/search");
        CircleApi.getInstance().searchLocation(key, cityName, requestTag, new HttpCallback2<LocationResponseModel>(){

            @Override
            public void onFailure(int code, String message) {
                // The server message is toasted only when handleErrorCode returns false for the
                // code.
                if (!handleErrorCode(code)){
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(LocationResponseModel data, String message) {
                searchRecyclerView.setVisibility(View.VISIBLE);
                searchAdapter.setLocations(data.getResult());
                searchAdapter.setOnLocationClickListener(new SearchLocationAdapter.OnLocationClickListener() {
                    @Override
                    public void onLocationClick(int position, LocationDetailModel item, View v) {
                        if (ClickUtils.isFastClick(500)) {
                            return;
                        }
                        locationAdapter.notifyDataSetChanged();
                    }

                });
                searchAdapter.notifyDataSetChanged();
                // This is the listener in force after the list refreshes. A tap that is not within
                // 500 ms of the previous one returns the tapped LocationDetailModel with code 2
                // and finishes, leaving selectedIndex and the nearby list unused.
                searchAdapter.setOnLocationClickListener(new SearchLocationAdapter.OnLocationClickListener() {
                    @Override
                    public void onLocationClick(int position, LocationDetailModel item, View v) {
                        if (ClickUtils.isFastClick(500)) {
                            return;
                        }
                        searchAdapter.notifyDataSetChanged();
                        resultIntent.putExtra("select_circle_location_key", (Serializable) searchAdapter.getLocations().get(position));
                        setResult(2, resultIntent);
                        finish();
                    }
                });
            }
        });

    }

    /**
     * Lazily creates one dialog and reuses it on later calls; onDestroy dismisses it and drops the
     * reference.
     */
    public void showProgressDialog() {
        if (pictureDialog == null) {
            pictureDialog = new PictureDialog(SelectLocationActivity.this);
        }
        pictureDialog.show();
    }

    public void dismissProgressDialog() {
        if (pictureDialog != null && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }

    /**
     * The dialog shown here is closed only when the fix fails in onLocationChanged or when
     * onPoiSearched runs. An existing client is stopped and destroyed first, so repeated calls do
     * not leave an earlier client running.
     */
    private void startLocation() {
        showProgressDialog();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // The listener is registered before startLocation, so the single fix is delivered to
        // onLocationChanged.
        locationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //需要返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * The query sets no keyword, type or city; the search bound is a 1000-metre circle centred on
     * the fix. The search runs asynchronously and reports to onPoiSearched.
     */
    private void searchNearbyPois(double latitude, double longtude) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longtude), 1000));
        poiSearch.setOnPoiSearchListener(SelectLocationActivity.this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * The toolbar's translationY serves as the state: exactly 0 means the bars are in place. In
     * that case both the toolbar and the search bar slide up by their own heights over 150 ms; any
     * other value slides both back to 0. For example, a 56 px toolbar moves from 0 to -56 when the
     * popup opens and from -56 to 0 when it closes.
     */
    private void toggleSearchBar() {
        if(toolbar.getTranslationY()==0F){
            ObjectAnimator animatorToobar = ObjectAnimator.ofFloat(toolbar, "translationY",
                    new float[]{0F, -toolbar.getHeight()});
            animatorToobar.setDuration(150);
            animatorToobar.start();
            ObjectAnimator animatorPopupSearch = ObjectAnimator.ofFloat(searchLayout, "translationY",
                    new float[]{0F, -searchLayout.getHeight()});
            animatorPopupSearch.setDuration(150);
            animatorPopupSearch.start();
            // The popup is shown only once the search bar has finished sliding, using
            // searchPopupWindow as built by the latest search-bar tap.
            animatorPopupSearch.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    searchPopupWindow.showAtLocation(popupRootView, Gravity.CLIP_VERTICAL, 0,statusBarHeight );
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }else {
            ObjectAnimator animatorToobar = ObjectAnimator.ofFloat(toolbar, "translationY",
                    new float[]{-toolbar.getHeight(), 0F});
            animatorToobar.setDuration(150);
            animatorToobar.start();
            ObjectAnimator animatorPopupSearch = ObjectAnimator.ofFloat(searchLayout, "translationY",
                    new float[]{-searchLayout.getHeight(), 0F});
            animatorPopupSearch.setDuration(150);
            animatorPopupSearch.start();
        }
    }

    private void showSoftInput() {
        // The delay is 0, so the task runs right away on the timer thread. toggleSoftInput flips
        // the keyboard's visibility, which opens it when it is hidden.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, including while the search popup is
        // open.
        KeyboardUtils.hideKeyboard(searchLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // permissionDisposable is always assigned in onCreate, so disposing it here ends the
        // permission subscription.
        permissionDisposable.dispose();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        pictureDialog = null;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Only a successful fix (error code 0) starts the nearby search. A failure is logged and stops
     * the progress dialog and the refresh spinner.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored entirely, so the progress dialog and refresh spinner are left as
        // they are.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源

                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息

                // 取到定位信息后，以当前定位为中心点搜索附近的位置信息
                searchNearbyPois(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (rCode != 1000 || result == null) {
            return;
        }
        ArrayList<PointListModel> items = PointListModel.convertPoints(result.getPois());
        // 添加【隐藏我的位置】信息
        PointListModel notShowPoint = new PointListModel();
        notShowPoint.setName(getString(R.string.circle_notshow_location));
        items.add(0, notShowPoint);
        // 添加【当前城市】信息
        PointListModel cityPoint = new PointListModel();
        // With no POIs, the city row has no name and cityName keeps whatever an earlier search
        // set.
        if (result.getPois() != null && result.getPois().size() > 0) {
            cityName = result.getPois().get(0).getCityName();
            cityPoint.setName(cityName);
        }
        items.add(1,cityPoint);

        // 给适配器设置数据源
        selectedIndex = 0;
        // A fresh adapter replaces the old one on each result, which is why selectedIndex is reset
        // to 0 just above. Row taps within 500 ms of the previous click are ignored; other taps
        // record the tapped position.
        locationAdapter = new SelectLocationAdapter(this);
        locationAdapter.setPoints(items);
        locationAdapter.setOnPointClickListener(new SelectLocationAdapter.OnPointClickListener() {
            @Override
            public void onPointClick(int position, PointListModel item, View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                locationAdapter.notifyDataSetChanged();
                selectedIndex = position;
            }
        });
        recyclerView.setAdapter(locationAdapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}

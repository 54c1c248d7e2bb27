/*
 * Lets the user pick a location on an AMap map and returns it to the host activity as an
 * AmapLocationInfo result. A one-shot device location fix drops a marker pinned to the map centre
 * and moves the camera there. Each time the camera stops, the marker does a short jump and its
 * coordinate is reverse-geocoded. The results fill a draggable POI list, whose first entry is the
 * device location, a search result or the plain address. The useCurrentLoc and useSearchLoc flags,
 * set before a camera move, decide which of these is used, and the next geocode result clears
 * them.
 */
package com.zalnonex.common.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.adapter.AmapLocationPoiAdapter;
import com.zalnonex.common.dialog.AmapLocSearchPopup;
import com.zalnonex.common.model.AmapLocationInfo;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.views.DragViewGroup;
import com.zalnonex.res.theme.ThemeUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's location source, camera and marker listener, and reverse-geocode listener, so
 * the AMap and GeocodeSearch callbacks all arrive on this one instance.
 */
public class AmapLocationSelectFragment extends BaseFragment implements AMapLocationListener,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {
    public static final String TAG = "AmapLocationSelectFragment";
    private View rootView;
    private Toolbar toolbar;
    private TextView titleView;
    private TextView confirmButton;

    private LinearLayout searchHintLayout;//搜索布局
    private TextView searchEditHint;//点击搜索提示

    private MapView mapView;
    private AMap aMap;
    private Marker selectLocMarker;

    /**
     * Set by activate and cleared by stopLocating; while it is null, location fixes are not
     * forwarded to the map and currentLocation is not updated.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private DragViewGroup poiDragLayout;
    private RecyclerView poiRecycler;

    private GeocodeSearch geocodeSearch;
    private AmapLocationPoiAdapter poiAdapter;

    /**
     * Coordinate of the last reverse-geocode request, used by showLatLngPoi to skip a repeat query
     * for the same point.
     */
    private LatLng targetLatLng;
    /**
     * Set when a list item is tapped so the camera move that follows does not re-query and replace
     * the list; onCameraChangeFinish always resets it.
     */
    private boolean itemClicked = false;

    //搜索的时候，重新的坐标信息
    private AmapLocationInfo searchLocInfo;
    /**
     * These two flags choose the first list entry in onRegeocodeSearched; placeMarker and the
     * search popup set them, and each successful non-null geocode result clears both.
     */
    private boolean useCurrentLoc = false;
    private boolean useSearchLoc = false;

    //弹出面板
    private AmapLocSearchPopup searchPopup;
    //当前定位的经纬度信息
    private AmapLocationInfo currentLocation;

    public static Fragment newInstance() {
        return new AmapLocationSelectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across view destruction; on reuse it is detached from its old parent
        // first, because a view can have only one parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_amap_location_select, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.amap_toolbar);
        titleView = view.findViewById(R.id.amap_title);
        confirmButton = view.findViewById(R.id.confirmation_button);
        searchHintLayout = view.findViewById(R.id.amap_search_hintlayout);
        searchEditHint = view.findViewById(R.id.amap_search_edit_hint);
        mapView = view.findViewById(R.id.amap_mapview);
        // MapView needs its lifecycle calls forwarded; onCreate must come before getMap is used in
        // onActivityCreated.
        mapView.onCreate(savedInstanceState);
        poiDragLayout = view.findViewById(R.id.amap_poi_draglayout);
        poiRecycler = view.findViewById(R.id.amap_poi_recycler);
        poiRecycler.setLayoutManager(new LinearLayoutManager(context));
        poiAdapter = new AmapLocationPoiAdapter(context);
        poiRecycler.setAdapter(poiAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmapLocationInfo locationInfo = poiAdapter.getSelectedInfo();
                confirmSelectLoc(locationInfo);
            }
        });
        searchEditHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPopup();
            }
        });
        poiDragLayout.setMinKeepDistance(getResources().getDimensionPixelSize(R.dimen.dp20),
                getResources().getDimensionPixelSize(R.dimen.dp200));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state (camera and so on) in the fragment's bundle.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Caches the map on first use; returns null while mapView is null, so callers check the result
     * or the field before use.
     */
    private AMap getAMap() {
        if (aMap == null) {
            aMap = (mapView != null) ? mapView.getMap() : null;
        }
        return aMap;
    }

    private MyLocationStyle createLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The style refreshes every 2000 ms, and LOCATION_TYPE_LOCATE makes the map locate once
        // and move the view to the location.
        myLocationStyle.interval(2000);
        float strokeWidth = 1;
        myLocationStyle.strokeWidth(strokeWidth);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(ContextCompat.getColor(context, R.color.SecretBlue));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(context, R.color.color_4D1181FF));
        //自定义的结构显示定位点
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_amap_selfloc));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        return myLocationStyle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAMap();
        if (aMap != null) {
            // Registering this class as LocationSource means enabling my-location below makes the
            // map call activate, which starts the location client.
            aMap.setLocationSource(this);
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScrollGesturesEnabled(true);//滚动手势是否启用
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            aMap.setMyLocationStyle(createLocationStyle());
            aMap.setMyLocationEnabled(true);
            if (ThemeUtils.isDarkTheme(getContext())) {
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
            } else {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
        }
        // Tapping an item selects it and animates the camera to it; itemClicked stops the
        // resulting camera-finish callback from querying again, so the tapped list stays in place.
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClicked = true;
                AmapLocationInfo item = (AmapLocationInfo) adapter.getItem(position);
                if (item != null) {
                    poiAdapter.setSelectedInfo(item);
                    moveToLocation(item.getLatitude(), item.getLongitude());
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView must get onResume and onPause from the host, or its rendering does not follow
        // the fragment's visibility.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Logger2.log(TAG, "activate");
        locationChangedListener = onLocationChangedListener;
        // Keep the listener before starting, as onLocationChanged only forwards fixes and updates
        // currentLocation while it is set.
        startLocating();
    }

    @Override
    public void deactivate() {
        Logger2.log(TAG, "deactivate");
        stopLocating();
    }

    public void startLocating() {
        // The client and option are built once and reused until stopLocating nulls them;
        // once-location mode gives a single fix for each startLocation call.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Start from 0,0 so a failed fix, or a fix while deactivated, still reaches placeMarker,
        // which then adds the marker without a position and leaves the camera where it is.
        double lat = 0;
        double lon = 0;
        String errorText = "";
        if (locationChangedListener != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Passing the fix to the map's listener draws the custom my-location dot from
                // createLocationStyle.
                locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                errorText = "onLocationChanged aMapLocation" + aMapLocation.toString();
                Logger2.log(TAG, errorText);
                lat = aMapLocation.getLatitude();//获取纬度
                lon = aMapLocation.getLongitude();//获取经度
                AmapLocationInfo locationInfo = new AmapLocationInfo();
                // Copies the fix into the same model the POI list uses, so the current location
                // can be shown and confirmed like any other entry; the POI name becomes the title
                // and the address the snippet.
                locationInfo.setSelectLoc(true);
                locationInfo.setLocationType(aMapLocation.getLocationType());
                locationInfo.setProvider(aMapLocation.getProvider());
                locationInfo.setAccuracy(aMapLocation.getAccuracy());
                locationInfo.setCountry(aMapLocation.getCountry());
                locationInfo.setSatellites(aMapLocation.getSatellites());
                locationInfo.setBearing(aMapLocation.getBearing());
                locationInfo.setSpeed(aMapLocation.getSpeed());
                locationInfo.setLocationTime(aMapLocation.getTime());
                locationInfo.setFormatAddress(aMapLocation.getAddress());
                locationInfo.setProvince(aMapLocation.getProvince());
                locationInfo.setCity(aMapLocation.getCity());
                locationInfo.setDistrict(aMapLocation.getDistrict());
                locationInfo.setCityCode(aMapLocation.getCityCode());
                locationInfo.setAdCode(aMapLocation.getAdCode());
                locationInfo.setTitle(aMapLocation.getPoiName());
                locationInfo.setSnippet(aMapLocation.getAddress());
                locationInfo.setLatitude(lat);
                locationInfo.setLongitude(lon);
                locationInfo.setDirection(aMapLocation.getDescription());
                currentLocation = locationInfo;
            } else {
                errorText = aMapLocation == null ? "定位失败,"
                        : "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Logger2.log(TAG, errorText);
            }
        }
        // Runs even when the listener is null or the fix failed, so a marker always replaces the
        // previous one.
        placeMarker(lat, lon);
    }

    /**
     * 停止定位
     */
    private void stopLocating() {
        // Clearing the listener first means any fix still arriving is not forwarded; the client is
        // destroyed and nulled, so the next activate builds a fresh one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationOption = null;
        locationClient = null;
    }

    private void placeMarker(double lat, double lon) {
        getAMap();
        if (aMap == null) {
            return;
        }
        // Only one selection marker exists at a time; the old one is destroyed before a new one is
        // added.
        removeSelectMarker();
        LatLng latLng = null;
        // A coordinate counts as valid only when latitude and longitude are both above zero; for
        // example 0,0 from a failed fix gives no position and no camera move.
        if (lat > 0 && lon > 0) {
            latLng = new LatLng(lat, lon);
        }
        MarkerOptions options = new MarkerOptions();
        if (latLng != null) {
            // Marks the next geocode result to put currentLocation first rather than an address
            // built from the query point.
            useCurrentLoc = true;
            useSearchLoc = false;
            options.position(latLng);
        }
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_amap_select_loc));
        options.draggable(true);
        options.setFlat(true);
        selectLocMarker = aMap.addMarker(options);
        // Pins the marker to the map view's pixel centre, so it stays fixed on screen while the
        // map pans under it, and its position is always the camera centre.
        selectLocMarker.setPositionByPixels(getMapWidth() / 2, getMapHeight() / 2);
        selectLocMarker.showInfoWindow();
        if (latLng != null) {
            // Both camera moves are immediate, so the later camera-finish callback
            // reverse-geocodes the new centre.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    private void removeSelectMarker() {
        if (selectLocMarker != null && !selectLocMarker.isRemoved()) {
            selectLocMarker.destroy();
        }
        selectLocMarker = null;
    }

    /**
     * Falls back from laid-out width to measured width to screen width, so a call before layout
     * (both 0) still centres the marker against the full screen; getMapHeight follows the same
     * chain.
     */
    private int getMapWidth() {
        int w = mapView.getWidth();
        if (w <= 0) {
            w = mapView.getMeasuredWidth();
        }
        if (w <= 0) {
            w = ScreenUtils.getScreenWidth(context);
        }
        return w;
    }

    private int getMapHeight() {
        int h = mapView.getHeight();
        if (h <= 0) {
            h = mapView.getMeasuredHeight();
        }
        if (h <= 0) {
            h = ScreenUtils.getScreenHeight(context);
        }
        return h;
    }

    private void moveToLocation(double lat, double lon) {
        if (getAMap() != null) {
            LatLng latLng = new LatLng(lat, lon);
            Logger2.log(TAG, "moveLocToAmap latLng:" + latLng.toString());
            // Animated, so onCameraChangeFinish fires when it ends and triggers the marker jump
            // and, unless a list item was tapped, a new POI query.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger2.log(TAG, "onMarkerClick marker:" + marker.toString());
        // Returning true marks the click as handled, so the map's default marker-click behaviour
        // does not run.
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (selectLocMarker != null && getAMap() != null) {
            Logger2.log(TAG, "startJumpAnimation onCameraChangeFinish");
            // markerLatLng keeps the marker's real position for the geocode query, while latLng is
            // changed to the jump's peak point.
            LatLng latLng = selectLocMarker.getPosition();
            LatLng markerLatLng = latLng;
            if (null != latLng) {
                Point point = aMap.getProjection().toScreenLocation(latLng);
                // The jump target is the screen point 30dp above the marker, converted back to a
                // map coordinate so TranslateAnimation can use it.
                point.y -= ScreenUtils.dip2px(context, 30f);
                latLng = aMap.getProjection().fromScreenLocation(point);
                if (null != latLng) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(latLng);
                    translateAnimation.setInterpolator(new Interpolator() {
                        @Override
                        public float getInterpolation(float v) {
                            // The fraction rises with slowing speed to 0.5 at mid-time, then falls
                            // back to 0, so the marker goes about halfway to the target and lands
                            // where it started; for example v=0.25 gives 0.375, v=0.5 gives 0.5,
                            // v=0.75 gives about 0.067 and v=1 gives 0.
                            double t;
                            t = v;
                            if (v <= 0.5) {
                                // 上升阶段，减速上升
                                t = 0.5 - 2 * (0.5 - t) * (0.5 - t);
                            } else {
                                // 下降阶段，加速下降
                                t = 0.5 - Math.sqrt((v - 0.5f) * (1.5f - v));
                            }
                            return (float) t;
                        }
                    });
                    translateAnimation.setDuration(300);
                    selectLocMarker.setAnimation(translateAnimation);
                    selectLocMarker.startAnimation();
                    // Query POIs only for camera moves not caused by a list tap; the jump
                    // animation plays either way.
                    if (!itemClicked) {
                        showLatLngPoi(markerLatLng);
                    }
                }
            }
        } else {
            Logger2.log(TAG, "startJumpAnimation selectLocMarker is null");
        }
        // Reset on every callback, including the null-marker branch, so a tap suppresses only one
        // query.
        itemClicked = false;
    }

    private void initGeocodeSearch() {
        // Created lazily and nulled in onDestroyView, so a reused view gets a new searcher with
        // this fragment as its listener.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
    }

    /**
     * 查询 目标经纬度的 Poi相关信息
     *
     * @param targetLatLng 目标地点的经纬度
     */
    private void showLatLngPoi(LatLng targetLatLng) {
        // Null points and the same point as the last query are ignored, which avoids a repeat
        // request when the camera settles on an unchanged centre.
        if (targetLatLng == null || this.targetLatLng != null && targetLatLng.equals(this.targetLatLng)) {
            return;
        }

        // The progress dialog stays up until onRegeocodeSearched or onGeocodeSearched dismisses
        // it.
        showProgressDialog();
        initGeocodeSearch();
        // Stored before the async call, so a second camera stop on this point during the request
        // is already treated as a duplicate.
        this.targetLatLng = targetLatLng;
        LatLonPoint queryLatLon = new LatLonPoint(this.targetLatLng.latitude, this.targetLatLng.longitude);
        Logger2.log(TAG, "showLatLngPoi targetLatLng:" + targetLatLng.toString());
        // Searches the AMap coordinate system within a radius of at least 500 metres, widened to
        // the current fix's accuracy when that is larger.
        RegeocodeQuery query = new RegeocodeQuery(queryLatLon, getSearchRadius(500f), GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Returns the larger of the argument and the current location's accuracy, or the argument when
     * there is no fix; with 500, an accuracy of 30 gives 500 and 800 gives 800.
     */
    public float getSearchRadius(float locationAccuracy) {
        float value = currentLocation == null ? locationAccuracy : currentLocation.getAccuracy();
        if (value <= locationAccuracy) {
            value = locationAccuracy;
        }
        return value;
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Dismissed first, so failed and empty results also clear the dialog.
        dismissProgressDialog();
        // 1000 is the AMap search success code; on any other code or a null result the list and
        // the two flags are left unchanged.
        if (rCode == 1000) {
            if (result != null) {
                RegeocodeQuery regeocodeQuery = result.getRegeocodeQuery();
                LatLonPoint queryLatLon = regeocodeQuery != null ? regeocodeQuery.getPoint() : null;
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String addressName = regeocodeAddress != null ? regeocodeAddress.getFormatAddress() : "";
                String neighborhood = regeocodeAddress != null ? regeocodeAddress.getNeighborhood() : "";
                List<AmapLocationInfo> locationPoiList = new ArrayList<>();
                // Exactly one lead entry is added at most: the current location after a device
                // fix, the search result after a popup pick, or else an entry built from the
                // queried point and its address.
                if (useCurrentLoc && currentLocation != null) {
                    // The geocoded text fills only entries with no snippet yet, so an address
                    // already taken from the fix or the search is kept; the neighbourhood is used
                    // as title, or the full address when the neighbourhood is empty.
                    if (TextUtils.isEmpty(currentLocation.getSnippet())) {
                        currentLocation.setTitle(TextUtils.isEmpty(neighborhood) ? addressName : neighborhood);
                        currentLocation.setSnippet(addressName);
                    }
                    locationPoiList.add(currentLocation);
                } else if (useSearchLoc && searchLocInfo != null) {
                    if (TextUtils.isEmpty(searchLocInfo.getSnippet())) {
                        searchLocInfo.setTitle(TextUtils.isEmpty(neighborhood) ? addressName : neighborhood);
                        searchLocInfo.setSnippet(addressName);
                    }
                    locationPoiList.add(searchLocInfo);
                } else if (queryLatLon != null && regeocodeAddress != null) {
                    //更新选中 Poi信息
                    AmapLocationInfo itemLocInfo = new AmapLocationInfo();
                    itemLocInfo.setFormatAddress(addressName);
                    itemLocInfo.setProvince(regeocodeAddress.getProvince());
                    itemLocInfo.setCity(regeocodeAddress.getCity());
                    itemLocInfo.setDistrict(regeocodeAddress.getDistrict());
                    itemLocInfo.setTownship(regeocodeAddress.getTownship());
                    itemLocInfo.setCityCode(regeocodeAddress.getCityCode());
                    itemLocInfo.setAdCode(regeocodeAddress.getAdCode());
                    itemLocInfo.setTowncode(regeocodeAddress.getTowncode());
                    itemLocInfo.setCountry(regeocodeAddress.getCountry());
                    itemLocInfo.setLatitude(queryLatLon.getLatitude());
                    itemLocInfo.setLongitude(queryLatLon.getLongitude());
                    itemLocInfo.setTitle(TextUtils.isEmpty(neighborhood) ? addressName : neighborhood);
                    itemLocInfo.setSnippet(addressName);
                    itemLocInfo.setSelectLoc(true);
                    locationPoiList.add(itemLocInfo);
                }
                // Cleared here so later camera moves from panning list the plain address instead
                // of the old current or search location.
                useCurrentLoc = false;
                useSearchLoc = false;
                Logger2.log(TAG, "onRegeocodeSearched queryLatLon:" + (queryLatLon == null ? "emptyLatLon" : queryLatLon.toString()) +
                        " ,neighborhood:" + neighborhood + " \n,addressName:" + addressName);
                List<PoiItem> poiItemList = regeocodeAddress != null ? regeocodeAddress.getPois() : null;
                int size = poiItemList != null ? poiItemList.size() : 0;
                // Nearby POIs follow the lead entry in returned order; entries with no coordinate
                // are skipped, and each copies the area fields from the shared address.
                for (int i = 0; i < size; i++) {
                    PoiItem poiItem = poiItemList.get(i);
                    LatLonPoint latLonPoint = poiItem == null ? null : poiItem.getLatLonPoint();
                    if (latLonPoint != null) {
                        AmapLocationInfo itemLocInfo = new AmapLocationInfo();
                        if (regeocodeAddress != null) {
                            itemLocInfo.setFormatAddress(addressName);
                            itemLocInfo.setProvince(regeocodeAddress.getProvince());
                            itemLocInfo.setCity(regeocodeAddress.getCity());
                            itemLocInfo.setDistrict(regeocodeAddress.getDistrict());
                            itemLocInfo.setTownship(regeocodeAddress.getTownship());
                            itemLocInfo.setCityCode(regeocodeAddress.getCityCode());
                            itemLocInfo.setAdCode(regeocodeAddress.getAdCode());
                            itemLocInfo.setTowncode(regeocodeAddress.getTowncode());
                            itemLocInfo.setCountry(regeocodeAddress.getCountry());
                        }
                        itemLocInfo.setTypeCode(poiItem.getTypeCode());
                        itemLocInfo.setTitle(poiItem.getTitle());
                        itemLocInfo.setSnippet(poiItem.getSnippet());
                        itemLocInfo.setLatitude(latLonPoint.getLatitude());
                        itemLocInfo.setLongitude(latLonPoint.getLongitude());
                        itemLocInfo.setPoiId(poiItem.getPoiId());
                        itemLocInfo.setTypeDes(poiItem.getTypeDes());
                        itemLocInfo.setTel(poiItem.getTel());
                        itemLocInfo.setDirection(poiItem.getDirection());
                        locationPoiList.add(itemLocInfo);
                    }
                }
                // Replaces the list; scrolling to 0 shows the lead entry, and the drag panel is
                // made visible and reset so results are always in view.
                poiAdapter.updateData(locationPoiList, true);
                if (poiAdapter.getItemCount() > 0) {
                    poiRecycler.scrollToPosition(0);
                }
                poiDragLayout.setVisibility(View.VISIBLE);
                poiDragLayout.resetLayout();
            } else {
                Logger2.log(TAG, "onRegeocodeSearched null == result:");
            }
        } else {
            Logger2.log(TAG, "onRegeocodeSearched rCode:" + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        Logger2.log(TAG, "onGeocodeSearched rCode:" + rCode);
        // No forward geocode is started here, but this callback still dismisses the dialog so it
        // cannot stay up.
        dismissProgressDialog();
    }


    private void showSearchPopup() {
        // The popup and its callback are built once and reused until onDestroyView resets and
        // drops it.
        if (searchPopup == null) {
            searchPopup = new AmapLocSearchPopup(context);
            searchPopup.setCallback(new AmapLocSearchPopup.SearchCallback() {
                @Override
                public void onSearchStart() {
                    showProgressDialog();
                }

                @Override
                public void onSearchEnd() {
                    dismissProgressDialog();
                }

                @Override
                public String getQueryText() {
                    // Gives the popup the selected item's city, or an empty string when nothing is
                    // selected.
                    return AmapLocationSelectFragment.this.getSearchCity();
                }

                @Override
                public void onLocationSelected(AmapLocationInfo locationInfo) {
                    if (locationInfo != null) {
                        // Setting useSearchLoc before the camera move makes the geocode after the
                        // move put this search result first in the list.
                        searchLocInfo = locationInfo;
                        useCurrentLoc = false;
                        useSearchLoc = true;
                        moveToLocation(locationInfo.getLatitude(), locationInfo.getLongitude());
                    } else {
                        // A null pick still switches to search mode without moving, so the next
                        // geocode lists searchLocInfo only if an earlier pick left it set, and
                        // otherwise falls back to the address entry.
                        useCurrentLoc = false;
                        useSearchLoc = true;
                    }
                }

                @Override
                public void onDismissed() {
                    animateToolbar(false);
                }
            });
        }
        // The popup is shown when the toolbar slide-up animation ends, not here.
        if (!searchPopup.isShowing()) {
            animateToolbar(true);
        }
    }

    private void animateToolbar(boolean isHide) {
        final int toolbarHeight = toolbar.getHeight();
        float toolbarTY = toolbar.getTranslationY();
        String logtag = "animToolbarShowHide ";
        Logger2.log(TAG, logtag + "isHide:" + isHide + ",toolbarH: " + toolbarHeight + ",translationY: " + toolbarTY);
        // The direction depends on the toolbar's current translation, not on isHide: at 0 it
        // slides the toolbar and search hint up by the toolbar height and then shows the popup;
        // otherwise it slides both back to 0.
        if (toolbarTY == 0) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(toolbar, "translationY", 0, -toolbarHeight);
            animator1.setDuration(150);
            animator1.start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(searchHintLayout, "translationY", 0, -toolbarHeight);
            animator2.setDuration(150);
            animator2.start();
            animator2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Anchored to the search hint's parent once both views have moved up, so the
                    // popup sits where the toolbar was.
                    searchPopup.showAtAnchor((View) searchHintLayout.getParent());
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(toolbar, "translationY", -toolbarHeight, 0);
            animator1.setDuration(150);
            animator1.start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(searchHintLayout, "translationY", -toolbarHeight, 0);
            animator2.setDuration(150);
            animator2.start();
        }
    }

    private String getSearchCity() {
        AmapLocationInfo itemInfo = poiAdapter.getSelectedInfo();
        // Returns the city of the selected list item, or an empty string when nothing is selected.
        return itemInfo == null ? "" : itemInfo.getCity();
    }

    private void confirmSelectLoc(AmapLocationInfo locationInfo) {
        String logtag = "confirSelectLoc ";
        // Nothing is returned while no list item is selected.
        if (locationInfo == null) {
            return;
        }
        Logger2.log(TAG, logtag + "locationInfo:" + locationInfo.toString());
        Intent intent = new Intent();
        // The result is keyed by the model's simple class name, so the caller must read it back
        // with the same key.
        intent.putExtra(AmapLocationInfo.class.getSimpleName(), locationInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        closeFragment();
    }

    public boolean closeFragment() {
        // Finishes the host activity rather than popping the fragment, so the result set just
        // before is delivered and the picker closes in one step.
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Detaches the kept root view so a later onCreateView can reuse it in a new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        super.onDestroyView();
        // Map, location client and marker are released, and the cached map and query state are
        // cleared, so a reused view starts over with a fresh map from getAMap.
        mapView.onDestroy();
        stopLocating();
        removeSelectMarker();
        aMap = null;
        targetLatLng = null;
        geocodeSearch = null;
        useCurrentLoc = false;
        useSearchLoc = false;
        itemClicked = false;
        // The popup is reset and dismissed before being dropped so it does not outlive the view it
        // is anchored to.
        if (searchPopup != null) {
            searchPopup.resetSearch();
            if (searchPopup.isShowing()) {
                searchPopup.dismiss();
            }
            searchPopup = null;
        }
        dismissProgressDialog();
    }
}

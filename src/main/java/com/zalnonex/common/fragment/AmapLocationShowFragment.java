/*
 * Shows the device's position on an AMap MapView under a toolbar whose navigation button finishes
 * the host activity. The root view is inflated once and cached in contentView until onDestroyView
 * clears it. onViewCreated binds the views and creates the MapView, onActivityCreated configures
 * the map and registers the fragment as its LocationSource, and the resume, pause, save and
 * destroy callbacks are forwarded to the MapView. Once the location layer is on, the map calls
 * activate, which stores the map's listener and starts a one-shot AMapLocationClient; fixes flow
 * back to that listener until deactivate or onDestroyView releases the client.
 */
package com.zalnonex.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import com.amap.api.maps.model.MyLocationStyle;
import com.zalnonex.res.theme.ThemeUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

/**
 * 使用高德地图sdk 展示定位信息Fragment
 */
public class AmapLocationShowFragment extends BaseFragment implements AMapLocationListener, LocationSource {
    /**
     * Tag passed to Logger2 by every log call in this fragment.
     */
    public static final String TAG = "AmapLocationShowFragment";

    //toolbar标题
    private TextView titleView;
    //1、地图要有toolbar
    private Toolbar toolbar;

    //2、地图要控件
    private MapView mapView;

    //3、地图要有地图对象
    private AMap aMap;

    //4、定位变化回调
    private LocationSource.OnLocationChangedListener locationChangedListener;

    //声明AMapLocationClient类对象，定位发起端
    private AMapLocationClient locationClient;
    //声明mLocationOption对象，定位参数
    private AMapLocationClientOption locationOption;

    /**
     * 缓存的根布局，视图销毁时清空
     */
    private View contentView;

    /**
     * Needs no arguments Bundle, because all state is rebuilt in the lifecycle callbacks.
     */
    public static Fragment newInstance() {
        return new AmapLocationShowFragment();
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
        // The root view is cached until onDestroyView clears it. A View can have only
        // one parent, so it is detached from its old parent before being returned. Otherwise
        // adding it to the new container would throw.
        if (null != contentView) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeView(contentView);
            }
        } else {
            // Runs on the first call, or on the first call after onDestroyView cleared the cache;
            // attachToRoot is false because the framework adds the returned view to container
            // itself.
            contentView = inflater.inflate(R.layout.fragment_amap_location_show, container, false);
        }
        return contentView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // mapView is assigned in onViewCreated, so this relies on a view existing when state is
        // saved; the MapView writes into the same Bundle that onViewCreated later hands to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //定义view
        toolbar = view.findViewById(R.id.amap_toolbar);
        titleView = view.findViewById(R.id.amap_title);
        // mapView must be bound here, because getAMap, called from onActivityCreated, reads it,
        // and mapView.onCreate below is what creates the map.
        mapView = view.findViewById(R.id.amap_mapview);

        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

        //bind backBar event
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHost();
            }
        });
    }

    /**
     * 初始化AMap对象
     */
    private AMap getAMap() {
        if (null == aMap) {
            // Stays null while mapView is unset, and onActivityCreated then skips all map setup;
            // onDestroyView resets aMap so that a new view fetches the map from its own MapView.
            aMap = null == mapView ? null : mapView.getMap();
        }
        return aMap;
    }

    /**
     * 配置自己的locationstyle显示
     */
    private MyLocationStyle createLocationStyle() {
        // Built once per onActivityCreated and handed to aMap.setMyLocationStyle before the
        // location layer is enabled.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置定位间隔，单位为毫秒
        myLocationStyle.interval(2000);
        // 设置蓝色圆圈的边线宽
        myLocationStyle.strokeWidth(1);
        // 设置蓝色圆圈的边线颜色
        myLocationStyle.strokeColor(ContextCompat.getColor(this.context, R.color.SecretBlue));
        // 设置蓝色圆圈的填充色
        myLocationStyle.radiusFillColor(ContextCompat.getColor(this.context, R.color.color_4D1181FF));
        // 设置小蓝点的定位点的位图样式
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_amap_selfloc));
        // 设置定位蓝点的Style
        myLocationStyle.myLocationType(1);
        //设置是否展示蓝点
        myLocationStyle.showMyLocation(true);

        return myLocationStyle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so mapView is already bound and getAMap can
        // return its map.
        getAMap();
        // The fragment is set as location source before setMyLocationEnabled(true), because
        // enabling the location layer is what makes the map call activate on it; the dark or
        // normal map type follows the current theme.
        if (null != aMap) {
            // 设置定位监听
            aMap.setLocationSource(this);

            //设置默认缩放级别
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

            //get map ui
            UiSettings uiSettings = aMap.getUiSettings();
            //显示默认定位按钮
            uiSettings.setMyLocationButtonEnabled(true);
            //是否显示比例尺
            uiSettings.setScaleControlsEnabled(true);
            //是否启用倾斜手势
            uiSettings.setTiltGesturesEnabled(false);
            //是否启用旋转手势
            uiSettings.setRotateGesturesEnabled(false);

            //定义自己的locationstyle显示
            aMap.setMyLocationStyle(createLocationStyle());

            // 设置定位图层是否可用
            aMap.setMyLocationEnabled(true);

            //设置地图模式-夜间地图或普通地图
            if (ThemeUtils.isDarkTheme(this.getContext()))
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
            else
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 方法必须重写
         */
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 方法必须重写
         */
        mapView.onPause();
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        Logger2.log(TAG, "activate");
        // The listener has to be stored before startLocation, because onLocationChanged forwards
        // fixes only through it.
        this.locationChangedListener = onLocationChangedListener;
        startLocation();
    }

    @Override
    public void deactivate() {
        // Called by the map when its location layer turns off, so the client is stopped and
        // destroyed and later fixes are dropped.
        Logger2.log(TAG, "deactivate");
        releaseLocation();
    }

    /**
     * 开启定位
     */
    public void startLocation() {
        // The client and its options are built only on the first call after creation or after
        // releaseLocation; later calls reuse the client and just restart it. Because
        // setOnceLocation(true) is set, each start requests a single location.
        if (null == locationClient) {
            //初始化定位
            locationClient = new AMapLocationClient(context);
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置返回逆地理编码地址信息语言
            locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
            //只进行一次定位
            locationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Results that arrive with no listener, before activate or after releaseLocation, are
        // neither forwarded nor logged. Error code 0 marks success; a null result or any other
        // code is only logged, e.g. code 4 is logged as 定位失败,4: followed by the error info.
        if (null != locationChangedListener) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(aMapLocation);

                StringBuilder sb = new StringBuilder();
                sb.append("onLocationChanged");
                sb.append(" aMapLocation");
                sb.append(aMapLocation.toString());
                Logger2.log(TAG, sb.toString());

            } else {
                String errText = null == aMapLocation
                        ? "定位失败"
                        : "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Logger2.log(TAG, errText);
            }
        }
    }

    public boolean finishHost() {
        // getActivity() returns null once the fragment is detached, so this must be called only
        // while attached; the return value is always true.
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroyView() {
        // The cached root is detached here too, so that the view being torn down keeps no link to
        // its container.
        if (null != contentView) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeView(contentView);
            }
        }
        super.onDestroyView();
        /**
         * 方法必须重写
         */
        mapView.onDestroy();
        // The destroyed MapView cannot be created again, so the next view is inflated anew.
        contentView = null;
        // aMap belongs to the MapView just destroyed; clearing it makes getAMap fetch the map of
        // the next MapView.
        aMap = null;
        // Also drops the map's listener, so no fix can reach the destroyed map.
        releaseLocation();
    }

    /**
     * 停止定位
     */
    private void releaseLocation() {
        // Can be called repeatedly: with no client only the fields are cleared, so running it from
        // both deactivate and onDestroyView does no harm.
        locationChangedListener = null;
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();//停止定位
            locationClient.onDestroy();//销毁定位客户端
        }
        locationOption = null;
        locationClient = null;
    }
}

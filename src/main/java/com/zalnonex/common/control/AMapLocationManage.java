/*
 * Wraps the AMap location SDK client to get one high-accuracy fix with address lookup, and turns
 * the result into an AmapLocationInfo for an optional callback. The constructor builds the client
 * and registers this object as its listener. startLocation rewrites the options, resends them and
 * starts a request. The SDK then calls onLocationChanged, which logs the outcome and passes the
 * model to notifyCallback on success, or null on any failure. The callback can be set or replaced
 * at any time before a result arrives; with none set, results are only logged.
 */
package com.zalnonex.common.control;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalnonex.common.model.AmapLocationInfo;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import org.json.JSONException;

public class AMapLocationManage implements AMapLocationListener {


    public static final String TAG = AMapLocationManage.class.getSimpleName();
    private final Context context;
    /**
     * The client is created once in initClient and reused by every startLocation call;
     * locationOption holds the object from createOption, which applyOption edits in place.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * May stay null; notifyCallback then skips delivery.
     */
    private LocationCallback callback;

    public AMapLocationManage(Context context) {
        this.context = context;
        initClient();
    }

    public AMapLocationManage(Context context, LocationCallback callback) {
        this(context);
        setCallback(callback);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    private void initClient() {
        // The client is built from the application context, not the Context passed in, and this
        // object becomes its listener, so results arrive at onLocationChanged.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = createOption();
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Builds the options used before the first start. Single-shot mode is on, so the 2000 ms
     * interval is set but each start asks for one result. The protocol setter is a static call on
     * the class, not on this instance.
     */
    private AMapLocationClientOption createOption() {
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先返回GPS定位结果
        aMapLocationClientOption.setGpsFirst(false);
        //设置网络请求超时时间
        aMapLocationClientOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒
        aMapLocationClientOption.setInterval(2000);

        //设置是否需要显示地址信息
        aMapLocationClientOption.setNeedAddress(true);
        //设置单次定位
        aMapLocationClientOption.setOnceLocation(true);

        //关闭单次定位优化
        aMapLocationClientOption.setOnceLocationLatest(false);

        //使用https协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        //是否使用传感器
        aMapLocationClientOption.setSensorEnable(false);

        //是否开启wifi扫描
        aMapLocationClientOption.setWifiScan(true);

        //是否开启定位缓存机制
        aMapLocationClientOption.setLocationCacheEnable(true);

        //设置定位结果语言
        aMapLocationClientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        return aMapLocationClientOption;
    }

    /**
     * Writes the same values as createOption into the existing option object. startLocation calls
     * this before every request, so a setting changed in only one of the two methods differs
     * between construction and the actual request.
     */
    private void applyOption() {
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);

        //设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        //设置单次定位
        locationOption.setOnceLocation(true);

        //关闭单次定位优化
        locationOption.setOnceLocationLatest(false);

        //使用https协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        //是否使用传感器
        locationOption.setSensorEnable(false);

        //是否开启wifi扫描
        locationOption.setWifiScan(true);

        //是否开启定位缓存机制
        locationOption.setLocationCacheEnable(true);

        //设置定位结果语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

    }

    /**
     * Called by the SDK with each result. Error code 0 is the only success case; a null location
     * is treated as a failure.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String text;
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {//定位成功

            // Copies SDK fields into the app's model. The address fills both formatAddress and
            // snippet, the POI name becomes the title, and the SDK description goes into
            // direction.
            AmapLocationInfo amapLocationInfo = new AmapLocationInfo();
            /**
             * 修改标志
             */
            amapLocationInfo.setSelectLoc(true);
            amapLocationInfo.setLocationType(aMapLocation.getLocationType());
            amapLocationInfo.setProvider(aMapLocation.getProvider());
            amapLocationInfo.setAccuracy(aMapLocation.getAccuracy());
            amapLocationInfo.setCountry(aMapLocation.getCountry());
            amapLocationInfo.setSatellites(aMapLocation.getSatellites());
            amapLocationInfo.setBearing(aMapLocation.getBearing());
            amapLocationInfo.setSpeed(aMapLocation.getSpeed());
            amapLocationInfo.setLocationTime(aMapLocation.getTime());
            amapLocationInfo.setFormatAddress(aMapLocation.getAddress());
            amapLocationInfo.setProvince(aMapLocation.getProvince());
            amapLocationInfo.setCity(aMapLocation.getCity());
            amapLocationInfo.setDistrict(aMapLocation.getDistrict());
            amapLocationInfo.setCityCode(aMapLocation.getCityCode());
            amapLocationInfo.setAdCode(aMapLocation.getAdCode());
            amapLocationInfo.setTitle(aMapLocation.getPoiName());
            amapLocationInfo.setSnippet(aMapLocation.getAddress());
            amapLocationInfo.setLatitude(aMapLocation.getLatitude());
            amapLocationInfo.setLongitude(aMapLocation.getLongitude());
            amapLocationInfo.setDirection(aMapLocation.getDescription());
            // The callback runs before logging. If it throws JSONException, the exception leaves
            // this method (unchecked, as the listener declares none) and the success line is not logged.
            notifyCallback(amapLocationInfo);
            text = "定位成功，" + amapLocationInfo.toString();
            Logger2.log(TAG, text);
        } else {
            //定位失败
            text = (null != aMapLocation ? ("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo()) + ": " + aMapLocation.getLocationDetail() : "定位失败,null == aMapLocation");
            Logger2.log(TAG, text);


            // Every failure reaches the callback as null, so implementations must check for null
            // before reading fields.
            notifyCallback(null);
        }
    }

    /**
     * Does nothing without a callback. A checked JSONException from the callback is wrapped in
     * IllegalStateException, since onLocationChanged cannot pass it on as a checked exception.
     */
    private void notifyCallback(AmapLocationInfo info) {
        if (null != callback) {
            try {
                callback.onLocationResult(info);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {

        // Each call rewrites the options, resends them and starts one request, so calling it again
        // later asks for a fresh fix with the same settings.
        applyOption();
        //配置定位参数
        locationClient.setLocationOption(locationOption);
        //开始定位
        locationClient.startLocation();
    }

    /**
     * Receives one AmapLocationInfo per result, or null on failure; a JSONException thrown here
     * leaves onLocationChanged wrapped in IllegalStateException.
     */
    public interface LocationCallback {
        void onLocationResult(AmapLocationInfo info) throws JSONException;
    }
}

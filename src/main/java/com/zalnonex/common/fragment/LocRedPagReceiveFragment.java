/*
 * Screen for claiming a location red envelope. onCreate reads the envelope, sender and message id
 * from the arguments and parses the envelope's place. onViewCreated sets up the map and marks that
 * place, and if fine-location permission is already held it starts one high-accuracy fix.
 * onLocationChanged marks the user, frames both points and enables the receive button only within
 * RECEIVE_RANGE. The button opens RedEnvelopeDialogActivity and closes this screen. The MapView
 * follows the fragment's lifecycle calls, and onDestroyView releases both the location client and
 * the map.
 */
package com.zalnonex.common.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zalnonex.common.acts.wallet_part.RedEnvelopeDialogActivity;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.zalnonex.common.utils.AppUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiving a location red envelope: the map shows where it was hidden and the user's own fix; it
 * can be opened only within RECEIVE_RANGE metres of that place, and then the envelope dialog
 * takes over.
 */
public class LocRedPagReceiveFragment extends BaseFragment implements AMapLocationListener {
    public static final String TAG = "LocRedPagReceiveFragment";
    /** How near the envelope's place the user must be to open it, in metres. */
    public static final float RECEIVE_RANGE = 1000f;

    /**
     * Filled in onCreate from the arguments; each stays null when the arguments are absent.
     */
    private RedBagJsonModel redBag;
    private UserIdName fromUser;
    private String messageId;

    private MapView mapView;
    private AMap aMap;
    private TextView distanceView;
    private TextView receiveButton;
    private AMapLocationClient locationClient;
    /**
     * Parsed once in onCreate. When the envelope has no usable place it stays null, and the
     * receive button then never becomes enabled.
     */
    private LatLng target;

    public static LocRedPagReceiveFragment newInstance(RedBagJsonModel jsonModel, UserIdName fromUser, String messageId) {
        return LocRedPagReceiveFragmentFactory.instance.newInstance(jsonModel, fromUser, messageId);
    }

    public static String fragmentTag() {
        return LocRedPagReceiveFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            redBag = (RedBagJsonModel) args.getSerializable(RedBagJsonModel.class.getSimpleName());
            fromUser = args.getParcelable(UserIdName.class.getSimpleName());
            messageId = args.getString(LocRedPagReceiveFragmentFactory.instance.getMessageIdKey());
        }
        // readTarget handles a null envelope, so missing arguments simply leave no place.
        target = readTarget(redBag);
    }

    /** The envelope's place from its location JSON; null when it has none. */
    static LatLng readTarget(RedBagJsonModel redBag) {
        if (redBag == null || TextUtils.isEmpty(redBag.locationMessageDataJson)) {
            return null;
        }
        // The coordinates are stored as strings: southCoordinate becomes the latitude and
        // westCoordinate the longitude. A missing key throws JSONException and non-numeric text
        // throws NumberFormatException, and both give null, so {"southCoordinate":"abc"} yields no
        // place.
        try {
            JSONObject json = new JSONObject(redBag.locationMessageDataJson);
            return new LatLng(Double.parseDouble(json.getString("southCoordinate")), Double.parseDouble(json.getString("westCoordinate")));
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loc_redpag_receive, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.amap_toolbar);
        mapView = view.findViewById(R.id.amap_mapview);
        distanceView = view.findViewById(R.id.loc_redpag_distance);
        receiveButton = view.findViewById(R.id.loc_redpag_receive);
        // MapView must receive onCreate with the saved state before getMap and its other lifecycle
        // calls.
        mapView.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Kept disabled until a successful fix puts the user within range.
        receiveButton.setEnabled(false);
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEnvelope();
            }
        });
        aMap = mapView.getMap();
        // Zoom 15 is the starting view; when the place is known the camera is centred on it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        if (target != null) {
            aMap.addMarker(new MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_amap_select_loc)));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
        } else {
            // With no place the text says so, and the button stays disabled whatever fix arrives.
            distanceView.setText(R.string.loc_redpag_no_place);
        }
        // With the permission already held the screen asks for nothing, so no permission result starts the fix.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /** One fix of the user's own place; the answer arrives in onLocationChanged. */
    public void startLocation() {
        // The client is built once and reused; setOnceLocation makes each startLocation deliver a
        // single fix, not continuous updates.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            locationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
        }
        // The locating text stays until onLocationChanged replaces it with a distance or a
        // failure.
        distanceView.setText(R.string.loc_redpag_locating);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A fix that arrives after the view is gone is ignored, since the view fields would be
        // stale.
        if (getView() == null) {
            return;
        }
        // A null fix or any error code is logged, the failure message is shown and the button is
        // disabled again.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Logger2.log(TAG, "定位失败," + (location == null ? "null" : location.getErrorCode() + ": " + location.getErrorInfo()));
            distanceView.setText(R.string.loc_redpag_locate_failed);
            receiveButton.setEnabled(false);
            return;
        }
        LatLng self = new LatLng(location.getLatitude(), location.getLongitude());
        // Each successful fix adds another self marker; earlier ones are not removed.
        aMap.addMarker(new MarkerOptions().position(self).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_amap_selfloc)));
        if (target == null) {
            receiveButton.setEnabled(false);
            return;
        }
        // Both points in view: centred on the envelope, zoomed by their distance.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, AppUtils.zoomForDistance(self, target)));
        // Straight-line distance in metres. For example, 850.4 is within 1000, so the text shows
        // 850 and the button is enabled; 1200.7 shows 1201 with the button disabled.
        float distance = AMapUtils.calculateLineDistance(self, target);
        boolean inRange = distance <= RECEIVE_RANGE;
        distanceView.setText(getString(inRange ? R.string.loc_redpag_in_range : R.string.loc_redpag_out_of_range, Math.round(distance)));
        receiveButton.setEnabled(inRange);
    }

    private void openEnvelope() {
        if (redBag == null || getActivity() == null) {
            return;
        }
        ConversationInfo conversation = new ConversationInfo();
        // The remote conversation id is set only when the envelope names one; otherwise the
        // ConversationInfo goes out without one.
        if (!TextUtils.isEmpty(redBag.conversation)) {
            conversation.remoteId = new RConvId(redBag.conversation);
        }
        RedEnvelopeDialogActivity.launch(getActivity(), redBag, fromUser, messageId, conversation);
        // Finished right after launching, so back from the envelope dialog does not return to the
        // map.
        getActivity().finish();
    }

    /** Back closes the whole screen. */
    public boolean onBackPressed() {
        // Always returns true, marking back as handled whether or not an activity is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the client makes startLocation build a fresh one if the view is created again.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        aMap = null;
    }
}

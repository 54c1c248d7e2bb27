/*
 * Runs AmapLocationSelectFragment in a bare AppCompatActivity after granting location permissions,
 * feeding a GPS fix to the LocationManager shadow and giving the platform geocoder two addresses
 * near that fix. After one drain of the main looper the fragment's list holds the own fix followed
 * by the geocoded places. A click on the confirm button sets the activity result to an
 * AmapLocationInfo, which the test reads back from the activity's shadow.
 */
package com.zalnonex.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PlatformGeocoder;
import com.zalnonex.common.model.AmapLocationInfo;
import com.cydelor.zclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Locale;

/** Picking a place: the own fix and the places around it are listed, and the chosen one goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AmapLocationSelectFragmentTest {

    /**
     * Builds a geocoder result with feature name, first address line, city, province and
     * coordinates; the feature name is what the picked result's title is compared with.
     */
    private static Address place(String name, String line, double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLocality("上海市");
        a.setAdminArea("上海市");
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    @Test
    public void ownFixAndNearbyPlacesAreListedAndTheFirstIsSentBack() {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the fragment starts, so it can ask for
        // location without stopping at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        // The fix carries 20 m accuracy and the current time, so it is reported as a fresh
        // reading.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The two addresses lie a few metres from the fix, so the fragment receives them as the
        // places around its own position.
        shadowOf(PlatformGeocoder.geocoder(app)).setFromLocation(Arrays.asList(
                place("人民广场", "上海市黄浦区人民大道", 31.2305, 121.4738),
                place("上海博物馆", "上海市黄浦区人民大道201号", 31.2286, 121.4755)));

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, AmapLocationSelectFragment.newInstance(), AmapLocationSelectFragment.TAG)
                .commitNow();
        // A single drain delivers the location and the geocoder answer before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.amap_poi_recycler);
        // the own fix first, then the two places the geocoder knows around it
        assertEquals(3, list.getAdapter().getItemCount());
        host.findViewById(R.id.confirmation_button).performClick();

        ShadowActivity shadow = shadowOf((Activity) host);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        AmapLocationInfo picked = result.getParcelableExtra(AmapLocationInfo.class.getSimpleName());
        assertNotNull(picked);
        // The latitude is the fix's 31.2304 and not either place's, while the title is the first
        // place's name, so the item sent back pairs the own position with the nearest place's
        // name; 1e-6 allows for float rounding.
        assertEquals(31.2304, picked.getLatitude(), 1e-6);
        assertEquals("人民广场", picked.getTitle());
        assertEquals(View.VISIBLE, host.findViewById(R.id.amap_poi_draglayout).getVisibility());
    }
}

/*
 * Checks vendor push under Robolectric. On a device that reports the manufacturer Xiaomi and has
 * the com.xiaomi.xmsf package installed, registration yields a registration id, and a topic can be
 * subscribed and then unsubscribed. On a device without both, each call returns false.
 */
package com.zalnonex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterSetTest {

    @Test
    public void xiaomiDeviceWithMiuiPushRegistersAndSubscribesTopics() {
        // This manufacturer, together with the xmsf package installed below, makes up the device
        // the first case expects registration to succeed on; the second case sets neither.
        ShadowBuild.setManufacturer("Xiaomi");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo xmsf = new PackageInfo();
        xmsf.packageName = "com.xiaomi.xmsf";
        shadowOf(activity.getPackageManager()).installPackage(xmsf);

        assertTrue(PushRegisterSet.registerActivityPush(activity));
        assertNotNull(MiPushClient.getRegId(activity));
        // The third argument is null here; the topic list read back afterwards holds exactly this
        // one topic.
        assertTrue(PushRegisterSet.subscribeTopic(activity, "conv-1", null));
        assertEquals(Collections.singletonList("conv-1"), MiPushClient.getAllTopic(activity));
        assertTrue(PushRegisterSet.unsubscribeTopic(activity, "conv-1", null));
        assertTrue(MiPushClient.getAllTopic(activity).isEmpty());
    }

    @Test
    public void otherDevicesGetNoVendorPush() {
        // Without the Xiaomi manufacturer and the xmsf package, registration, subscribing and
        // isSupportThrough are all expected to report false.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PushRegisterSet.registerActivityPush(activity));
        assertFalse(PushRegisterSet.subscribeTopic(activity, "conv-1", null));
        assertFalse(PushRegisterSet.isSupportThrough(activity));
    }
}

/*
 * Checks that AppletAboutActivity.start carries an applet's name and intro in the intent it
 * starts. It also checks that the about screen built from that intent shows both texts in its
 * title and info views. A plain Activity acts as host, so the started intent is captured and not
 * launched.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.zclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppletAboutActivityTest {

    @Test
    public void aboutShowsTheAppletsNameAndIntro() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverAppletsModel applet = new DiscoverAppletsModel();
        applet.setApp_name("记账本");
        applet.setIntro("记录每一笔收支");
        // start only records the intent on the host here. The next step takes that recorded intent
        // to build the about screen.
        AppletAboutActivity.start(host, applet);

        Intent started = shadowOf(host).getNextStartedActivity();
        AppletAboutActivity about = Robolectric.buildActivity(AppletAboutActivity.class, started).setup().get();
        assertEquals("记账本", ((TextView) about.findViewById(R.id.ttvTitle)).getText().toString());
        assertEquals("记录每一笔收支", ((TextView) about.findViewById(R.id.ttvInfo)).getText().toString());
    }
}

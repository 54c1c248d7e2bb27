/*
 * Checks the in-app web page screen. OpenUrlActivity.start builds the intent from a host, and the
 * page built from that intent loads the given address into its web view, shows a progress bar
 * while loading and takes its title from the page. Progress and title callbacks are driven by hand
 * through the chrome client that the web view's Robolectric shadow records. A screen started with
 * no address finishes itself.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnonex.common.views.OpenUrlWebView;
import com.cydelor.zclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlActivityTest {

    @Test
    public void pageOpensInsideAndItsTitleAndProgressShow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenUrlActivity.start(host, "https://app.example/help");
        // The intent is taken from the host's shadow rather than built here, so the test covers
        // the extras start puts on it.
        Intent started = shadowOf(host).getNextStartedActivity();
        OpenUrlActivity page = Robolectric.buildActivity(OpenUrlActivity.class, started).setup().get();

        OpenUrlWebView web = page.findViewById(R.id.openUrlWebView);
        assertEquals("https://app.example/help", shadowOf(web).getLastLoadedUrl());
        // At 40 the bar is visible and at 95 it is gone, so the screen hides it at some point
        // above 40 and no later than 95.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.openurl_progressbar).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 95);
        assertEquals(View.GONE, page.findViewById(R.id.openurl_progressbar).getVisibility());
        // The title passed to onReceivedTitle must reach the title text view unchanged.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "帮助中心");
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.tvOpenUrlTitle)).getText().toString());
    }

    @Test
    public void noUrlClosesTheScreen() {
        OpenUrlActivity page = Robolectric.buildActivity(OpenUrlActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }
}

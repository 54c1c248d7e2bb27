package com.cydelor.zclient.pages.main.circle;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.TestBackend;
import backend.routes.CircleRoutes;

/** Signs the app in as a user of the backend stand-in and reaches the circle data there. */
final class CircleTestSupport {
    private CircleTestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's saved user (id and access token), as the account switch saves them. */
    static void signIn(Backend backend, String userId) {
        TestBackend.forgetLastTap();
        TestBackend.saveSignIn(backend, userId);
    }

    static CircleRoutes circle(Backend backend) {
        return backend.routes(CircleRoutes.class);
    }

    /** A user's tap: a second after the last one (the screens ignore taps closer than 500 ms); a disabled view takes none. */
    static void tap(android.view.View view) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        if (view.isEnabled()) view.performClick();
    }

    /** Lays the list out at a phone's size, so its rows exist. */
    static void layOut(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}

/*
 * Checks that the requestTag scope on MainActivity ends AutoDispose subscriptions when the
 * activity is destroyed. The first test subscribes through the scope while the screen lives, then
 * destroys it and checks that the observer is gone and later values are dropped. The second test
 * takes the scope only after destroy and expects nothing to be delivered.
 */
package com.cydelor.zclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydelor.zclient.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import com.uber.autodispose.AutoDispose;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestScopeTest {

    @Test
    public void aScreensRequestsStopReportingWhenTheScreenIsDestroyed() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        PublishSubject<String> response = PublishSubject.create();
        List<String> seen = new ArrayList<>();
        // seen::add runs synchronously on each onNext, so values land in the list at once with no
        // waiting.
        response.as(AutoDispose.<String>autoDisposable(controller.get().requestTag)).subscribe(seen::add);

        response.onNext("first");
        controller.pause().stop().destroy();
        // hasObservers being false shows that the subscription was disposed, not just that it
        // stopped recording values.
        assertFalse(response.hasObservers());
        response.onNext("after close");
        assertEquals(List.of("first"), seen);
    }

    @Test
    public void aScopeTakenAfterTheScreenIsGoneEndsAtOnce() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        controller.pause().stop().destroy();
        List<String> seen = new ArrayList<>();
        // Observable.just emits during subscribe, so "late" would already be in seen if the dead
        // scope had let it through.
        Observable.just("late").as(AutoDispose.<String>autoDisposable(controller.get().requestTag)).subscribe(seen::add);
        assertTrue(seen.isEmpty());
    }
}

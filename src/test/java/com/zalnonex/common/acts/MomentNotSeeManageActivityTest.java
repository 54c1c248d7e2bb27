/*
 * Checks the screen that lists users hidden from the signed-in user's moments. Two users are
 * hidden through CircleApi, the screen is opened through its router, a name search narrows the
 * list, and removing the match is confirmed on the screen and again by querying the backend. Each
 * test gets a fresh backend from setUp, signed in as u1 with profiles for u2 (bob) and u3 (carol),
 * which tearDown stops. API callbacks and list updates arrive through the main looper, so every
 * wait idles it before checking its condition.
 */
package com.zalnonex.common.acts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.zclient.R;
import com.cydelor.zclient.usersearch.views.SearchEditText;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.model.circle.MomentNotSeeListResponseModel;
import com.zalnonex.common.model.circle.MomentNotSeeUpdateResponseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.CircleRoutes;

/** "Don't let them see my moments": the hidden-from users, searched by name, one let back in. */
@RunWith(RobolectricTestRunner.class)
public class MomentNotSeeManageActivityTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown, so no hidden-user state
     * carries from one test to the next.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Signing in as u1 before any call makes u1 the owner whose hidden list the test edits.
        TestBackend.saveSignIn(backend, "u1");
        CircleRoutes circle = backend.routes(CircleRoutes.class);
        // These names are what the screen's search matches later; of the two, only "bob" contains
        // the query "bo".
        circle.profile("u2", "bob", "");
        circle.profile("u3", "carol", "");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Runs every task already posted to the main looper; callbacks and adapter updates land there,
     * so each wait calls this before reading state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUserFoundByNameIsLetBackIn() throws Exception {
        // Counts successful hide calls. It is atomic because the anonymous callbacks write it and
        // the wait lambda reads it.
        AtomicInteger hidden = new AtomicInteger();
        for (String uid : new String[]{"u2", "u3"}) {
            // Passing 1 puts each user on u1's list, as the two rows shown later confirm; only
            // onSuccess is overridden, so a failed call leaves the count short of 2.
            CircleApi.getInstance().setMomentNotSee("u1", uid, 1, null, new HttpCallback2<MomentNotSeeUpdateResponseModel>() {
                @Override
                public void onSuccess(MomentNotSeeUpdateResponseModel model, String raw) {
                    hidden.incrementAndGet();
                }
            });
        }
        // Both hides must be stored before the screen opens, or its first load could list fewer
        // than two rows.
        TestBackend.await(() -> {
            idle();
            return hidden.get() == 2;
        });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the screen from a plain host activity, and the intent it built is
        // taken back to build the real screen, so the screen gets the same extras a live caller
        // sends.
        MomentNotSeeRouter.instance.openMomentNotSee(host);
        MomentNotSeeManageActivity screen = Robolectric.buildActivity(MomentNotSeeManageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_moment_not_see);
        // The list fills from a backend reply, so its count is polled instead of read once after
        // setup.
        TestBackend.await(() -> {
            idle();
            return list.getAdapter().getItemCount() == 2;
        });
        ((SearchEditText) screen.findViewById(R.id.set_moment_not_see_search)).setText("bo");
        // After posted work runs, only bob of bob and carol matches "bo", so one row stays.
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out the list creates its row views; without this getChildAt(0) has
        // no child to read or click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_not_see_name)).getText().toString());
        // Removing bob sends an update to the backend; with the filter still "bo", the list is
        // empty once that succeeds.
        list.getChildAt(0).findViewById(R.id.tv_not_see_remove).performClick();
        TestBackend.await(() -> {
            idle();
            return list.getAdapter().getItemCount() == 0;
        });

        // The backend is asked directly, so the check does not depend on what the screen shows:
        // only u3, carol, should still be hidden.
        AtomicReference<MomentNotSeeListResponseModel> left = new AtomicReference<>();
        CircleApi.getInstance().queryMomentNotSees("u1", null, new HttpCallback2<MomentNotSeeListResponseModel>() {
            @Override
            public void onSuccess(MomentNotSeeListResponseModel model, String raw) {
                left.set(model);
            }
        });
        TestBackend.await(() -> {
            idle();
            return left.get() != null;
        });
        assertEquals(1, left.get().notSeeUsers.size());
        assertEquals("u3", left.get().notSeeUsers.get(0).uid);
    }
}

/*
 * Checks that ActivityStack, registered on the application, keeps activities in the order they
 * were built. finishTo with a class name finishes only those built after that class's activity and
 * leaves it on top. Finishing that last activity by name leaves none active.
 */
package com.zalnonex.secret.sub.swipbackact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    public static class First extends Activity {
    }

    public static class Second extends Activity {
    }

    @Test
    public void finishToClosesOnlyTheActivitiesAboveTheNamedOne() {
        // The three activities are built after registration, and the top one is the last built.
        ActivityStack.register(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(First.class).setup().get();
        Activity second = Robolectric.buildActivity(Second.class).setup().get();
        // A second Second instance, so two activities sit above First and both must be finished.
        Activity third = Robolectric.buildActivity(Second.class).setup().get();
        assertSame(third, ActivityStack.getTopActivity());

        ActivityStack.finishTo(First.class.getName());
        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(first.isFinishing());
        assertSame(first, ActivityStack.getTopActivity());

        // First was the only one left unfinished, so finishing it leaves nothing active.
        ActivityStack.finishActivity(First.class.getName());
        assertFalse(ActivityStack.hasActivityActive());
    }
}

/*
 * Tests the Signal library: mapping, switching with flatMap, how long a subscription lasts, and
 * how an event context pauses it. collectInto wraps a Java list in a Scala Function1 that appends
 * each value it receives, and each test compares the recorded sequence. $bang is how Java calls
 * Scala's ! method, which sets a source signal's value.
 */
package com.cydelor.utils.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydelor.threading.Threading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    private static <A> AbstractFunction1<A, BoxedUnit> collectInto(List<A> seen) {
        return new AbstractFunction1<A, BoxedUnit>() {
            @Override
            public BoxedUnit apply(A v) {
                // Returns BoxedUnit.UNIT because the Scala function type expects a Unit result.
                seen.add(v);
                return BoxedUnit.UNIT;
            }
        };
    }

    @Test
    public void derivedSignalPublishesChangesOnTheUiContextUntilDestroyed() {
        SourceSignal<Integer> source = Signal$.MODULE$.apply(1);
        Signal<Integer> doubled = source.map(new AbstractFunction1<Integer, Integer>() {
            @Override
            public Integer apply(Integer v) {
                return v * 2;
            }
        });
        List<Integer> seen = new ArrayList<>();
        Subscription sub = doubled.on(Threading.INSTANCE.ui(), collectInto(seen), EventContext$Implicits$.MODULE$.global());
        // Setting 2 twice shows that an unchanged value is not published again: seen gets 2 (the
        // initial 1 doubled) and 4, and no second 4.
        source.$bang(2);
        source.$bang(2);
        // Values are delivered on the UI context, so the main looper has to run before seen is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(2, 4), seen);

        sub.destroy();
        // Destroying the only subscription unsubscribes the map from its source.
        assertFalse(source.hasSubscribers());
        source.$bang(5);
        assertEquals(List.of(2, 4), seen);
    }

    @Test
    public void flatMapFollowsOnlyTheLatestInnerSignal() throws Exception {
        SourceSignal<Boolean> useA = Signal$.MODULE$.apply(true);
        SourceSignal<String> a = Signal$.MODULE$.apply("a1");
        SourceSignal<String> b = Signal$.MODULE$.apply("b1");
        Signal<String> current = useA.flatMap(new AbstractFunction1<Boolean, Signal<String>>() {
            @Override
            public Signal<String> apply(Boolean v) {
                return v ? a : b;
            }
        });
        List<String> seen = new ArrayList<>();
        current.apply(collectInto(seen), EventContext$Implicits$.MODULE$.global());
        useA.$bang(false);
        a.$bang("a2");
        b.$bang("b2");
        // a1 comes from the first inner signal and b1 from the switch. a2 is missing because a is
        // no longer followed, and b2 comes from the current inner signal.
        assertEquals(List.of("a1", "b1", "b2"), seen);
        assertFalse(a.hasSubscribers());
        assertEquals("b2", Await.result(current.head("test"), Duration.create(1, TimeUnit.SECONDS)));
    }

    @Test
    public void stoppedContextPausesItsSubscriptions() {
        SourceSignal<Integer> source = Signal$.MODULE$.apply(1);
        BaseEventContext context = new BaseEventContext();
        List<Integer> seen = new ArrayList<>();
        source.apply(collectInto(seen), context);
        // The context has not started yet, so subscribing delivers nothing.
        assertTrue(seen.isEmpty());
        context.onContextStart();
        source.$bang(2);
        context.onContextStop();
        source.$bang(3);
        context.onContextStart();
        // Starting the context delivers the current 1 and then 2. The value 3, set while the
        // context was stopped, has arrived by the time it restarts, and each value appears once.
        assertEquals(List.of(1, 2, 3), seen);
    }
}

/*
 * Runs once a user's service context is known to exist. It loads every conversation from that
 * context's conversation storage and maps the list through the filter-and-dispatch function. The
 * result is a future that completes after that work. It holds the user id for the dispatch step.
 */
package com.zalnonex.push;

import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 $outer;
    public final UserId userId$1;

    public final Future<BoxedUnit> apply(final Option<ServiceContext> i) {
        final Option option = i;
        if (option instanceof Some) {
            final ServiceContext zms = (ServiceContext)((Some)option).x();
            // getAll and the map both run on the shared execution context, and dispatch happens
            // inside the map callback.
            return zms.conversationStorage().getAll().map(new PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11(this), Threading.Implicits.INSTANCE.executionContext());
        }
        // Upstream withFilter already fails the future for None; if None still arrived, this
        // MatchError would be caught by flatMap and fail the returned future.
        throw new MatchError((Object)option);
    }

    @Override
    public final Object apply(final Object o) {
        return this.apply((Option) o);
    }

    /**
     * Lets the nested functions climb toward conv$1, data$3 and the top-level fields.
     */
    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 getOuter() {
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10(final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 $outer, final UserId userId$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.userId$1 = userId$1;
    }
}

/*
 * Carries the current user for the stages below it. Given every stored notification, it waits for
 * the first value of userService.users(), a map keyed by user id. It then starts
 * ConversationsLoader with that map and the full notification list.
 */
package com.cydelor.service.push;

import com.cydelor.model.NotificationData;
import com.cydelor.model.UserData;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SelfNotificationsHandler extends AbstractFunction1<Seq<NotificationData>, Future<BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SelfUserHandler outer;
    /**
     * Public because VisibilityCheck and NotificationsSaver read it through their outer chains.
     */
    public final UserData self;

    public SelfUserHandler outer() {
        return this.outer;
    }

    @Override
    public final Future<BoxedUnit> apply(Seq<NotificationData> all) {
        return this.outer.outer().userService.users().head(this.outer.outer().logTag()).flatMap(new ConversationsLoader(this, all), Threading.Implicits.INSTANCE.executionContext());
    }

    public SelfNotificationsHandler(SelfUserHandler $outer, UserData self) {
        this.self = self;
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}

/*
 * Starts the save chain shown here. Given the optional current user, it lists all stored
 * notifications and passes them, together with that user, to SelfNotificationsHandler.
 */
package com.cydelor.service.push;

import com.cydelor.model.UserData;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SelfUserHandler extends AbstractFunction1<Option<UserData>, Future<BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushHandler outer;

    public PushHandler outer() {
        return this.outer;
    }

    @Override
    public final Future<BoxedUnit> apply(Option<UserData> opt) {
        // Only Some is handled; None throws a MatchError instead of completing quietly, so this
        // path requires a known current user.
        if (opt instanceof Some<?>) {
            return this.outer.notificationsStorage.list().flatMap(new SelfNotificationsHandler(this, (UserData) ((Some<?>) opt).x()), Threading.Implicits.INSTANCE.executionContext());
        }
        throw new MatchError(opt);
    }

    public SelfUserHandler(PushHandler $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}

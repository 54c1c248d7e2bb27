/*
 * Writes the display decision to storage. It inserts the shown notifications, each marked by
 * MarkShownMapper, and then chains IgnoredRemover to delete the ignored ones. Removal starts only
 * after the insert's future completes, because it is scheduled inside flatMap on that future.
 */
package com.cydelor.service.push;

import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.Traversable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NotificationsSaveStep extends AbstractFunction1<BoxedUnit, Future<BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final NotificationsSaver outer;
    private final Seq show;
    /**
     * Public because IgnoredRemover reads it directly from its outer step.
     */
    public final Seq ignore;

    public NotificationsSaver outer() {
        return this.outer;
    }

    @Override
    public final Future<BoxedUnit> apply(BoxedUnit unit) {
        // If insertAll fails, the flatMap never runs and the ignored notifications stay in
        // storage.
        return this.outer.outer().outer().outer().outer().notificationsStorage.insertAll((Traversable) this.show.map(new MarkShownMapper(this), Seq$.MODULE$.canBuildFrom())).flatMap(new IgnoredRemover(this), Threading.Implicits.INSTANCE.executionContext());
    }

    public NotificationsSaveStep(NotificationsSaver $outer, Seq show, Seq ignore) {
        this.show = show;
        this.ignore = ignore;
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}

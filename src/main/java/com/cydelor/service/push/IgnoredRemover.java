/*
 * Last stage of the save chain. After the shown notifications are inserted, it deletes every
 * notification in the enclosing step's ignore list from notificationsStorage by id, and completes
 * with Unit.
 */
package com.cydelor.service.push;

import com.cydelor.model.NotificationData;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.Seq$;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class IgnoredRemover extends AbstractFunction1<Set<NotificationData>, Future<BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final NotificationsSaveStep outer;

    @Override
    public final Future<BoxedUnit> apply(Set<NotificationData> set) {
        // Removal is driven by outer.ignore mapped to ids through NotIdMapper. UnitConsumer turns
        // the storage result into Unit so the chain keeps the type Future of Unit.
        return this.outer.outer().outer().outer().outer().outer().notificationsStorage.removeAll((scala.collection.Iterable) this.outer.ignore.map(new NotIdMapper(this), Seq$.MODULE$.canBuildFrom())).map(new UnitConsumer(this), Threading.Implicits.INSTANCE.executionContext());
    }

    public IgnoredRemover(NotificationsSaveStep $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}

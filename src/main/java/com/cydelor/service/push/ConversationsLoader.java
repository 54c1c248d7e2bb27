/*
 * Runs the central save pass once the user map is known. It collects the conversation ids of every
 * notification, loads those conversations, and builds an id-to-conversation map. It then
 * partitions the notifications into shown and ignored, and finally deletes, inserts and removes
 * them through NotificationsSaver. Each stage is a separate function object chained with map or
 * flatMap on the same execution context. Later stages read toShow and the handler chain back
 * through outer(), so this instance must stay reachable until the last future completes.
 */
package com.cydelor.service.push;

import com.cydelor.model.NotificationData;
import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationsLoader extends AbstractFunction1<Map<UserId, Object>, Future<BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SelfNotificationsHandler outer;
    /**
     * Holds every stored notification passed down from SelfNotificationsHandler, not only the
     * visible ones; VisibilityPartitioner decides which are shown.
     */
    public final Seq<NotificationData> toShow;

    public SelfNotificationsHandler outer() {
        return this.outer;
    }

    @Override
    public final Future<BoxedUnit> apply(Map<UserId, Object> notificationSourceVisible) {
        // Turning the ids into a set means each conversation is requested once; for example, three
        // notifications in two conversations give a two-element set.
        return this.outer.outer().outer().conversationsStorage.getAll(((TraversableOnce) ((Seq) this.toShow).map(new NotificationConvIds(this), Seq$.MODULE$.canBuildFrom())).toSet()).map(new ConversationMapBuilder(this), Threading.Implicits.INSTANCE.executionContext()).map(new VisibilityPartitioner(this, notificationSourceVisible), Threading.Implicits.INSTANCE.executionContext()).flatMap(new NotificationsSaver(this), Threading.Implicits.INSTANCE.executionContext());
    }

    public ConversationsLoader(SelfNotificationsHandler $outer, Seq<NotificationData> toShow) {
        this.toShow = toShow;
        // Construction fails with a NullPointerException when outer is null, because every later
        // stage dereferences this chain.
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}

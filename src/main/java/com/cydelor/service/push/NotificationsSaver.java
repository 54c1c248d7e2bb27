/*
 * Takes the triple built by VisibilityPartitioner and reads only its (show, ignore) pair; the
 * conversation map and the Unit are passed over. If anything is to be shown, it calls
 * userService.deleteNotifications for the current user. Either way it then hands both lists to
 * NotificationsSaveStep. An empty show list skips the user-service call, and a completed future is
 * used instead so the save step still runs.
 */
package com.cydelor.service.push;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.NotificationData;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NotificationsSaver extends AbstractFunction1<Tuple3<Map<ConvId, ConversationData>, Tuple2<Seq<NotificationData>, Seq<NotificationData>>, BoxedUnit>, Future<BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationsLoader outer;

    public ConversationsLoader outer() {
        return this.outer;
    }

    @Override
    public final Future<BoxedUnit> apply(Tuple3<Map<ConvId, ConversationData>, Tuple2<Seq<NotificationData>, Seq<NotificationData>>, BoxedUnit> tripple) {
        // A null triple or a null pair falls through to the MatchError at the end.
        if (tripple != null) {
            Tuple2<Seq<NotificationData>, Seq<NotificationData>> shows = (Tuple2) tripple._2();
            if (shows != null) {
                Seq<NotificationData> show = (Seq) shows._1();
                Seq<NotificationData> ignore = (Seq) shows._2();
                Future<BoxedUnit> boxedUnit;
                if (show.nonEmpty()) {
                    // Deletion is keyed on the current user's id. The sequence is turned into a
                    // set, so a duplicate notification is passed only once.
                    boxedUnit = this.outer.outer().outer().outer().userService.deleteNotifications(this.outer.outer().self.id(), ((TraversableOnce) show).toSet());
                } else {
                    boxedUnit = Future$.MODULE$.successful(BoxedUnit.UNIT);
                }
                // The save step starts only after the deletion future succeeds; a failed deletion
                // skips both insertion and removal.
                return boxedUnit.flatMap(new NotificationsSaveStep(this, show, ignore), Threading.Implicits.INSTANCE.executionContext());
            }
        }
        throw new MatchError(tripple);
    }

    public NotificationsSaver(ConversationsLoader $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outer = $outer;
    }
}

/*
 * Trims a stored list of notices down to a size cap after a notice has loaded. Calling the
 * function with any Try starts an asynchronous storage read of the notices listed under type
 * "20010". When that read completes, TrimHandler runs on the outer service's execution context and
 * deletes each notice at or beyond the MessageLimits maximum by its uuid. Both classes reach
 * storage, removal and the executor through the same outer UserNoticeService.
 */
package com.cydelor.content;

import com.cydelor.model.UserNoticeData;
import com.cydelor.model.UserNoticeData$UserNoticeDao$;
import com.cydelor.service.MessageLimits;
import com.cydelor.utils.wrappers.DB;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.Success;
import scala.util.Try;

public final class UserNoticeTrimmer extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UserNoticeService $outer;

    /**
     * A null outer service throws NullPointerException, so $outer is never null once construction
     * succeeds.
     */
    public UserNoticeTrimmer(UserNoticeService $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            return;
        }
    }

    public final class TrimHandler extends AbstractFunction1 implements Serializable {
        public static final long serialVersionUID = 0L;

        public UserNoticeTrimmer getOuter() {
            return UserNoticeTrimmer.this;
        }

        /**
         * Logs the notice, then returns the outer service's removal future for the notice's uuid.
         */
        private final Future<BoxedUnit> removeNotice(UserNoticeData notice) {
            Predef$.MODULE$.println(new StringBuilder().append((Object) "remove convdata:").append(notice).toString());
            return this.getOuter().$outer.remove(notice.uuid());
        }

        @Override
        public final Object apply(Object v1) {
            trimNotices((Try<Vector<UserNoticeData>>) v1);
            return BoxedUnit.UNIT;
        }

        // Removes every notice past the configured maximum count.
        public final void trimNotices(Try<Vector<UserNoticeData>> t) {
            // A failed read is ignored, so nothing is logged or removed.
            if (t instanceof Success) {
                Success success = (Success) t;

                Vector<UserNoticeData> convdata = (Vector<UserNoticeData>) success.value();
                Predef$.MODULE$.println(new StringBuilder().append((Object) "convdata size:").append(BoxesRunTime.boxToInteger(convdata.size())).toString());
                // The first max entries in list order are kept, and the slice holds the rest. For
                // example, with a max of 50 and 53 notices, slice(50, 53) removes indices 50 to
                // 52; with exactly 50 notices the slice is empty.
                if (convdata.size() >= MessageLimits.instance.getMaxItems()) {
                    convdata.slice(MessageLimits.instance.getMaxItems(), convdata.size()).foreach(new AbstractFunction1<UserNoticeData, Future<BoxedUnit>>() {
                        public static final long serialVersionUID = 0L;

                        public final Future<BoxedUnit> apply(UserNoticeData v1) {
                            return removeNotice(v1);
                        }
                    });
                }
            } else {
                return;
            }
        }

        public TrimHandler() {
        }
    }

    @Override
    public final Object apply(Object v1) {
        onLoaded((Try) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * The incoming Try is never inspected, so every call, whether its result succeeded or failed,
     * starts a fresh read and trim.
     */
    public final void onLoaded(Try<UserNoticeData> t) {
        this.$outer.storage.read(new AbstractFunction1() {
            public static final long serialVersionUID = 0L;

            @Override
            public final Object apply(Object v1) {
                return loadNotices((DB) v1);
            }

            private final Vector<UserNoticeData> loadNotices(DB db) {
                return UserNoticeData$UserNoticeDao$.MODULE$.listByType("20010", db);
            }
        }).onComplete(new TrimHandler(), this.$outer.getExecutionContext());
    }
}

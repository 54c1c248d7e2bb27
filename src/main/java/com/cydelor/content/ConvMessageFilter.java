/*
 * Predicate that ConvDeleteMessagesTask passes to deleteCached. apply casts its argument to
 * MessageData and boxes the Boolean result, so the filter works as a Scala Function1.
 */
package com.cydelor.content;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessageFilter extends AbstractFunction1 implements Serializable {

    public static final long serialVersionUID = 0L;

    // Default for a missing content type
    private static class EmptyFunction0 extends AbstractFunction0 implements Serializable {

        public static final long serialVersionUID = 0L;

        private EmptyFunction0() {
        }

        @Override
        public final Object apply() {
            return emptyContentType();
        }

        /**
         * The empty string never equals "20009", so a message with no content type is never
         * matched.
         */
        public final String emptyContentType() {
            return "";
        }
    }

    private final ConvDeleteMessagesTask outer;

    public ConvMessageFilter(ConvDeleteMessagesTask convDeleteMessagesTask) {
        if (convDeleteMessagesTask == null) {
            throw null;
        }
        outer = convDeleteMessagesTask;
    }

    // Matches messages of the conversation whose content type is "20009"
    public final boolean matchesConvType(MessageData msg) {
        ConvId msgConv = msg.convId();
        ConvId taskConv = outer.conv;
        // Null-safe equality, where two null conv ids count as equal. A message from another
        // conversation returns false without its content type being read.
        if (msgConv == null ? taskConv == null : msgConv.equals(taskConv)) {
            // For example, a message in the same conversation with contentType Some("20009") gives
            // true, while None becomes "" and gives false.
            if ("20009".equalsIgnoreCase((String) msg.contentType().getOrElse(new EmptyFunction0()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object apply(Object msgData) {
        return BoxesRunTime.boxToBoolean(matchesConvType((MessageData) msgData));
    }

}

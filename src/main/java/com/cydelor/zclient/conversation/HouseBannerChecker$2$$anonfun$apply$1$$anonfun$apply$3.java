/*
 * Decides whether the conversation found by apply$1 needs a new house notice, then maps that
 * answer into apply$4, which builds one when needed. The input is the last stored house notice, if
 * any. The answer is wrapped in an already completed Future and mapped on the threading execution
 * context, so the whole chain stays asynchronous.
 */
package com.cydelor.zclient.conversation;

import com.zalnonex.common.model.SecretHouseNotifyMode;
import com.zalnonex.common.utils.JsonUtils2;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.MessageData;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$2$$anonfun$apply$1 $outer;
    /**
     * The conversation looked up by remote id; apply$4 also reads it, to get the id for the new
     * notice.
     */
    public final Option conversationData$2;

    public HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3(HouseBannerChecker$2$$anonfun$apply$1 houseBannerChecker$2$$anonfun$apply$1, Option option) {
        if (houseBannerChecker$2$$anonfun$apply$1 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$2$$anonfun$apply$1;
        this.conversationData$2 = option;
    }

    public HouseBannerChecker$2$$anonfun$apply$1 getOuter() {
        return this.$outer;
    }

    // true when the latest house notice of a group conversation already names this room
    public final Future<BoxedUnit> checkHouseBanner(Option<MessageData> messageData) {
        // The result is true when nothing should be added: the conversation is missing or is not a
        // group, or its last notice has the house notify type and the same room id as houseInfo$1.
        // Example: a group conversation whose last notice names room A, with the house in room B,
        // gives false, and so does a group conversation with no stored notice.
        Future<Object> future;
        if (this.conversationData$2.isDefined() && ConversationData$ConversationType$.MODULE$.isGroupConv(((ConversationData) this.conversationData$2.get()).convType())) {
            if (messageData.isDefined()) {
                // The stored notice's text is parsed back into SecretHouseNotifyMode so its type
                // and room id can be compared.
                SecretHouseNotifyMode parseJson = SecretHouseNotifyMode.parseJson(messageData.get().contentString());
                if (JsonUtils2.TextUtils2.HOUSE_NOTIFY_TYPE.equals(parseJson.msgType)) {
                    if (parseJson.msgData.getMRoomId().equals(this.$outer.getOuter().houseInfo$1.getMRoomId())) {
                        future = Future$.MODULE$.successful(BoxesRunTime.boxToBoolean(true));
                    } else {
                        future = Future$.MODULE$.successful(BoxesRunTime.boxToBoolean(false));
                    }
                } else {
                    future = Future$.MODULE$.successful(BoxesRunTime.boxToBoolean(false));
                }
            } else {
                future = Future$.MODULE$.successful(BoxesRunTime.boxToBoolean(false));
            }
        } else {
            future = Future$.MODULE$.successful(BoxesRunTime.boxToBoolean(true));
        }
        // messageData is passed on so that apply$4 can log it next to the decision.
        return future.map(new HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4(this, messageData), Threading.Implicits.INSTANCE.executionContext());
    }

    @Override
    public final Object apply(Object obj) {
        return checkHouseBanner((Option) obj);
    }
}

/*
 * Last step of the stored-notice path. It takes the Boolean from apply$3 and, only when that
 * Boolean is false, builds and stores a server house notice for the conversation. The notice body
 * is a SecretHouseNotifyMode that carries houseInfo$1 of HouseBannerChecker$2. Gson serializes it,
 * and it is wrapped as a TEXTJSON MessageData sent from the server user id. The conversation comes
 * from apply$3 and the messages service from the ServiceContext held by apply$1. After addMessage
 * succeeds, apply$5 logs the outcome.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.google.gson.Gson;
import com.zalnonex.common.model.SecretHouseNotifyMode;
import com.zalnonex.common.utils.JsonUtils2;
import com.cydelor.api.Message;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.LocalInstant;
import com.cydelor.model.MessageContent;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageData$;
import com.cydelor.model.MessageId;
import com.cydelor.model.MessageId$;
import com.cydelor.model.NatureTypes$;
import com.cydelor.model.QuoteContent;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserId;
import com.cydelor.model.WebAppId;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.messages.MessagesService;
import com.cydelor.threading.Threading;
import com.cydelor.utils.ServerTextJsonParseUtils$;

import org.threeten.bp.Instant;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3 $outer;
    /**
     * The last stored notice looked up earlier. It is None when none was found or the conversation
     * is not a group, and it is used here only for logging.
     */
    private final Option messageData;

    public HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4(HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3 houseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3, Option option) {
        if (houseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3;
        this.messageData = option;
    }

    /**
     * Exposes the enclosing function so nested callbacks can walk up to the conversation, the
     * house info and the log tag.
     */
    public HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3 getOuter() {
        return this.$outer;
    }

    // Without a matching notice a local server notice for the house is added
    public final void sendHouseNotify(boolean isAdd) {
        // The flag and both captured options are logged on every call, whatever the flag. Example:
        // in a group conversation whose last notice names room A while the house is room B, the
        // flag is false and a notice is built. When it is true, nothing more happens.
        LogUtils.INSTANCE.info(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"checkConvHouseBanner 111 isAdd:", ", conversationData:", ", messageData:", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(BoxesRunTime.boxToBoolean(isAdd), LogValueFormatter.INSTANCE.booleanFormat()),
                LogUtils.INSTANCE.argument(this.$outer.conversationData$2, LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat())),
                LogUtils.INSTANCE.argument(this.messageData, LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat()))})),
                this.$outer.getOuter().getOuter().getOuter().logTag());
        // isAdd can be false only when apply$3 saw a defined group conversation, so the
        // conversation get() below always finds a value.
        if (!isAdd) {
            // A fresh message id; its uid also keys the generic message, so both carry the same
            // id.
            MessageId messageId = MessageId$.MODULE$.apply();
            SecretHouseNotifyMode mode = new SecretHouseNotifyMode();
            mode.msgType = JsonUtils2.TextUtils2.HOUSE_NOTIFY_TYPE;
            mode.msgData = this.$outer.getOuter().getOuter().houseInfo$1;
            // Gson writes the type and house info set above into the JSON that becomes both the
            // text content and the generic message payload.
            String jsonContent = new Gson().toJson(mode);
            // Scala default-argument methods supply the third and fourth parameters, and an empty
            // Seq is passed as the second.
            Tuple2<Message.Type, Seq<MessageContent>> contentTuple = MessageData$.MODULE$.messageContentJson(jsonContent,
                    Seq$.MODULE$.empty(), MessageData$.MODULE$.messageContentJson$default$3(),
                    MessageData$.MODULE$.messageContentJson$default$4());
            // Destructures the returned pair: a null result throws MatchError, as the Scala
            // pattern match would.
            if (contentTuple == null) {
                throw new MatchError(contentTuple);
            }
            Message.Type contentType = contentTuple._1();
            Seq contents = contentTuple._2();
            Tuple2 matchedTuple = new Tuple2<>(contentType, contents);
            // Only the content list is carried forward; the notice's type is set to TEXTJSON
            // below, not taken from this pair.
            Message.Type matchedType = (Message.Type) matchedTuple._1();
            Seq messageContents = (Seq) matchedTuple._2();
            // A content type derived from the same JSON text fills MessageData's 27th argument.
            Option<String> textJsonContentType = ServerTextJsonParseUtils$.MODULE$.getTextJsonContentType(jsonContent,
                    ServerTextJsonParseUtils$.MODULE$.getTextJsonContentType$default$2());
            ConvId convId = ((ConversationData) this.$outer.conversationData$2.get()).id();
            Message.Type messageType = Message.Type.TEXTJSON;
            // The sender is the constant server user id from JsonUtils2, not the matched account's
            // id.
            UserId senderId = new UserId(JsonUtils2.SERVER_USER_ID);
            // One generic message wraps the JSON as TextJson content under the same uid as
            // messageId.
            Seq genericMessages = Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new Messages.GenericMessage[]{package$GenericMessage$.MODULE$.apply(messageId.uid(),
                    GenericContent$TextJson$.MODULE$.apply(jsonContent), GenericContent$TextJson$.MODULE$)}));
            // Arguments 8 to 12 are set explicitly: an empty set, three None values and status
            // SENT.
            Set emptySet = Predef$.MODULE$.Set().empty();
            None$ firstNone = None$.MODULE$;
            None$ secondNone = None$.MODULE$;
            None$ thirdNone = None$.MODULE$;
            Message.Status status = Message.Status.SENT;
            // The local timestamp is taken when the notice is built. Argument 30 tags the message
            // with the server-notice nature type.
            LocalInstant localNow = new LocalInstant(Instant.now());
            Some natureType = new Some<>(BoxesRunTime.boxToInteger(NatureTypes$.MODULE$.Type_ServerNotifi()));
            // Every argument not set explicitly comes from MessageData's own Scala defaults
            // through the apply$default$N methods, so a change to those defaults changes this
            // notice too.
            boolean defaultParam7 = MessageData$.MODULE$.apply$default$7();
            RemoteInstant defaultParam13 = MessageData$.MODULE$.apply$default$13();
            RemoteInstant defaultParam15 = MessageData$.MODULE$.apply$default$15();
            Option<FiniteDuration> defaultParam16 = MessageData$.MODULE$.apply$default$16();
            Option<LocalInstant> defaultParam17 = MessageData$.MODULE$.apply$default$17();
            boolean defaultParam18 = MessageData$.MODULE$.apply$default$18();
            Option<FiniteDuration> defaultParam19 = MessageData$.MODULE$.apply$default$19();
            Option<QuoteContent> defaultParam20 = MessageData$.MODULE$.apply$default$20();
            Option<Object> defaultParam21 = MessageData$.MODULE$.apply$default$21();
            Option<MessageId> defaultParam22 = MessageData$.MODULE$.apply$default$22();
            Option<String> defaultParam23 = MessageData$.MODULE$.apply$default$23();
            Option<String> defaultParam24 = MessageData$.MODULE$.apply$default$24();
            Option<WebAppId> defaultParam25 = MessageData$.MODULE$.apply$default$25();
            LocalInstant defaultParam26 = MessageData$.MODULE$.apply$default$26();
            int defaultParam28 = MessageData$.MODULE$.apply$default$28();
            int defaultParam29 = MessageData$.MODULE$.apply$default$29();
            boolean defaultParam31 = MessageData$.MODULE$.apply$default$31();
            Option<String> defaultParam32 = MessageData$.MODULE$.apply$default$32();
            // A positional constructor with 32 arguments, several sharing types such as Option and
            // boolean. Any change to MessageData's parameter order must be mirrored here, or
            // values land in the wrong fields without a compile error.
            MessageData houseNotifyMsg = new MessageData(messageId, convId, messageType, senderId, messageContents, genericMessages, defaultParam7, emptySet, (Option) firstNone, (Option) secondNone,
                    (Option) thirdNone, status, defaultParam13, localNow, defaultParam15, defaultParam16, defaultParam17, defaultParam18, defaultParam19, defaultParam20, defaultParam21,
                    defaultParam22, defaultParam23, defaultParam24, defaultParam25, defaultParam26, textJsonContentType, defaultParam28, defaultParam29, natureType, defaultParam31, defaultParam32);
            // zmessaging$1 is always defined here, because HouseBannerChecker$2 creates apply$1
            // only when find returned a context.
            MessagesService messagesService = ((ServiceContext) this.$outer.getOuter().zmessaging$1.get()).getMessagesService();
            // foreach runs the logging callback only if the add future succeeds, on the shared
            // threading execution context. A failed add is not logged here.
            messagesService.addMessage(houseNotifyMsg, messagesService.addMessageDefaultArg())
                    .foreach(new HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4$$anonfun$apply$5(this, jsonContent, houseNotifyMsg),
                    Threading.Implicits.INSTANCE.executionContext());
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Unboxes the Boolean from apply$3's future; the Unit result is boxed back.
        sendHouseNotify(BoxesRunTime.unboxToBoolean(obj));
        return BoxedUnit.UNIT;
    }
}

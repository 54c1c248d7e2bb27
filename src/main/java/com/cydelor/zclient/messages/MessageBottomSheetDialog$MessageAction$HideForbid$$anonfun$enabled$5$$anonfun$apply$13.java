/*
 * Decides whether the HideForbid action is shown for a message. It uses the group-manager flag
 * captured from the outer function and the forbidden flag emitted by the forbidden signal. Only a
 * manager looking at a message that is not yet forbidden can see the action. For JSON text
 * messages, the content type must also be forbiddable.
 */
package com.cydelor.zclient.messages;

import com.zalnonex.common.utils.MessageContentUtils;
import com.cydelor.api.Message;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0;
    private final MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5 $outer;
    /**
     * Captured once for each emission of the outer signal; when it is false, every forbidden flag
     * maps to false.
     */
    private final boolean isGroupManager$1;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(canHideForbid(BoxesRunTime.unboxToBoolean(obj)));
    }

    public MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13(MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5 $outer, boolean isGroupManager) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.isGroupManager$1 = isGroupManager;
    }

    public final boolean canHideForbid(boolean forbidden) {
        boolean visible = true;
        // Example: manager true, forbidden false and a message type other than TEXTJSON returns
        // true; forbidden true skips to the final false.
        if (this.isGroupManager$1) {
            if (!forbidden) {
                Message.Type msgType = this.$outer.msg$4.msgType();
                // Local fallback that supplies an empty string when the message has no content
                // type, so isForbiddable receives a String instead of an empty Option.
                final class _MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13$$anonfun$apply$14 extends AbstractFunction0<Object> implements Serializable {
                    public static final long serialVersionUID = 0;

                    public _MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13$$anonfun$apply$14(MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13 outer) {
                    }

                    @Override // scala.Function0
                    public final Object apply() {
                        return getEmptyString();
                    }

                    public final String getEmptyString() {
                        return "";
                    }
                }
                // JSON text messages depend on their content type, all others qualify
                if (msgType == null) {
                    if (Message.Type.TEXTJSON == null) {
                        visible = MessageContentUtils.ContentType.isForbiddable((String) ((scala.Option) this.$outer.msg$4.contentType()).getOrElse(new _MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13$$anonfun$apply$14(this)));
                    }
                    return visible;
                } else if (!msgType.equals(Message.Type.TEXTJSON)) {
                    return true;
                } else {
                    // When the content type is missing, the empty-string fallback is passed on,
                    // and isForbiddable alone decides the result.
                    return MessageContentUtils.ContentType.isForbiddable((String) ((scala.Option) this.$outer.msg$4.contentType()).getOrElse(new _MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13$$anonfun$apply$14(this)));
                }
            }
        }
        // Reached when the caller is not a manager or the message is already forbidden.
        return false;
    }
}

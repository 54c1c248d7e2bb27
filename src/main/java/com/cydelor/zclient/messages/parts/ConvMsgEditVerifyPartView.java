package com.cydelor.zclient.messages.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.threading.Threading;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.messages.MessagesController;
import com.zalnonex.common.utils.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import scala.concurrent.ExecutionContext;

/**
 * The part view of a member's request that the group's members may edit their messages: a manager
 * agrees or refuses, which rewrites the request as answered, sends the answer to the members in its
 * place and sets the conversation's edit flag (the newest answer's: showing an answer sets nothing).
 * <p>
 * Nothing in the code gives the codes of these TEXTJSON messages; the app both writes and reads
 * them, so they were picked here, distinct from the others: {@link #MSG_TYPE_EDIT_REQUEST} "20011"
 * the request, {@link #MSG_TYPE_EDIT_REPLY} "20012" the request once answered.
 */
public class ConvMsgEditVerifyPartView extends LinearLayout {
    public static final String MSG_TYPE_EDIT_REQUEST = "20011";
    public static final String MSG_TYPE_EDIT_REPLY = "20012";
    /** The message the view shows now: the list binds a view to other messages as it changes. */
    MessageId shownId;

    public ConvMsgEditVerifyPartView(Context context) {
        super(context);
    }

    public ConvMsgEditVerifyPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String logTag() {
        return "ConvMsgEditVerifyPartView";
    }

    public MessagesController getMessagesController() {
        return ((ConversationActivity) getContext()).messagesController();
    }

    public ExecutionContext getExecutionContext() {
        return Threading.Implicits.INSTANCE.executionContext();
    }

    /** Shows the request with its two answers, or, once answered, the answer. */
    public void bind(MessageData msg) {
        final MessageId id = msg.id();
        shownId = id;
        String contentType = msg.contentType().isEmpty() ? "" : msg.contentType().get();
        if (MSG_TYPE_EDIT_REPLY.equals(contentType)) {
            applyMessageEdit(contentType, msg.contentString());
            return;
        }
        ((TextView) findViewById(R.id.edit_verify_text)).setText(textOf(getContext(), contentType, msg.contentString()));
        // the member who asked waits for the others' answer: their own request offers none
        int answers = msg.userId().equals(((ConversationActivity) getContext()).conversationController().serviceContext().getSelfUserId()) ? View.GONE : View.VISIBLE;
        findViewById(R.id.edit_verify_agree).setVisibility(answers);
        findViewById(R.id.edit_verify_refuse).setVisibility(answers);
        findViewById(R.id.edit_verify_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                singleMsgEditReply(id, MSG_TYPE_EDIT_REPLY, JsonUtils2.TextUtils2.ENABLE_EDIT_MSG);
            }
        });
        findViewById(R.id.edit_verify_refuse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                singleMsgEditReply(id, MSG_TYPE_EDIT_REPLY, JsonUtils2.TextUtils2.DISABLE_EDIT_MSG);
            }
        });
    }

    /** The words the row (and the chat list) shows: the request's text (its default when it has none), once answered the answer. */
    public static String textOf(Context context, String contentType, String contentString) {
        JSONObject json;
        try {
            json = new JSONObject(contentString);
        } catch (JSONException e) {
            // an answer without its JSON shows as refused, a request with the default text
            json = new JSONObject();
        }
        if (MSG_TYPE_EDIT_REPLY.equals(contentType)) {
            return context.getString(JsonUtils2.TextUtils2.ENABLE_EDIT_MSG.equals(json.optString(JsonUtils2.KEY_OPERATE_TYPE, "")) ? R.string.msg_edit_verify_agreed : R.string.msg_edit_verify_refused);
        }
        JSONObject data = json.optJSONObject("msgData");
        String text = data == null ? "" : data.optString("text", "");
        return text.isEmpty() ? context.getString(R.string.msg_edit_verify_request) : text;
    }

    /** Answers the request: the message becomes the answer and the conversation's edit flag follows it. */
    public void singleMsgEditReply(MessageId messageId, String msgType, String operateType) {
        ((ConversationActivity) getContext()).conversationController().currentConv().head(logTag())
                .foreach(new ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1(this, messageId, msgType, operateType), getExecutionContext());
    }

    /** Brings the conversation's edit flag to the answer's. */
    public void updateConvMsgEdit(boolean enabled_edit_msg) {
        ((ConversationActivity) getContext()).conversationController().currentConv().head(logTag())
                .foreach(new ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1(this, enabled_edit_msg), getExecutionContext());
    }

    /** Shows the answered request: agreed or refused, without the answers to choose from. */
    public void applyMessageEdit(String contentType, String contentString) {
        ((TextView) findViewById(R.id.edit_verify_text)).setText(textOf(getContext(), MSG_TYPE_EDIT_REPLY, contentString));
        findViewById(R.id.edit_verify_agree).setVisibility(View.GONE);
        findViewById(R.id.edit_verify_refuse).setVisibility(View.GONE);
    }
}

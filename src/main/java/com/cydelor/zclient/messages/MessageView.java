package com.cydelor.zclient.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.api.Message;
import com.cydelor.model.MessageData;
import com.cydelor.zclient.R;

import org.json.JSONObject;

/** One message row: the sender, the text and, while it is not sent, its state. */
public class MessageView extends LinearLayout {

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text a TEXTJSON message shows: msgData.text when the JSON has one, else the JSON itself. */
    public static String textOf(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("msgData");
            return data != null && data.has("text") ? data.optString("text") : json;
        } catch (org.json.JSONException e) {
            return json;
        }
    }

    public void bind(MessageData msg, String senderName, boolean showSender) {
        TextView sender = findViewById(R.id.message_sender);
        TextView text = findViewById(R.id.message_text);
        TextView state = findViewById(R.id.message_state);
        sender.setText(senderName);
        sender.setVisibility(showSender ? View.VISIBLE : View.GONE);
        text.setText(textOf(msg.contentString()));
        Message.Status status = msg.state();
        if (status == Message.Status.FAILED) {
            state.setText(R.string.chat_send_failed);
            state.setVisibility(View.VISIBLE);
        } else if (status == Message.Status.PENDING) {
            state.setText(R.string.chat_sending);
            state.setVisibility(View.VISIBLE);
        } else {
            state.setVisibility(View.GONE);
        }
    }
}

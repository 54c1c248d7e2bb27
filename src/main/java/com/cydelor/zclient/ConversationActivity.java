package com.cydelor.zclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.conversation.ConversationController;
import com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester;
import com.cydelor.zclient.cursor.CursorController;
import com.cydelor.zclient.messages.MessagesAdapter;
import com.cydelor.zclient.messages.MessagesController;
import com.cydelor.zclient.participants.ParticipantsAdapter;
import com.cydelor.zclient.participants.ParticipantsController;

import org.json.JSONException;
import org.json.JSONObject;

import scala.Option;
import scala.Option$;
import scala.collection.IndexedSeq;
import scala.collection.immutable.Nil$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The chat screen of one conversation: its messages as they arrive, the input that sends text,
 * and the group's members with their roles.
 */
public class ConversationActivity extends BaseActivity {
    public static final String EXTRA_CONV_ID = "conv_id";

    private ConversationController conversationController;
    private MessagesController messagesController;
    private CursorController cursorController;
    private ConvId currentConvId;

    public static Intent newIntent(Context context, ConvId conv) {
        return new Intent(context, ConversationActivity.class).putExtra(EXTRA_CONV_ID, conv.str());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Option<ServiceContext> zmsOpt = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(logTag()).get();
        if (zmsOpt.isEmpty() || getIntent().getStringExtra(EXTRA_CONV_ID) == null) {
            finish();
            return;
        }
        final ServiceContext zms = zmsOpt.get();
        currentConvId = new ConvId(getIntent().getStringExtra(EXTRA_CONV_ID));
        conversationController = new ConversationController(zms);
        messagesController = new MessagesController(conversationController);
        cursorController = new CursorController(conversationController, messagesController);
        conversationController.selectConversation(Option$.MODULE$.apply(currentConvId), ConversationChangeRequester.CONVERSATION_LIST, null);

        final TextView title = findViewById(R.id.conversation_title);
        final RecyclerView participants = findViewById(R.id.conversation_participants);
        final ParticipantsAdapter participantsAdapter = new ParticipantsAdapter(zms.usersStorage(), zms.membersStorage(), zms.getSelfUserId());
        participants.setLayoutManager(new LinearLayoutManager(this));
        participants.setAdapter(participantsAdapter);
        participantsAdapter.setParticipantsController(inject(ParticipantsController.class));
        conversationController.currentConv().onUi(new AbstractFunction1<ConversationData, BoxedUnit>() {
            @Override
            public BoxedUnit apply(ConversationData conv) {
                title.setText(conv.displayName().str());
                participantsAdapter.setConversation(conv);
                return BoxedUnit.UNIT;
            }
        }, this);
        conversationController.currentConv().map(new ConversationActivity$$anonfun$removedOrLeft$1(this))
                .filter(new ConversationActivity$$anonfun$removedOrLeft$2(this))
                .onUi(new ConversationActivity$$anonfun$removedOrLeft$3(this), this);
        findViewById(R.id.conversation_members_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                participants.setVisibility(participants.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        final RecyclerView messages = findViewById(R.id.conversation_messages);
        final MessagesAdapter messagesAdapter = new MessagesAdapter(zms.usersStorage());
        messages.setLayoutManager(new LinearLayoutManager(this));
        messages.setAdapter(messagesAdapter);
        messagesController.messages(currentConvId).onUi(new AbstractFunction1<IndexedSeq<MessageData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(IndexedSeq<MessageData> msgs) {
                messagesAdapter.setMessages(msgs);
                if (!msgs.isEmpty()) {
                    messages.scrollToPosition(msgs.size() - 1);
                }
                return BoxedUnit.UNIT;
            }
        }, this);

        final EditText input = findViewById(R.id.cursor_edit_text);
        findViewById(R.id.cursor_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                try {
                    cursorController.submitTextJson(new JSONObject().put("msgType", "text").put("msgData", new JSONObject().put("text", text)).toString(), Nil$.MODULE$);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                input.setText("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversationController != null) {
            conversationController.serviceContext().sync();
        }
    }

    public String logTag() {
        return "ConversationActivity";
    }

    /** Closes the members list. */
    public void hideParticipants() {
        findViewById(R.id.conversation_participants).setVisibility(View.GONE);
    }

    public ConvId currentConvId() {
        return currentConvId;
    }

    public ConversationController conversationController() {
        return conversationController;
    }

    public MessagesController messagesController() {
        return messagesController;
    }
}

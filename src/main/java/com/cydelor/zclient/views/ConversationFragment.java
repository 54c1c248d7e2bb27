package com.cydelor.zclient.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.utils.events.BaseEventContext;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.messages.MessagesAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import scala.collection.IndexedSeq;
import scala.collection.immutable.Nil$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The chat page of the conversation screen's pager (applet 0x00000000000001): the conversation's
 * messages as they arrive and the input that sends text, through the hosting screen's controllers.
 */
public class ConversationFragment extends Fragment {
    /** Drives the page's subscriptions while its view lives (one for each view). */
    private BaseEventContext eventContext;
    /** The timer the page's timer button turns on (there is no picker to choose another). */
    static final scala.concurrent.duration.FiniteDuration MESSAGE_TIMER = scala.concurrent.duration.Duration.create(10, "s");
    private static final int REQUEST_CONSENSUS_WALLET = 31;

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        eventContext = new BaseEventContext();
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final ConversationActivity screen = (ConversationActivity) requireActivity();
        final ConvId convId = new ConvId(screen.getIntent().getStringExtra(ConversationActivity.EXTRA_CONV_ID));
        final RecyclerView messages = view.findViewById(R.id.conversation_messages);
        final MessagesAdapter messagesAdapter = new MessagesAdapter(screen.conversationController().serviceContext().usersStorage());
        messages.setLayoutManager(new LinearLayoutManager(requireContext()));
        messages.setAdapter(messagesAdapter);
        screen.messagesController().messages(convId).onUi(new AbstractFunction1<IndexedSeq<MessageData>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(IndexedSeq<MessageData> msgs) {
                messagesAdapter.setMessages(msgs);
                if (!msgs.isEmpty()) {
                    messages.scrollToPosition(msgs.size() - 1);
                }
                return BoxedUnit.UNIT;
            }
        }, eventContext);

        view.findViewById(R.id.cursor_red_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.zalnonex.common.acts.wallet_part.SendRedEnvelopeActivity.start(requireContext(), screen.conversationController().serviceContext().conversationStorage().getNow(convId).get().remoteId());
            }
        });
        // the wallet's items beside the red packet: a transfer and a consensus go to the other member of a one-to-one chat
        final com.cydelor.model.ConversationData conv = screen.conversationController().serviceContext().conversationStorage().getNow(convId).get();
        final boolean oneToOne = conv.convType() == com.cydelor.api.IConversation.Type.ONE_TO_ONE;
        view.findViewById(R.id.cursor_transfer).setVisibility(oneToOne ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cursor_consensus).setVisibility(oneToOne ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cursor_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.zalnonex.common.acts.transfer.TransferActivity.start(requireContext(), otherMember(screen, convId), conv.remoteId());
            }
        });
        view.findViewById(R.id.cursor_coin_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.zalnonex.common.acts.coin_exchange.CoinExchangeActivity.start(requireContext(), conv.convType());
            }
        });
        view.findViewById(R.id.cursor_consensus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the wallet to pay from is picked first (onActivityResult)
                startActivityForResult(new android.content.Intent(requireContext(), com.zalnonex.common.acts.wallet.SelectWalletActivity.class), REQUEST_CONSENSUS_WALLET);
            }
        });
        final android.widget.TextView timer = view.findViewById(R.id.cursor_message_timer);
        // the button names the timer the user's messages go under (the group's, else the user's own)
        screen.conversationController().currentConv().onUi(new AbstractFunction1<com.cydelor.model.ConversationData, BoxedUnit>() {
            @Override
            public BoxedUnit apply(com.cydelor.model.ConversationData conv) {
                scala.Option<com.cydelor.model.EphemeralDuration> expiration = conv.ephemeralExpiration();
                timer.setText(expiration.isDefined() ? getString(R.string.chat_message_timer_on, expiration.get().duration().toSeconds()) : getString(R.string.chat_message_timer));
                return BoxedUnit.UNIT;
            }
        }, eventContext);
        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.cursorController().toggleEphemeralMode(scala.Option.apply(MESSAGE_TIMER));
            }
        });
        final EditText input = view.findViewById(R.id.cursor_edit_text);
        view.findViewById(R.id.cursor_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                try {
                    screen.cursorController().submitTextJson(new JSONObject().put("msgType", "text").put("msgData", new JSONObject().put("text", text)).toString(), Nil$.MODULE$);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                input.setText("");
            }
        });
    }

    /** The wallet picked for a consensus: the consensus screen opens for the other member, paying from it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONSENSUS_WALLET && resultCode == android.app.Activity.RESULT_OK && data != null) {
            ConversationActivity screen = (ConversationActivity) requireActivity();
            ConvId convId = new ConvId(screen.getIntent().getStringExtra(ConversationActivity.EXTRA_CONV_ID));
            com.zalnonex.common.acts.ConversationConsensusActivity.start(requireContext(), convId.str(), otherMember(screen, convId).getUserId(),
                    data.getParcelableExtra(com.zalnonex.common.model.UserWalletModel.class.getSimpleName()));
        }
    }

    /** The other member of a one-to-one chat, with the name the app knows. */
    private static com.zalnonex.common.model.UserIdName otherMember(ConversationActivity screen, ConvId convId) {
        com.cydelor.service.ServiceContext zms = screen.conversationController().serviceContext();
        for (com.cydelor.model.UserId id : zms.membersStorage().memberIds(convId)) {
            if (!id.equals(zms.getSelfUserId())) {
                scala.Option<com.cydelor.model.UserData> user = zms.usersStorage().getNow(id);
                return new com.zalnonex.common.model.UserIdName(id.str(), user.isDefined() ? user.get().name().str() : id.str());
            }
        }
        throw new IllegalStateException("no other member in " + convId);
    }

    @Override
    public void onStart() {
        super.onStart();
        eventContext.onContextStart();
    }

    @Override
    public void onStop() {
        eventContext.onContextStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        eventContext.onContextDestroy();
        super.onDestroyView();
    }
}

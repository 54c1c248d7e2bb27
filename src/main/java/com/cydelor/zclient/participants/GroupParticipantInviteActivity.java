/*
 * A screen shown for a group invite. It parses the invite JSON from the intent and closes at once
 * if no account is active or the message lacks its data. It then builds list and conversation
 * controllers on the account's service context and opens any conversation that becomes selected.
 * It passes the current group list once to a handler. The one action button either opens the group
 * or starts a join, depending on the alreadyJoined flag that showAlreadyJoined and showJoinPrompt
 * set.
 */
package com.cydelor.zclient.participants;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydelor.model.AccountData;
import com.cydelor.model.AccountData$;
import com.cydelor.model.ConvId;
import com.cydelor.service.AccountManager;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.sync.client.AuthenticationManager;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.conversation.ConversationController;
import com.cydelor.zclient.conversationlist.ConversationListAdapter;
import com.cydelor.zclient.conversationlist.ConversationListController;
import com.google.gson.Gson;
import com.uber.autodispose.ScopeProvider;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * An invitation to a group, opened from the invite message: a member of the group opens it, anyone
 * else confirms joining it with the backend.
 */
public class GroupParticipantInviteActivity extends BaseActivity {
    /** The invite message's JSON: {"msgType": ..., "msgData": {"conversationId": ...}}. */
    public static final String EXTRA_INVITE_MESSAGE = "invite_message";

    /** The invite message as it came in the conversation. */
    public static final class InviteMessage {
        public String msgType;
        public MsgData msgData;

        public static final class MsgData {
            public String conversationId;
        }
    }

    private InviteMessage inviteMessage;
    private AccountManager account;
    private ConversationListController conversationStore;
    private ConversationController conversationController;
    /**
     * Starts false, so a click before either show method has run is treated as a join.
     */
    private boolean alreadyJoined;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_invite);
        // The outer get expects the signal to hold a value already. The inner Option is empty when
        // no account is active, which the check below handles.
        Option<AccountManager> active = ZMessagingGlobals.INSTANCE.accountsService().activeAccountManager().currentValue(logTag()).get();
        // Gson returns null for a missing extra, which the check below catches. Malformed JSON
        // throws instead of returning null.
        inviteMessage = new Gson().fromJson(getIntent().getStringExtra(EXTRA_INVITE_MESSAGE), InviteMessage.class);
        if (active.isEmpty() || inviteMessage == null || inviteMessage.msgData == null) {
            // Returning right after finish keeps the rest of setup from running with no account or
            // message data.
            finish();
            return;
        }
        account = active.get();
        ServiceContext zms = account.serviceContext();
        conversationStore = new ConversationListController(zms);
        conversationController = new ConversationController(zms);
        // A conversation selected here (the group, when already in it) is opened.
        conversationController.currentConvIdOpt().onUi(new AbstractFunction1<Option<ConvId>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Option<ConvId> conv) {
                if (conv.isDefined()) {
                    startActivity(ConversationActivity.newIntent(GroupParticipantInviteActivity.this, conv.get()));
                }
                return BoxedUnit.UNIT;
            }
        }, this);
        // This takes the group list only if the signal already holds one, and runs the handler at
        // most once. Later changes to the list do not reach this screen.
        conversationStore.conversationsOfType(ConversationListAdapter._GroupOrThousandGroup$.GROUP_OR_THOUSAND_GROUP)
                .currentValue(logTag()).foreach(new GroupParticipantInviteActivity$$anonfun$onCreate$1(this));
        findViewById(R.id.invite_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alreadyJoined) {
                    new InviteClickListener(GroupParticipantInviteActivity.this).onClick(v);
                } else {
                    // The join handler receives an AccountData built fresh on each click from the
                    // current account.
                    new GroupParticipantInviteActivity$$anonfun$onClick$2(GroupParticipantInviteActivity.this).apply(getAccount());
                }
            }
        });
    }

    public String logTag() {
        return "GroupParticipantInviteActivity";
    }

    public InviteMessage getInviteMessage() {
        return inviteMessage;
    }

    /** The signed-in account that is invited. */
    public AccountData getAccount() {
        AccountData$ d = AccountData$.MODULE$;
        // Only the user id, the name and the current client id come from the account. The cookie
        // is a fixed value and the other fields keep AccountData's defaults. The client id's get
        // expects that signal to hold a value already.
        return d.apply(account.userId(), d.apply$default$2(), new AuthenticationManager.Cookie(""), d.apply$default$4(), d.apply$default$5(),
                d.apply$default$6(), d.apply$default$7(), d.apply$default$8(), Option.apply(account.name()), account.clientId().currentValue(logTag()).get(),
                d.apply$default$11(), d.apply$default$12(), d.apply$default$13(), d.apply$default$14(), d.apply$default$15(), d.apply$default$16(), d.apply$default$17());
    }

    /** The scope the join request is bound to: this screen's lifetime. */
    public ScopeProvider getAuthHeader(Activity activity) {
        return requestTag;
    }

    public ConversationListController getConversationStore() {
        return conversationStore;
    }

    public ConversationController getConversationController() {
        return conversationController;
    }

    /**
     * Sets the flag that the button's click listener reads, then relabels the state text and the
     * button for opening the group.
     */
    public void showAlreadyJoined() {
        alreadyJoined = true;
        ((TextView) findViewById(R.id.invite_state)).setText(R.string.chat_invite_already_joined);
        ((Button) findViewById(R.id.invite_action)).setText(R.string.chat_invite_open);
    }

    /**
     * Clears the flag so the next click starts a join, and relabels both views for joining.
     */
    public void showJoinPrompt() {
        alreadyJoined = false;
        ((TextView) findViewById(R.id.invite_state)).setText(R.string.chat_invite_prompt);
        ((Button) findViewById(R.id.invite_action)).setText(R.string.chat_invite_join);
    }

    public void showError(String message) {
        // Nothing on this screen hides the error view again once it is shown, so a later error
        // only replaces the text.
        TextView error = findViewById(R.id.invite_error);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }
}

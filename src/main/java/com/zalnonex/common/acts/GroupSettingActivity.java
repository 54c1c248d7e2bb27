/*
 * Loads the group's conversation for the remote id in the intent and only then wires the screen in
 * initViews, since every click handler reads conversationData. Each entry opens another group
 * screen through its router with the remote id, conversation type, creator or link URL. The link
 * and QR entries are hidden without a link, and the transfer entry is shown only to the creator.
 * The three switches are bound by separate function objects built from this activity. Messages
 * carrying a GroupSettingMessages code and a Boolean reach the main-thread handler, which resets
 * the matching switch. onRestart reloads the conversation so the transfer entry follows a change
 * of creator.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.events.EventContext;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.preferences.views.SwitchPreference;
import com.zalnonex.common.fragment.GroupUserTypes;

import java.util.List;

import scala.Option;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * A group's settings, opened from its conversation for the group's remote id: its name, picture, notice, admins
 * and speakers, adding a member and (its creator) handing the group on through the user search, sending its link to friends and its QR code (when it has a link), and the switches the backend keeps for it (members
 * told of joins and leaves, members adding each other as friends, the whole group blocked). A
 * switch the backend refuses goes back to where it was, with an error shown.
 */
public class GroupSettingActivity extends BaseActivity {
    /** The value block_time is sent as when the group is unblocked ("-1": blocked until unblocked). */
    private static final String UNBLOCKED = "0";

    /**
     * Set in the withConversation callback before initViews runs and replaced in onRestart; click
     * handlers read the field at click time, so they use the latest conversation.
     */
    private ConversationData conversationData;
    private SwitchPreference memberNotifyPreference;
    private SwitchPreference blockPreference;
    private SwitchPreference addFriendPreference;
    private TextView blockHint;

    /**
     * Bound to the main looper, so switch updates sent from any thread are applied on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Boolean: another type throws ClassCastException and null fails on
            // unboxing. A what code matching none of the three branches is ignored.
            boolean checked = (Boolean) msg.obj;
            if (msg.what == GroupSettingMessages.INSTANCE.addFriendMessage()) {
                addFriendPreference.setChecked(checked);
            } else if (msg.what == GroupSettingMessages.INSTANCE.inviteNotifyMessage()) {
                memberNotifyPreference.setChecked(checked);
            } else if (msg.what == GroupSettingMessages.INSTANCE.blockTimeMessage()) {
                blockPreference.setChecked(checked);
                // The hint follows the block switch, so resetting it also hides or shows the hint.
                refreshBlockState(checked);
            }
        }
    };

    /** Opens the settings of the group with the remote id. */
    public static void start(Context context, RConvId rConvId) {
        // The remote id is stored under RConvId's simple class name, the same key onCreate and
        // onRestart read it back with.
        context.startActivity(new Intent(context, GroupSettingActivity.class).putExtra(RConvId.class.getSimpleName(), rConvId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.group_setting_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        memberNotifyPreference = findViewById(R.id.group_setting_member_notify);
        blockPreference = findViewById(R.id.group_setting_block);
        addFriendPreference = findViewById(R.id.group_setting_add_friend);
        blockHint = findViewById(R.id.group_setting_block_hint);
        // initViews waits for the conversation, so until the lookup answers no entry has a click
        // handler and the switches are unbound.
        GroupAdminManageActivity.withConversation(this, (RConvId) getIntent().getSerializableExtra(RConvId.class.getSimpleName()),
                new AbstractFunction1<ConversationData, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(ConversationData conv) {
                        conversationData = conv;
                        initViews();
                        return BoxedUnit.UNIT;
                    }
                });
    }

    private void initViews() {
        ((TextView) findViewById(R.id.group_setting_name)).setText(conversationData.displayName().str());
        findViewById(R.id.group_setting_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice screen takes the remote id as a string, while the admin and speaker
                // routers take the RConvId and conversation type.
                GroupNoticeRouter.instance.open(GroupSettingActivity.this, conversationData.remoteId().str());
            }
        });
        findViewById(R.id.group_setting_admins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAdminRouter.instance.open(GroupSettingActivity.this, conversationData.remoteId(), conversationData.convType());
            }
        });
        findViewById(R.id.group_setting_speakers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupSpeakerRouter.instance.open(GroupSettingActivity.this, conversationData.remoteId(), conversationData.convType());
            }
        });
        View shareLink = findViewById(R.id.group_setting_share_link);
        // The link and QR entries use the same test, so their handlers' link().get() runs only on
        // entries shown because a link existed at initViews time.
        shareLink.setVisibility(conversationData.link().isDefined() ? View.VISIBLE : View.GONE);
        shareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupShareSelectUserActivity.start(GroupSettingActivity.this, conversationData.link().get().url(), conversationData.remoteId(),
                        conversationData.creator(), conversationData.convType());
            }
        });
        View qrCode = findViewById(R.id.group_setting_qr_code);
        qrCode.setVisibility(conversationData.link().isDefined() ? View.VISIBLE : View.GONE);
        qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openQrCode takes its context wrapped in a Scala Option.
                GroupQrCodeRouter.instance.openQrCode(Option.<Context>apply(GroupSettingActivity.this), conversationData.link().get().url());
            }
        });
        findViewById(R.id.group_setting_head_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupHeadPortraitRouter.instance.open(GroupSettingActivity.this, conversationData.remoteId());
            }
        });
        findViewById(R.id.group_setting_add_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserSearch(GroupUserTypes.instance.getAddType());
            }
        });
        View transfer = findViewById(R.id.group_setting_transfer);
        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(logTag()).get();
        // With no active account, or when the self user is not the creator, the transfer entry is
        // hidden.
        transfer.setVisibility(zms.isDefined() && zms.get().getSelfUserId().equals(conversationData.creator()) ? View.VISIBLE : View.GONE);
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserSearch(GroupUserTypes.instance.getTransferType());
            }
        });
        new GroupSettingActivity$$anonfun$initViews$9(this).bindMemberNotifyPreference(memberNotifyPreference);
        new GroupSettingActivity$$anonfun$initViews$10(this).bindBlockPreference(blockPreference);
        new GroupSettingActivity$$anonfun$initViews$11(this).bindAddFriendPreference(addFriendPreference);
    }

    /** Opens the user search for the group: to add someone not yet in it, or to hand it to any user found (the backend takes members only). */
    private void openUserSearch(final int userType) {
        withZms(new AbstractFunction1<ServiceContext, BoxedUnit>() {
            @Override
            public BoxedUnit apply(ServiceContext zms) {
                // A transfer search starts from the router's empty member list, so nobody is
                // excluded; only an add search passes the current members.
                String[] members = GroupUserSearchRouter.instance.getEmptyMembers();
                if (userType == GroupUserTypes.instance.getAddType()) {
                    // Member ids come from the local members storage for the conversation's local
                    // id and are turned into id strings one by one, in list order.
                    List<UserId> ids = zms.membersStorage().memberIds(conversationData.id());
                    members = new String[ids.size()];
                    for (int i = 0; i < members.length; i++) {
                        members[i] = ids.get(i).str();
                    }
                }
                GroupUserSearchRouter.instance.open(GroupSettingActivity.this, conversationData.remoteId(), zms.getSelfUserId(), conversationData.convType(),
                        userType, members, GroupUserSearchRouter.instance.getRequestCode());
                return BoxedUnit.UNIT;
            }
        });
    }

    /** Back from the user search: after the group was handed on, 转让群主 is offered only to its new owner. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Same lookup as onCreate; only conversationData and the transfer entry are refreshed, and
        // the handlers from initViews read the new field.
        GroupAdminManageActivity.withConversation(this, (RConvId) getIntent().getSerializableExtra(RConvId.class.getSimpleName()),
                new AbstractFunction1<ConversationData, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(ConversationData conv) {
                        conversationData = conv;
                        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(logTag()).get();
                        // Same creator test as in initViews, against the freshly loaded
                        // conversation.
                        findViewById(R.id.group_setting_transfer).setVisibility(zms.isDefined() && zms.get().getSelfUserId().equals(conv.creator()) ? View.VISIBLE : View.GONE);
                        return BoxedUnit.UNIT;
                    }
                });
    }

    public ConversationData conversationData() {
        return conversationData;
    }

    public Handler handler() {
        return handler;
    }

    public EventContext eventContext() {
        return this;
    }

    /** Shows that only the group's managers may speak while it is blocked. */
    public void refreshBlockState(boolean block) {
        blockHint.setVisibility(block ? View.VISIBLE : View.GONE);
    }

    public void switchBlockTime(boolean checked) {
        // The block_time value is picked here: checked sends "-1", unchecked sends UNBLOCKED. It
        // is wrapped in Some and passed with the checked state.
        withZms(new GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1(this, checked, new Some<>(checked ? "-1" : UNBLOCKED)));
    }

    public void switchAddFriend(boolean checked) {
        // As with the block switch, nothing is sent without an active account, and the switch
        // keeps the state the user set until a message resets it.
        withZms(new GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1(this, checked));
    }

    public void switchVisibleInviteNotify(boolean checked) {
        withZms(new GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1(this, checked));
    }

    /** Hands the active account to the request (nothing is sent without one). */
    private void withZms(AbstractFunction1 request) {
        // The active context is read afresh for each request, so taps after an account change go
        // to the new account.
        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(logTag()).get();
        if (zms.isDefined()) {
            request.apply(zms.get());
        }
    }

    /** The switches' answers come on a background thread (their handler then restores the switch through handler()). */
    @Override
    public void showToast(final String text) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts, so this
        // override can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GroupSettingActivity.super.showToast(text);
            }
        });
    }

    public String logTag() {
        return "GroupSettingActivity";
    }
}

/*
 * Reads the group id, the user type (the add type by default) and the existing member ids from the
 * intent extras. A name search on /users/search with parameter q runs through ExtIdHttpApi, and
 * its answer goes to a SearchCallback given this activity. onUserPicked branches on the user type.
 * A transfer opens a TransferGroupDialog with a GroupTransferAction for the group id. An add posts
 * the user to the group's members endpoint and then to local member storage. Any other type
 * returns the user id to the opener. onGroupTransferred rewrites the stored conversation's creator
 * and returns both ids.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.uber.autodispose.ScopeProvider;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.zalnonex.common.dialog.TransferGroupDialog;
import com.zalnonex.common.fragment.GroupUserTypes;
import com.zalnonex.common.httpapi.ExtIdHttpApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.zalnonex.common.model.SearchUserInfo;
import com.zalnonex.common.utils.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import scala.Option;
import scala.collection.JavaConverters$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * Searches the backend's users by name for a group, as GroupUserSearchRouter opens it, and does
 * with the user picked what the user type asks: adds them to the group, hands them the group
 * (after the creator confirms), or hands them back to the opener (the for-result types). Users
 * already in the group (the router's existing members) and the user themself are not offered.
 */
public class GroupUserSearchAddActivity extends BaseActivity {
    private RConvId convId;
    private int userType;
    private String[] existingUserIds;
    private String selectedUserId;
    private TransferGroupDialog transferDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_user_search_add);
        // getExtras() is null when the intent has no extras; the empty Bundle then gives a null
        // convId, the add type and a null member array.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        convId = (RConvId) extras.getSerializable(RConvId.class.getSimpleName());
        userType = extras.getInt(GroupUserSearchRouter.instance.getUserTypeKey(), GroupUserTypes.instance.getAddType());
        existingUserIds = extras.getStringArray(GroupUserSearchRouter.instance.getExistMembersKey());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Every type other than transfer, including the for-result types, gets the add-member
        // title.
        toolbar.setTitle(userType == GroupUserTypes.instance.getTransferType() ? R.string.group_setting_transfer : R.string.group_setting_add_member);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText input = findViewById(R.id.group_search_add_input);
        findViewById(R.id.group_search_add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a blank query is dropped by search before any request is made.
                search(input.getText().toString().trim());
            }
        });
    }

    private void search(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("q", name);
        // requestTag comes from BaseActivity and is the same object getRequestTag returns.
        ExtIdHttpApi.getInstance().fetchExtId("/users/search", params, false, requestTag, new GroupUserSearchAddActivity$SearchCallback(this));
    }

    /** A found user was tapped. */
    public void onUserPicked(SearchUserInfo user) {
        // Stored before branching, so getSelectedUserId returns the last picked user whatever the
        // type.
        selectedUserId = user.getId();
        if (userType == GroupUserTypes.instance.getTransferType()) {
            transferDialog = new TransferGroupDialog(this, user.getName(), new GroupUserSearchAddActivity$GroupTransferAction(this, convId.str()));
            transferDialog.show();
        } else if (userType == GroupUserTypes.instance.getAddType()) {
            addToGroup(selectedUserId);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(UserId.class.getSimpleName(), selectedUserId));
            finish();
        }
    }

    /** Adds the user to the group on the backend, then to the members this device holds for it. */
    private void addToGroup(final String userId) {
        // The body is a JSON object whose users array holds just this id, as {"users":[id]}.
        JsonArray users = new JsonArray();
        users.add(userId);
        JsonObject body = new JsonObject();
        body.add("users", users);
        showProgressDialog();
        ExtIdHttpApi.getInstance().postJson("/conversations/" + convId.str() + "/members", body.toString(), requestTag, new HttpCallback<HttpResponseBaseModel>() {
            @Override
            public void onSuccess(HttpResponseBaseModel answer, String json) {
                dismissProgressDialog();
                // Local members change only after the backend accepts, and only when the
                // conversation is found and an account is active; the Scala set holds this one
                // UserId.
                GroupAdminManageActivity.withConversation(GroupUserSearchAddActivity.this, convId, new AbstractFunction1<ConversationData, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(ConversationData conv) {
                        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("GroupUserSearchAdd").get();
                        if (zms.isDefined()) {
                            zms.get().membersStorage().addMembers(conv.id(), JavaConverters$.MODULE$.asScalaSetConverter(Collections.singleton(new UserId(userId))).asScala());
                        }
                        return BoxedUnit.UNIT;
                    }
                });
                // The toast, result and finish do not wait for the local update; the result
                // carries the added id under UserId's simple class name.
                showToast(R.string.group_member_added);
                setResult(RESULT_OK, new Intent().putExtra(UserId.class.getSimpleName(), userId));
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                // The dialog closes and the screen stays open, so another search or pick can
                // follow.
                ToastUtils.showErrorToast(GroupUserSearchAddActivity.this, code);
            }
        });
    }

    /** The group now belongs to the member picked: the opener hears who. */
    public void onGroupTransferred(final String userId, String groupId) {
        // the stored conversation names its new owner (the settings read it)
        scala.Option<com.cydelor.service.ServiceContext> zms = com.cydelor.service.ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue("GroupUserSearchAddActivity").get();
        // Without an active account the stored conversation is left unchanged, but the result
        // below is still returned.
        if (zms.isDefined()) {
            // findByRemoteId answers asynchronously, and the update runs on the Threading
            // execution context, possibly after this activity has finished.
            zms.get().conversationStorage().findByRemoteId(new RConvId(groupId)).foreach(new scala.runtime.AbstractFunction1<scala.Option<com.cydelor.model.ConversationData>, Object>() {
                @Override
                public Object apply(scala.Option<com.cydelor.model.ConversationData> conv) {
                    if (conv.isDefined()) {
                        zms.get().conversationStorage().update(conv.get().id(), new scala.runtime.AbstractFunction1<com.cydelor.model.ConversationData, com.cydelor.model.ConversationData>() {
                            @Override
                            public com.cydelor.model.ConversationData apply(com.cydelor.model.ConversationData c) {
                                // Rebuilds the conversation from its id, remote id, name (empty
                                // string when none), type and manager, with the new user as
                                // creator and the current time. This is passed to withBackend
                                // together with the old conversation.
                                return com.cydelor.content.ConversationStorage.withBackend(c, com.cydelor.content.ConversationStorage.conversation(c.id(), c.remoteId(),
                                        c.name().isDefined() ? c.name().get().str() : "", c.convType(), new UserId(userId), c.manager(), System.currentTimeMillis()));
                            }
                        });
                    }
                    return scala.runtime.BoxedUnit.UNIT;
                }
            }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
        }
        // The result carries the new owner's id and the group's remote id, each under its class's
        // simple name.
        setResult(RESULT_OK, new Intent().putExtra(UserId.class.getSimpleName(), userId).putExtra(RConvId.class.getSimpleName(), new RConvId(groupId)));
        finish();
    }

    public void dismissTransferDialog() {
        // Checked for null, so it can be called whether or not a dialog was opened; the field is
        // cleared after dismissal.
        if (transferDialog != null) {
            transferDialog.dismiss();
            transferDialog = null;
        }
    }

    public RConvId getConvId() {
        return convId;
    }

    public String getSelectedUserId() {
        return selectedUserId;
    }

    public String[] getExistingUserIds() {
        return existingUserIds;
    }

    public ScopeProvider getRequestTag(Activity activity) {
        return requestTag;
    }
}

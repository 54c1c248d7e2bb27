/*
 * Hosts a user-selection screen for sharing a group. start packs the share URL, the conversation
 * id, the optional creator user id and the conversation type id into the launching Intent.
 * onCreate reads them back under the same keys and places a SelectUserShareGroupFragment built
 * from the share URL into R.id.content. As a SearchResultListener it allows multi-select and
 * leaves its three selection callbacks empty.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnonex.common.fragment.SelectUserShareGroupFragment;
import com.zalnonex.common.listener.SearchResultListener;
import com.zalnonex.common.model.SearchUserInfo;
import com.cydelor.api.IConversation;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

public class GroupShareSelectUserActivity extends BaseActivity implements SearchResultListener {

    public static void start(Context context, String shareUrl, RConvId id, UserId userId, IConversation.Type convType){
        // With a null context, start returns without launching anything.
        if(context != null){
            Intent intent = new Intent(context, GroupShareSelectUserActivity.class);
            intent.putExtra("share_url", shareUrl);
            // The key is RConvId's simple class name, and onCreate reads it with the same
            // expression, so the two must stay in sync.
            intent.putExtra(RConvId.class.getSimpleName(), id);
            if (userId != null) {
                // The extra is skipped when userId is null, so getStringExtra in onCreate then
                // returns null for it.
                intent.putExtra("conversation_create", userId.str());
            }
            // convType must be non-null, because its id is read directly. The type is stored as an
            // int and looked up again by id.
            intent.putExtra("conversation_type", convType.id) ;
            context.startActivity(intent);
        }
    }

    /**
     * Filled in onCreate from the "conversation_create" extra and may be null.
     */
    private String userId;
    private RConvId conversationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_select_user);

        Intent intent = getIntent();
        String shareUrl = intent.getStringExtra("share_url");
        // The cast expects the Serializable extra stored by start, and a missing extra gives null.
        conversationId = (RConvId)intent.getSerializableExtra(RConvId.class.getSimpleName());
        userId = intent.getStringExtra("conversation_create");
        // A missing type extra falls back to the GROUP id before withId looks it up.
        IConversation.Type.withId(intent.getIntExtra("conversation_type", IConversation.Type.GROUP.id));

        SelectUserShareGroupFragment userFragment = SelectUserShareGroupFragment.newInstance(shareUrl);
        String tag = SelectUserShareGroupFragment.fragmentTag();
        // The fragment is placed only when newInstance returns non-null, and otherwise the content
        // area stays empty.
        if(userFragment != null){
            getSupportFragmentManager().beginTransaction().replace(R.id.content, userFragment, tag).commit();
        }
    }

    @Override
    public void onSearchUserSelected(SearchUserInfo searchUserInfo) {

    }

    @Override
    public void onUserDataSelected(UserData userData) {

    }

    @Override
    public void onDetailsSelected(String countryCode, String contact, String contactName) {

    }

    @Override
    public boolean allowMultiSelect() {
        // Returning true tells the selection UI that more than one user may be picked.
        return true;
    }
}

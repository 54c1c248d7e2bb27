package com.zalnonex.common.acts;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.UserDataCallback;
import com.zalnonex.common.model.ThousandGroupUserModel;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;

/**
 * The page of a user who is not yet connected, opened to ask for a connection (from a mini
 * program's "to conversation" and from a payment to a stranger). It shows the user's name once
 * the user is loaded; SendConnectRequestRouter builds its intent.
 */
public class SendConnectRequestActivity extends BaseActivity {

    public static void start(String userId, Context context, boolean allowAddFriend,
                             ThousandGroupUserModel.ThousandGroupUserItemModel modelThousand) {
        SendConnectRequestRouter.instance.open(userId, context, allowAddFriend, modelThousand);
    }

    private TextView nameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameView = new TextView(this);
        setContentView(nameView);
        String userId = getIntent().getStringExtra(UserId.class.getSimpleName());
        if (userId == null) {
            finish();
            return;
        }
        nameView.setText(userId);
        ConversationSharer.instance.subscribeToUser(new UserId(userId), new UserDataCallback() {
            @Override
            public void onUserLoaded(UserData userData) {
                nameView.setText(userData.getDisplayName().str());
            }

            @Override
            public void onUserMissing() {
            }
        });
    }
}

/*
 * Starts SendConnectRequestActivity for a user id string with three boolean flags under fixed keys
 * and a group-member model under its class's simple name. open is the short form: it calls
 * openWithFlags with friendIsDetails false and clickUserChatHead taken from isAddFriendDefault.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

import com.zalnonex.common.model.ThousandGroupUserModel;
import com.cydelor.model.UserId;

public final class SendConnectRequestRouter {
    public static SendConnectRequestRouter instance = null;

    private SendConnectRequestRouter() {
        instance = this;
    }

    static {
        new SendConnectRequestRouter();
    }

    private final String allowAddFriendKey = "allowUserAddFriend";

    private final String friendIsDetailsKey = "friendIsDetails";

    private final String clickUserChatHeadKey = "clickUserChatHead";

    public final String getAllowAddFriendKey() {
        return this.allowAddFriendKey;
    }

    public final String getFriendIsDetailsKey() {
        return this.friendIsDetailsKey;
    }

    public final String getClickUserChatHeadKey() {
        return this.clickUserChatHeadKey;
    }

    public void openWithFlags(String userId, Context context, boolean allowAddFriend, ThousandGroupUserModel.ThousandGroupUserItemModel modelThousand,
                              boolean friendIsDetails, boolean clickUserChatHead) {
        Intent intent = new Intent(context, SendConnectRequestActivity.class);
        // The key is the simple class name "UserId", while the value stored is the raw string. The
        // chain works because each putExtra returns the same Intent.
        intent.putExtra(UserId.class.getSimpleName(), userId)
                .putExtra(this.getAllowAddFriendKey(), allowAddFriend)
                .putExtra(this.getFriendIsDetailsKey(), friendIsDetails)
                .putExtra(this.getClickUserChatHeadKey(), clickUserChatHead)
                .putExtra(ThousandGroupUserModel.ThousandGroupUserItemModel.class.getSimpleName(), modelThousand);
        context.startActivity(intent);
    }

    public final void open(String userId, Context context, boolean allowAddFriend, ThousandGroupUserModel.ThousandGroupUserItemModel modelThousand) {
        // Example: open(id, ctx, true, model) stores allowUserAddFriend=true,
        // friendIsDetails=false and clickUserChatHead=false, because isAddFriendDefault() returns
        // false.
        this.openWithFlags(userId, context, allowAddFriend, modelThousand, false, isAddFriendDefault());
    }

    /**
     * Supplies the clickUserChatHead value for every open call, so changing it changes all of
     * them.
     */
    public boolean isAddFriendDefault() {
        return false;
    }
}

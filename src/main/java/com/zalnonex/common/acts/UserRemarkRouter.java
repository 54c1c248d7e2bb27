/*
 * Starts UserRemarkActivity for a result, passing the user's id and the current remark as strings
 * under the "userId" and "remark" keys the getters return.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Intent;

import com.cydelor.model.UserId;

public final class UserRemarkRouter {
    public static UserRemarkRouter instance = null;

    private UserRemarkRouter() {
        instance = this;
    }

    static {
        new UserRemarkRouter();
    }

    private final String userIdKey = "userId";

    private final String remarkKey = "remark";

    public final String getUserIdKey() {
        return this.userIdKey;
    }

    public final String getRemarkKey() {
        return this.remarkKey;
    }

    public final void openRemark(Activity context, UserId userId, String remark, int requestCode) {
        Intent intent = new Intent(context, UserRemarkActivity.class);
        // str() is called on userId, so a null userId throws a NullPointerException here before
        // anything starts. The activity receives a plain string, not a UserId.
        intent.putExtra(this.getUserIdKey(), userId.str());
        intent.putExtra(this.getRemarkKey(), remark);
        // The outcome returns to context's onActivityResult with the request code the caller
        // chose.
        context.startActivityForResult(intent, requestCode);
    }
}

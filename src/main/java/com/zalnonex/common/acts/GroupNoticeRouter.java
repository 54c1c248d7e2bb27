/*
 * Starts GroupNoticeActivity with the conversation id as a string extra under "rConvId", the key
 * getRConvIdKey returns.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

public final class GroupNoticeRouter {
    public static GroupNoticeRouter instance = null;

    private GroupNoticeRouter() {
        instance = this;
    }

    static {
        // Class initialization creates the single instance here, so any outside read of instance
        // triggers this first.
        new GroupNoticeRouter();
    }

    private final String rConvIdKey = "rConvId";

    public final String getRConvIdKey() {
        return this.rConvIdKey;
    }

    public final void open(Context context, String rConvId) {
        Intent intent = new Intent(context, GroupNoticeActivity.class);
        intent.putExtra(this.getRConvIdKey(), rConvId);
        context.startActivity(intent);
    }
}

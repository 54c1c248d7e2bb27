/*
 * Starts GroupInviteMembersActivity with the conversation id as a plain string extra under
 * "rConvId", the key getRConvIdKey returns. The class also exposes the integer constants 0, 1 and
 * 2 through getters, which open does not use.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

public final class GroupInviteRouter {
    public static GroupInviteRouter instance = null;

    private GroupInviteRouter() {
        instance = this;
    }

    static {
        // Runs at class initialization, so instance is set before any outside code can read it.
        new GroupInviteRouter();
    }

    private final int valueZero = 0;

    private final int valueOne = 1;

    private final int valueTwo = 2;

    private final String rConvIdKey = "rConvId";

    public final int getValueZero() {
        return this.valueZero;
    }

    public final int getValueOne() {
        return this.valueOne;
    }

    public final int getValueTwo() {
        return this.valueTwo;
    }

    public final String getRConvIdKey() {
        return this.rConvIdKey;
    }

    /**
     * The id arrives as a String, not an RConvId, so it is stored with the String overload of
     * putExtra.
     */
    public final void open(Context context, String rConvId) {
        Intent intent = new Intent(context, GroupInviteMembersActivity.class);
        intent.putExtra(this.getRConvIdKey(), rConvId);
        context.startActivity(intent);
    }
}

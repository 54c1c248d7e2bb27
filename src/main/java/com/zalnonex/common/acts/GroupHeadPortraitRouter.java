/*
 * Starts GroupHeadPortraitActivity with the group's remote conversation id as a single extra. A
 * single instance is built at class initialization and published through instance.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

import com.cydelor.model.RConvId;

public final class GroupHeadPortraitRouter {
    public static GroupHeadPortraitRouter instance = null;

    private GroupHeadPortraitRouter() {
        instance = this;
    }

    static {
        new GroupHeadPortraitRouter();
    }

    /** Starts GroupHeadPortraitActivity for the group with the remote id. */
    public final void open(Context context, RConvId rConvId) {
        Intent intent = new Intent(context, GroupHeadPortraitActivity.class);
        // The key is the simple class name "RConvId", so the extra is read back under that same
        // string.
        intent.putExtra(RConvId.class.getSimpleName(), rConvId);
        context.startActivity(intent);
    }
}

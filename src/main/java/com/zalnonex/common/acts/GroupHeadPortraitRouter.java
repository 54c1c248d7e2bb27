package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

public final class GroupHeadPortraitRouter {
    public static GroupHeadPortraitRouter instance = null;

    private GroupHeadPortraitRouter() {
        instance = this;
    }

    static {
        new GroupHeadPortraitRouter();
    }

    /**
     * Starts GroupHeadPortraitActivity with no extras, so the receiver gets nothing from this
     * intent.
     */
    public final void open(Context context) {
        Intent intent = new Intent(context, GroupHeadPortraitActivity.class);
        context.startActivity(intent);
    }
}

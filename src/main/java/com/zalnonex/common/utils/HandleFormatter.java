package com.zalnonex.common.utils;

import com.cydelor.model.UserData;

/** The name a wallet notice shows for the other party. */
public final class HandleFormatter {
    private HandleFormatter() {
    }

    /** The user's display name (the remark the self user gave them, else their own name). */
    public static String formatUserName(UserData user) {
        return user.getDisplayNameForJava();
    }
}

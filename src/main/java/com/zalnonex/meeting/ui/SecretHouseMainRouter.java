/*
 * Singleton exposing the main house activity's fully qualified class name,
 * com.zalnonex.house.ui.SecretHouseMainActivity, built with getName rather than a simple name.
 */
package com.zalnonex.meeting.ui;

import com.zalnonex.house.ui.SecretHouseMainActivity;

public final class SecretHouseMainRouter {
    public static SecretHouseMainRouter INSTANCE;

    static {
        INSTANCE = new SecretHouseMainRouter();
    }

    private final String activityName = SecretHouseMainActivity.class.getName();

    private SecretHouseMainRouter() {
        INSTANCE = this;
    }

    public String getActivityName() {
        return activityName;
    }
}

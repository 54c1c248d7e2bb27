package com.zalnonex.common.acts;

/**
 * The kinds of message GroupSettingActivity's handler takes: a group setting the backend refused,
 * with the value its switch goes back to. Nothing else names these codes; the three are distinct.
 */
public final class GroupSettingMessages {
    public static final GroupSettingMessages INSTANCE = new GroupSettingMessages();

    private GroupSettingMessages() {
    }

    public int addFriendMessage() {
        return 1;
    }

    public int blockTimeMessage() {
        return 2;
    }

    public int inviteNotifyMessage() {
        return 3;
    }
}

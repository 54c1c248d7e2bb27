// Stand-in for Agora RTC SDK 3.x: a user's uid and account, as onUserInfoUpdated reports them.
package io.agora.rtc.models;

public class UserInfo {
    public int uid;
    public String userAccount;

    public UserInfo() {}

    public UserInfo(int uid, String userAccount) {
        this.uid = uid;
        this.userAccount = userAccount;
    }
}

package com.zalnonex.common.fragment;

/**
 * Why the group's user search (GroupUserSearchAddActivity) is opened, passed as an int under
 * GroupUserSearchRouter's userTypeKey: to add the picked user to the group, to hand the group to
 * the picked member, or to hand the picked user back to the screen that opened it (the two
 * for-result types, started with startActivityForResult). The app both writes and reads these
 * values; they only need to be distinct.
 */
public final class GroupUserTypes {
    public static GroupUserTypes instance = null;

    static {
        new GroupUserTypes();
    }

    private GroupUserTypes() {
        instance = this;
    }

    public int getAddType() {
        return 0;
    }

    public int getTransferType() {
        return 1;
    }

    public int getForResultType() {
        return 2;
    }

    public int getOtherForResultType() {
        return 3;
    }
}

/*
 * Holds one tab-menu entry as immutable values set once in the constructor. Only convId has a
 * getter, so the other fields cannot be read from outside the class.
 */
package com.zalnonex.common.model.conversation;

/** One entry of a conversation's tab menu, built from a stored user notice. */
public class TabListMenuModel {
    private final String name;
    private final String convId;
    private final String img;
    private final String subType;
    private final String uuid;
    private final String joinUrl;
    private final boolean read;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public TabListMenuModel(String name, String convId, String img, String subType, String uuid, String joinUrl, boolean read) {
        this.name = name;
        this.convId = convId;
        this.img = img;
        this.subType = subType;
        this.uuid = uuid;
        this.joinUrl = joinUrl;
        this.read = read;
    }

    public String getConvId() {
        return convId;
    }
}

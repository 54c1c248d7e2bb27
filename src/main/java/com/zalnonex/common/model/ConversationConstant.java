/*
 * Identifiers for four app types (conversation, community, creator setting and secret house) kept
 * as string literals, so comparisons against them need equals rather than ==.
 */
package com.zalnonex.common.model;

public class ConversationConstant {

    /**
     * 会话
     */
    public final static String AppTypeConversation = "0x00000000000001";

    /**
     * 圈子
     */
    public final static String AppTypeCommunity = "0x00000000000002";

    /**
     * 创作者设置
     */
    public final static String AppTypeCreatorSetting = "0x00000000000003";

    /**
     * 秘密屋
     */
    public final static String AppTypeSecretHouse = "0x00000000000004";

}

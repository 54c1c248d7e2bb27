package com.zalnonex.house.callback;

/**
 * What the room client reports to its room manager: the signalling connection's progress
 * (connecting, connected, disconnected, closed), the room join (its speaker count, or its failure),
 * the engine's channel join and role, and the questions the client asks back (the signalling
 * server's address, whether a connection is under way, whether the room is joined).
 */
public interface PlayerControlCallback {

    /** True once the room is joined, false while joining or after a failure, null before the first join. */
    Boolean isJoinSuc();

    /** The signalling server's base url. */
    String getConnectWebSocketUrl(boolean isReconnect);

    /** The signalling socket is connecting; true when it is a retry after a failure. */
    void onConnectingOrRetry(boolean realRetry);

    /** The signalling socket is open. */
    void onConnectSuc();

    /** The signalling socket was disconnected. */
    void onConnectDisconnected();

    /** The room was joined; speakerCount is its speaker count. */
    void onJoinSuc(int speakerCount);

    /** The room join failed. */
    void onJoinFail(String error);

    /** The client was closed. */
    void onConnectClose();

    boolean isRoomConnecting();

    boolean isRoomConnected();

    /** The engine wants a new token for this user in this room. */
    void onRequestAgoraToken(long uid, String userId, String roomId);

    /** The engine joined the channel roomId under uid. */
    void onJoinChannelSuc(String roomId, long uid, boolean isRejoin, String tag);

    /** The engine's role changed (1: broadcaster, 2: audience). */
    void onRoleChangedSuc(int newRole);

    /** The engine's token is about to expire. */
    void setTitle(String title);
}

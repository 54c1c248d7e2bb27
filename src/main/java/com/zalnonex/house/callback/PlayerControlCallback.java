package com.zalnonex.house.callback;

/**
 * What the room client reports to its room manager: the signalling connection's progress
 * (connecting, connected, disconnected, closed), the room join (its speaker count, or its failure),
 * the engine's channel join and role, and the questions the client asks back (the signalling
 * server's address, whether a connection is under way, whether the room is joined).
 */
public interface PlayerControlCallback {

    /** True once the room is joined, false while joining or after a failure, null before the first join. */
    Boolean isEnabled();

    /** The signalling server's base url. */
    String describeState(boolean paused);

    /** The signalling socket is connecting; true when it is a retry after a failure. */
    void setLooping(boolean looping);

    /** The signalling socket is open. */
    void onStart();

    /** The signalling socket was disconnected. */
    void onPause();

    /** The room was joined; volume is its speaker count. */
    void setVolume(int volume);

    /** The room join failed. */
    void onError(String error);

    /** The client was closed. */
    void onResume();

    boolean isBusy();

    boolean isVisible();

    /** The engine wants a new token for this user in this room. */
    void onRecordSaved(long uid, String userId, String roomId);

    /** The engine joined the channel roomId under uid. */
    void onUploaded(String roomId, long uid, boolean isRejoin, String tag);

    /** The engine's role changed (1: broadcaster, 2: audience). */
    void setMode(int mode);

    /** The engine's token is about to expire. */
    void setTitle(String title);
}

/*
 * Defines the callback contract through which the room layer reports voice-channel events to a
 * receiver. The events cover join, rejoin and leave results, remote users arriving and leaving,
 * speaker volume batches, connection, network and token changes, and errors and warnings. It also
 * has create and destroy hooks for the receiver's own lifecycle.
 */
package com.zalnonex.house;

import com.zalnonex.house.model.VolumeInfo;

import java.util.ArrayList;

public interface SecretHouseEventHandler {

    void create();

    void onActiveSpeaker(int uid);

    void onActiveSpeakers(ArrayList<VolumeInfo> activeSpeakers);

    void onClientRoleChanged(int oldRole, int newRole);

    void onConnectionLost();

    void onConnectionStateChanged(int state, int reason);

    void onError(int err);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    //房间退出的统计信息以JSON字符串的形式放在stats中，没有统计信息时为null。
    void onLeaveChannel(String stats);

    /**
     * uid carries the string user account and uId the numeric id, the order in which the manager
     * forwards them.
     */
    void onLocalUserRegistered(String uid, int uId);

    void onNetworkTypeChanged(int type);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onRequestToken();

    void onTokenPrivilegeWillExpire(String token);

    void onUserInfoUpdated(String uid, int uId);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onWarning(int warn);

    void destroy();
}

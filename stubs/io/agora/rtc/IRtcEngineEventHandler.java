// Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), which is native and needs Agora's
// servers: the engine event callbacks that the app overrides, with empty defaults.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * RtcStats, RemoteAudioStats and LocalAudioStats carry only the fields shown, while the SDK's
     * classes report many more, such as byte counts, bitrates and quality figures.
     */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }

    public static class RemoteAudioStats {
        public int uid;
    }

    public static class LocalAudioStats {
        public int numChannels;
    }

    public void onWarning(int warn) {}
    public void onError(int err) {}
    public void onWlAccMessage(int reason, int action, String wlAccMsg) {}
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserInfoUpdated(int uid, io.agora.rtc.models.UserInfo userInfo) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onApiCallExecuted(int error, String api, String result) {}
    public void onNetworkTypeChanged(int type) {}
    public void onConnectionLost() {}
    public void onTokenPrivilegeWillExpire(String token) {}
    public void onRequestToken() {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onActiveSpeaker(int uid) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onFirstLocalVideoFramePublished(int elapsed) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {}
    public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {}
    public void onLocalAudioStateChanged(int state, int error) {}
    public void onRemoteAudioStats(RemoteAudioStats stats) {}
    public void onLocalAudioStats(LocalAudioStats stats) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onAudioRouteChanged(int routing) {}
    public void onLocalUserRegistered(int uid, String userAccount) {}
    public void onProxyConnected(String channel, int uid, int proxyType, String localProxyIp, int elapsed) {}
}

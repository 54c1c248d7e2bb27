// Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native and talks to
// Agora's servers. This engine carries no audio: it keeps the state the app sets (account, channel,
// role, mute, volumes, voice presets) and answers join, leave, role and registration calls with
// the callbacks the SDK gives, on its own callback thread, as the SDK does.
package io.agora.rtc;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    /** Error codes of the SDK that this stand-in reports (ERR_INVALID_ARGUMENT, ERR_NOT_READY, ERR_REFUSED, ERR_INVALID_APP_ID). */
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_READY = 3;
    public static final int ERR_REFUSED = 5;
    public static final int ERR_INVALID_APP_ID = 101;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    /** One uid per user account, process-wide, as Agora assigns them for an app id. */
    private static final Map<String, Integer> ACCOUNT_UIDS = new HashMap<>();
    private static RtcEngine instance;

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> new Thread(r, "agora-callbacks"));

    private String channel;
    private int localUid;
    private String localAccount;
    private int role = CLIENT_ROLE_AUDIENCE;
    private boolean localMuted;
    private boolean remoteMuted;
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private boolean speakerphone;
    private int volumeInterval;
    private long joinedAt;
    private int channelProfile;
    private int audioProfile;
    private int audioScenario;
    private boolean denoise;
    private String token;
    private int voicePreset;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new Exception("Failed to create RtcEngine: " + getErrorDescription(ERR_INVALID_APP_ID));
        }
        if (instance == null) {
            instance = new RtcEngine(appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.callbacks.shutdown();
            instance = null;
        }
    }

    public static String getErrorDescription(int error) {
        switch (error) {
            case 0: return "No error";
            case ERR_INVALID_ARGUMENT: return "Invalid argument";
            case ERR_NOT_READY: return "Not ready";
            case ERR_REFUSED: return "Refused";
            case ERR_INVALID_APP_ID: return "Invalid app id";
            default: return "Error " + error;
        }
    }

    private void post(Runnable r) {
        if (!callbacks.isShutdown()) {
            callbacks.execute(r);
        }
    }

    private static synchronized int uidOf(String account) {
        Integer uid = ACCOUNT_UIDS.get(account);
        if (uid == null) {
            uid = ACCOUNT_UIDS.size() + 1;
            ACCOUNT_UIDS.put(account, uid);
        }
        return uid;
    }

    public synchronized int setChannelProfile(int profile) {
        if (channel != null) return -ERR_REFUSED;
        channelProfile = profile;
        return 0;
    }

    public synchronized int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public synchronized int registerLocalUserAccount(String appId, String userAccount) {
        if (appId == null || !appId.equals(this.appId) || userAccount == null || userAccount.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        final int uid = uidOf(userAccount);
        localAccount = userAccount;
        localUid = uid;
        post(() -> handler.onLocalUserRegistered(uid, userAccount));
        return 0;
    }

    /**
     * Unlike the SDK, which accepts a null token for an app without token authentication, this
     * stub refuses a null or empty token with -ERR_INVALID_ARGUMENT. No remote user ever joins
     * here, so onUserJoined and the remote audio callbacks never fire.
     */
    public synchronized int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        if (token == null || token.isEmpty() || channelName == null || channelName.isEmpty()
                || userAccount == null || userAccount.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return -ERR_REFUSED;
        }
        final int uid = uidOf(userAccount);
        boolean registered = userAccount.equals(localAccount);
        this.token = token;
        channel = channelName;
        localAccount = userAccount;
        localUid = uid;
        joinedAt = System.currentTimeMillis();
        if (!registered) {
            post(() -> handler.onLocalUserRegistered(uid, userAccount));
        }
        // The SDK reports CONNECTING (2) before CONNECTED, but here the state jumps straight to
        // CONNECTED, and elapsed is always 0 rather than the milliseconds since the join call.
        post(() -> {
            handler.onConnectionStateChanged(3 /* CONNECTED */, 1 /* JOIN_SUCCESS */);
            handler.onJoinChannelSuccess(channelName, uid, 0);
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        // This is fixed at 1 here, whereas the SDK counts the users that were in the channel.
        stats.users = 1;
        channel = null;
        post(() -> {
            handler.onLeaveChannel(stats);
            handler.onConnectionStateChanged(1 /* DISCONNECTED */, 5 /* LEAVE_CHANNEL */);
        });
        return 0;
    }

    public synchronized int setClientRole(int newRole) {
        if (newRole != CLIENT_ROLE_BROADCASTER && newRole != CLIENT_ROLE_AUDIENCE) {
            return -ERR_INVALID_ARGUMENT;
        }
        final int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            post(() -> handler.onClientRoleChanged(oldRole, newRole));
        }
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        boolean changed = localMuted != muted;
        localMuted = muted;
        if (channel != null && changed && role == CLIENT_ROLE_BROADCASTER) {
            final String ch = channel;
            // PUBLISHED (3) while unmuted, NO_PUBLISHED (1) while muted
            post(() -> handler.onAudioPublishStateChanged(ch, muted ? 3 : 1, muted ? 1 : 3, 0));
        }
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        remoteMuted = muted;
        return 0;
    }

    public synchronized int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    /**
     * Only the interval is kept. The SDK calls onAudioVolumeIndication every interval milliseconds
     * when the interval is positive, but this stub never reports volumes and ignores smooth and
     * reportVad.
     */
    public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        return 0;
    }

    public synchronized int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -ERR_INVALID_ARGUMENT;
        recordingVolume = volume;
        return 0;
    }

    public synchronized int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -ERR_INVALID_ARGUMENT;
        playbackVolume = volume;
        return 0;
    }

    public synchronized int enableDeepLearningDenoise(boolean enabled) {
        denoise = enabled;
        return 0;
    }

    public synchronized int renewToken(String token) {
        if (token == null || token.isEmpty()) return -ERR_INVALID_ARGUMENT;
        if (channel == null) return -ERR_NOT_READY;
        this.token = token;
        return 0;
    }

    public synchronized int setAudioEffectPreset(int preset) {
        voicePreset = preset;
        return 0;
    }

    public synchronized int setAudioEffectParameters(int preset, int param1, int param2) {
        voicePreset = preset;
        return 0;
    }

    public synchronized int setVoiceBeautifierPreset(int preset) {
        voicePreset = preset;
        return 0;
    }

    public synchronized int setVoiceBeautifierParameters(int preset, int param1, int param2) {
        voicePreset = preset;
        return 0;
    }

    public synchronized int setVoiceConversionPreset(int preset) {
        voicePreset = preset;
        return 0;
    }
}

/*
 * Bridges the Agora RTC engine's event callbacks to the app's SecretHouseEventHandler. The engine
 * calls methods on mRtcEventHandler, and each one logs its arguments together with the tracked
 * channel, uid and account. When a receiver is set, the callback then forwards the event,
 * converting it where the types differ. Join, rejoin, leave and local-registration callbacks also
 * update the tracked fields, so later log lines show the latest of those events. Network quality,
 * audio stats and publish or subscribe state are only logged, and mRtcChannelEventHandler
 * overrides nothing.
 */
package com.zalnonex.house;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zalnonex.house.model.VolumeInfo;
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils;

import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.utils.ThreadUtils;

import java.util.ArrayList;

public class SecretHouseOperateManager {

    private static final String TAG = "SecretHouseOperateManager";

    /**
     * The constructor prints this checker in its log line; none of the callbacks below call it.
     */
    private final ThreadUtils.ThreadChecker mThreadChecker = new ThreadUtils.ThreadChecker();

    /**
     * Single receiver for forwarded events. Every forwarding callback checks it for null first, so
     * while it is null, events are logged and then dropped.
     */
    private SecretHouseEventHandler mSecretHouseEventHandler;

    /**
     * Tracked session state. currentChannel and isJoinChannel are set on join or rejoin and
     * cleared on leave. currentUid is set by join, rejoin and local registration, and reset to 0
     * on leave. currentAccount is set by onLocalUserRegistered and is not cleared by
     * onLeaveChannel, so it outlives a session.
     */
    private String currentChannel;
    private boolean isJoinChannel;
    private int currentUid;
    private String currentAccount;

    /**
     * Application context kept for the manager's lifetime; none of the callbacks read it.
     */
    private final Context mContext;


    /**
     * Field initializers, including mRtcEventHandler, have already run before this body.
     * isJoinChannel is still its default false because no join callback has fired yet.
     */
    public SecretHouseOperateManager(@NonNull Context context) {
        mContext = context;
        LogUtils.i(TAG, "init isJoinChannel:" + isJoinChannel + ", currentThread:" + Thread.currentThread().getName() + ", mThreadChecker:" + mThreadChecker);
    }

    /**
     * Engine-level handler that drives this class. Its join, rejoin, leave and registration
     * callbacks change the tracked fields, and most other callbacks pass their arguments on to
     * mSecretHouseEventHandler.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onWarning(int warn) {
            // Every callback logs the tracked state alongside its own arguments, so each log line
            // carries the session context at the moment of the event.
            LogUtils.i(TAG, "RtcEngineEventHandler onWarning warn:" + warn + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onWarning(warn);
            }
        }

        @Override
        public void onError(int err) {
            LogUtils.i(TAG, "RtcEngineEventHandler onError err:" + err + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onError(err);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.i(TAG, "RtcEngineEventHandler onJoinChannelSuccess channel:" + channel + ",uid:" + uid + ",elapsed:" + elapsed + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            // Marks the session active and records the channel and the uid the engine reported;
            // currentAccount is left as it was.
            isJoinChannel = true;
            currentChannel = channel;
            currentUid = uid;
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.i(TAG, "RtcEngineEventHandler onRejoinChannelSuccess channel:" + channel + ",uid:" + uid + ",elapsed:" + elapsed + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            // A rejoin is handled exactly like a first join: the session is marked active again,
            // and channel and uid are overwritten with the engine's values.
            isJoinChannel = true;
            currentChannel = channel;
            currentUid = uid;
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            LogUtils.i(TAG, "RtcEngineEventHandler onLeaveChannel isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount + ",stats:" + stats);

            // Resets the session before notifying the receiver. The channel goes to null and the
            // uid to 0, while currentAccount keeps the last registered account.
            isJoinChannel = false;
            currentChannel = null;
            currentUid = 0;

            if (mSecretHouseEventHandler != null) {

                // Stats are serialized with Gson so the receiver gets a plain JSON string. The
                // guard passes a null stats object on as null instead of calling toJson on it.
                String jsonStats = null;
                if (stats != null) {
                    jsonStats = new Gson().toJson(stats);
                }
                mSecretHouseEventHandler.onLeaveChannel(jsonStats);
            }


        }

        @Override
        public void onUserInfoUpdated(int uid, UserInfo userInfo) {
            // userInfo may be null; in that case the receiver gets a null account and uid 0. This
            // callback's own uid argument is logged but not forwarded, because the numeric id sent
            // on comes from userInfo.
            String account = userInfo == null ? null : userInfo.userAccount;
            int userUid = userInfo == null ? 0 : userInfo.uid;
            LogUtils.i(TAG, "RtcEngineEventHandler onUserInfoUpdated uid:" + uid + ",userUid:" + userUid + ",userAccount:" + account + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);

            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onUserInfoUpdated(account, userUid);
            }

        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LogUtils.i(TAG, "RtcEngineEventHandler onUserJoined uid:" + uid + ",elapsed:" + elapsed + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);

            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onUserJoined(elapsed, uid);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.i(TAG, "RtcEngineEventHandler onUserOffline uid:" + uid + ",reason:" + reason + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);

            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onUserOffline(reason, uid);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            LogUtils.i(TAG, "RtcEngineEventHandler onConnectionStateChanged state:" + state + ",reason:" + reason + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onApiCallExecuted(int error, String api, String result) {
            // Logged only; API call results are not forwarded.
            LogUtils.i(TAG, "RtcEngineEventHandler onApiCallExecuted error:" + error + ",api:" + api + ",result:" + result + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            LogUtils.i(TAG, "RtcEngineEventHandler onNetworkTypeChanged type:" + type + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onNetworkTypeChanged(type);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // Logged only; network quality reports for each uid are not passed to the receiver.
            LogUtils.i(TAG, "RtcEngineEventHandler onNetworkQuality uid:" + uid + ",txQuality:" + txQuality + ",rxQuality:" + rxQuality + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onConnectionLost() {
            LogUtils.i(TAG, "RtcEngineEventHandler onConnectionLost isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onConnectionLost();
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            // The token is left out of the log line and only handed to the receiver.
            LogUtils.i(TAG, "RtcEngineEventHandler onTokenPrivilegeWillExpire isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onTokenPrivilegeWillExpire(token);
            }
        }

        @Override
        public void onRequestToken() {
            LogUtils.i(TAG, "RtcEngineEventHandler onRequestToken isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onRequestToken();
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            LogUtils.i(TAG, "RtcEngineEventHandler onClientRoleChanged oldRole:" + oldRole + ",newRole:" + newRole + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);

            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onClientRoleChanged(oldRole, newRole);
            }
        }

        @Override
        public void onActiveSpeaker(int uid) {
            LogUtils.i(TAG, "RtcEngineEventHandler onActiveSpeaker uid:" + uid + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);

            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onActiveSpeaker(uid);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            LogUtils.i(TAG, "RtcEngineEventHandler onAudioVolumeIndication totalVolume:" + totalVolume + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",totalVolume:" + totalVolume);
            if (mSecretHouseEventHandler != null) {

                // Builds a fresh list for every indication, so the receiver never shares the
                // engine's array.
                ArrayList<VolumeInfo> volumeInfoArrayList = new ArrayList<>();

                // A null array is treated as empty: size 0 skips the loop, and an empty list is
                // still forwarded. The receiver is therefore called on every indication while it
                // is set.
                int size = speakers == null ? 0 : speakers.length;
                for (int i = 0; i < size; i++) {
                    AudioVolumeInfo speaker = speakers[i];
                    // Null elements are skipped. For example, an array of three speakers with the
                    // middle one null yields a two-entry list.
                    if (speaker != null) {
                        // Each entry pairs the engine's volume, uid and vad with
                        // System.currentTimeMillis(). The time is read once per entry, so entries
                        // in one batch can differ by a millisecond.
                        VolumeInfo tmp = new VolumeInfo(System.currentTimeMillis(), speaker.volume, speaker.uid, speaker.vad);
                        volumeInfoArrayList.add(tmp);
                    }
                }

                mSecretHouseEventHandler.onActiveSpeakers(volumeInfoArrayList);
            }
        }

        // This callback and the audio state, stats and route callbacks after it are logged but not
        // forwarded. Forwarding any of them would need a new method on SecretHouseEventHandler.
        @Override
        public void onFirstLocalVideoFramePublished(int elapsed) {
            LogUtils.i(TAG, "RtcEngineEventHandler onFirstLocalVideoFramePublished elapsed:" + elapsed + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            LogUtils.i(TAG, "RtcEngineEventHandler onRemoteAudioStateChanged uid:" + uid + ",state:" + state + ",reason:" + reason + ",elapsed:" + elapsed + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            LogUtils.i(TAG, "RtcEngineEventHandler onAudioPublishStateChanged channel:" + channel + ",oldState:" + oldState + ",newState:" + newState + ",elapseSinceLastState:" + elapseSinceLastState + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
            LogUtils.i(TAG, "RtcEngineEventHandler onAudioSubscribeStateChanged channel:" + channel + ",uid:" + uid + ",oldState:" + oldState + ",newState:" + newState + ",elapseSinceLastState:" + elapseSinceLastState + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            LogUtils.i(TAG, "RtcEngineEventHandler onLocalAudioStateChanged state:" + state + ",error:" + error + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }


        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            LogUtils.i(TAG, "RtcEngineEventHandler onLocalAudioStats stats:" + stats + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }


        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            LogUtils.i(TAG, "RtcEngineEventHandler onRemoteAudioStats stats:" + stats + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            LogUtils.i(TAG, "RtcEngineEventHandler onAudioRouteChanged routing:" + routing + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);
        }

        @Override
        public void onLocalUserRegistered(int uid, String userAccount) {
            LogUtils.i(TAG, "RtcEngineEventHandler onLocalUserRegistered uid:" + uid + ",userAccount:" + userAccount + ",isJoinChannel:" + isJoinChannel + ",currentChannel:" + currentChannel + ",currentUid:" + currentUid + ",currentAccount:" + currentAccount);

            // Records the account and overwrites currentUid, even when no session is active. It
            // then forwards the account first and the numeric uid second, the reverse of this
            // callback's parameter order.
            currentAccount = userAccount;
            currentUid = uid;

            if (mSecretHouseEventHandler != null) {
                mSecretHouseEventHandler.onLocalUserRegistered(userAccount, uid);
            }
        }

    };

    /**
     * Channel-level handler with no overrides, so channel callbacks get the base class behaviour
     * and nothing is logged or forwarded from here.
     */
    private final IRtcChannelEventHandler mRtcChannelEventHandler = new IRtcChannelEventHandler() {

    };
}

/*
 * Runs a multi-step key-exchange handshake with the server over HTTP and holds a 256-byte auth key
 * used to encrypt and decrypt payloads. beginHandshake resets shared state and posts the first
 * request. Each reply arrives in sendRequestData's OkHttp callback and goes to
 * processHandshakeResponse, which uses the static handshakeState to pick the reply it expects, has
 * a native method build the next request, and posts it. The last step reports through the single
 * static OnHandshakeCallback. authKey is shared static state written by setAuthKey or loadAuthKey
 * and read by encryptData and decryptData, which throw while it is null.
 */
package org.telegram.utils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.zalnonex.common.httpapi.HttpApiClient2;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.model.nano.EncryptMessage;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.ApiUrls;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MTProtoUtils {

    public static final String TAG = "MTProtoUtils";
    /**
     * Listener for the handshake in progress, replaced on every beginHandshake call; when null,
     * failures are only logged.
     */
    public static OnHandshakeCallback callback;

    /**
     * Built once when the class loads, so it keeps whatever base URL ApiUrls returned at that
     * moment.
     */
    public static final String URL = ApiUrls.getBaseUrl() + "/authkey/auth/answer";

    /**
     * Step marker read by processHandshakeResponse: 0 means idle, 1 means ReqPQ was sent, 2 means
     * ReqDHParams was sent, 3 means ReqClientDHParams was sent, and 4 means the final reply has
     * been handled.
     */
    public static int handshakeState = 0;
    /**
     * Null until setAuthKey or loadAuthKey runs, and reset to null by cleanupHandshake; once
     * allocated it is reused and overwritten in place.
     */
    public static byte[] authKey;


    private static native byte[] nativeGetNonce();

    /**
     * Each native step takes the server's reply for one step and returns the next request; a null
     * return makes processHandshakeResponse stop and report onHandshakeFail.
     */
    private static native EncryptMessage.ReqDHParams nativeGetDHParams(EncryptMessage.ResPQ resPQ);

    private static native EncryptMessage.ReqClientDHParams nativeGetClientDHParams(EncryptMessage.ResDHParams resDHParams);

    /**
     * Only a return of 1 is treated as success at the final step; any other value is reported as
     * "check dh hash fail".
     */
    private static native int nativeSetClientDHParamsAnswer(EncryptMessage.ResDHGenOk resDHGenOk);

    private static native byte[] nativeEncryptData(byte[] authKey, byte[] origin);

    private static native byte[] nativeDecryptData(byte[] authKey, byte[] origin);


    /**
     * Returns as soon as the first request is queued; the outcome arrives later on the given
     * callback from an OkHttp worker thread.
     */
    public static void beginHandshake(OnHandshakeCallback callback) {
        MTProtoUtils.callback = callback;

        // Must run before the state is set to 1, since it sets the state to 0; it also drops any
        // held auth key, so encryptData and decryptData throw until a key is set again.
        cleanupHandshake();
        handshakeState = 1;

        // A null nonce is only skipped in the log and is still placed in the request.
        byte[] nonce = nativeGetNonce();
        if (nonce != null) {
            Logger2.info(TAG, "beginHandshake,nativeGetNonce:" + ByteUtils.byteArray2HexString(nonce));
        }

        EncryptMessage.ReqPQ reqPQ = new EncryptMessage.ReqPQ();
        reqPQ.nonce = nonce;


        EncryptMessage.ClientReq clientReq = new EncryptMessage.ClientReq();
        clientReq.setReqPQ(reqPQ);
        sendRequestData(clientReq);
    }


    /**
     * Serializes the request, posts it asynchronously, and sends every parsed reply to
     * processHandshakeResponse, so each handshake step reaches the next step through this method.
     */
    private static void sendRequestData(EncryptMessage.ClientReq clientReq) {
        OkHttpClient client = HttpApiClient2.getClient();


        byte[] data = MessageNano.toByteArray(clientReq);
        RequestBody request = RequestBody.create(MediaType.parse("application/octet-stream"), data);

        // The Z-Client header carries this device's client id alongside every handshake request.
        final Request body = new Request.Builder()
                .header("Z-Client", UserUtils.getClientId(ZApplication.getContext()))
                .url(URL).post(request).build();

        Call call = client.newCall(body);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // Network failures end the handshake without changing handshakeState.
                if (callback != null) {
                    callback.onHandshakeFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger2.info(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // A non-2xx status closes the body and reports failure; a 2xx body is read fully
                // and parsed as a ServerRes.
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    EncryptMessage.ServerRes serverRes;
                    try {
                        // Malformed bytes end the handshake through onHandshakeFail with the
                        // parser's message.
                        serverRes = MessageNano.mergeFrom(new EncryptMessage.ServerRes(), bytes);
                    } catch (InvalidProtocolBufferNanoException e) {
                        Logger2.error(TAG, "handshake,serverRes parse fail:" + e.getMessage());
                        if (callback != null) {
                            callback.onHandshakeFail(e.getMessage());
                        }
                        return;
                    }
                    if (serverRes != null) {
                        Logger2.info(TAG, "handshake,serverRes ok:" + serverRes);
                        processHandshakeResponse(serverRes);
                    } else {
                        Logger2.error(TAG, "handshake,serverRes fail:" + serverRes);
                    }
                } else {
                    Logger2.error(TAG, "response is not Successful");
                    if (response.body() != null) {
                        response.body().close();
                    }
                    if (callback != null) {
                        callback.onHandshakeFail("response is not Successful");
                    }
                }
            }
        });
    }


    /**
     * Runs on the OkHttp callback thread. The current state decides which field of serverRes is
     * read, so replies must arrive in step order. In state 0 and in state 4 the reply is ignored.
     */
    private static void processHandshakeResponse(EncryptMessage.ServerRes serverRes) {
        if (handshakeState == 0) {
            return;
        } else if (handshakeState == 1) {
            // The state advances before the reply is checked, so after a failure it stays
            // advanced; for example a null resPQ leaves it at 2, and only beginHandshake resets
            // it.
            handshakeState = 2;

            EncryptMessage.ResPQ resPQ = serverRes.getResPQ();
            if (resPQ == null) {
                if (callback != null) {
                    callback.onHandshakeFail("resPQ==null");
                }
                return;
            }
            if (resPQ.nonce != null) {
                Logger2.info(TAG, "handshake,response,nonce:" + ByteUtils.byteArray2HexString(resPQ.nonce));
            }
            if (resPQ.serverNonce != null) {
                Logger2.info(TAG, "handshake,response,serverNonce:" + ByteUtils.byteArray2HexString(resPQ.serverNonce));
            }


            // Turns the server's first reply into the second request; the logged p and q come from
            // the value it returns.
            EncryptMessage.ReqDHParams reqDHParams = nativeGetDHParams(resPQ);
            if (reqDHParams == null) {
                if (callback != null) {
                    callback.onHandshakeFail("reqDHParams==null");
                }
                return;
            }
            if (reqDHParams.nonce != null) {
                Logger2.info(TAG, "handshake_2,nonce:" + ByteUtils.byteArray2HexString(reqDHParams.nonce));
            }
            if (reqDHParams.serverNonce != null) {
                Logger2.info(TAG, "handshake_2,serverNonce:" + ByteUtils.byteArray2HexString(reqDHParams.serverNonce));
            }
            if (reqDHParams.p != null) {
                Logger2.info(TAG, "handshake_2,p:" + ByteUtils.byteArray2HexString(reqDHParams.p));
            }
            if (reqDHParams.q != null) {
                Logger2.info(TAG, "handshake_2,q:" + ByteUtils.byteArray2HexString(reqDHParams.q));
            }
            Logger2.info(TAG, "handshake_2,publicKeyFingerprint:" + reqDHParams.publicKeyFingerprint);
            if (reqDHParams.encryptedData != null) {
                Logger2.info(TAG, "handshake_2,encryptedData:" + ByteUtils.byteArray2HexString(reqDHParams.encryptedData));
            }


            EncryptMessage.ClientReq clientReq = new EncryptMessage.ClientReq();
            clientReq.setReqDHParams(reqDHParams);
            sendRequestData(clientReq);
        } else if (handshakeState == 2) {
            // Second reply: the client-side parameters built from it are posted as the third
            // request.
            handshakeState = 3;

            EncryptMessage.ResDHParams resDHParams = serverRes.getResDHParams();
            if (resDHParams == null) {
                if (callback != null) {
                    callback.onHandshakeFail("resDHParams==null");
                }
                return;
            }
            if (resDHParams.nonce != null) {
                Logger2.info(TAG, "handshake_2,response,nonce:" + ByteUtils.byteArray2HexString(resDHParams.nonce));
            }
            if (resDHParams.serverNonce != null) {
                Logger2.info(TAG, "handshake_2,response,serverNonce:" + ByteUtils.byteArray2HexString(resDHParams.serverNonce));
            }
            if (resDHParams.encryptedAnswer != null) {
                Logger2.info(TAG, "handshake_2,response,encryptedAnswer:" + ByteUtils.byteArray2HexString(resDHParams.encryptedAnswer));
            }


            EncryptMessage.ReqClientDHParams reqClientDHParams = nativeGetClientDHParams(resDHParams);
            if (reqClientDHParams == null) {
                if (callback != null) {
                    callback.onHandshakeFail("reqClientDHParams==null");
                }
                return;
            }

            EncryptMessage.ClientReq clientReq = new EncryptMessage.ClientReq();
            clientReq.setReqClientDHParams(reqClientDHParams);
            sendRequestData(clientReq);

        } else if (handshakeState == 3) {
            // Terminal step; state 4 matches none of the branches, so any later reply is ignored
            // until beginHandshake runs again.
            handshakeState = 4;

            if (serverRes.getResDHGenOk() != null) {
                // The result is only reported when a callback is registered; it is computed either
                // way.
                int result = nativeSetClientDHParamsAnswer(serverRes.getResDHGenOk());
                if (callback != null) {
                    if (result == 1) {
                        callback.onHandshakeSuccess();
                    } else {
                        callback.onHandshakeFail("check dh hash fail");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onHandshakeFail("serverRes.getResDHGenOk()==null");
                }
            }
        }
    }


    /**
     * Resets the step marker to idle and drops the held key; it does not touch the callback.
     */
    private static void cleanupHandshake() {
        handshakeState = 0;
        if (authKey != null) {
            authKey = null;
        }
    }


    /**
     * Serializes any nano message. For PQInnerData it first logs its fields, logging only that
     * newNonce is present rather than its value.
     */
    public static byte[] toByterArray(MessageNano messageNano) {

        if (messageNano instanceof EncryptMessage.PQInnerData) {
            EncryptMessage.PQInnerData data = (EncryptMessage.PQInnerData) messageNano;
            if (data.nonce != null) {
                Logger2.info(TAG, "PQInnerData,nonce:" + ByteUtils.byteArray2HexString(data.nonce));
            }
            if (data.serverNonce != null) {
                Logger2.info(TAG, "PQInnerData,serverNonce:" + ByteUtils.byteArray2HexString(data.serverNonce));
            }
            if (data.pq != null) {
                Logger2.info(TAG, "PQInnerData,pq:" + data.pq);
            }
            if (data.p != null) {
                Logger2.info(TAG, "PQInnerData,p:" + data.p);
            }
            if (data.q != null) {
                Logger2.info(TAG, "PQInnerData,q:" + data.q);
            }
            if (data.newNonce != null) {
                Logger2.info(TAG, "PQInnerData,newNonce set");
            }
        }


        // Logs the length under the PQInnerData label even for other message types.
        byte[] bytes = MessageNano.toByteArray(messageNano);
        Logger2.info(TAG, "PQInnerData,MessageNano.toByteArray,length:" + bytes.length);
        return bytes;
    }


    /**
     * Parses bytes as an EncryptedAnswer and logs its fields; returns null instead of throwing
     * when the bytes are malformed.
     */
    public static EncryptMessage.EncryptedAnswer mergeFrom(byte[] bytes) {
        try {
            Logger2.info(TAG, "mergeFrom,origin:" + ByteUtils.byteArray2HexString(bytes));
            EncryptMessage.EncryptedAnswer answer = MessageNano.mergeFrom(new EncryptMessage.EncryptedAnswer(), bytes);
            if (answer.nonce != null) {
                Logger2.info(TAG, "mergeFrom,answer.nonce:" + ByteUtils.byteArray2HexString(answer.nonce));
            }
            if (answer.serverNonce != null) {
                Logger2.info(TAG, "mergeFrom,answer.serverNonce:" + ByteUtils.byteArray2HexString(answer.serverNonce));
            }
            Logger2.info(TAG, "mergeFrom,answer.g:" + answer.g);
            if (answer.dhPrime != null) {
                Logger2.info(TAG, "mergeFrom,answer.dhPrime:" + ByteUtils.byteArray2HexString(answer.dhPrime));
            }
            if (answer.gA != null) {
                Logger2.info(TAG, "mergeFrom,answer.gA:" + ByteUtils.byteArray2HexString(answer.gA));
            }
            Logger2.info(TAG, "mergeFrom,answer.serverTime:" + answer.serverTime);
            return answer;
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            Logger2.error(TAG, "error:" + e.getMessage());
        }
        return null;
    }


    /**
     * Copies the key into authKey and, when both user id and client id are non-empty, also saves
     * it as hex so loadAuthKey can restore it later.
     */
    public static void setAuthKey(byte[] data) {
        // The key itself is never written to the log
        Logger2.info(TAG, "setAuthKey");
        if (authKey == null) {
            authKey = new byte[256];
        }
        // Exactly the first 256 bytes are taken: a longer array has its tail ignored, and a
        // shorter one throws ArrayIndexOutOfBoundsException after authKey may already have been
        // allocated.
        System.arraycopy(data, 0, authKey, 0, 256);


        String userId = UserUtils.getUserId(ZApplication.getContext());
        String clientId = UserUtils.getClientId(ZApplication.getContext());
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(clientId)) {
            // The stored entry is keyed "userId-clientId-authkey", so each user and client pair
            // keeps its own key; an empty id skips saving but the key is still held in memory.
            UserUtils.putString(ZApplication.getContext(), "SpUtils.SP_NAME_NORMAL", userId + "-" + clientId + "-authkey", ByteUtils.byteArray2HexString(authKey));
        }
    }


    /**
     * Same copy as setAuthKey, with the same 256-byte requirement, but nothing is saved.
     */
    public static void loadAuthKey(byte[] data) {
        // The key itself is never written to the log
        Logger2.info(TAG, "loadAuthKey");
        if (authKey == null) {
            authKey = new byte[256];
        }
        System.arraycopy(data, 0, authKey, 0, 256);

    }


    /**
     * Throws IllegalStateException when no key is held; a null origin is logged as length 0 and
     * still passed to the native call.
     */
    public static byte[] encryptData(byte[] origin) {
        Logger2.info(TAG, "encryptData,origin length:" + (origin != null ? origin.length : 0));
        if (authKey == null) {
            Logger2.error(TAG, "encryptData,authKey==null");
            throw new IllegalStateException("encryptData,authKey==null");
        }
        byte[] encrypted = nativeEncryptData(authKey, origin);
        if (encrypted != null) {
            Logger2.info(TAG, "encryptData,encrypted:" + ByteUtils.byteArray2HexString(encrypted));
        }
        return encrypted;
    }


    /**
     * Logs the full input as hex before checking for a key, and throws IllegalStateException when
     * none is held.
     */
    public static byte[] decryptData(byte[] origin) {
        Logger2.info(TAG, "decryptData,origin:" + ByteUtils.byteArray2HexString(origin));
        if (authKey == null) {
            Logger2.error(TAG, "decryptData,authKey==null");
            throw new IllegalStateException("decryptData,authKey==null");
        }
        byte[] decrypted = nativeDecryptData(authKey, origin);
        if (decrypted != null) {
            Logger2.info(TAG, "decryptData,decrypted length:" + decrypted.length);
        }
        return decrypted;
    }


    /**
     * Receives one outcome per handshake attempt, either from the network callback or from the
     * final step, and always on an OkHttp worker thread.
     */
    public interface OnHandshakeCallback {
        void onHandshakeSuccess();

        void onHandshakeFail(String err);
    }
}

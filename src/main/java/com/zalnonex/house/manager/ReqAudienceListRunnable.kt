/*
 * Loads one page of the room audience over the protoo listAudience request, sending timestamp,
 * size and room_id. The client's isLoadAudienceing flag allows one load at a time: it is set just
 * before the request and cleared in both the success and the error path. Depending on the current
 * audience size, the parsed page either updates the store or goes straight to the caller. Results
 * and request errors reach the callback through mMainHandler.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.WebsocketReqCallback
import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.JsonUtils
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

internal class ReqAudienceListRunnable(
    private val client: SecretHouseClient,
    private val callBack: WebsocketReqCallback?,
    private val timestamp: Long,
    private val pageSize: Int,
    private val tag: String
): Runnable {
    override fun run() {
        // isJoinSuc is read first only so it can appear in the failure messages, including the
        // busy case.
        val isJoinSuc = client.connectCallback.isJoinSuc()
        if (client.isLoadAudienceing) {
            if (callBack != null) {
                // When a load is already running, the caller gets code -2 at once, on the thread
                // running this runnable rather than through mMainHandler.
                callBack.onReqFail(
                    -2,
                    "reqAudienceList() isJoinSuc:"
                            + isJoinSuc
                            + " | isLoadAudienceing："
                            + true
                )
            }
            return
        }
        if (client.mProtoo == null || !client.isRoomConnected() || !isJoinSuc) {
            LogUtils.e(
                SecretHouseClient.TAG, "reqAudienceList() isJoinSuc:"
                        + isJoinSuc
                        + " | getProtoo is empty:"
                        + (client.mProtoo == null) + ",hashCode:" + client.hashCode()
            )
            if (callBack != null) {
                // Code -1 marks a missing connection or an unfinished join, as distinct from -2
                // for busy or failed requests.
                callBack.onReqFail(
                    -1,
                    "reqAudienceList() isJoinSuc:"
                            + isJoinSuc
                            + " | getProtoo is empty:"
                            + (client.mProtoo == null)
                )
            }
            return
        }
        client.isLoadAudienceing = true
        client.mProtoo?.let {
            client.mCompositeDisposable.add(
                it.request("listAudience",
                    { data ->
                        JsonUtils.jsonPut(data, "timestamp", timestamp)
                        JsonUtils.jsonPut(data, "size", pageSize)
                        JsonUtils.jsonPut(data, "room_id", client.mRoomId)
                    }).subscribe({ reqData ->
                    client.isLoadAudienceing = false
                    LogUtils.d(
                        SecretHouseClient.TAG, "reqAudienceList onNext: " + reqData
                                + ",tag:" + tag
                                + ",timestamp: " + timestamp
                                + ",pageSize: " + pageSize
                    )
                    val userInfos = UserInfo.parseUserInfos(reqData)
                    // Once the store holds 50 or more audience members and a callback exists, the
                    // page goes to the callback and the store is left unchanged. For example, with
                    // audienceSize 50 the callback gets userInfos; with 49, setAudienceList runs
                    // and the callback gets null. Without a callback, the store is always updated.
                    if (callBack != null && client.mStore.audienceSize >= 50) {
                        client.mMainHandler.post { callBack.onReqSuc(userInfos) }
                    } else {
                        client.mStore.setAudienceList(userInfos, timestamp, pageSize, tag)
                        client.mMainHandler.post {
                            if (callBack != null) callBack.onReqSuc(
                                null
                            )
                        }
                    }
                }) { throwable ->
                    client.isLoadAudienceing = false
                    if (throwable is ProtooException) {
                        LogUtils.w(
                            SecretHouseClient.TAG, "reqAudienceList failed,tag:" + tag
                                    + ",timestamp: " + timestamp
                                    + ",pageSize: " + pageSize
                                    + ", errorCode:" + throwable.error
                                    + ",errorReason:" + throwable.errorReason
                        )
                    } else {
                        val agoraOperate: SecretHouseAgoraOperate? = client.mAgoraOperate
                        agoraOperate?.logError(
                            SecretHouseClient.TAG,
                            "reqAudienceList failed,tag:" + tag
                                    + ",timestamp: " + timestamp
                                    + ",pageSize: " + pageSize + ", onError:", throwable
                        )
                    }
                    client.mMainHandler.post {
                        // Every request error, protoo or not, reaches the callback as -2 with the
                        // throwable's localized message.
                        if (callBack != null) callBack.onReqFail(
                            -2,
                            throwable.localizedMessage
                        )
                    }
                })
        }
    }
}

/*
 * Routes each incoming notification, keyed by its method string, to updates on the shared
 * SecretHouseStore or to calls on SecretHouseClient, and refuses any request that reaches
 * handleUnknownRequest. Most branches read user_id or identity from the JSON payload and compare
 * the id with the client's selfPeerId_ to decide whether the event concerns the local user or
 * another peer. Events about the local user touch self state such as audio mute, self info or
 * identity, while others go to the per-peer, audience or raise-hand collections. Branches that end
 * the session close the websocket before queuing a prompt notification, and methods with empty
 * branches are accepted without effect.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.beans.HouseRewards
import com.zalnonex.house.beans.RaiseHandBean
import com.zalnonex.house.beans.RaiseHandInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.PlayerControlCallback
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.socket.SocketMessage
import com.zalnonex.house.socket.listener.Handler2
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2
import org.json.JSONObject

/**
 * Holds no state of its own beyond the injected client, store and callback;
 * connectCallback.isJoinSuc gates rewards and audience additions until the join has succeeded.
 */
class SecretHouseSignalHandle(
    private val mHouseClient: SecretHouseClient,
    private val mStore: SecretHouseStore,
    private val connectCallback: PlayerControlCallback) {

    // 处理通知数据
    fun handleNotification(method: String, data: JSONObject?) {
        when (method) {
            /*房间禁麦*/
            "mute" ->{
                // userId is null only when data is null, and it is passed to the store unchanged
                // either way.
                val userId: String? = data?.optString("user_id")
                mStore.setPeerMutedState(userId, mute = true, method = method)
                // Every peer's mute state is recorded, but only a match with the local id also
                // changes the local audio state.
                if (mHouseClient.selfPeerId_ == userId) {
                    mStore.setAudioMutedState(mute = true)
                }
            }
            /*房间解麦*/
            "unmute" ->{
                val userId: String? = data?.optString("user_id")
                mStore.setPeerMutedState(userId, mute = false, method = method)
                if (mHouseClient.selfPeerId_ == userId) {
                    mStore.setAudioMutedState(mute = false)
                }
            }
            /*申请带入房间-上麦*/
            "agreeUpHand"->{
                // houseRoleSwitch(false) runs before houseRoleAgreeRaiseHand(true); degradeUser
                // uses houseRoleSwitch(true) instead.
                mHouseClient.houseRoleSwitch(false)
                mHouseClient.houseRoleAgreeRaiseHand(true)
            }
            /*观众上麦*/
            "addPeer" -> {
                val peerInfo = UserInfo.parseUserInfo(data)
                // If parsing yields null, peerInfo?.mId is null, so the addPeer branch runs with a
                // null id unless selfPeerId_ is also null.
                if (peerInfo?.mId != mHouseClient.selfPeerId_) {
                    mStore.addPeer(peerInfo?.mId, peerInfo)
                }else{
                    mStore.setSelfInfo(peerInfo)
                }
            }
            /*speak结束开麦通知通知*/
            "ejectConn" -> {
                // The socket is closed first and then a SECRETHOUSE prompt carrying the raw method
                // and data is queued, the same two steps used by stopRoom and by kickOut/blacked
                // for the local user.
                mHouseClient.closeWebsocket()
                mStore.addPromptNotify(NotifyType.SECRETHOUSE,method,data)
            }
            "acceptUpgrade"->{
            }
            "dismissUpgrade"->{
                // Only a PROMPT-type notify is queued, with no change to the connection or roles.
                mStore.addPromptNotify(NotifyType.PROMPT,method,data)
            }
            "cancelUpHand"->{
                val raise = RaiseHandInfo.parseJson(data)
                // A null parse result passes a null key to removeRaiseHand.
                mStore.removeRaiseHand(raise?.mId)
            }
            "upHand"->{
                val raise = RaiseHandInfo.parseJson(data)
                // The prompt is queued before the raise-hand entry is stored, and both come from
                // the same payload.
                mStore.addPromptNotify(NotifyType.SECRETHOUSE,method,data)
                mStore.addRaiseHand(raise?.mId, userInfo = raise)
            }
            "dismissUpHand"->{
            }
            "agreeUpHandConfirm"->{
            }
            "upgradeUser"->{
                mStore.addPromptNotify(NotifyType.SECRETHOUSE,method,data)
            }
            "upHandUpdate"->{
                // This local shadows the JSONObject parameter, so the store receives the parsed
                // RaiseHandBean rather than the raw JSON.
                val data = RaiseHandBean.parseJson(data)
                mStore.updateRaiseHandCount(data)
            }
            "upgradeAdmin" ->{
                // Confirms the upgrade with the store's current self identity and the literal 4.
                mHouseClient.houseRoleUpgradeConfirm(true ,mStore.getSelfIdentity(), 4)
            }
            "peerClose" -> {         //Disconnection notification
                val peerId: String? = data?.optString("user_id")
                // optInt gives 0 when identity is missing; the value is null only when data is
                // null.
                val identity: Int? = data?.optInt("identity")
                // The user is removed from both the peer and the audience collections with the
                // same id and identity, exactly as in the quitRoom/peerLeave branch.
                mStore.removePeer(peerId, identity)
                mStore.removeAudience(peerId,identity, method)
            }

            "quitRoom", "peerLeave" -> { //leave
                val peerId: String? = data?.optString("user_id")
                val identity: Int? = data?.optInt("identity")
                mStore.removePeer(peerId,identity)
                mStore.removeAudience(peerId,identity, method)
            }
            "kickOut", "blacked" -> {   //Blacklist / kicking
                val userId: String? = data?.optString("user_id")
                val identity: Int? = data?.optInt("identity")
                // The empty check keeps a blank user_id from matching the local id; only an exact
                // match ends the local session, while any other user is dropped from the peer and
                // audience collections.
                if (!userId.isNullOrEmpty() && userId == mHouseClient.selfPeerId_)  {
                    mHouseClient.closeWebsocket()
                    mStore.addPromptNotify(NotifyType.SECRETHOUSE,method,data)
                } else {
                    mStore.removePeer(userId,identity)
                    mStore.removeAudience(userId,identity, method)
                }
            }


            "degradeUserConfirm"->{
            }
            "degradeUser" -> { //Downline
                val userId: String? = data?.optString("user_id")
                // Any non-empty user_id triggers the role switch and degrade confirmation; the id
                // is not otherwise used.
                if (userId?.isNotEmpty() == true) {
                    mHouseClient.houseRoleSwitch(true)
                    mHouseClient.houseRoleDegradeConfirm(true)
                }
            }

            "stopRoom"-> {
                mHouseClient.closeWebsocket()
                mStore.addPromptNotify(NotifyType.SECRETHOUSE,method,data)
            }
            "reward" -> {//Rewards notification
                // A false or null isJoinSuc drops the reward and only logs the payload.
                if (connectCallback.isJoinSuc == true) {
                    mStore.addReward(HouseRewards.parseReward(data))
                } else {
                    Logger2.error(TAG,"handleNotification HOUSE_REWARD: data:" + data+",isMainThread:"+ ThreadUtils2.isMainThread())
                }
            }
            "roleChanged" -> {
                val peerInfo = UserInfo.parseUserInfo(data)
                // Self identity is updated before setPeerRoleChanged, which runs for every parsed
                // result, self or not.
                if (mHouseClient.selfPeerId_ == peerInfo?.mId) {
                    mStore.setSelfIdentity(peerInfo!!.identity)
                }
                mStore.setPeerRoleChanged(peerInfo)
            }
            "updateRoom" ->{   //update
                // All four fields are read whichever one changed and go to updateHouseRoom in a
                // single call.
                val title: String? = data?.optString("title")
                val hand_op: Int? = data?.optInt("hand_op")
                val share_op: Int? = data?.optInt("share_op")
                val update_field: String? = data?.optString("update_field")
                mStore.updateHouseRoom(update_field,title,hand_op,share_op)
            }
            "addAudience" ->{
                val peerInfo = UserInfo.parseUserInfo(data)
                // Unlike addPeer, another user is added only after the join has succeeded, while
                // the local user's own info is set at any time.
                if (peerInfo?.mId != mHouseClient.selfPeerId_) {
                    if(connectCallback.isJoinSuc == true){
                        mStore.addAudience(peerInfo?.mId, peerInfo,method)
                    }
                }else{
                    mStore.setSelfInfo(peerInfo)
                }
            }
            else -> {
                // Unmatched methods are only logged with the thread noted; no state changes.
                Logger2.error(TAG, "handleNotification notification.method:" + method +": data:"+ data+",isMainThread:"+ ThreadUtils2.isMainThread())
            }
        }

    }


    fun handleUnknownRequest(request: SocketMessage.Request, handler: Handler2) {
        val data = request.json
        val method = request.method
        // The 403 error is reported to the sender through the handler before the request is logged
        // at debug level.
        handler.reportError(403, "unknown protoo request.method:" + request.method+",request.data:"+ data)
        Logger2.debug(TAG,"unknown protoo request.method:" + request.method+",request.data:"+ data+",isMainThread:"+ ThreadUtils2.isMainThread())
    }


    companion object {
        /**
         * Shared tag for every Logger2 call in this class, taken from its simple name.
         */
        private val TAG: String = SecretHouseSignalHandle::class.java.simpleName

    }
}

/*
 * Builds request parameter maps for house rooms, blacklists, invitations and wallet rewards and
 * hands them to an HTTP router found through ARouter. Each public call logs its arguments, checks
 * the ones it requires, fills a map with snake_case keys and calls requestGet, requestPost or
 * requestDelete, which pass the map on with v set to false. The current user's value for "user_id"
 * or "holder" is read from mainRouter each time a map is built. Results reach the caller only
 * through the callback; a Boolean return only says whether a request was handed to the router.
 */
package com.zalnonex.house.https

import com.alibaba.android.arouter.launcher.ARouter
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.router.SecretHouseToHttpRouter
import com.zalnonex.house.router.SecretHouseToMainRouter
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.uber.autodispose.ScopeProvider
import java.io.Serializable

/**
 * Holds no state of its own beyond the shared instance, because both routers are looked up again
 * on every access, so one instance can serve all callers.
 */
class HouseApiService {
    companion object {
        /**
         * The simple class name is worked out the first time tag is read; tag delegates to this
         * lazy.
         */
        private val tagLazy = lazy { HouseApiService::class.java.simpleName }

        /**
         * Volatile so that a thread reading sInstance outside the lock sees the instance written
         * inside the synchronized block.
         */
        @Volatile
        private var sInstance: HouseApiService? = null

        val tag by tagLazy
        val instance: HouseApiService
            get() = sInstance ?: synchronized(this) {
                sInstance ?: HouseApiService().also { sInstance = it }
            }
    }

    init {
        // Runs once for each constructed instance, so with the singleton getter it normally logs
        // once.
        Logger2.log(tag, "init SecretHouseApiService")
    }


    fun <T : Serializable> getAgoraToken(scope: ScopeProvider, uid: Long, userId: String?, roomId: String?, callback: ResponseCallback<T>) {
        // The uid and userId arguments appear only in this log line; the user_id sent is read from
        // mainRouter instead.
        Logger2.log(tag, "getAgoraToken uid:$uid,userId:$userId, roomId:$roomId")
        // A null roomId sends nothing and the callback is never invoked; an empty string still
        // goes out as room_id.
        if (roomId != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                this["room_id"] = roomId
            }
            requestGet("/house/v1/user/token/agora", map, scope, callback)
        }
    }

    /**
     * 请求房间信息
     */
    fun <T : Serializable> getHouseRoomInfo(scope: ScopeProvider, roomConvId: String?, roomId: String?, callback: ResponseCallback<T>): Boolean {
        Logger2.log(tag, "reqHouseRoomInfo rConvId:$roomConvId,roomId:$roomId")
        // Either id is enough. Example: roomConvId "" and roomId "r1" passes the guard, and the
        // map gets group_id "" and room_id "r1" because the checks below test only for null.
        return if (roomConvId.isNullOrEmpty() && roomId.isNullOrEmpty()) false else {
            val map = mutableMapOf<Any, Any?>().apply {
                if (roomConvId != null) this["group_id"] = roomConvId
                if (roomId != null) this["room_id"] = roomId
            }
            requestGet("/house/v1/room", map, scope, callback)

            // True means the GET was dispatched, not that the server accepted it.
            true
        }

    }

    /**
     * 创建房间
     */
    fun <T : Serializable> createHouseRoom(scope: ScopeProvider, roomConvId: String?, title: String?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqCreateHouseRoom rConvId:$roomConvId,title:$title")
        // Without a group id nothing is sent and the caller is not told, since this method returns
        // Unit.
        if (roomConvId != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                this["group_id"] = roomConvId
                // An absent title is left out of the body rather than sent as null.
                if (title != null) this["title"] = title
            }
            requestPost("/house/v1/room", map, scope, callback)
        }
    }


    fun <T : Serializable> createTemporaryHouse(scope: ScopeProvider, title: String?, userIds: List<String>?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "createTemporarilyHouse userIds:${userIds?.size},title:$title")
        // Title is the only required argument; a null userIds list just leaves user_ids out, and a
        // list is placed in the map as is for the router to serialize.
        if (title != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                this["title"] = title
                if (userIds != null) this["user_ids"] = userIds
            }
            requestPost("/house/v1/room/tmp", map, scope, callback)
        }
    }

    //加入房间
    fun <T : Serializable> joinHouseRoom(scope: ScopeProvider, roomId: String?, title: String?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqJoinHouseRoom roomId:$roomId,title:$title")
        // Same body shape as loginHouseRoom and quitHouseRoom; only the path and verb differ (POST
        // to /house/v1/user here).
        if (roomId != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                this["room_id"] = roomId
                if (title != null) this["title"] = title
            }
            requestPost("/house/v1/user", map, scope, callback)
        }
    }

    fun <T : Serializable> loginHouseRoom(scope: ScopeProvider, roomId: String?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqLoginHouseRoom roomId:$roomId")
        // Posts to the login sub-path with the same user_id and room_id pair used for joining.
        if (roomId != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                this["room_id"] = roomId
            }
            requestPost("/house/v1/user/login", map, scope, callback)
        }
    }

    //退出房间
    fun <T : Serializable> quitHouseRoom(scope: ScopeProvider, roomId: String?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqQuitHouseRoom roomId:$roomId")
        // Pairs with joinHouseRoom: same path and body, sent through requestDelete.
        if (roomId != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                this["room_id"] = roomId
            }
            requestDelete("/house/v1/user", map, scope, callback)
        }
    }

    //关闭房间
    fun <T : Serializable> finishHouseRoom(scope: ScopeProvider, roomId: String?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqFinishHouseRoom roomId:$roomId")
        // Uses the room path that getHouseRoomInfo reads and createHouseRoom posts to, sent
        // through requestDelete.
        if (roomId != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                this["room_id"] = roomId
            }
            requestDelete("/house/v1/room", map, scope, callback)
        }
    }

    //拉黑
    fun <T : Serializable> addBlacklist(scope: ScopeProvider, roomId: String?, blackId: String?, callback: ResponseCallback<T>): Boolean {
        Logger2.log(tag, "reqAddBlacklist roomId:$roomId,blackId:$blackId")
        // Both ids must be non-empty. The current user goes under holder while the blocked user
        // goes under user_id, so user_id here names the target, not the caller.
        return if (blackId.isNullOrEmpty() || roomId.isNullOrEmpty()) false else {
            val map = mutableMapOf<Any, Any?>().apply {
                this["holder"] = mainRouter.getHouseTitle()
                if (roomId != null) this["room_id"] = roomId
                if (blackId != null) this["user_id"] = blackId
            }
            requestPost("/house/v1/room/blacklist", map, scope, callback)
            true
        }
    }

    fun <T : Serializable> getHouseBlacklist(scope: ScopeProvider, roomId: String?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "getHouseBlacklist roomId:$roomId")
        // Sends only room_id; no current-user value is added for this read.
        if (roomId != null) {
            val map = mutableMapOf<Any, Any?>().apply {
                this["room_id"] = roomId
            }
            requestGet("/house/v1/room/blacklist", map, scope, callback)
        }
    }

    //解黑
    fun <T : Serializable> removeBlacklist(scope: ScopeProvider, roomId: String?, blackId: String?, flag: Int?, callback: ResponseCallback<T>): Boolean {
        Logger2.log(tag, "reqRemoveBlacklist roomId:$roomId,blackId:$blackId")
        // Same guard and holder/user_id layout as addBlacklist; flag is forwarded unchanged only
        // when given.
        return if (blackId.isNullOrEmpty() || roomId.isNullOrEmpty()) false else {
            val map = mutableMapOf<Any, Any?>().apply {
                this["holder"] = mainRouter.getHouseTitle()
                if (roomId != null) this["room_id"] = roomId
                if (blackId != null) this["user_id"] = blackId
                if (flag != null) this["flag"] = flag
            }
            requestDelete("/house/v1/room/blacklist", map, scope, callback)
            true
        }
    }

    //邀请
    fun <T : Serializable> addInvitation(scope: ScopeProvider, roomId: String?, userIds: List<String>?, callback: ResponseCallback<T>): Boolean {
        Logger2.log(tag, "reqAddInvitation roomId:$roomId,userIds:${userIds?.size}")
        // An empty userIds list is rejected like a null one, returning false with no request.
        return if (userIds.isNullOrEmpty() || roomId.isNullOrEmpty()) false else {
            val map = mutableMapOf<Any, Any?>().apply {
                this["user_id"] = mainRouter.getHouseTitle()
                if (roomId != null) this["room_id"] = roomId
                if (userIds != null) this["user_ids"] = userIds
            }
            requestPost("/house/v1/user/invitation", map, scope, callback)
            true
        }
    }

    fun <T : Serializable> clearOfflineSpeaker(scope: ScopeProvider, roomId: String?, callback: ResponseCallback<T>) {
        Logger2.log(tag, "clearOfflineSpeaker roomId:$roomId")
        // No guard here: a null roomId still sends a request whose body holds only user_id.
        val map = mutableMapOf<Any, Any?>().apply {
            this["user_id"] = mainRouter.getHouseTitle()
            if (roomId != null) this["room_id"] = roomId
        }
        requestDelete("/house/v1/room/offline_speakers", map, scope, callback)
    }

/*
//--------------钱包------------------
*/


    fun <T : Serializable> getRewardConfigure(scope: ScopeProvider, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqRewardConfigure")
        // Empty map, so the GET carries no parameters.
        val map = mutableMapOf<Any, Any?>().apply {
        }
        requestGet("house/v1/wallet/reward/cfg", map, scope, callback)
    }

    fun <T : Serializable> initiateReward(scope: ScopeProvider, roomId: String?, fromUser: String? = null, fromName: String?, toUserId: String?, toName: String? = null, amount: String?, coin: String? = "SIE", callback: ResponseCallback<T>): Boolean {
        Logger2.log(tag, "reqInitiateReward roomId:$roomId,fromUser:$fromUser,fromName:$fromName,toUserId:$toUserId,toName:$toName,amount:$amount,coin:$coin")
        // Only toUserId and roomId are required; a null amount is simply omitted. coin falls back
        // to "SIE" both by default and when passed null explicitly, so the coin key is present in
        // every request this method sends.
        return if (toUserId.isNullOrEmpty() || roomId.isNullOrEmpty()) false else {
            val map = mutableMapOf<Any, Any?>().apply {
                if (roomId != null) this["room_id"] = roomId
                if (fromName != null) this["from_name"] = fromName
                if (fromUser != null) this["from_user"] = fromUser
                if (toUserId != null) this["to_user"] = toUserId
                if (toName != null) this["to_name"] = toName
                // Example: initiateReward(..., coin = null) still puts coin = "SIE".
                this["coin"] = coin ?: "SIE"
                if (amount != null) this["amount"] = amount
            }
            requestPost("house/v1/wallet/reward", map, scope, callback)
            true
        }
    }

    /**
     * 提现申请
     * @param amount 提现数量
     * @param fee 手续费
     */
    fun <T : Serializable> houseWithdrawal(scope: ScopeProvider, amount: String?, amountStr: String?, fee: String?, coin: String?, callback: ResponseCallback<T>): Boolean {
        Logger2.log(tag, "reqHouseWithdrawal amountStr:$amountStr, fee:$fee,withdrawals:$amount,coin:$coin")
        // amountStr must be non-empty to pass, yet it is only logged; amount and fee are the
        // values sent, and coin is optional.
        return if (amountStr.isNullOrEmpty() || amount.isNullOrEmpty() || fee.isNullOrEmpty()) false else {
            val map = mutableMapOf<Any, Any?>().apply {
                if (amount != null) this["amount"] = amount
                if (fee != null) this["fee"] = fee
                if (coin != null) this["coin"] = coin
            }
            requestPost("house/v1/wallet/withdrawal", map, scope, callback)
            true
        }
    }

    fun <T : Serializable> getWalletReward(scope: ScopeProvider, coin: String? = "SIE", callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqHouseWalletReward coin:$coin")
        val map = mutableMapOf<Any, Any?>().apply {
            // Unlike initiateReward, an explicit null coin here drops the key entirely instead of
            // using the default.
            if (coin != null) this["coin"] = coin
        }
        requestGet("house/v1/user/wallet", map, scope, callback)
    }

    fun <T : Serializable> getWalletAllDetails(scope: ScopeProvider, flag: Int?, offset: Int, limit: Int, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqWalletAllDetails flag:$flag,offset:$offset,limit:$limit")
        val map = mutableMapOf<Any, Any?>().apply {
            // flag is stored even when null, so the map can hold a null value; how that is sent is
            // up to httpRouter. offset and limit page the results.
            this["flag"] = flag
            this["offset"] = offset
            this["limit"] = limit
        }
        requestGet("house/v1/user/wallet/detail", map, scope, callback)
    }


    fun <T : Serializable> getWalletMyIncome(scope: ScopeProvider, flag: Int? = 1, offset: Int = 0, limit: Int = 50, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqWalletMyIncome flag:$flag,offset:$offset,limit:$limit")
    }


    fun <T : Serializable> getWalletMyReward(scope: ScopeProvider, flag: Int?, offset: Int, limit: Int, callback: ResponseCallback<T>) {
        Logger2.log(tag, "reqWalletMyReward flag:$flag,offset:$offset,limit:$limit")
        // Same paging parameters as getWalletAllDetails, sent to the rewards path.
        val map = mutableMapOf<Any, Any?>().apply {
            this["flag"] = flag
            this["offset"] = offset
            this["limit"] = limit
        }
        requestGet("house/v1/user/rewards", map, scope, callback)
    }

    fun <T : Serializable> receiveThisReward(scope: ScopeProvider, roomId: String?, top: Int = 10, callback: ResponseCallback<T>): Boolean {
        Logger2.log(tag, "reqThisRewardReceive roomId:$roomId,top:$top")
        // Requires a non-empty roomId; top defaults to 10 and is always included.
        return if (roomId.isNullOrEmpty()) false else {
            val map = mutableMapOf<Any, Any?>().apply {
                if (roomId != null) this["room_id"] = roomId
                this["top"] = top
            }
            requestGet("house/v1/room/rewards", map, scope, callback)
            true
        }
    }
/*
//--------------钱包------------------
*/

    //----------------------------------共用-----------------------------------
    fun <T : Serializable> requestGet(api: String, params: MutableMap<Any, Any?>, scope: ScopeProvider, callback: ResponseCallback<T>) {
        // Public so other code can call any endpoint with its own map; the fixed false is passed
        // on as v.
        doGetData(api, params, false, scope, callback)
    }

    private fun <T : Serializable> doGetData(api: String, params: MutableMap<Any, Any?>, v: Boolean, scope: ScopeProvider, responseCallback: ResponseCallback<T>) {
        httpRouter.requestGet(api, params, v, scope, responseCallback)
    }

    fun <T : Serializable> requestPost(api: String, params: MutableMap<Any, Any?>, scope: ScopeProvider, callback: ResponseCallback<T>) {
        // Forwards to the private helper with v false, as requestGet does.
        doPostData(api, params, false, scope, callback)
    }

    private fun <T : Serializable> doPostData(api: String, params: MutableMap<Any, Any?>, v: Boolean, scope: ScopeProvider, responseCallback: ResponseCallback<T>) {
        httpRouter.requestPost(api, params, v, scope, responseCallback)
    }

    /**
     * DELETE请求
     */
    fun <T : Serializable> requestDelete(api: String, params: MutableMap<Any, Any?>, scope: ScopeProvider, callback: ResponseCallback<T>) {
        // Used by quitHouseRoom, finishHouseRoom, removeBlacklist and clearOfflineSpeaker.
        doDeleteData(api, params, false, scope, callback)
    }

    private fun <T : Serializable> doDeleteData(api: String, params: MutableMap<Any, Any?>, v: Boolean, scope: ScopeProvider, responseCallback: ResponseCallback<T>) {

        httpRouter.requestPut(api, params, v, scope, responseCallback)
    }


    protected val httpRouter: SecretHouseToHttpRouter
        get() = ARouter.getInstance().build("/app/HouseToHttp").navigation() as SecretHouseToHttpRouter
    protected val mainRouter: SecretHouseToMainRouter
        get() = SecretHouseManager.getOrCreateInstance().getRouter()
}

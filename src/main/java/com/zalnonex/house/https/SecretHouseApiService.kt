/*
 * Builds request parameter maps for the house room endpoints and sends each one as a GET, POST or
 * raw DELETE through a SecretHouseToHttpRouter obtained from ARouter. Each public req method logs
 * its inputs and checks its ids. Where the endpoint needs it, the method adds the current user's
 * id from SecretHouseToMainRouter and then calls get, post or deleteRaw, which pass showDialog as
 * false. Responses arrive only through the caller's HttpResponseCallback. Where a method returns a
 * Boolean, that value only says whether a request was sent. One shared instance is created lazily
 * with double-checked locking.
 */
package com.zalnonex.house.https

import com.alibaba.android.arouter.launcher.ARouter
import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.interfaces.HttpResponseCallback
import com.zalnonex.house.router.SecretHouseToHttpRouter
import com.zalnonex.house.router.SecretHouseToMainRouter
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import java.io.Serializable

class SecretHouseApiService  {

    companion object {
        val TAG: String by lazy {SecretHouseApiService::class.java.simpleName }

        @Volatile
        private var INSTANCE: SecretHouseApiService? = null
        fun getInstance(): SecretHouseApiService =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SecretHouseApiService().also { INSTANCE = it }
            }
    }

    init {
        LogUtils.i(TAG,"init SecretHouseApiService")
    }

    /**
     * A null roomId sends nothing and the callback is never invoked. An empty string is not
     * filtered and is sent as it is.
     */
    fun <T : Serializable> reqAgoraToken(roomId: String?, callback: HttpResponseCallback<T>) {
        LogUtils.i(TAG, "getAgoraToken roomId:$roomId")
        roomId?.let {
            val map = mapOf<Any?, Any?>(
                "user_id" to secretRouter.getSelfId(),
                "room_id" to roomId
            )
            get("/house/v1/user/token/agora", map, callback)
        }
    }

    /**
     * Sends when at least one id is non-empty. Each id is then added if it is non-null, so an
     * empty one still goes out: rConvId "" with roomId "r1" yields group_id "" and room_id "r1".
     * Returns false, and leaves the callback uncalled, when both ids are null or empty.
     */
    fun <T : Serializable> reqHouseRoomInfo(rConvId: String?, roomId: String?, callback: HttpResponseCallback<T>): Boolean {
        LogUtils.i(TAG,"reqHouseRoomInfo rConvId:$rConvId,roomId:$roomId")
        return if (!rConvId.isNullOrEmpty() || !roomId.isNullOrEmpty()) {
            val map = mutableMapOf<Any?, Any?>()
            rConvId?.let { map["group_id"] = it }
            roomId?.let { map["room_id"] = it }
            get("/house/v1/room", map, callback)
            true
        } else {
            false
        }
    }

    /**
     * Requires conversationId, which is sent as group_id, and adds title only when it is non-null.
     * A null conversationId sends nothing.
     */
    fun <T : Serializable> reqCreateHouseRoom(conversationId: String?, title: String?, callback: HttpResponseCallback<T>){
        LogUtils.i(TAG,"reqCreateHouseRoom rConvId:$conversationId,title:$title")
        conversationId?.let {
            val map = mutableMapOf<Any?, Any?>(
                "user_id" to secretRouter.getSelfId(),
                "group_id" to conversationId
            )
            title?.let { map["title"] = it }
            post("/house/v1/room", map, callback)
        }
    }

    /**
     * Uses the same /house/v1/user path that reqQuitHouseRoom deletes from. The title is optional
     * here too.
     */
    fun <T : Serializable> reqJoinHouseRoom(roomId: String?, title: String?, callback: HttpResponseCallback<T>) {
        LogUtils.i(TAG,"reqJoinHouseRoom roomId:$roomId,title:$title")
        roomId?.let {
            val map = mutableMapOf<Any?, Any?>(
                "user_id" to secretRouter.getSelfId(),
                "room_id" to roomId
            )
            title?.let { map["title"] = it }
            post("/house/v1/user", map, callback)
        }
    }

    fun <T : Serializable> reqLoginHouseRoom(roomId: String?, callback: HttpResponseCallback<T>) {
        LogUtils.i(TAG,"reqLoginHouseRoom roomId:$roomId")
        roomId?.let {
            val map = mapOf<Any?, Any?>(
                "user_id" to secretRouter.getSelfId(),
                "room_id" to roomId
            )
            post("/house/v1/user/login", map, callback)
        }
    }

    /**
     * Removes the current user by a raw delete on the same path that reqJoinHouseRoom posts to.
     */
    fun <T : Serializable> reqQuitHouseRoom(roomId: String?, callback: HttpResponseCallback<T>) {
        LogUtils.i(TAG,"reqQuitHouseRoom roomId:$roomId")
        roomId?.let {
            val map = mapOf<Any?, Any?>(
                "user_id" to secretRouter.getSelfId(),
                "room_id" to roomId
            )
            deleteRaw("/house/v1/user", map, callback)
        }
    }

    /**
     * Sends a raw delete on the /house/v1/room path, which reqHouseRoomInfo reads and
     * reqCreateHouseRoom posts to. The current user's id goes with it.
     */
    fun <T : Serializable> reqFinishHouseRoom(roomId: String?, callback: HttpResponseCallback<T>) {
        LogUtils.i(TAG,"reqFinishHouseRoom roomId:$roomId")
        roomId?.let {
            val map = mapOf<Any?, Any?>(
                "user_id" to secretRouter.getSelfId(),
                "room_id" to roomId
            )
            deleteRaw("/house/v1/room", map, callback)
        }
    }

    fun <T : Serializable> reqHouseBlacklist(roomId: String?, callback: HttpResponseCallback<T>) {
        LogUtils.i(TAG,"getHouseBlacklist roomId:$roomId")
        roomId?.let {
            val map = mapOf<Any?, Any?>(
                "room_id" to roomId
            )
            get("/house/v1/room/blacklist", map, callback)
        }
    }

    /**
     * Both ids must be non-empty before anything is sent. The current user is sent as holder, and
     * the blocked id is sent as user_id.
     */
    fun <T : Serializable> reqAddBlacklist(roomId: String?, blackId: String?,callback: HttpResponseCallback<T>): Boolean {
        LogUtils.i(TAG,"reqAddBlacklist roomId:$roomId,blackId:$blackId")
        return if (!blackId.isNullOrEmpty() && !roomId.isNullOrEmpty()) {
            val map = mutableMapOf<Any?, Any?>(
                "holder" to secretRouter.getSelfId()
            )
            // These lets always run, because the check above already ruled out null. They remain
            // only because the map is typed Any? and the values are still declared nullable.
            roomId?.let { map["room_id"] = it }
            blackId?.let { map["user_id"] = it }
            post("/house/v1/room/blacklist", map, callback)
            true
        } else {
            false
        }
    }

    /**
     * Mirrors reqAddBlacklist on the same path using a raw delete. The flag is left out of the map
     * entirely when it is null.
     */
    fun <T : Serializable> reqRemoveBlacklist(roomId: String?, blackId: String?,flag: Int?, callback: HttpResponseCallback<T>): Boolean {
        LogUtils.i(TAG,"reqRemoveBlacklist roomId:$roomId,blackId:$blackId")
        return if (!blackId.isNullOrEmpty() && !roomId.isNullOrEmpty()) {
            val map = mutableMapOf<Any?, Any?>(
                "holder" to secretRouter.getSelfId()
            )
            roomId?.let { map["room_id"] = it }
            blackId?.let { map["user_id"] = it }
            flag?.let { map["flag"] = it }
            deleteRaw("/house/v1/room/blacklist", map, callback)
            true
        } else {
            false
        }
    }

    /**
     * An empty or null list, or an empty roomId, returns false without sending. The whole list is
     * sent as a single user_ids value.
     */
    fun <T : Serializable> reqAddInvitation(roomId: String?, userIds: List<String>?,callback: HttpResponseCallback<T>): Boolean {
        LogUtils.i(TAG,"reqAddInvitation roomId:$roomId,userIds:${userIds?.size}")
        return if (!userIds.isNullOrEmpty() && !roomId.isNullOrEmpty()) {
            val map = mutableMapOf<Any?, Any?>(
                "user_id" to secretRouter.getSelfId()
            )
            roomId?.let { map["room_id"] = it }
            userIds?.let { map["user_ids"] = it }
            post("/house/v1/user/invitation", map, callback)
            true
        } else {
            false
        }
    }

    /**
     * Unlike the other room calls, this one has no guard. With a null roomId the request still
     * goes out, carrying only user_id.
     */
    fun <T : Serializable> clearOfflineSpeaker(roomId: String?, callback: HttpResponseCallback<T>) {
        LogUtils.i(TAG,"clearOfflineSpeaker roomId:$roomId")
        val map = mutableMapOf<Any?, Any?>(
            "user_id" to secretRouter.getSelfId()
        )
        roomId?.let { map["room_id"] = it }
        deleteRaw("/house/v1/room/offline_speakers", map, callback)
    }


    /**
     * get, post and deleteRaw are the only entry points to the private router methods, and each of
     * them fixes showDialog to false.
     */
    fun <T : Serializable> get(api: String, params: Map<Any?, Any?>, callback: HttpResponseCallback<T>) {
        getRouter(api, params, false, callback)
    }

    private fun <T : Serializable> getRouter(api: String, params: Map<Any?, Any?>, showDialog: Boolean, callback: HttpResponseCallback<T>) {
        httpRouter.meetingGet(api, params, showDialog, callback)
    }

    fun <T : Serializable> post(api: String, params: Map<Any?, Any?>, callback: HttpResponseCallback<T>) {
        postRouter(api, params, false, callback)
    }

    private fun <T : Serializable> postRouter(api: String, params: Map<Any?, Any?>, showDialog: Boolean, callback: HttpResponseCallback<T>) {
        httpRouter.meetingPost(api, params, showDialog, callback)
    }

    fun <T : Serializable> deleteRaw(api: String, params: Map<Any?, Any?>, callback: HttpResponseCallback<T>) {
        deleteRawRouter(api, params, false, callback)
    }

    private fun <T : Serializable> deleteRawRouter(api: String, params: Map<Any?, Any?>, showDialog: Boolean, callback: HttpResponseCallback<T>) {
        httpRouter.meetingDeleteRaw(api, params, showDialog, callback)
    }

    /**
     * Resolved through ARouter again on every access, so each request does a fresh route lookup.
     * If navigation returns null or an object of another type, the non-null cast throws here.
     */
    protected val httpRouter: SecretHouseToHttpRouter
        get() = ARouter.getInstance()
            .build("/app/HouseToHttp").navigation() as SecretHouseToHttpRouter


    /**
     * Read from the manager singleton on each access rather than cached.
     */
    protected val secretRouter: SecretHouseToMainRouter
        get() = SecretHouseManagerUitls.getInstance().secretRouter
}

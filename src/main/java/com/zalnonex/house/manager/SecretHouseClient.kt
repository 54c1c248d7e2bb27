/*
 * Runs one client's session in an audio room by pairing a protoo WebSocket signalling connection
 * with an Agora voice engine wrapped by AgoraEngineManager. Construction validates and stores the
 * room values, builds the socket URL and starts a single worker HandlerThread whose first task
 * configures the engine. joinRoom then opens the socket on that thread, onOpen runs joinImpl to
 * join the engine channel, and joinChannelSuc sends the server joinRoom request, whose reply
 * handleRoomJoined turns into store state and a possible role switch. Nearly every public
 * operation validates on the caller's thread and then posts its work to the worker, which
 * re-checks protoo, the engine and connectCallback's join state before sending anything. Replies
 * and failures are written into SecretHouseStore, and close(), guarded by the volatile isClosed
 * flag, disposes pending requests, tears down socket, engine and audio focus on the worker and
 * then quits its looper.
 */
package com.zalnonex.house.manager

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.WorkerThread
import com.zalnonex.house.HouseEventListener
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.RaiseHandBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.PlayerControlCallback
import com.zalnonex.house.interfaces.WebsocketReqCallback
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.house.socket.ProtooClient
import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.socket.ProtooWebSocket
import com.zalnonex.house.socket.listener.Handler2
import com.zalnonex.house.socket.listener.SocketListener
import com.zalnonex.house.socket.SocketMessage.Notification
import com.zalnonex.house.socket.SocketMessage.Request
import com.zalnonex.house.utils.ConnectionState
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.utils.JsonUtils
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.house.utils.RoomUrlBuilder
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * Construction throws NullPointerException when agoraAppId or agoraToken is null or empty, because
 * the first init block passes them to updateHouseClient; the isRegister check there always passes
 * during construction since it compares the constructor value with itself.
 */
class SecretHouseClient @Throws(Throwable::class) constructor(
        private val context: Context,
        private val isRegister: String, private var roomId: String, private val selfPeerId: String, private var extraParam: String?,
        private var agoraAppId: String?, private var agoraToken: String?,
        private val store: SecretHouseStore,
        private val connectCallback: PlayerControlCallback) {

    companion object {
        internal val TAG = SecretHouseClient::class.java.simpleName
    }

    /**
     * Set while a listAudience request is in flight so reqAudienceList2 rejects overlapping pages
     * with code -2; cleared on reply, on failure and by close().
     */
    private var isLoadingAudience = false

    /**
     * Built by updateHouseClient from connectCallback's URL plus roomId, selfPeerId and
     * extraParam; null when that URL was null or empty, which makes joinRoom throw.
     */
    private var protooUrl: String? = null
    /**
     * Created on the worker thread by joinRoom and nulled by close(); every signalling request
     * checks it before sending.
     */
    internal var protoo: ProtooClient? = null

    /**
     * Created by initAgoraConfiguration on the worker, destroyed and nulled by close(); joinImpl
     * creates it again if it is null when the socket opens.
     */
    private var agoraOperate: AgoraEngineManager? = null
    /**
     * Collects the Rx subscription of each protoo request so close() can dispose them together;
     * after dispose(), CompositeDisposable disposes any later add() at once, so requests sent
     * after close get no reply handling.
     */
    internal val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Created on first use, normally joinImpl's audio-focus request; close() also uses it to
     * abandon focus, so a client closed before joining creates it there.
     */
    private val roomManager: HouseAudioVolumeManager by lazy {
        HouseAudioVolumeManager(context, this)
    }

    /**
     * Created on the first server request or notification and handed this client, the store and
     * connectCallback.
     */
    private val roomSession: SecretHouseSignalHandle by lazy {
        SecretHouseSignalHandle(this, store, connectCallback)
    }

    /**
     * Volatile because it is written on the caller's thread and in socket callbacks and read on
     * the worker.
     */
    @Volatile
    private var isClosed: Boolean = false

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this block runs
     * before mainHandler and workerHandler exist and updateHouseClient must not use either
     * handler.
     */
    init {
        Logger2.debug(TAG, "init mClosed:$isClosed"+",hashCode:${this.hashCode()}")
        updateHouseClient(isRegister, roomId, extraParam, agoraAppId, agoraToken)
    }

    /**
     * Used only to deliver reqAudienceList2 results and failures to callers on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One serial queue for socket setup, engine calls and signalling requests, so these run one at
     * a time in the order they were posted.
     */
    private var workerHandler: Handler

    init {
        // Each client starts its own thread, which ends only through the looper quit at the end of
        // close()'s teardown.
        val workerThread = HandlerThread("worker")
        workerThread.start()
        workerHandler = Handler(workerThread.looper)
        // Engine setup is the first task on the queue, so it runs before the socket creation that
        // joinRoom posts later.
        workerHandler.post { initAgoraConfiguration() }
        isClosed = false
    }

    /**
     * Lazy, so it is first built on the worker when joinRoom creates the ProtooClient. The
     * callbacks that reset isClosed to false re-enable request and notification dispatch and let a
     * later close() run its teardown again.
     */
    private val socketListener: SocketListener by lazy {
        object : SocketListener {
            override fun onOpen() {
                isClosed = false
                // The engine join and the CONNECTED state happen on the worker, after any task
                // queued earlier such as engine setup.
                workerHandler.post { joinImpl() }
            }

            /**
             * A failure moves the room back to CONNECTING and reports a retry with
             * onConnectingOrRetry(true), whereas joinRoom reports false for the first attempt.
             */
            override fun onFail(code: Int?, reason: String?) {
                isClosed = false
                workerHandler.post {
                    store.setRoomState(ConnectionState.CONNECTING)
                    connectCallback.onConnectingOrRetry(true)
                    // Code 401 produces a websocketAuthentication prompt instead of an error
                    // entry; a null code counts as not 401.
                    if (code != 401) {
                        store.addErrorNotify(msg = "WebSocket connection failed", errorCode = code?.toLong(), errorReason = reason)
                    } else {
                        store.addPromptNotify(NotifyType.PROMPT, "websocketAuthentication", msg = "WebSocket disconnected", errorCode = code?.toLong(), errorReason = reason)
                    }
                }
            }

            override fun onRequest(request: Request, handler: Handler2) {
                Logger2.debug(TAG, "onRequest() request.getMethod():${request.method}, roomId:${request.roomId}, fromId:${request.peerId}" +
                        ",mSelfId:$selfPeerId,toId:${request.toId}, \nrequest.getData():${request.json?.toString()}" +
                        " \n,hashCode:${this@SecretHouseClient.hashCode()}")
                // Requests arriving after close() return here without the handler being answered.
                if (isClosed) {
                    return
                }
                // Server requests are handled on the worker thread, while notifications below are
                // handled on the listener's own thread.
                workerHandler.post { roomSession.handleUnknownRequest(request, handler) }
            }

            override fun onNotification(notification: Notification) {
                if (!HouseUiUtils.isIgnoreLogMethod(notification.method)) {
                    Logger2.debug(TAG, "onNotification() getMethod:${notification.method},mSelfId:$selfPeerId" +
                            ", roomId:${notification.roomId}, fromId:${notification.peerId},toId:${notification.toId}" +
                            ",isMainThread:${ThreadUtils2.isMainThread()} \n,hashCode:${this@SecretHouseClient.hashCode()}")
                }
                if (isClosed) {
                    return
                }
                // Unlike requests, notifications reach roomSession on the calling thread without
                // being posted.
                roomSession.handleNotification(notification.method, notification.json)
            }

            /**
             * Sets DISCONNECTED and reports onConnectDisconnected, with the same 401 split as
             * onFail.
             */
            override fun onDisconnected(code: Int?, reason: String?) {
                isClosed = false
                workerHandler.post {
                    store.setRoomState(ConnectionState.DISCONNECTED)
                    connectCallback.onConnectDisconnected()
                    if (code != 401) {
                        store.addErrorNotify(msg = "WebSocket disconnected", errorCode = code?.toLong(), errorReason = reason)
                    } else {
                        store.addPromptNotify(NotifyType.PROMPT, "websocketAuthentication", msg = "WebSocket disconnected", errorCode = code?.toLong(), errorReason = reason)
                    }
                }
            }

            /**
             * The worker task re-checks isClosed, so a socket close that follows an explicit
             * close() does nothing more. Code -3 adds a websocketCloseFailure prompt before the
             * client closes itself.
             */
            override fun onClose(code: Int, reason: String?) {
                Logger2.warn(TAG, "onClose() code:$code, reason:$reason,hashCode:${this@SecretHouseClient.hashCode()}")
                workerHandler.post {
                    if (isClosed) {
                        return@post
                    }
                    if (code == -3) {
                        store.addPromptNotify(NotifyType.PROMPT, "websocketCloseFailure", errorReason = reason)
                    }
                    // Called on the worker, close() posts its teardown behind this task, so the
                    // teardown starts only after this one returns.
                    close()
                }
            }
        }
    }

    /**
     * Engine callbacks write uids, speaker state and errors into the store or forward them to
     * connectCallback directly, without posting to the worker.
     */
    private val agoraEventHandler: HouseEventListener = object : HouseEventListener {
        override fun onReady() {
            Logger2.warn(TAG, "secretHouseEventHandler create")
        }

        override fun onWarning(warningCode: Int, msg: String?) {
            store.addNotify(msg = "agora operate onWarning warningCode:$warningCode-$msg", isNotify = false)
        }

        override fun onError(errorCode: Int, msg: String?) {
            // Code 101 also reports a join failure to connectCallback; every error, 101 included,
            // is recorded as an error entry.
            if (errorCode == 101) {
                connectCallback.onJoinFail("SecretHouseEventHandler | onError token errorCode:$errorCode-$msg")
            }
            store.addErrorNotify(errorCode = errorCode.toLong(), errorReason = "agora operate onError:$msg")
        }

        override fun onWlAccMessage(reason: Int, action: Int, msg: String?) {
            store.addNotify(msg = "agora operate onWlAccMessage reason:$reason-$msg", isNotify = false)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Long, elapsed: Int) {
            // The channel uid is stored both as the self uid and against selfPeerId; isRejoin is
            // false here, while joinImpl passes true when the engine was already in the channel.
            store.setSelfRegisterUid(uid)
            store.setUserRegisterUid(selfPeerId, uid)
            connectCallback.onJoinChannelSuc(channel, uid, false, "onJoinChannelSuccess")
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: Long, elapsed: Int) {
            Logger2.debug(TAG, "onRejoinChannelSuccess channel:$channel, uid:$uid elapsed: $elapsed")
        }

        override fun onTokenWillExpire(token: String?) {
            connectCallback.setTitle(token)
        }

        // The userAccount argument is compared with selfPeerId. When it matches, the uid also
        // becomes the self uid.
        override fun onLocalUserRegistered(userAccount: String?, uid: Long) {
            if (userAccount.equals(selfPeerId)) {
                store.setSelfRegisterUid(uid)
            }
            store.setUserRegisterUid(userAccount, uid)
        }

        // Both volume events are passed on unchanged through onRequestAgoraToken.
        override fun onVolumeUpdate(uid: Long, channel: String?, volume: String?, vad: String?) {
            connectCallback.onRequestAgoraToken(uid, channel, volume)
        }

        override fun onSpeakerVolume(uid: Long, channel: String?, volume: String?) {
            connectCallback.onRequestAgoraToken(uid, channel, volume)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            Logger2.debug(TAG, "onConnectionStateChanged state:$state,reason:$reason")
        }

        // Same uid bookkeeping as onLocalUserRegistered.
        override fun onUserInfoUpdated(userAccount: String?, uid: Long) {
            if (userAccount.equals(selfPeerId)) {
                store.setSelfRegisterUid(uid)
            }
            store.setUserRegisterUid(userAccount, uid)
        }

        override fun onSpeakingUid(uid: Long) {
            store.setActiveSpeaker(uid)
        }

        override fun onVolumeList(list: ArrayList<VolumeInfo>) {
            store.setSpeakerList(list)
        }

        override fun onEventDestroy() {
            Logger2.warn(TAG, "secretHouseEventHandler destroy")
        }

        override fun onAudioRouteChanged(routing: Int) {}

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {}

        override fun onUserJoined(elapsed: Int, uid: Long) {}

        override fun onLeaveChannel() {}

        override fun onUserOffline(reason: Int, uid: Long) {}
    }

    /**
     * Read-only views of constructor values and state for code outside this class.
     */
    val context_: Context
        get() = context

    val roomId_: String
        get() = roomId

    val selfPeerId_: String
        get() = selfPeerId

    val store_: SecretHouseStore
        get() = store

    val connectCallback_: PlayerControlCallback
        get() = connectCallback

    /**
     * The setter replaces the engine manager; posted tasks read agoraOperate only when they run,
     * so a replacement also affects work already queued.
     */
    var agoraOperateValue: AgoraEngineManager?
        get() = agoraOperate

    set(value) {agoraOperate = value}

    val isClosedValue:Boolean
        get() = isClosed

    /**
     * The connecting state is not tracked here. It is read from connectCallback.isRoomConnecting.
     */
    private val isRoomConnecting: Boolean
        get() = connectCallback.isRoomConnecting

    /**
     * "Joined" means connectCallback.isJoinSuc. Most posted operations check this before touching
     * protoo or the engine.
     */
    internal val isJoinSucValue: Boolean
        get() = connectCallback.isJoinSuc == true

    /**
     * Throws on the caller's thread, before anything is posted, when the id is null or empty.
     */
    private fun checkRoomId(roomId: String?) {
        if (roomId.isNullOrEmpty()) {
            throw NullPointerException("checkMediasoupRoomId roomId is empty: isRegister$isRegister")
        }
    }

    /**
     * Runs on the worker. Speaker state for selfPeerId is read from the store: a speaker gets
     * client role 1, unmuted local audio at recording volume 100 and a permission prompt when
     * recording is not allowed, while anyone else gets role 2. The chosen role is recorded in the
     * store through setSelfAgoraRole.
     */
    private fun initAgoraConfiguration() {
        // the event handler is assigned after this task is posted, so it may still be missing here
        if (agoraEventHandler == null) {
            Logger2.error(TAG, "initAgoraConfiguration secretHouseEventHandler is empty,hashCode:${this.hashCode()}")
            return
        }

        agoraOperate = AgoraEngineManager(context, agoraEventHandler)
        // The value returned by isResultSuccess is not checked, so the sequence goes on through
        // every step whatever an earlier step returned.
        agoraOperate?.isResultSuccess(agoraOperate?.registerAgora())
        agoraOperate?.isResultSuccess(agoraOperate?.initAgora(context, agoraAppId))
        agoraOperate?.isResultSuccess(agoraOperate?.setAudioProfile(2, 3))
        agoraOperate?.isResultSuccess(agoraOperate?.setChannelProfile(1))
        agoraOperate?.isResultSuccess(agoraOperate?.enableDenoise(true))
        agoraOperate?.isResultSuccess(agoraOperate?.setDefaultSpeakerphone(true))

        val isSpeaker = store.isPeerSpeaker(selfPeerId)
        agoraOperate?.isResultSuccess(agoraOperate?.setClientRole(if (isSpeaker) 1 else 2))
        agoraOperate?.isResultSuccess(agoraOperate?.registerAccount(agoraAppId, selfPeerId))
        if (isSpeaker) {
            agoraOperate?.isResultSuccess(agoraOperate?.muteLocalAudio(false))
            agoraOperate?.isResultSuccess(agoraOperate?.adjustRecordingVolume(100))
            // A missing engine is treated like a missing permission and also adds the prompt.
            if (agoraOperate == null || !agoraOperate!!.hasRecordPermission(context)) {
                store.addPromptNotify(NotifyType.PROMPT, "audioRecordPermission")
            }
        }
        agoraOperate?.isResultSuccess(agoraOperate?.enableVolumeIndication(1000, 3, true))
        store.setSelfAgoraRole(isSpeaker)
        Logger2.debug(TAG, "initAgoraConfiguration isBroadcasterRole:$isSpeaker,hashCode:${this.hashCode()}")
    }

    /**
     * isRegister must equal the value given to the constructor. While connectCallback.isRoomConnecting is
     * true, the new room id, extra parameter and agora values are silently kept unchanged, with no
     * error.
     */
    @Throws(Throwable::class)
    private fun updateHouseClient(isRegister: String, roomId: String, extraParam: String?,
                                  agoraId: String?, agoraToken: String?) {

        if(isRegister != this.isRegister){
            throw IllegalArgumentException("updateHouseClient isRegister no same : isRegister$isRegister")
        }

        // The message shows the token only when it is null or empty; otherwise it is masked.
        if (agoraId.isNullOrEmpty() || agoraToken.isNullOrEmpty()) {
            throw NullPointerException("updateHouseClient agora empty : agoraAppId$agoraId,agoraToken:${if (agoraToken.isNullOrEmpty()) agoraToken else "***"}")
        }

        if (!isRoomConnecting) {
            // The fields are assigned before setProtooUrl because buildProtooUrl reads roomId and
            // extraParam from the fields, not from these parameters.
            this.roomId = roomId
            this.extraParam = extraParam
            this.agoraAppId = agoraId
            this.agoraToken = agoraToken

            // protooUrl becomes null when connectCallback.getConnectWebSocketUrl(false) returns null or empty.
            // joinRoom then throws.
            setProtooUrl(connectCallback.getConnectWebSocketUrl(false))
            // The info URL is derived from the new roomId as well.
            store.setRoomUrl(roomId, RoomUrlBuilder.instance.getInfoUrl(roomId))
        }

        Logger2.debug(TAG, "updateHouseClient isRoomConnecting:$isRoomConnecting,hashCode:${this.hashCode()}")
    }

    private fun setProtooUrl(visibleCall:String?) {
        protooUrl = buildProtooUrl(visibleCall)
    }
    /**
     * Example: a non-empty base gives buildPeerUrl(base, roomId, selfPeerId, extraParam), while a
     * null or empty base gives null and leaves protooUrl null.
     */
    private fun buildProtooUrl(visibleCall:String?): String? {
        if(!visibleCall.isNullOrEmpty()){
            return RoomUrlBuilder.instance.buildPeerUrl(visibleCall, roomId, selfPeerId, extraParam)
        }
        return null
    }

    /**
     * Throws when no URL was built. The state is set to CONNECTING and onConnectingOrRetry(false) is called
     * on the caller's thread. The socket itself is created on the worker thread, and the join
     * continues in onOpen.
     */
    @Throws(Throwable::class)
    fun joinRoom() {
        Logger2.debug(TAG, "joinRoom mProtooUrl: $protooUrl")
        if (protooUrl.isNullOrEmpty()) {
            throw NullPointerException("joinRoom,mProtooUrl is empty mRoomId:$roomId,isRegister:$isRegister")
        }

        store.setRoomState(ConnectionState.CONNECTING)
        connectCallback.onConnectingOrRetry(false)
        // Join to the Room Manager.
        workerHandler.post {
            // protooUrl is read when the task runs, and socketListener is created here on first
            // access, on the worker thread.
            protoo = ProtooClient(ProtooWebSocket(protooUrl!!), socketListener)
        }
    }

    @WorkerThread
    private fun joinImpl() {
        Logger2.debug(TAG, "joinImpl mRoomId:$roomId,mSelfPeerId:$selfPeerId"+",mAgoraOperate:${agoraOperate?.describeState()}")

        connectCallback.onConnectSuc()
        if (agoraOperate != null && agoraOperate!!.isJoinSuc()) {
            connectCallback.onJoinChannelSuc(roomId, store.getSelfUid(selfPeerId).toLong(), true,"joinImpl")
        } else {
            if (agoraOperate == null) {
                initAgoraConfiguration()
            }
            // The engine's channel join result arrives later through
            // agoraEventHandler.onJoinChannelSuccess.
            agoraOperate?.isResultSuccess(agoraOperate?.joinChannelWithAccount(agoraToken, roomId, selfPeerId))
        }

        store.setRoomState(ConnectionState.CONNECTED)
        store.addNotify(msg = "You are in the room!", isNotify = false)
        // Audio focus is requested with the worker handler; close() abandons it again.
        roomManager.requestAudioFocus(workerHandler)

    }

    /**
     * Sends "joinRoom" with the engine uid once the engine channel join succeeded. It needs the
     * socket connected (connectCallback.isRoomConnected); the join itself is what sets isJoinSuc.
     */
    fun joinChannelSuc(uid: Long, isRejoin: Boolean, tag: String?) {
        Logger2.debug(TAG, "joinChannelSuc tag:$tag, uid:$uid isRejoin: $isRejoin")
        checkRoomId(roomId)

        workerHandler.post {
            // Both checks run on the worker when the task executes; the failure message only says
            // whether protoo was null, even when protoo exists but the room is not connected.
            if (protoo != null && connectCallback.isRoomConnected) {
                // Playback volume is set to 100 before the server join is requested.
                agoraOperate?.isResultSuccess(agoraOperate?.adjustPlaybackVolume(100))
                protoo?.let {
                    // The request body carries the engine uid under "uid", and the reply string is
                    // passed on to handleRoomJoined.
                    disposables.add(it.request("joinRoom") { object1: JSONObject ->
                        JsonUtils.instance.putJsonSafely(object1, "uid", uid)
                    }.subscribe({ result: String -> handleRoomJoined(result, isRejoin) }) { e: Throwable ->
                        connectCallback.onJoinFail(e.localizedMessage)
                        if (e is ProtooException) {
                            store.addErrorNotify("joinRoom", "joinChannelSuc failed", e.error, e.errorReason)
                        } else {
                            store.addThrowableNotify("joinRoom", "joinChannelSuc failed", e)
                        }
                    })
                }
            } else {
                Logger2.error(TAG, "joinChannelSuc() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
                connectCallback.onJoinFail("joinChannelSuc() | getProtoo is empty:${protoo == null}")
            }
        }
    }

    /**
     * agoraSpeaker is read before the store is updated from this reply. size counts the speakers
     * plus the holder when the holder's id is not empty, and managers are left out. Example: 3
     * speakers and a holder give onJoinSuc(4), while 3 speakers and no holder give 3.
     */
    private fun handleRoomJoined(result: String, isRejoin: Boolean) {
        val agoraSpeaker = store.getCurrentMeInfo().agoraSpeaker
        Logger2.debug(TAG, "joinChannelSuc joinRoomSuc start isRejoin:$isRejoin"+",agoraSpeaker:$agoraSpeaker,result: $result")

        val houseInfo = HouseInfo.parse(result)
        store.updateHouseInfo(houseInfo)

        val holderInfo = houseInfo?.holder
        val managerList = houseInfo?.managerList
        val speakerList = houseInfo?.speakerList

        var size = speakerList?.size?:0
        if(!HouseUiUtils.isUserIdEmpty(holderInfo)){
            size = size.plus(1)
        }
        store.addPeers(holderInfo, managerList, speakerList)
        store.setAudienceList(houseInfo?.audienceList, method = "joinRoomSuc")

        connectCallback.onJoinSuc(size)
        var isSpeaker = true

        // Self counts as speaker when it is the holder, otherwise when its id appears in the
        // manager or speaker list. A null holder gives a null mId, which does not equal
        // selfPeerId, so the list checks decide.
        if(!holderInfo?.mId.equals(selfPeerId)){
            isSpeaker = (managerList?.any { u1 -> u1.mId.equals(selfPeerId) } == true)
                    || (speakerList?.any { u1 -> u1.mId.equals(selfPeerId) } == true)
        }

        Logger2.debug(TAG, "joinChannelSuc joinRoomSuc end isBroadcasterRole:$isSpeaker, size: $size"+
                ",speakerList:${speakerList?.size},managerList:${managerList?.size}, holderInfo:${holderInfo.toString()}")

        // A mismatch with the stored role switches the engine: becoming a speaker calls
        // houseRoleSwitch(false), losing the role calls houseRoleSwitch(true). The switch is
        // posted and needs isJoinSucValue when it runs.
        if(agoraSpeaker != isSpeaker) {
            houseRoleSwitch(!isSpeaker)
        }

    }

    fun leaveRoom() {
        Logger2.debug(TAG, "leaveRoom(),hashCode:${this.hashCode()}")
        workerHandler.post { leaveRoomImpl() }
    }

    fun muteMic() {
        Logger2.debug(TAG, "muteMic(),hashCode:${this.hashCode()}")
        workerHandler.post { muteMicImpl() }
    }

    fun unmuteMic() {
        Logger2.debug(TAG, "unmuteMic(),hashCode:${this.hashCode()}")
        workerHandler.post { unmuteMicImpl() }
    }

    fun muteAudio() {
        Logger2.debug(TAG, "muteAudio(),hashCode:${this.hashCode()}")
        // The checks run on the caller's thread; the posted call uses ?., so nothing happens if
        // close() nulled the engine before the task ran.
        if (isJoinSucValue && agoraOperate != null) {
            workerHandler.post { agoraOperate?.isResultSuccess(agoraOperate?.muteRemoteAudio(true)) }
        }
    }

    fun unmuteAudio() {
        Logger2.debug(TAG, "unmuteAudio(),hashCode:${this.hashCode()}")
        if (isJoinSucValue && agoraOperate != null) {
            workerHandler.post { agoraOperate?.isResultSuccess(agoraOperate?.muteRemoteAudio(false)) }
        }
    }

    fun renewToken(token:String?) {
        // Without a join or an engine the new token is only logged; it is not kept for later.
        if (isJoinSucValue && agoraOperate != null) {
            Logger2.debug(TAG, "renewToken(),hashCode:${this.hashCode()}")
            workerHandler.post { agoraOperate?.isResultSuccess(agoraOperate?.renewToken(token)) }
        }else{
            Logger2.error(TAG, "renewToken(),hashCode:${this.hashCode()}")
        }
    }

    fun setVisibleCall(isVisible:Boolean) {
        Logger2.debug(TAG, "setVisibleCall isVisible:$isVisible,hashCode:${this.hashCode()}")
    }

    @WorkerThread
    private fun muteMicImpl() {
        Logger2.debug(TAG, "muteMicImpl(),hashCode:${this.hashCode()}")
        // Local mute and store state change before the server replies; a failed mute request only
        // adds a notification and leaves the muted state in the store.
        if (protoo != null && isJoinSucValue && agoraOperate != null) {
            agoraOperate?.isResultSuccess(agoraOperate?.muteLocalAudio(true))
            store.setAudioMutedState(true)
            store.setPeerMutedState(selfPeerId, true, "muteMicImpl")
            protoo?.let {
                disposables.add(it.request("mute").subscribe({ _: String -> }
                ) { e: Throwable ->
                    if (e is ProtooException) {
                        store.addErrorNotify("mute", "muteMicImpl failed", e.error, e.errorReason)
                    } else {
                        store.addThrowableNotify("mute", "muteMicImpl failed", e)
                    }
                })
            }
        } else {
            Logger2.error(TAG, "muteMicImpl() | mAgoraOperate is empty:${agoraOperate == null},mProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
        }
    }

    @WorkerThread
    private fun unmuteMicImpl() {
        Logger2.debug(TAG, "unmuteMicImpl(),hashCode:${this.hashCode()}")
        if (protoo != null && isJoinSucValue && agoraOperate != null) {
            agoraOperate?.isResultSuccess(agoraOperate?.muteLocalAudio(false))
            // Unmuting also sets recording volume to 100, as initAgoraConfiguration and
            // houseRoleSwitch do for speakers.
            agoraOperate?.isResultSuccess(agoraOperate?.adjustRecordingVolume(100))
            store.setAudioMutedState(false)
            store.setPeerMutedState(selfPeerId, false, "unmuteMicImpl")

            protoo?.let {
                disposables.add(it.request("unmute").subscribe({ _: String -> }
                ) { e: Throwable ->
                    if (e is ProtooException) {
                        store.addErrorNotify("unmute", "unmuteMicImpl failed", e.error, e.errorReason)
                    } else {
                        store.addThrowableNotify("unmute", "unmuteMicImpl failed", e)
                    }
                })
            }
        } else {
            Logger2.error(TAG, "unmuteMicImpl() | mAgoraOperate is empty:${agoraOperate == null},mProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
        }
    }

    @WorkerThread
    private fun leaveRoomImpl() {
        Logger2.debug(TAG, "leaveRoomImpl() ,hashCode:${this.hashCode()}")
        if (protoo != null && isJoinSucValue) {
            return
        }
        Logger2.error(TAG, "leaveRoomImpl() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
    }

    /**
     * Behaves like close() apart from the log line; both return at once after the first close.
     */
    fun closeWebsocket() {
        Logger2.warn(TAG, "closeWebsocket() mClosed\uff1a$isClosed,hashCode:${this.hashCode()}")
        if (isClosed) return

        close()
    }

    /**
     * Works in two parts. On the caller's thread it marks the client closed, disposes pending
     * requests, sets CLOSED and calls onConnectClose, so these can finish before the worker
     * teardown starts. The posted teardown closes the socket, destroys the engine, abandons audio
     * focus and quits the worker looper.
     */
    fun close() {
        Logger2.warn(TAG, "close() mClosed:$isClosed,hashCode:${this.hashCode()}")
        if (isClosed) return
        // Set first so that onRequest, onNotification and onClose tasks return early and a second
        // call stops at the check above.
        isClosed = true
        isLoadingAudience = false
        // Close Protoo Room.
        workerHandler.post {
            Logger2.warn(TAG, "close() start isRoomConnecting\uff1a$isRoomConnecting,hashCode:${this.hashCode()}")
            protoo?.close()
            protoo = null
            agoraOperate?.destroy()
            agoraOperate = null

            roomManager.abandonAudioFocus()
            Logger2.warn(TAG, "close() mid isRoomConnecting\uff1a$isRoomConnecting,hashCode:${this.hashCode()}")
            // Looper.quit() ends the worker thread and discards queued tasks, so work posted after
            // this point by any method never runs.
            workerHandler.looper.quit()
        }
        // Runs on the caller's thread without waiting for the teardown, so in-flight request
        // subscriptions are cancelled at once.
        disposables.dispose()

        store.setRoomState(ConnectionState.CLOSED)
        connectCallback.onConnectClose()
        Logger2.warn(TAG, "close() end isRoomConnecting\uff1a$isRoomConnecting"+",hashCode:${this.hashCode()}")

    }

    /**
     * Only non-null arguments are sent. Example: changeRoomProperties(handOp = true) sends hand_op
     * 1 and omits title and share_op; handOp = false would send 2.
     */
    fun changeRoomProperties(title: String? = null, handOp: Boolean? = null, shareOp: Boolean? = null) {
        Logger2.debug(TAG, "changeRoomProperties title: $title" +
                ",handOp: $handOp" +
                ",shareOp: $shareOp")
        checkRoomId(roomId)
        workerHandler.post {
            if (protoo != null && isJoinSucValue) {
                protoo?.let {
                    disposables.add(it.request("updateRoom") { `object`: JSONObject ->
                        if (title != null) {
                            JsonUtils.instance.putJsonSafely(`object`, "title", title)
                        }
                        if (handOp != null) {
                            JsonUtils.instance.putJsonSafely(`object`, "hand_op", if (handOp) 1 else 2)
                        }
                        if (shareOp != null) {
                            JsonUtils.instance.putJsonSafely(`object`, "share_op", if (shareOp) 1 else 2)
                        }
                    }.subscribe({ result: String? -> Logger2.debug(TAG, "changeRoomProperties onNext: $result" + ",title: $title" + ",handOp: $handOp" + ",shareOp: $shareOp") }
                    ) { e: Throwable ->
                        if (e is ProtooException) {
                            store.addErrorNotify("updateRoom", "changeRoomProperties failed ,title: $title" + ",handOp: $handOp" + ",shareOp: $shareOp", e.error, e.errorReason)
                        } else {
                            store.addThrowableNotify("updateRoom", "changeRoomProperties failed ,title: $title" + ",handOp: $handOp" + ",shareOp: $shareOp", e)
                        }
                    })
                }
            } else {
                Logger2.error(TAG, "changeRoomProperties() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }
        }
    }

    /**
     * This method and the role operations after it check roomId on the caller's thread, then post
     * a task object that receives this client and the arguments; the join and socket checks for
     * that work live in the task classes.
     */
    fun houseUserManagerOperate(isUpgrade:Boolean, peerId:String?) {
        Logger2.debug(TAG, "houseUserManagerOperate isUpgrade: $isUpgrade,peerId: $peerId")
        checkRoomId(roomId)
        workerHandler.post(UserManagerOperateTask(this, isUpgrade, peerId))
    }

    fun houseUserRoleChange(isUpgrade:Boolean, peerId:String?) {
        Logger2.debug(TAG, "houseUserRoleChange isUpgrade: $isUpgrade,peerId: $peerId")
        checkRoomId(roomId)
        workerHandler.post(SecretHouseClientHouseUserRoleChangeTask(this, isUpgrade, peerId))
    }

    fun houseRoleUpgradeConfirm(isAgree:Boolean, oldIdentity:Int? = null, newIdentity:Int? = null, inviteId:String? = null) {
        Logger2.debug(TAG, "houseRoleUpgradeConfirm ,isAgree: $isAgree"+
                ", oldIdentity:$oldIdentity, newIdentity:$newIdentity, inviteId:$inviteId")
        checkRoomId(roomId)
        workerHandler.post(SecretHouseClientHouseRoleUpgradeInviteTask(this, isAgree))
    }

    fun houseRoleAgreeRaiseHand(isAgree:Boolean) {
        Logger2.debug(TAG, "houseRoleAgreeRaiseHand ,isAgree: $isAgree")
        checkRoomId(roomId)
        workerHandler.post(HouseRoleAgreeRaiseHandRunnable(this, isAgree))
    }

    fun houseRoleDegradeConfirm(isConfirm:Boolean) {
        Logger2.debug(TAG, "houseRoleDegradeConfirm ,isConfirm: $isConfirm")
        checkRoomId(roomId)
        workerHandler.post(HouseRoleDegradeConfirmRunnable(this, isConfirm))
    }

    /**
     * Local audio is muted before the selfDegrade request. On success houseRoleSwitch(true) posts
     * a second task that sets role 2, and a selfDegrade prompt is added. If protoo is null, the
     * mute still happens and no request is sent.
     */
    fun houseSelfRoleSwitch() {
        Logger2.debug(TAG, "houseSelfRoleSwitch")
        checkRoomId(roomId)
        workerHandler.post {
            if (agoraOperate != null && isJoinSucValue) {
                agoraOperate?.isResultSuccess(agoraOperate?.muteLocalAudio(true))
                protoo?.let {
                    disposables.add(it.request("selfDegrade").subscribe({ result: String? ->
                        houseRoleSwitch(true)
                        store.addPromptNotify(NotifyType.PROMPT, "selfDegrade")
                        Logger2.debug(TAG, "houseSelfRoleSwitch onNext: $result")
                    }
                    ) { e: Throwable ->
                        if (e is ProtooException) {
                            store.addErrorNotify("selfDegrade", "houseSelfRoleSwitch failed", e.error, e.errorReason)
                        } else {
                            store.addThrowableNotify("selfDegrade", "houseSelfRoleSwitch failed", e)
                        }
                    })
                }
            } else {
                Logger2.error(TAG, "houseSelfRoleSwitch() | mAgoraOperate is empty:${agoraOperate == null},hashCode:${this.hashCode()}")
            }
        }
    }

    /**
     * isAudience true only sets role 2; false sets role 1, unmutes at recording volume 100 and
     * prompts when recording is not permitted. The role numbers match those chosen in
     * initAgoraConfiguration.
     */
    fun houseRoleSwitch(isAudience:Boolean) {
        Logger2.debug(TAG, "houseRoleSwitch ,isAudience: $isAudience")
        checkRoomId(roomId)
        workerHandler.post {
            if (agoraOperate != null && isJoinSucValue) {

                agoraOperate?.isResultSuccess(agoraOperate?.setClientRole(if (isAudience) 2 else 1))
                if (!isAudience) {
                    agoraOperate?.isResultSuccess(agoraOperate?.muteLocalAudio(false))
                    agoraOperate?.isResultSuccess(agoraOperate?.adjustRecordingVolume(100))
                    if (agoraOperate == null || !agoraOperate!!.hasRecordPermission(context)) {
                        store.addPromptNotify(NotifyType.PROMPT, "audioRecordPermission")
                    }
                }
            } else {
                Logger2.error(TAG, "houseRoleSwitch() | mAgoraOperate is empty:${agoraOperate == null},hashCode:${this.hashCode()}")
            }
        }
    }

    fun roleChangedSuc(newRole: Int) {
        Logger2.debug(TAG, "roleChangedSuc ,newRole: $newRole")
    }

    /**
     * On success the store's raise-hand value becomes 2, whereas applyRaiseHand sets 1.
     */
    fun cancelRaiseHand() {
        Logger2.debug(TAG, "cancelRaiseHand ")
        checkRoomId(roomId)
        workerHandler.post {
            if (protoo != null && isJoinSucValue) {
                protoo?.let {
                    disposables.add(it.request("cancelUpHand") { `object`: JSONObject ->
                        JsonUtils.instance.putJsonSafely(`object`, "user_id", selfPeerId)
                    }.subscribe({ result: String? ->
                        store.updateRaiseHand(2)
                        Logger2.debug(TAG, "cancelRaiseHand onNext: $result")
                    }
                    ) { e: Throwable ->
                        if (e is ProtooException) {
                            store.addErrorNotify("cancelUpHand", "cancelRaiseHand failed", e.error, e.errorReason)
                        } else {
                            store.addThrowableNotify("cancelUpHand", "cancelRaiseHand failed", e)
                        }
                    })
                }
            } else {
                Logger2.error(TAG, "cancelRaiseHand() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }
        }
    }

    fun applyRaiseHand() {
        Logger2.debug(TAG, "applyRaiseHand ")
        checkRoomId(roomId)
        workerHandler.post {
            if (protoo != null && isJoinSucValue) {
                protoo?.let {
                    disposables.add(it.request("upHand") { `object`: JSONObject ->
                        JsonUtils.instance.putJsonSafely(`object`, "user_id", selfPeerId)
                    }.subscribe({ result: String? ->
                        store.updateRaiseHand(1)
                        Logger2.debug(TAG, "applyRaiseHand onNext: $result")
                    }
                    ) { e: Throwable ->
                        if (e is ProtooException) {
                            // Error 622 is shown as the maxSperkerNotify prompt instead of an
                            // error entry.
                            if (e.error == 622L) {
                                store.addPromptNotify(NotifyType.PROMPT, "maxSperkerNotify")
                            } else {
                                store.addErrorNotify("upHand", "applyRaiseHand failed", e.error, e.errorReason)
                            }
                        } else {
                            store.addThrowableNotify("upHand", "applyRaiseHand failed", e)
                        }
                    })
                }
            } else {
                Logger2.error(TAG, "applyRaiseHand() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }
        }
    }

    /**
     * Delegated to a posted task, which also receives the optional result callback.
     */
    fun houseRaisehandApply(peerId: String?, isAgree:Boolean, callBack: WebsocketReqCallback?) {
        Logger2.debug(TAG, "houseRaisehandApply peerId:$peerId, isAgree: $isAgree")
        checkRoomId(roomId)
        workerHandler.post(HouseRaiseHandApplyRunnable(this, callBack, isAgree, peerId))
    }

    fun kickoutUser2(peerId: String?) {
        Logger2.debug(TAG, "kickoutUser ,peerId: $peerId")
        checkRoomId(roomId)
        workerHandler.post {
            // peerId is checked on the worker; an empty id leads to the same error log as a
            // missing socket.
            if (!peerId.isNullOrEmpty() && protoo != null && isJoinSucValue) {
                protoo?.let {
                    disposables.add(it.request("kickOut") { `object`: JSONObject -> JsonUtils.instance.putJsonSafely(`object`, "user_id", peerId) }
                            .subscribe({ result: String? -> Logger2.debug(TAG, "kickoutUser onNext: $result" + "\uff0cpeerId:$peerId") }
                            ) { e: Throwable ->
                                if (e is ProtooException) {
                                    store.addErrorNotify("kickOut", "kickoutUser failed peerId:$peerId", e.error, e.errorReason)
                                } else {
                                    store.addThrowableNotify("kickOut", "kickoutUser failed \uff0cpeerId:$peerId", e)
                                }
                            })
                }
            } else {
                Logger2.error(TAG, "kickoutUser() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }
        }
    }

    /**
     * Unlike most operations this has no join check; it only needs the engine to exist when the
     * task runs.
     */
    fun leaveAgoraChannel() {
        Logger2.debug(TAG, "leaveAgoraChannel ,mAgoraOperate is empty:${agoraOperate == null}")
        checkRoomId(roomId)
        workerHandler.post { agoraOperate?.isResultSuccess(agoraOperate?.leaveChannel()) }
    }

    fun onLeaveAgoraChannel(statsJson: String?) {
        Logger2.debug(TAG, "onLeaveAgoraChannel ,statsJson: $statsJson")
    }

    /**
     * Pages the audience list from the server. It needs connectCallback.isJoinSuc == true as
     * well as the joined check.
     */
    fun reqAudienceList2(timestamp: Long, pageSize: Int, callBack: WebsocketReqCallback?, tag: String?) {
        Logger2.debug(TAG, "reqAudienceList-$tag"+
                ",timestamp: $timestamp"+
                ",pageSize: $pageSize"+
                ",isLoadAudienceing:$isLoadingAudience"+
                ",callBack:$callBack")
        checkRoomId(roomId)

        // The in-progress check comes first, so a second call while a page is loading fails with
        // -2 whatever the join state. The -2 and -1 failures raised here are delivered on the
        // worker thread, while reply outcomes are posted to the main thread.
        workerHandler.post {
            val isJoinSuc = connectCallback.isJoinSuc
            if (isLoadingAudience) {
                callBack?.onReqFail(-2, "reqAudienceList() isJoinSuc:$isJoinSuc | isLoadAudienceing\uff1atrue")
                return@post
            }
            if (protoo != null && isJoinSucValue && isJoinSuc == true) {
                isLoadingAudience = true
                protoo?.let {
                    disposables.add(it.request("listAudience") { `object`: JSONObject ->
                        JsonUtils.instance.putJsonSafely(`object`, "timestamp", timestamp)
                        JsonUtils.instance.putJsonSafely(`object`, "size", pageSize)
                        JsonUtils.instance.putJsonSafely(`object`, "room_id", roomId)
                    }.subscribe({ result: String? ->
                        isLoadingAudience = false
                        Logger2.debug(TAG, "reqAudienceList-$tag onNext: $result, timestamp: $timestamp" +
                                ",pageSize: $pageSize")

                        val audienceList = UserInfo.parseUserInfoList(result)

                        // With a callback and at least 50 audience entries in the store, the
                        // parsed page goes to the caller and the store is not changed; otherwise
                        // the page is passed to setAudienceList and the callback gets null.
                        // Example: a count of 50 with a callback returns the list, while a count
                        // of 49 stores it.
                        if (callBack != null && store.getAudienceCount() >= 50) {
                            mainHandler.post { callBack.onReqSuc(audienceList) }
                        } else {
                            store.setAudienceList(audienceList, timestamp, pageSize, tag)
                            mainHandler.post { callBack?.onReqSuc(null) }
                        }

                    }
                    ) { e: Throwable ->
                        isLoadingAudience = false
                        mainHandler.post { callBack?.onReqFail(-2, e.localizedMessage) }
                        if (e is ProtooException) {
                            store.addErrorNotify("listAudience", "reqAudienceList-$tag failed" +
                                    ", timestamp: $timestamp" +
                                    ",pageSize: $pageSize", e.error, e.errorReason)
                        } else {
                            store.addThrowableNotify("listAudience", "reqAudienceList-$tag failed" +
                                    ", timestamp: $timestamp" +
                                    ",pageSize: $pageSize", e)
                        }
                    })
                }
            } else {

                Logger2.error(TAG, "reqAudienceList() isJoinSuc:$isJoinSuc | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
                callBack?.onReqFail(-1, "reqAudienceList() isJoinSuc:$isJoinSuc | getProtoo is empty:${protoo == null}")
            }
        }
    }

    fun reqRaiseHandList2() {
        Logger2.debug(TAG, "reqRaiseHandList")
        checkRoomId(roomId)

        workerHandler.post {
            if (protoo != null && isJoinSucValue) {
                protoo?.let {
                    disposables.add(it.request("listUpHandList") { `object`: JSONObject ->
                        JsonUtils.instance.putJsonSafely(`object`, "room_id", roomId)
                    }.subscribe({ result: String? ->
                        Logger2.debug(TAG, "reqRaiseHandList onNext: $result")
                        // The parsed list is passed to the store through setRaiseHands.
                        val raiseHandList = RaiseHandBean.parseJson(jsonStr = result)

                        store.setRaiseHands(raiseHandList)
                    }
                    ) { e: Throwable ->
                        if (e is ProtooException) {
                            store.addErrorNotify("listUpHandList", "reqRaiseHandList failed", e.error, e.errorReason)
                        } else {
                            store.addThrowableNotify("listUpHandList", "reqRaiseHandList failed", e)
                        }
                    })
                }
            } else {
                Logger2.error(TAG, "reqRaiseHandList() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }

        }
    }

    /**
     * A null or 0 preset selects audio profile (2, 3), any other value (4, 3), and a null preset
     * changes only the profile. When both params are null the preset call is used; otherwise a
     * missing param becomes 0. Example: preset 5, param1 3 and param2 null call
     * setVoiceBeautifierParameters(5, 3, 0).
     */
    fun setVoiceBeautifierPreset2(preset: Int?, param1: Int?, param2: Int?) {
        Logger2.debug(TAG, "setVoiceBeautifierPreset," +
                "preset:$preset,param1:$param1,param2:$param2")
        checkRoomId(roomId)

        workerHandler.post {
            if (protoo != null && isJoinSucValue) {
                if(preset == null || preset == 0){
                    agoraOperate?.isResultSuccess(agoraOperate?.setAudioProfile(2, 3))
                }else{
                    agoraOperate?.isResultSuccess(agoraOperate?.setAudioProfile(4, 3))
                }
                if (preset != null) {
                    // session is read through ?., so without an engine these calls are skipped
                    // even though the protoo and join checks passed.
                    val mediaEngine = agoraOperate?.session
                    if (param1 == null && param2 == null) {
                        agoraOperate?.isResultSuccess(mediaEngine?.setVoiceBeautifierPreset(preset))
                    } else {
                        agoraOperate?.isResultSuccess(mediaEngine?.setVoiceBeautifierParameters(preset, param1?:0, param2?:0))
                    }
                }

            } else {
                Logger2.error(TAG, "setVoiceBeautifierPreset() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }
        }
    }

    /**
     * Same profile and parameter rules as setVoiceBeautifierPreset2, applied to audio effect
     * presets.
     */
    fun setAudioEffectPreset2(preset: Int?, param1: Int?, param2: Int?) {
        Logger2.debug(TAG, "setAudioEffectPreset," +
                "preset:$preset,param1:$param1,param2:$param2")
        checkRoomId(roomId)

        workerHandler.post {
            if (protoo != null && isJoinSucValue) {
                if(preset == null || preset == 0){
                    agoraOperate?.isResultSuccess(agoraOperate?.setAudioProfile(2, 3))
                }else{
                    agoraOperate?.isResultSuccess(agoraOperate?.setAudioProfile(4, 3))
                }
                if (preset != null) {
                    val mediaEngine = agoraOperate?.session
                    if (param1 == null && param2 == null) {
                        agoraOperate?.isResultSuccess(mediaEngine?.setAudioEffectPreset(preset))
                    } else {
                        agoraOperate?.isResultSuccess(mediaEngine?.setAudioEffectParameters(preset, param1?:0, param2?:0))
                    }
                }
            } else {
                Logger2.error(TAG, "setAudioEffectPreset() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }
        }
    }

    /**
     * Same profile rule as the other preset setters; a non-null preset is then applied with
     * setVoiceConversionPreset.
     */
    fun setVoiceConversionPreset2(preset: Int?, param1: Int?, param2: Int?) {
        Logger2.debug(TAG, "setVoiceConversionPreset," +
                "preset:$preset,param1:$param1,param2:$param2")
        checkRoomId(roomId)

        workerHandler.post {
            if (protoo != null && isJoinSucValue) {
                if(preset == null || preset == 0){
                    agoraOperate?.isResultSuccess(agoraOperate?.setAudioProfile(2, 3))
                }else{
                    agoraOperate?.isResultSuccess(agoraOperate?.setAudioProfile(4, 3))
                }
                if (preset != null) {
                    val mediaEngine = agoraOperate?.session
                    agoraOperate?.isResultSuccess(mediaEngine?.setVoiceConversionPreset(preset))
                }
            } else {
                Logger2.error(TAG, "setVoiceConversionPreset() | getProtoo is empty:${protoo == null},hashCode:${this.hashCode()}")
            }
        }
    }
}

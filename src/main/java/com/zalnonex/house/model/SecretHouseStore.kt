/*
 * Holds the live state of one voice room (room data, tokens, the local user, on-stage users,
 * audience, raised hands, speaker volumes, call time, media connection state and rewards), each
 * part in its own SupplierMutableLiveData. Callers push events in through setters that mostly post
 * changes, and read snapshots through getters that return each holder's current value. The entry
 * overload of updateHouseInfo sets the init flag to true. clearAllConnectPeer, which also runs
 * when the room closes, empties every holder and sets the flag back to false, and destroyClearAll
 * sets it to null. Notifications go out one at a time through a queue paced by a Handler.
 */
package com.zalnonex.house.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.StringRes
import androidx.core.util.Supplier
import androidx.lifecycle.MutableLiveData
import com.zalnonex.house.beans.AgoraTokenInfo
import com.zalnonex.house.beans.AudioEffectBean
import com.zalnonex.house.beans.EffectPagerBean
import com.zalnonex.house.beans.HouseAndTokenBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.HouseRewards
import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.beans.RaiseHandBean
import com.zalnonex.house.beans.RaiseHandInfo
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.beans.TokenInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.UserInfos
import com.zalnonex.house.manager.MeManager
import com.zalnonex.house.utils.ConnectionState
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.utils.MediasoupState
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.house.utils.PeerState
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import kotlin.Pair

/**
 * Only the constructor properties take part in the generated equals, hashCode, toString and copy.
 * The cached id, notification queue, handler and page size declared in the body do not, and a copy
 * shares the same LiveData holders as the original.
 */
data class SecretHouseStore(
    var isInitStore: SupplierMutableLiveData<InitInfo> = SupplierMutableLiveData(Supplier { InitInfo() }),
    private val tokenHouseInfo: SupplierMutableLiveData<HouseAndTokenBean> = SupplierMutableLiveData(Supplier { HouseAndTokenBean() }),
    val houseInfo: SupplierMutableLiveData<HouseInfo> = SupplierMutableLiveData(Supplier { HouseInfo() }), // 房间信息数据
    val meInfo: SupplierMutableLiveData<MeInfo> = SupplierMutableLiveData(Supplier { MeInfo() }), // 自己的数据
    val userInfos: SupplierMutableLiveData<UserInfos> = SupplierMutableLiveData(Supplier { UserInfos() }), // 麦上听客的数据
    val audienceList: SupplierMutableLiveData<ArrayList<UserInfo>> = SupplierMutableLiveData(Supplier { ArrayList<UserInfo>() }), //听众数据
    val raiseHands: SupplierMutableLiveData<RaiseHandBean> = SupplierMutableLiveData(Supplier { RaiseHandBean() }), //举手列表
    private val callTime: SupplierMutableLiveData<CallTime> = SupplierMutableLiveData(Supplier { CallTime() }),
    val frequently: SupplierMutableLiveData<SpeakerState> = SupplierMutableLiveData(Supplier { SpeakerState() }), //说话最频繁的人
    val mediasoupState: SupplierMutableLiveData<MediasoupStateInfo> = SupplierMutableLiveData(Supplier { MediasoupStateInfo() }),
    private val houseRewards: SupplierMutableLiveData<HouseRewards> = SupplierMutableLiveData(Supplier { HouseRewards() }),
    var notify: MutableLiveData<Notify> = MutableLiveData(),
) {
    companion object {
        private val TAG: String = SecretHouseStore::class.java.simpleName
    }

    // Filled lazily from MeManager by getSelfId and reset to null by destroyClearAll, so the next
    // room reads the id again.
    private var cachedSelfId : String? = null

    // Notifications waiting for notify. Index 0 is the one most recently posted, and it stays in
    // the list until the handler's delayed message removes it. Every change to it except the clear
    // in destroyClearAll runs under the store's monitor.
    private val notifyQueue = Collections.synchronizedList(mutableListOf<Notify>())

    // 每条通知发出100ms后出队，再发下一条
    private val handler =object :Handler(Looper.myLooper()?:Looper.getMainLooper()){
        // The handler runs on the looper of the thread that built the store, or on the main looper
        // if that thread has none. Message 100 carries the notification posted 100 ms earlier, and
        // that entry is removed. If it is no longer in the list, the head is dropped instead so
        // the queue still advances, and then the next entry is dispatched. Locking on the store
        // uses the same monitor as the @Synchronized enqueueNotify and dispatchNext.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what==100){
                val notifyItem = msg.obj as? Notify
                if(notifyItem!=null) synchronized(this@SecretHouseStore){
                    if(notifyQueue.size>0){
                        if(!notifyQueue.remove(notifyItem)){
                            val notifyFirst = notifyQueue.removeAt(0)
                            LogUtils.w(TAG, "handlerNotifyQueue remove(notify):$notifyItem,remove(0):$notifyFirst")
                        }
                    }
                    dispatchNext()
                }
            }
        }
    }

    // Three-state flag: true after the entry overload of updateHouseInfo, false after
    // clearAllConnectPeer, null after destroyClearAll.
    fun isInitStore() : Boolean? {
        return isInitStore.value.getInitStore()
    }

    // Replaces all three token fields in one update. A null argument clears that field rather than
    // keeping the old value.
    fun setTokenAndBundleBean(agoraToken: AgoraTokenInfo?, socketToken: TokenInfo?, bundleBean : HouseBundleBean?) {
        LogUtils.d(TAG,"roomInfo setTokenAndBundleBean ,isInitStore:${isInitStore()},agoraToken:${agoraToken != null},\n socketToken:${socketToken != null},\n bundleBean:$bundleBean")
        tokenHouseInfo.update {
            it.agoraToken = agoraToken
            it.socketToken = socketToken
            it.bundleBean = bundleBean
        }
    }

    // Changes only the Agora token and leaves the socket token and bundle as they are.
    fun setAgoraToken(agoraToken: AgoraTokenInfo?) {
        LogUtils.d(TAG,"roomInfo setAgoraToken ,isInitStore:${isInitStore()},agoraToken:${agoraToken != null}")
        tokenHouseInfo.postUpdate { it.agoraToken = agoraToken }
    }

    fun getHouseAndToken(): HouseAndTokenBean {
        return tokenHouseInfo.value
    }

    fun getHouseBundle():HouseBundleBean? {
        val houseAndToken = getHouseAndToken()
        return houseAndToken.bundleBean
    }

    fun getHouseRoom(): HouseInfo {
        LogUtils.d(TAG,"roomInfo getHouseRoom ,isInitStore:${isInitStore()}")
        return houseInfo.value
    }

    fun getRoomId(): String? {
        return getHouseRoom().mRoomId
    }

    // MeManager is read again on each call while the cache is null or empty, so an empty id is
    // never kept. The elvis returns a fresh read if the cache is still null.
    fun getSelfId() : String {
        if(cachedSelfId.isNullOrEmpty()){
            cachedSelfId = MeManager.getInstance().getUserId()
        }
        return cachedSelfId?:MeManager.getInstance().getUserId()
    }

    fun getSelfIdentity ():Int{
        val selfInfo = getCurrentMeInfo()
        return selfInfo.identity
    }

    // For the local user the uid comes from MeInfo. For anyone else it is looked up in the
    // on-stage UserInfos.
    fun getSelfUid (selfId: String?): Long {
        return if(getSelfId()==selfId){
            getCurrentMeInfo().uid
        }else{
            val peerList = getCurrentUserInfos()
            peerList.getUid(selfId)
        }
    }

    // The local user is judged by identity alone through isHostManagerOrSpeaker. Any other peer
    // counts as a speaker only if UserInfos contains them.
    fun isPeerSpeaker(peerId: String?): Boolean{
        return if(getSelfId()==peerId){
            UserInfo.Companion.isHostManagerOrSpeaker(getSelfIdentity())
        }else{
            val peerList = getCurrentUserInfos()
            peerList.containsUser(peerId)
        }
    }

    // Entry path into a room. It copies the room fields including url and marks the store
    // initialized inside the same update, then posts the self identity and pushes the holder into
    // UserInfos. A null roomInfo still sets the flag, and the null holder is passed on to
    // setHouseHolder.
    fun updateHouseInfo(roomInfo: HouseInfo?,selfIdentity: Int, selfInfo: UserInfo) {
        LogUtils.d(TAG,"roomInfo setHouseInfoAndConvId isInitStore:${isInitStore()},selfIdentity:$selfIdentity, HouseInfo:$roomInfo")
        houseInfo.update { info ->
            if(roomInfo!=null){
                info.mRoomId = roomInfo.mRoomId
                // The signalling address the server gave with the room (read by the host's router).
                info.url = roomInfo.url
                info.title = roomInfo.title
                info.handOp = roomInfo.handOp
                info.shareOp = roomInfo.shareOp
                info.holder = roomInfo.holder
                info.maxSpeakerNum = roomInfo.maxSpeakerNum
            }
            // Set inside the room update, so the flag turns true with the copied fields and before
            // the self identity is posted.
            isInitStore.update { it.setInitStore(true) }
        }

        setSelfIdentity(selfIdentity, selfInfo)
        setHouseHolder(roomInfo?.holder)
    }

    // Refresh path for a room already joined. It posts the same fields as the entry overload
    // except url, leaves the init flag alone and ignores a null argument entirely. The parameter
    // shadows the property, hence this.houseInfo.
    fun updateHouseInfo(houseInfo: HouseInfo?) {
        LogUtils.d(TAG,"roomInfo updateHouseInfo,isInitStore:${isInitStore()}, HouseInfo:$houseInfo")
        houseInfo?.let {
            this.houseInfo.postUpdate { info ->
                info.mRoomId = houseInfo.mRoomId
                info.title = houseInfo.title
                info.handOp = houseInfo.handOp
                info.shareOp = houseInfo.shareOp
                info.holder = houseInfo.holder
                info.maxSpeakerNum = houseInfo.maxSpeakerNum
            }
            setHouseHolder(houseInfo.holder)
        }
    }

    // Only non-null fields are applied. A prompt is raised only when updateField names the changed
    // setting and its value is positive: 1 means open and any other positive value means closed.
    // For example, hand_op with handOp 2 gives raisehandClose, while handOp 0 gives no prompt. A
    // new title is also copied into the bundle's houseTitle when a bundle exists.
    fun updateHouseRoom(updateField:String?,title: String?, handOp: Int?, shareOp: Int?){
        LogUtils.d(TAG,"roomInfo updateHouseRoom ,isInitStore:${isInitStore()}, updateField:$updateField ,title:$title,handOp:$handOp,shareOp:$shareOp")
        houseInfo.postUpdate { info ->
            title?.let { info.title = it }
            handOp?.let { info.handOp = it }
            shareOp?.let { info.shareOp = it }
        }
        if(handOp!=null&&handOp>0&&updateField.equals("hand_op")) {
            val msg = if(handOp==1) "raisehandOpen" else "raisehandClose"
            addPromptNotify(NotifyType.PROMPT, msg)
        }
        if(shareOp!=null&&shareOp>0&&updateField.equals("share_op")){
            val msg = if(shareOp==1) "shareuserOpen" else "shareuserClose"
            addPromptNotify(NotifyType.PROMPT, msg)
        }
        if(!title.isNullOrEmpty()&&updateField.equals("title")){
            tokenHouseInfo.postUpdate { it.bundleBean?.houseTitle = title }
        }
    }

    // Sets the room id and url together and leaves the other room fields as they are.
    fun setRoomUrl(roomId:String, url: String?) {
        LogUtils.d(TAG,"roomInfo setRoomUrl ,isInitStore:${isInitStore()}, roomId:$roomId, url:$url")
        houseInfo.postUpdate {
            it.mRoomId = roomId
            it.url = url
        }
    }

    // Only CLOSED goes on to reset every holder through clearAllConnectPeer.
    fun setRoomState(state: ConnectionState) {
        LogUtils.d(TAG,"roomInfo ,isInitStore:${isInitStore()}, setRoomState state:$state")
        houseInfo.postUpdate { it.roomState = state }
        if (ConnectionState.CLOSED == state){
            clearAllConnectPeer()
        }
    }

    // Resets every state holder when leaving a room. The init flag is read before the posts and
    // only moved from true to false, so a store that is destroyed (null) or never initialized
    // keeps its flag. On the main thread the flag update is applied directly; on other threads it
    // is posted.
    fun clearAllConnectPeer(){
        val isMainThread = ThreadUtils2.isMainThread()
        val isInitStorePer = isInitStore()
        LogUtils.w(TAG,"roomInfo clearAllConnectPeer ,isInitStore:$isInitStorePer,isMainThread:$isMainThread")
        tokenHouseInfo.postUpdate { it.clear() }
        houseInfo.postUpdate { it.clear() }
        meInfo.postUpdate { it.clear() }
        userInfos.postUpdate { it.clear() }
        audienceList.postUpdate { it.clear() }
        raiseHands.postUpdate { it.clear() }
        callTime.postUpdate { it.clearCallTiming() }
        frequently.postUpdate { it.reset() }
        mediasoupState.postUpdate { it.reset() }
        houseRewards.postUpdate { it.clear() }
        // 最后的更新
        if(true==isInitStorePer){
            if(isMainThread){
                isInitStore.update { it.setInitStore(false) }
            }else{
                isInitStore.postUpdate { it.setInitStore(false) }
            }
        }
    }

    // A uid of 0 or below counts as not yet registered, and the uid is then looked up in UserInfos
    // by selfId.
    fun getSelfRegisterUid(selfId: String): Long {
        val selfUid = getCurrentMeInfo().uid
        return if(selfUid<=0L) getCurrentUserInfos().getUid(selfId) else selfUid
    }

    fun getCurrentMeInfo(): MeInfo {
        return meInfo.value
    }

    // Input for which HouseUiUtils.isUserIdEmpty reports true is ignored, so MeInfo keeps its old
    // user fields.
    fun setSelfInfo(selfInfo: UserInfo?){
        LogUtils.i(TAG,"roomInfo setSelfInfo selfInfo:$selfInfo")
        if(!HouseUiUtils.isUserIdEmpty(selfInfo)){
            meInfo.postUpdate { MeInfoUserUpdater(selfInfo).update(it) }
        }
    }

    // Identity is always written. The other user fields are copied only when selfInfo is given.
    fun setSelfIdentity(identity: Int, selfInfo: UserInfo?=null){
        LogUtils.d(TAG,"roomInfo updateSelfIdentity,isInitStore:${isInitStore()}, identity:$identity, selfInfo:$selfInfo")
        meInfo.postUpdate {
            it.identity = identity
            if(selfInfo!=null){
                MeInfoUserUpdater(selfInfo).update(it)
            }
        }
    }

    fun setSelfAgoraRole(agoraSpeaker: Boolean){
        LogUtils.i(TAG,"roomInfo setSelfAgoreRole agoraSpeaker:$agoraSpeaker")
        meInfo.postUpdate { it.agoraSpeaker = agoraSpeaker }
    }

    fun setSelfRegisterUid(uid: Long){
        LogUtils.i(TAG,"roomInfo setSelfRegisterUid uid:$uid")
        meInfo.postUpdate { it.uid = uid }
    }

    fun setAudioMutedState(mute: Boolean){
        LogUtils.i(TAG,"roomInfo setAudioMutedState mute:$mute")
        meInfo.postUpdate { it.setMute(mute) }
    }

    // Only the value 1 raises the raisehandSuc prompt; other values just update MeInfo.
    fun updateRaiseHand(raiseHand: Int){
        LogUtils.i(TAG,"roomInfo updateRaiseHand raiseHand:$raiseHand")
        meInfo.postUpdate { it.raiseHand = raiseHand }
        if(raiseHand==1) addPromptNotify(NotifyType.PROMPT, "raisehandSuc")
    }

    // A null pair clears both the pager and the effect. The active flag comes from
    // AudioEffectBean.isAudioEffectState. Unless the local user is audience, the flag is also
    // copied onto their entry in UserInfos through a second posted update.
    fun setMeAudioEffectSelect(selectAudioEffect: Pair<EffectPagerBean, AudioEffectBean?>?){
        LogUtils.i(TAG,"roomInfo setMeAudioEffectSelect selectAudioEffect:$selectAudioEffect")
        meInfo.postUpdate {
            it.pagerBean = selectAudioEffect?.first
            it.audioEffectBean = selectAudioEffect?.second
            val isActiveEffect = AudioEffectBean.Companion.isAudioEffectState(selectAudioEffect?.second)
            it.isAudioEffect = isActiveEffect
            if(!it.isAudience){
                setPeerAudioEffect(it.mId, isActiveEffect, "setMeAudioEffectSelect")
            }
        }
    }

    fun getCurrentUserInfos(): UserInfos {
        return userInfos.value
    }

    fun getUserCount():Int{
        return getCurrentUserInfos().getUserCount()
    }
    fun getMaxSpeakerNum2():Int{
        return getHouseRoom().maxSpeakerNum
    }
    // Full when the on-stage count reaches one more than the room maximum. For example, a maximum
    // of 8 is full at 9 users, and a maximum of 0 or below is never full.
    fun isSpeakerFull():Boolean{
        val maxSpeakerNum = getMaxSpeakerNum2()
        return (maxSpeakerNum>0)&&getUserCount()>=(maxSpeakerNum+1)
    }


    fun setHouseHolder(holder: UserInfo?) {
        LogUtils.i(TAG, "roomInfo setHouseHolder isInitStore:$isInitStore, mute:$holder")
        userInfos.postUpdate { it.setHolderInfo(holder) }
    }

    // On mute, the uid that UserInfos.setMute returns is taken out of the active-speaker state.
    // removeSpeakerUid ignores a uid of 0 or below.
    fun setPeerMutedState(peerId: String?, mute: Boolean, method: String?) {
        LogUtils.i(TAG, "roomInfo setPeerMutedState-$method, peerId:$peerId, mute:$mute")
        userInfos.postUpdate {
            val setMuteUid = it.setMute(peerId, mute)
            if(mute){
                removeSpeakerUid(setMuteUid)
            }
        }
    }

    fun setPeerAudioEffect(peerId: String?, audioEffect: Boolean, method: String?) {
        LogUtils.i(TAG, "roomInfo setPeerAudioEffect-$method, peerId:$peerId, isAudioEffect:$audioEffect")
        userInfos.postUpdate { it.setAudioEffect(peerId, audioEffect) }
    }

    // Replaces the whole on-stage set through resetUsers rather than merging into it.
    fun addPeers(
        holder: UserInfo?,
        managerList: ArrayList<UserInfo>?,
        speakerList: ArrayList<UserInfo>?
    ){
        LogUtils.i(TAG, "roomInfo addPeers speakerList:${speakerList?.size},managerList:${managerList?.size}, holder:${holder.toString()}")
        userInfos.postUpdate { it.resetUsers(holder, managerList, speakerList) }
    }

    fun addPeer(peerId: String?, userInfo: UserInfo?) {
        LogUtils.i(TAG, "roomInfo addPeer peerId:$peerId, userInfo:$userInfo")
        userInfos.postUpdate { it.putUser(peerId, userInfo) }
    }

    // Only the peer id is used; identity appears only in the log.
    fun removePeer(peerId: String?, identity:Int?) {
        LogUtils.i(TAG, "roomInfo removePeer peerId:$peerId,identity:$identity")
        userInfos.postUpdate { it.removeUser(peerId) }
    }

    // Moves a peer between the on-stage list and the audience according to the new identity. An
    // audience identity removes them from UserInfos and goes through addAudience. Any other
    // identity removes them from the audience list and puts them in UserInfos, with a roleChanged
    // prompt only for a manager or speaker. Input with an empty user id is ignored.
    fun setPeerRoleChanged(peerNewUserInfo: UserInfo?) {
        LogUtils.i(TAG, "roomInfo setPeerRoleChanged userInfo:$peerNewUserInfo")
        if(!HouseUiUtils.isUserIdEmpty(peerNewUserInfo)){
            val peerNewIdentity = peerNewUserInfo?.identity
            if(UserInfo.Companion.isAudience2(peerNewIdentity)) {
                removePeer(peerNewUserInfo?.mId, peerNewIdentity)
                addAudience(peerNewUserInfo?.mId, peerNewUserInfo, "setPeerRoleChanged")
            }else{
                removeAudience(peerNewUserInfo?.mId, peerNewIdentity, "setPeerRoleChanged")
                addPeer(peerNewUserInfo?.mId, peerNewUserInfo)
                if(UserInfo.Companion.isManager(peerNewIdentity)||
                    UserInfo.Companion.isSpeaker(peerNewIdentity)
                ) // 被提升
                addPromptNotify(NotifyType.PROMPT, "roleChanged", msg = peerNewUserInfo)
            }
        }
    }

    // A peer not found in UserInfos falls through to the audience list, which setSelfAudienceState
    // handles only for the local user.
    fun setPeerState(peerId: String?, peerState: PeerState) {
        LogUtils.i(TAG, "roomInfo setPeerState peerId:$peerId,peerState:$peerState")
        userInfos.postUpdate {
            val isLocalFind = it.setPeerState(peerId, peerState)
            if(!isLocalFind){
                setSelfAudienceState(peerId, peerState)
            }
        }
    }

    fun getAudienceListValue(): ArrayList<UserInfo> {
        return audienceList.value
    }
    fun getAudienceCount(): Int {
        return getAudienceListValue().size
    }

    // Returns the last entry of the list, or null when the list is empty.
    fun getFirstAudience(): UserInfo? {
        return getAudienceListValue().lastOrNull()
    }

    // Does not insert the peer itself. With fewer than 50 entries it only raises listAudience. At
    // 50 or more it may put the local user at the top through checkAddSelfFirstPlace and raises
    // audienceMaxNotify instead.
    fun addAudience(peerId: String?, userInfo: UserInfo?, method: String?) {
        val size = getAudienceCount()
        LogUtils.i(TAG, "roomInfo addAudience-$method, size:$size, peerId:$peerId,userInfo:$userInfo")
        if(size<50){
            addPromptNotify(NotifyType.SECRETHOUSE, "listAudience", msg = method)
        }else{
            checkAddSelfFirstPlace(peerId, userInfo)
            addPromptNotify(NotifyType.SECRETHOUSE, "audienceMaxNotify", msg = method)
        }
    }

    // Acts only for the local user while they are audience, or when no userInfo is given. They are
    // inserted at index 0 unless already first, with MeInfo standing in when userInfo is null.
    fun checkAddSelfFirstPlace(peerId: String?, userInfo: UserInfo?) {
        LogUtils.i(TAG, "roomInfo checkAddSelfFirstPlace selfId:${getSelfId()}, userInfo:$userInfo")
        if(peerId.equals(getSelfId())&&(userInfo==null ||userInfo.isAudience)){
            audienceList.postUpdate { list ->
                if(!list.first().mId.equals(getSelfId())){
                    list.add(0, userInfo?:getCurrentMeInfo())
                }
            }
        }
    }

    // 列表为空或timestamp1为0时重置列表，否则按时间戳追加分页数据
    // The page size of the audience list last requested; the list keeps at least one page.
    private var audienceMaxNum = 50

    fun getAudienceMaxNum(): Int = audienceMaxNum

    // Two modes. A reset (empty list or timestamp1 of 0) rebuilds the list with self first when
    // self is audience, followed by the page minus self, keeping only the first entry for each id.
    // Otherwise the page is appended after the current entries under the same self and duplicate
    // rules. Pages are expected in rising timestamp order: with last 1000 and new first 900, the
    // list is emptied and listAudience is raised.
    fun setAudienceList(users: ArrayList<UserInfo>?, timestamp1: Long = 0L, pageSize:Int=50, method: String? = null) {
        audienceMaxNum = pageSize
        audienceList.postUpdate { list ->
            if(list.isNullOrEmpty()||timestamp1==0L){
                // The page's own entry for self is preferred, and MeInfo stands in when that entry
                // is absent or has an empty id.
                var userTemp: UserInfo? = users?.firstOrNull { it.mId.equals(getSelfId()) }
                if(HouseUiUtils.isUserIdEmpty(userTemp)){
                    userTemp = getCurrentMeInfo()
                }
                // A missing self entry counts as audience, so it is kept at the top.
                val isAudience = userTemp?.isAudience ?: true
                LogUtils.i(TAG, "roomInfo 1 setAudienceList-$method, isAudience:$isAudience, timestamp1:${timestamp1},timestamp2:${users?.lastOrNull()?.timestamp},audiences:${users?.size},pageSize:$pageSize")
                list.clear()
                userTemp?.let {
                    if(isAudience){
                        list.add(it)
                    }
                }
                if(users!=null){
                    val audiencesTemp = ArrayList<UserInfo>()
                    users.forEach {
                        if(!it.mId.equals(getSelfId())){
                            audiencesTemp.add(it)
                        }
                    }
                    val hashSet = hashSetOf<String?>()
                    val filterTemp = arrayListOf<UserInfo>()
                    audiencesTemp.forEach {
                        if(hashSet.add(it.mId)){
                            filterTemp.add(it)
                        }
                    }
                    list.addAll(filterTemp)
                }
            }else{
                // The work is done on a copy, so the early return below leaves the list untouched.
                val audiencesFilter = ArrayList<UserInfo>()
                audiencesFilter.addAll(list)
                // The list is non-empty on this path, so first() has an element to return.
                val isAudience = audiencesFilter.first().mId.equals(getSelfId())
                if(!isAudience){
                    val me = getCurrentMeInfo()
                    if(me.isAudience){
                        audiencesFilter.add(0, me)
                    }
                }
                // An empty page changes nothing, and the self insertion just made on the copy is
                // discarded with it.
                if(users.isNullOrEmpty()){
                    LogUtils.i(TAG, "roomInfo 4 setAudienceList-$method,isIncludeSelf:$isAudience, timestamp1:${timestamp1},timestamp2:${list.lastOrNull()?.timestamp},audiences:${users?.size}")
                    return@postUpdate
                }
                LogUtils.i(TAG, "roomInfo 2 setAudienceList-$method,isIncludeSelf:$isAudience, timestamp1:${timestamp1},timestamp2:${users.lastOrNull()?.timestamp}, existSize:${audiencesFilter.size}, audiences:${users.size},pageSize:$pageSize")

                val endTimestamp = (audiencesFilter.lastOrNull()?.timestamp?:0L)
                val newStartTimestamp = (users.firstOrNull()?.timestamp?:0L)
                if(newStartTimestamp<=endTimestamp){
                    LogUtils.w(TAG, "roomInfo 3 setAudienceList-$method,isIncludeSelf:$isAudience, timestamp1:${timestamp1},endTimestamp:${endTimestamp},newStartTimestamp:${newStartTimestamp}, existSize:${audiencesFilter.size}, audiences:${users.size},pageSize:$pageSize")
                    list.clear()
                    addPromptNotify(NotifyType.SECRETHOUSE, "listAudience", msg = "setAudienceList-$method")
                    return@postUpdate
                }
                // 非重置，过滤掉自己
                val audiencesTemp = ArrayList<UserInfo>()
                users.forEach {
                    if(!it.mId.equals(getSelfId())){
                        audiencesTemp.add(it)
                    }
                }
                audiencesFilter.addAll(audiencesTemp)
                list.clear()
                val hashSet = hashSetOf<String?>()
                val filterTemp = arrayListOf<UserInfo>()
                audiencesFilter.forEach {
                    if(hashSet.add(it.mId)){
                        filterTemp.add(it)
                    }
                }
                list.addAll(filterTemp)
            }
        }
    }

    // Walks backwards so removeAt does not shift entries not yet visited, and removes every entry
    // with that id. After a removal, 25 or fewer remaining entries raise listAudience. If nothing
    // matched, removeAudience is raised with the id. When the local user holds the room, the
    // peer's raised hand is dropped without updating audience state, since the entry is gone.
    fun removeAudience(peerId: String?, identity:Int?, method: String?) {
        LogUtils.i(TAG, "roomInfo removeAudience-$method, peerId:$peerId,identity:$identity")
        audienceList.postUpdate { list ->
            var isMove = false
            for (i in (list.size-1) downTo  0){
                val userInfo = list[i]
                if(peerId.equals(userInfo.mId)){
                    list.removeAt(i)
                    isMove = true
                }
            }
            if(isMove){
                if(list.size<=25){
                    addPromptNotify(NotifyType.SECRETHOUSE, "listAudience", msg = "removeAudience-$method")
                }
            }else{
                addPromptNotify(NotifyType.SECRETHOUSE, "removeAudience", msg = peerId)
            }
        }
        val houseRoom = getHouseRoom()
        if(houseRoom.isHouseHolder(getSelfId())){
            removeRaiseHand(peerId,false)
        }
    }

    // Handles only the local user. A matching audience entry gets the new state. Without one, an
    // audienceState notification carries user_id and the state's ordinal.
    private fun setSelfAudienceState(peerId: String?, peerState: PeerState) {
        LogUtils.i(TAG, "roomInfo setSelfAudienceState peerId:$peerId,mSelfId:${getSelfId()},peerState:$peerState")
        if (!peerId.equals(getSelfId())) return
        audienceList.postUpdate { list ->
            var isFind = false
            for (i in 0 until list.size){
                val userInfo = list[i]
                if(peerId.equals(userInfo.mId)){
                    userInfo.peerState=peerState
                    isFind = true
                    break
                }
            }

            if(!isFind){
                try {
                    val jsonObj = JSONObject()
                    jsonObj.put("user_id",peerId)
                    jsonObj.put("peer_state",peerState.ordinal)
                    addPromptNotify(NotifyType.SECRETHOUSE, "audienceState", data = jsonObj)
                }catch (e: JSONException){
                    e.printStackTrace()
                }
            }
        }
    }
    // Same search as setSelfAudienceState but for any peer. A null raiseHand leaves the entry's
    // flag as it was and omits up_hand from the fallback notification.
    private fun updateAudienceState(peerId: String?, raiseHand: Int?) {
        LogUtils.i(TAG, "roomInfo updateAudienceState peerId:$peerId,raiseHand:$raiseHand")
        audienceList.postUpdate { list ->
            var isFind = false
            for (i in 0 until list.size){
                val userInfo = list[i]
                if(peerId.equals(userInfo.mId)){
                    raiseHand?.let {
                        userInfo.raiseHand=raiseHand
                    }
                    isFind = true
                    break
                }
            }

            if(!isFind){
                try {
                    val json = JSONObject()
                    json.put("user_id",peerId)
                    raiseHand?.let {
                        json.put("up_hand",raiseHand)
                    }
                    addPromptNotify(NotifyType.SECRETHOUSE, "audienceState", data = json)
                }catch (e: JSONException){
                    e.printStackTrace()
                }
            }
        }
    }

    fun setUserRegisterUid(peerId: String?, uid: Long) {
        LogUtils.i(TAG, "roomInfo setUserRegisterUid peerId:$peerId,uid:$uid")
        userInfos.postUpdate { it.putUid(peerId, uid) }
    }

    // A null bean resets the count to 0 and the list to null.
    fun setRaiseHands(raiseHand: RaiseHandBean?) {
        LogUtils.i(TAG, "roomInfo setRaiseHands raiseHand:$raiseHand")
        raiseHands.postUpdate {
            it.count = raiseHand?.count ?: 0
            it.raiseHands = raiseHand?.raiseHands
        }
    }

    // Changes only the count and keeps the current list.
    fun updateRaiseHandCount(raiseHand: RaiseHandBean?) {
        LogUtils.i(TAG, "roomInfo updateRaiseHandCount raiseHand:$raiseHand")
        raiseHands.postUpdate { it.count = raiseHand?.count ?: 0 }
    }

    // Also marks the peer's audience entry with raise-hand value 1.
    fun addRaiseHand(peerId: String?, userInfo: RaiseHandInfo?) {
        LogUtils.i(TAG, "roomInfo addRaiseHand userInfo:$userInfo")
        raiseHands.postUpdate { it.addRaiseHand(peerId, userInfo) }

        updateAudienceState(peerId, 1)
    }

    // By default the audience entry gets value 2. removeAudience passes false because the entry
    // has just been removed.
    fun removeRaiseHand(peerId: String?, isUpdate:Boolean = true) {
        LogUtils.i(TAG, "roomInfo removeRaiseHand peerId:$peerId, isUpdate:$isUpdate")
        raiseHands.postUpdate { it.removeRaiseHand(peerId) }
        if(isUpdate){
            updateAudienceState(peerId, 2)
        }
    }

    fun setActiveSpeaker(uid: Long) {
        LogUtils.v(TAG, "roomInfo setActiveSpeaker uid:$uid")
        frequently.postUpdate { it.setActiveSpeakerUid(uid) }
    }

    fun setSpeakerList(volumes: ArrayList<VolumeInfo>?) {
        frequently.postUpdate { it.updateSpeakers(volumes) }
    }

    fun removeSpeakerUid(uid: Long) {
        LogUtils.d(TAG, "roomInfo removeSpeakerUId uid:$uid")
        if(uid>0){
            frequently.postUpdate { it.removeSpeaker(uid) }
        }
    }

    fun setCallTime(mCallTimeTemp: String?) {
        callTime.postUpdate { it.setCallTiming(mCallTimeTemp) }
    }

    // Copies the media state onto the local user's peer state. JOINSUC gives CONNECTED and
    // DISCONNECTED gives DISCONNECTED. JOINFAIL and CLOSED leave the peer state unchanged, and
    // every other state resets it to NEW.
    fun setConnectState(mediasoupStateEnum: MediasoupState) {
        LogUtils.i(TAG,"roomInfo setConnectState mediasoupState:$mediasoupStateEnum")
        mediasoupState.postUpdate { it.setMediasoupState(mediasoupStateEnum) }
        when(mediasoupStateEnum){
            MediasoupState.JOINSUC->{
                setPeerState(getSelfId(), PeerState.CONNECTED)
            }

            MediasoupState.DISCONNECTED->{
                setPeerState(getSelfId(), PeerState.DISCONNECTED)
            }

            MediasoupState.JOINFAIL,MediasoupState.CLOSED->{
            }

            else->{
                setPeerState(getSelfId(), PeerState.NEW)
            }
        }
    }

    // With isNotify false the call only logs. errorMsg is a string resource id and is passed on as
    // given.
    fun addNotify(method: String?=null, msg: String?=null, @StringRes errorMsg: Int?=null, isNotify: Boolean = true){
        LogUtils.d(TAG, "notify addNotify method:$method, msg:$msg, isNotify:$isNotify")
        if(isNotify){
            val errorTemp =  Notify(NotifyType.INFO, method, errorMsg, msg)
            enqueueNotify(errorTemp)
        }
    }

    // Unlike the other add methods, this one has no isNotify switch and always enqueues.
    fun addPromptNotify(
        type: NotifyType,
        method: String?=null,
        data: JSONObject? = null,
        msg: Any? = null,
        errorCode: Long? = null,
        errorReason: String? = null, ){
        LogUtils.d(TAG, "notify addNotify method:$method,type:$type,data:$data,msg:$msg,errorCode:$errorCode,errorReason:$errorReason")
        val errorTemp = Notify(type, method, data = data, msg = msg, errorCode = errorCode, errorReason = errorReason)
        enqueueNotify(errorTemp)
    }

    fun addErrorNotify(method: String?=null, msg: String?=null, errorCode: Long?, errorReason: String?, isNotify: Boolean = true){
        LogUtils.w(TAG, "notify addNotify method:$method, msg:$msg, errorCode:$errorCode,errorReason:$errorReason, isNotify:$isNotify")
        if(isNotify){
            val errorTemp = Notify(NotifyType.ERROR, method, msg = msg, errorCode = errorCode, errorReason = errorReason)
            enqueueNotify(errorTemp)
        }
    }

    // The notification carries the throwable's message; the msg argument appears only in the log
    // line.
    fun addThrowableNotify(method: String?=null, msg: String?, throwable: Throwable, isNotify: Boolean = true){
        LogUtils.e(TAG, "notify addNotify method:$method, msg:$msg, throwable:${throwable.localizedMessage}, isNotify:$isNotify")
        if(isNotify){
            val errorTemp = Notify(NotifyType.ERROR, method,msg = throwable.message)
            enqueueNotify(errorTemp)
        }
    }

    // Dispatches at once only when this is the sole entry; otherwise the handler's 100 ms chain
    // reaches it. For example, three notifications added together are posted at about 0, 100 and
    // 200 ms.
    @Synchronized
    private fun enqueueNotify(errorTemp: Notify) {
        notifyQueue.add(errorTemp)
        if(notifyQueue.size<=1){
            dispatchNext()
        }
    }

    // Posts the head without removing it and schedules message 100 carrying that same object after
    // 100 ms. LiveData.postValue keeps only the latest pending value, so spacing the posts keeps a
    // quick burst from collapsing into its last item.
    @Synchronized
    private fun dispatchNext() {
        if(notifyQueue.size>0){
            val errorTemp = notifyQueue[0]
            if(errorTemp!=null){
                LogUtils.i(TAG, "handlerNotifyQueue post(notify):$errorTemp")
                notify.postValue(errorTemp)
                handler.sendMessageDelayed(handler.obtainMessage(100, errorTemp), 100)
            }
        }
    }

    // Ends the store's use for a room. The self id cache is dropped, and a non-null init flag
    // becomes null. Pending handler messages and queued notifications are discarded, and notify is
    // replaced with a fresh MutableLiveData, so observers of the old instance receive nothing more
    // and must observe the new one.
    fun destroyClearAll(){
        cachedSelfId = null
        val isMainThread = ThreadUtils2.isMainThread()
        if(isInitStore()!=null) {
            if(isMainThread){
                isInitStore.update { it.setInitStore(null) }
            }else{
                isInitStore.postUpdate { it.setInitStore(null) }
            }
        }
        handler.removeCallbacksAndMessages(null)
        notifyQueue.clear()
        notify = MutableLiveData()
        LogUtils.e(TAG,"roomInfo destroyClearAll ,isInitStore:${isInitStore()},isMainThread:$isMainThread")
    }

    fun getMediasoupStateValue(): MediasoupStateInfo{
        return mediasoupState.value
    }
    fun resetMediasoupState() {
        mediasoupState.postUpdate { it.reset() }
    }
    // Posts only when the flag differs from the current value, so an unchanged flag causes no
    // emission.
    fun updateMediasoupState(hasRewardMsg: Boolean?) {
        if(getMediasoupStateValue().getHasRewardMsg()!=hasRewardMsg){
            mediasoupState.postUpdate { it.setHasRewardMsg(hasRewardMsg) }
        }
    }

    fun getHouseRewardsValue(): HouseRewards{
        return houseRewards.value
    }

    fun addReward(reward: RewardBean?) {
        houseRewards.postUpdate { rewards ->
            rewards.addReward(reward)
            // Runs inside the rewards update and sets hasRewardMsg to true; updateMediasoupState
            // skips the post when the flag is already true.
            updateMediasoupState(true)
        }
    }
}

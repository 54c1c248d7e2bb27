/*
 * Holds the current Secret House room for the whole process as a lazily created singleton guarded
 * by double-checked locking. Under a registration key it stores a SecretHouseClient and a
 * HouseRoomManager, and it lazily creates a SecretHouseStore for room and token data.
 * setRoomClientStore records the key; setRoomManagement and destroyRoom accept only that same key,
 * or any key while none is stored, and otherwise throw IllegalStateException. isRoomReady requires
 * the key to match and both objects to be present. The companion's lifecycle hooks end the room
 * through callSelfEnd. The user's identity values are fetched on each call from a router service
 * looked up through ARouter.
 */
package com.zalnonex.house

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.zalnonex.house.beans.HouseAndTokenBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.house.manager.SecretHouseClient
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.router.SecretHouseToMainRouter
import com.zalnonex.house.ui.SecretHouseMainFragment
import com.zalnonex.secret.sub.swipbackact.ActivityStack
import com.zalnonex.secret.sub.swipbackact.log.Logger2

class SecretHouseManager {


    companion object{

        /**
         * The tag is computed on first use and then cached.
         */
        private val tagLazy : Lazy<String> = lazy { SecretHouseManager::class.java.simpleName }
        val tagString: String by tagLazy

        /**
         * 单例对象 annotation = @Volatile 变量值会被更新到内存,cpu直接从内存中取值,增加可见性
         */
        @Volatile
        private var mStaticManager: SecretHouseManager? = null

        /**
         * 单例模式获取 操作实例
         */
        @JvmStatic
        fun getOrCreateInstance(): SecretHouseManager {
            // The first read is unlocked for speed. The second read inside the lock stops two
            // threads from each creating an instance, and @Volatile makes the stored instance
            // visible to other threads.
            return mStaticManager ?: synchronized(this) {
                mStaticManager ?: SecretHouseManager().also {
                    mStaticManager = it
                }
            }
        }

        /**
         * 该fragment 是否是 主界面
         */
        @JvmStatic
        fun isMainFragment(fragment: Fragment?): Boolean {
            return fragment != null && fragment is SecretHouseMainFragment
        }

        @JvmStatic
        fun onAllActivitiesDestroyed() {
            Logger2.info(tagString, "==activityAllDestroy==instance:$mStaticManager")
            // This acts only when an instance exists and no activity is active;
            // onSecretHouseDestroyed then also requires the room to be joined.
            if (mStaticManager != null && !ActivityStack.hasActivityActive()) {
                onSecretHouseDestroyed()
            }
        }

        /**
         * 切换或删除账号时：结束当前账号所在的房间
         */
        @JvmStatic
        fun destroySecretHouse() {
            Logger2.info(tagString, "==destroySecretHouse==instance:$mStaticManager")
            // Does nothing, and creates no instance, when there is no manager or no room manager.
            mStaticManager?.getRoomManagement()?.callSelfEnd("destroySecretHouse")
        }

        /**
         * Secret House 页面被销毁
         */
        @JvmStatic
        fun onSecretHouseDestroyed() {
            Logger2.info(tagString, "==secretHouseDestroy==instance:$mStaticManager")
            // The null check comes first, so getOrCreateInstance here returns the existing
            // instance instead of creating one.
            if (mStaticManager != null && getOrCreateInstance().isRoomOpen()) {
                getOrCreateInstance().getRoomManagement()?.callSelfEnd("secretHouseDestroy")
            }
        }
    }

    private var houseClient: SecretHouseClient? = null
    private var roomManagement: HouseRoomManager? = null
    private var registeredIsRegister: String? = null

    init {
        Logger2.info(tagString, "init SecretHouseManagerUitls")
    }

    fun bindHouse(
        todo2ServerBean: HouseAndTokenBean?,
        houseBundleBean: HouseBundleBean?
    ) {
        todo2ServerBean?.let {
            if (houseBundleBean != null) {
                todo2ServerBean.houseInfo?.let { info ->
                    houseBundleBean.houseRoomId = info.mRoomId
                    houseBundleBean.houseOwner = info.holder
                }
            }
            model2.setTokenAndBundleBean(
                it.agoraToken,
                it.socketToken,
                houseBundleBean
            )

            model2.updateHouseInfo(
                todo2ServerBean.houseInfo,
                todo2ServerBean.selfIdentity,
                createMeInfo()
            )
        }
    }

    /**
     * 更新房间信息
     */
    fun updateHouseInfo(houseInfo: HouseInfo?) {
        // "== false" passes only when houseInfo and mRoomId are both non-null and the id is
        // non-empty.
        if (houseInfo?.mRoomId?.isNullOrEmpty() == false) {
            model2.updateHouseInfo(houseInfo)
        }
    }

    /**
     * 房间号
     */
    fun getRoomKey(): String? {
        return model2.getRoomId()
    }

    /**
     * 获取房间绑定数据
     */
    fun getHouseBundle(): HouseBundleBean? {
        return model2.getHouseBundle()
    }


    /**
     * Returns null, with a warning, before setRoomManagement is called or after destroyRoom.
     */
    fun getRoomManagement(): HouseRoomManager? {
        if (roomManagement == null) {
            Logger2.warn(tagString,"getRoomManagement SecretHouseManager is empty, hashCode:${this.hashCode()}")
        }
        return roomManagement
    }

    fun getModel(): SecretHouseStore {
        return model2
    }

    fun getHouseClient(): SecretHouseClient? {
        if (houseClient == null) {
            Logger2.warn(tagString,"getHouseClient SecretHouseClient is empty, hashCode:${this.hashCode()}")
        }
        return houseClient
    }

    fun setRoomClientStore(isRegister: String, client: SecretHouseClient?): Boolean {
        // A stored key that is null or empty accepts any key; a different stored key makes check
        // throw IllegalStateException.
        check(registeredIsRegister.isNullOrEmpty() || isRegister == registeredIsRegister) {
            "setRoomClientStore isRegister no same: isRegister:$isRegister" +
                    ",this.isRegister:$registeredIsRegister"
        }
        this.registeredIsRegister = isRegister
        houseClient = client

        // Returns true only when the stored key is non-empty and the client is non-null.
        return !this.registeredIsRegister.isNullOrEmpty() && houseClient != null
    }

    fun setRoomManagement(isRegister: String, houseManager: HouseRoomManager) {
        // This method checks the key but does not record it, so calling it before
        // setRoomClientStore leaves the key unset.
        check(registeredIsRegister.isNullOrEmpty() || isRegister == registeredIsRegister) {
            "setRoomManagement isRegister no same: isRegister:$isRegister" +
                    ",this.isRegister:$registeredIsRegister"
        }
        this.roomManagement = houseManager
    }

    fun isRoomReady(register: String) : Boolean{
        // All four conditions must hold: a stored key, a matching key, a room manager and a
        // client.
        return (!registeredIsRegister.isNullOrEmpty()&&register == registeredIsRegister
                && (null != roomManagement) && (null != houseClient))
    }

    /**
     * 房间是否已开启
     */
    fun isRoomOpen(): Boolean {
        // A null room manager gives false and logs a warning from each getRoomManagement call.
        return getRoomManagement() != null && getRoomManagement()?.isJoinSuc() == true
    }

    /**
     * 是否连接中
     */
    fun isRoomConnecting(): Boolean {
        return getRoomManagement() != null && getRoomManagement()?.isRoomConnecting() == true
    }



    /**
     * Locks on this manager instance.
     */
    @Synchronized
    fun destroyRoom(isRegister: String) {
        check(registeredIsRegister.isNullOrEmpty() || isRegister == registeredIsRegister) {
            "setRoomClientStore isRegister no same: isRegister:$isRegister" +
                    ",this.isRegister:$registeredIsRegister"
        }
        Logger2.error(tagString,"mediasoupDestroy 房间信息销毁 ,isRegister:$isRegister" + " ,hashCode:${this.hashCode()}")

        // After the reset the key is null, so the next registration accepts any key.
        roomManagement = null
        houseClient = null
        this.registeredIsRegister = null
        model2.clearAllConnectPeer()
    }

    /**
     * 创建
     */
    fun createMeInfo(): MeInfo {
        // Each getter resolves the router again through ARouter.
        return MeInfo().apply {
            mId = getUserId()
            mDisplayName = getDisplayName()
            handle = getHandle()
            mAvatar = getAvatar()
            mClientId = getClientId()
        }
    }

    /**
     * 获取自己 userId
     */
    fun getUserId(): String {
        return getRouter().getHouseTitle()
    }

    fun getClientId(): String {
        return getRouter().getChannelId()
    }

    fun getDisplayName(): String {
        return getRouter().getNickname()
    }

    fun getHandle(): String {
        return getRouter().getServerUrl()
    }

    fun getAvatar(): String {
        return getRouter().getAvatarUrl()
    }

    fun getRouter(): SecretHouseToMainRouter {
        // Resolves whatever is registered at this ARouter path and casts it with as, which throws
        // if the result is not a SecretHouseToMainRouter.
        return ARouter.getInstance()
            .build("/secretapp/HouseToMain")
            .navigation() as SecretHouseToMainRouter
    }

    /**
     * The store is created on first access, for example from bindHouse or getModel, not when the
     * manager is constructed.
     */
    private val modelLazy: Lazy<SecretHouseStore> = lazy { SecretHouseStore() }
    private val model2: SecretHouseStore by modelLazy
}

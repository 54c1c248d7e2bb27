/*
 * Keeps one shared holder for a secret house session. It holds a lazily created store for tokens,
 * the bundle and the house info, plus a client and a manager registered under a register key
 * string. setRoomClientStore sets that key. Once the key is non-empty, setRoomManagement,
 * setRoomClientStore and mediasoupDestroy throw if they are given a different key.
 * mediasoupDestroy drops the client, the manager and the key but keeps the same store. The
 * companion helpers end a room that is still connecting once ActivityStack reports no active
 * activity, and the self getters fetch a router through ARouter on every call.
 */
package com.zalnonex.house

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.zalnonex.house.beans.HouseAndTokenBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.manager.SecretHouseClient
import com.zalnonex.house.manager.SecretHouseManager
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.router.SecretHouseToMainRouter
import com.zalnonex.house.ui.SecretHouseMainFragment
import com.zalnonex.secret.sub.swipbackact.ActivityStack
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * 秘密房间统一管理类
 */
class SecretHouseManagerUitls {
    companion object {
        val TAG: String by lazy {
            SecretHouseManagerUitls::class.java.simpleName
        }

        @Volatile
        private var instance: SecretHouseManagerUitls? = null

        fun getInstance(): SecretHouseManagerUitls {
            return instance ?: synchronized(this) {
                instance ?: SecretHouseManagerUitls().also { instance = it }
            }
        }


        @JvmStatic
        fun isLoadMiniHouse(fragment:Fragment?)=(fragment is SecretHouseMainFragment)

        @JvmStatic
        fun activityAllDestroy() {
            LogUtils.i(TAG, "==activityAllDestroy==")
            // The room is only ended when no activity is active any more.
            if (!ActivityStack.hasActivityActive()) {
                secretHouseDestroy()
            }
        }

        @JvmStatic
        fun secretHouseDestroy() {
            LogUtils.i(TAG, "==secretHouseDestroy==")
            // Only a room in the connecting state is ended here; a room reporting connected is
            // left alone.
            if (getInstance().isMediasoupConnecting()) {
                getInstance().getRoomManagement()?.callPassiveEnd("secretHouseDestroy")
            }
        }

    }

    init {
        LogUtils.i(TAG, "init SecretHouseManagerUitls")
    }


    /**
     * Built on first use and never replaced, so tokens and house info put here outlive
     * mediasoupDestroy.
     */
    private val mHouseStore: SecretHouseStore by lazy {
        SecretHouseStore()
    }
    private var mHouseClient: SecretHouseClient? = null
    private var mHouseManager: SecretHouseManager? = null

    //设置房间Token
    fun setSecretHouseToken(tokenAndHouseBean: HouseAndTokenBean?, bundle: HouseBundleBean?) {
        // A null bean is ignored. When a bundle is given, its mRoomId and holder are copied into
        // the bean's houseInfo before storing, so the stored info and bundle agree on room id and
        // owner.
        if (tokenAndHouseBean != null) {
            bundle?.apply {
                tokenAndHouseBean.houseInfo?.apply {
                    houseRoomId = mRoomId
                    groupOwner = holder
                }
            }
            mHouseStore.setTokenAndBundleBean(tokenAndHouseBean.agoraToken,tokenAndHouseBean.socketToken, bundle)
            mHouseStore.setHouseInfoAndConvId(tokenAndHouseBean.houseInfo,tokenAndHouseBean.userIdentity)
        }
    }



    //更新房间信息
    fun updateHouseInfo(info: HouseInfo?) {
        mHouseStore.updateHouseInfo(info)
    }

    //获取房间Id
    fun getHouseRoomId() = mHouseStore.houseRoomId

    fun getHouseBundleBean() = mHouseStore.houseBundleBean

    //获得房间
    fun getRoomManagement(): SecretHouseManager? {
        if (mHouseManager == null)
            LogUtils.w(TAG, "getRoomManagement SecretHouseManager is empty, hashCode:${hashCode()}")
        return mHouseManager
    }

    //获得房间数据
    fun getHouseStore() = mHouseStore

    //获得房间数据操作对象
    fun getHouseClient(): SecretHouseClient? {
        if (mHouseClient == null)
            LogUtils.w(TAG, "getHouseClient SecretHouseClient is empty, hashCode:${hashCode()}")
        return mHouseClient
    }

    /**
     * Register key: null or empty means unset, and any non-empty value locks the setters below to
     * that same key.
     */
    private var isRegister: String? = null;
    //设置房间详细数据
    fun setRoomClientStore(isRegister: String, client: SecretHouseClient?): Boolean {
        // Example: with "A" stored, passing "B" or "" throws; with null stored, any key is
        // accepted.
        if (!this.isRegister.isNullOrEmpty() && isRegister != this.isRegister) {
            throw IllegalStateException("setRoomClientStore isRegister no same: isRegister:$isRegister,this.isRegister:${this.isRegister}")
        }
        this.isRegister = isRegister;
        // A null client is still stored; the result is then false.
        this.mHouseClient = client
        return !this.isRegister.isNullOrEmpty() && mHouseClient != null && mHouseStore != null
    }

    //设置房间管理对象
    fun setRoomManagement(isRegister: String, houseManager: SecretHouseManager) {
        // Unlike setRoomClientStore, this never sets the key, so while no key is set a manager is
        // accepted under any key.
        if (!this.isRegister.isNullOrEmpty() && isRegister != this.isRegister) {
            throw IllegalStateException("setRoomManagement isRegister no same: isRegister:$isRegister,this.isRegister:${this.isRegister}")
        }
        this.mHouseManager = houseManager
    }



    //媒体服务器注册是否成功
    fun isMediasoupReady(register: String) =
            (!isRegister.isNullOrEmpty() &&
                    register == isRegister &&
                    mHouseManager != null &&
                    mHouseStore != null &&
                    mHouseClient != null)

    //媒体服务器是否正在连接
    fun isMediasoupConnecting()= getRoomManagement()?.run { getRoomManagement()?.isRoomConnecting() == true }?: false


    //媒体服务器连接是否成功
    fun isMediasoupConnected() = getRoomManagement()?.let { getRoomManagement()?.isRoomConnected() == true } ?: false


    //房间销毁
    @Synchronized
    fun mediasoupDestroy(register: String) {
        // The key check runs before anything is cleared, so a mismatch leaves all state in place.
        if (!this.isRegister.isNullOrEmpty() && register != this.isRegister) {
            throw IllegalStateException("setRoomClientStore isRegister no same: isRegister:$register,this.isRegister:${this.isRegister}")
        }
        LogUtils.e(TAG, "mediasoupDestroy 房间信息销毁 ,isRegister:$register ,hashCode:${hashCode()}")
        mHouseManager = null
        mHouseClient = null
        isRegister = null
        mHouseStore.clearAllConnectPeer()
    }

    /**
     * Each self getter goes through getSecretRouter, so the router is resolved again per call.
     */
    fun getSelfId()= getSecretRouter().getSelfId()
    fun getSelfName()= getSecretRouter().getSelfName()
    fun getSelfHandle() = getSecretRouter().getSelfHandle()
    fun getSelfAssetId() = getSecretRouter().getSelfAssetId()

    fun getSecretRouter(): SecretHouseToMainRouter {
        // The cast throws if navigation returns null or some other type.
        return ARouter.getInstance().build("/secretapp/HouseToMain").navigation() as SecretHouseToMainRouter
    }







}

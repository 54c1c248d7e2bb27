/*
 * Pushes active-speaker volume data from houseModel.frequently into the first two rows of the
 * audience list, where each HouseSpeakerRecyclerView renders it. observeVolume binds the lazy
 * observer to the owner's lifecycle. onDestroy removes every observer the owner holds on that data
 * and sets isDestroy, after which updates are ignored.
 */
package com.zalnonex.house.manager

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zalnonex.house.adapter.SecretHouseAudienceAdapter
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.model.SpeakerState
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.house.view.HouseSpeakerRecyclerView
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2

class HouseSpeakerVolumeManager(
    private val owner: LifecycleOwner,
    private val operateCallBack: HouseUserCallback,
    private val primaryView: View?,
    private val secondaryView: View? = null,
    private val audienceAdapter: SecretHouseAudienceAdapter? = null
) {
    /**
     * Created once, so repeated observeVolume calls reuse the same observer rather than adding a
     * second one.
     */
    private val volumeObserver: Observer<SpeakerState> by lazy {
        Observer<SpeakerState> { t ->
            // 添加说话音量用户信息
            this.addSpeakerVolumeUsers(t.getActiveSpeakerInfo(), t.getRecentSpeakers())
        }
    }

    fun observeVolume() {
        operateCallBack.houseModel.frequently.observe(owner, volumeObserver)
    }

    /**
     * Serialised on this instance. It logs only when there is data, then drops the update while
     * the page is hidden or destroyed.
     */
    @Synchronized
    fun addSpeakerVolumeUsers(speakerInfo: VolumeInfo?, speakerVolumes: MutableMap<Long, VolumeInfo>?) {
        if (speakerInfo != null || (speakerVolumes?.size ?: 0) > 0) {
            Logger2.verbose(TAG, "addSpeakerVolumeUsers speakerInfo:${speakerInfo.toString()},speakerVolumes?.size:${speakerVolumes?.size}")
        }
        if (!isVisible || isDestroy) {
            return
        }
        // 获取RecyclerView并遍历其子视图
        val recyclerView = audienceAdapter?.recyclerView
        // At most the first two children are updated, each given its index; missing children and
        // other view types are skipped.
        val itemCount = 2.coerceAtMost(audienceAdapter?.itemCount ?: 0)

        for (index in 0 until itemCount) {
            val view = recyclerView?.getChildAt(index) ?: continue
            if (view is HouseSpeakerRecyclerView) {
                view.setSpeakerVolumeUsers(index, speakerInfo, speakerVolumes)
                continue
            }
        }

    }

    /** 房间界面是否可见*/
    private var isVisible: Boolean = true

    /**
     * Only records the flag. A hidden state takes effect on the next volume update, and nothing is
     * replayed when the page becomes visible.
     */
    fun setHouseVisible(visible: Boolean) {
        Logger2.debug(
            TAG,
            "setHouseVisible oldVisible:$isVisible,isVisible:$visible, isDestroy:$isDestroy, isMainThread:${ThreadUtils2.isMainThread()},roomId:${operateCallBack.getSessionToken()}"
        )
        isVisible = visible
        if (!visible || isDestroy) {
            return
        }
    }

    /** 房间消息页面是否销毁*/
    private var isDestroy: Boolean = false

    /**
     * 房间消息生命周期onDestroy
     * */
    fun onDestroy() {
        operateCallBack.houseModel.frequently.removeObservers(owner)
        isVisible = false
        isDestroy = true

    }


    companion object {
        private val TAG = HouseSpeakerVolumeManager::class.java.simpleName
    }

    init {
        Logger2.debug(TAG, "isInit isMainThread:${ThreadUtils2.isMainThread()},roomId:${operateCallBack.getSessionToken()}")
    }
}

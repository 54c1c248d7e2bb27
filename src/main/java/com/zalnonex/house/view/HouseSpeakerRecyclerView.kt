/*
 * Shows the speakers of a house as a three-column grid backed by one lazily created
 * SecretHouseSpeakesAdapter, and passes user lists, volumes, reward messages and the click
 * callback on to that adapter. Volume and reward updates take two routes. The set* methods go
 * through the adapter's payload notifications. showRewardForUser and setSpeakerVolumeUsers instead
 * walk the child views attached right now and match them by tags on their inner views. The init
 * block installs the layout manager, item animator and adapter before any caller can reach the
 * instance, and ensureLayoutAndAdapter puts either back if something else replaced it.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.house.widget.RecyclerViewNoBugGridLayoutManager
import com.zalnonex.secret.sub.swipbackact.log.Logger2

class HouseSpeakerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private var speakesAdapter: SecretHouseSpeakesAdapter? = null
    /**
     * The first access creates the adapter and later accesses return that same instance, so
     * initView, ensureLayoutAndAdapter and the setters all work on one object.
     */
    val speakesAdapterNotNull: SecretHouseSpeakesAdapter
        get() {
            if (speakesAdapter == null) {
                speakesAdapter = SecretHouseSpeakesAdapter()
            }
            return speakesAdapter!!
        }

    private fun initView(context: Context, attrs: AttributeSet?) {
        this.layoutManager = RecyclerViewNoBugGridLayoutManager(context, 3)
        val itemAnimator = DefaultItemAnimator()
        // DefaultItemAnimator durations are in milliseconds, so removes and moves take 50 ms, adds
        // 100 ms and changes none.
        itemAnimator.removeDuration = 50
        itemAnimator.moveDuration = 50
        itemAnimator.changeDuration = 0
        itemAnimator.addDuration = 100
        itemAnimator.supportsChangeAnimations = false //取消局部刷新动画
        this.itemAnimator = itemAnimator

        this.adapter = speakesAdapterNotNull
        Logger2.log(TAG, "initView speakesAdapter:$speakesAdapter")
    }

    fun ensureLayoutAndAdapter() {
        // Only the type is checked. Any GridLayoutManager set elsewhere is kept, and only a null
        // or non-grid manager is replaced.
        if (layoutManager !is GridLayoutManager) {
            this.layoutManager = RecyclerViewNoBugGridLayoutManager(context, 3)
        }

        // A null or foreign adapter is replaced with the same lazily created instance, so the
        // users and callback it already holds come back with it.
        if (adapter !is SecretHouseSpeakesAdapter) {
            this.adapter = speakesAdapterNotNull
        }
    }

    fun setOperateCallBack(callBack: HouseUserCallback?) {
        // The adapter's click listeners read this callback at click time, but the nickname rows
        // show is read from it when they are bound.
        speakesAdapter?.operateCallBack = callBack
    }

    fun setSpeakesList(userList: List<UserInfo>?) {
        speakesAdapter?.setUsers(userList)
    }

    fun setSpeakerVolumes(volumeList: List<VolumeInfo>?) {
        speakesAdapter?.setSpeakerVolumes(volumeList)
    }

    fun setUserRewardMsg(rewardBean: RewardBean?) {
        speakesAdapter?.notifyUserReward(rewardBean)
    }

    /**
     * Only rows attached at the moment are searched, so a target scrolled out of view gets
     * nothing. The result is what the first row whose reward text tag equals bean.toUser returns,
     * or 0 when the bean is null, the adapter is foreign or no row matches.
     */
    fun showRewardForUser(reward_id: Int, bean: RewardBean?, gift_name: String?): Long {
        if (adapter is SecretHouseSpeakesAdapter) {
            for (i in 0 until childCount) {
                val itemView = getChildAt(i)
                if (itemView is HouseSpeakerUserLayout && bean != null) {
                    val toUser = bean.toUser
                    // The comparison uses equals against the view's tag, so the tag must hold an
                    // equal value of the same type as toUser.
                    if (toUser == null || toUser != itemView.houseRewardText?.tag) {
                        continue
                    }
                    return itemView.showRewardMsgForMarquee(true, bean.toUser, gift_name)
                }
            }
        }
        return 0
    }

    /**
     * 点亮 音量 ACTIVE
     */
    fun setSpeakerVolumeUsers(type_end: Int, volumeSelf: VolumeInfo?, mapVolumes: MutableMap<Long, VolumeInfo>?) {
        // Each attached row tagged with a uid gets volumeSelf when its uid matches, else its map
        // entry, else VolumeInfo.empty(), so speakers missing from the map are reset. Example:
        // tags 7, 9 and 12, volumeSelf uid 7, map {9: v}; row 7 gets volumeSelf, row 9 gets v, row
        // 12 gets empty.
        if (adapter is SecretHouseSpeakesAdapter) {
            for (i in 0 until childCount) {
                val itemView = getChildAt(i)
                if (itemView is HouseSpeakerUserLayout) {
                    val speakerView = itemView.houseSpeakerView
                    if (speakerView != null) {
                        val uidView = speakerView.tag
                        // Rows without a Long tag, or with a uid of 0 or less, are skipped and
                        // keep their current volume.
                        if (uidView is Long && uidView > 0) {
                            itemView.setUserVolumeInfo(if (volumeSelf != null && volumeSelf.uid == uidView) {
                                volumeSelf
                            } else {
                                mapVolumes?.get(uidView) ?: VolumeInfo.empty()
                            })
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = HouseSpeakerRecyclerView::class.java.simpleName
    }

    /**
     * This block must stay below the speakesAdapter declaration, because property initializers run
     * in source order and a later `= null` would drop the adapter attached here.
     */
    init {
        initView(context, attrs)
    }
}

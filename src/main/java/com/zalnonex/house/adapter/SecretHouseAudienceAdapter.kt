/*
 * Drives one RecyclerView for a voice room whose rows are three lists placed end to end: header
 * rows (room title, speaker grid, audience title), audience member rows, and a single footer row.
 * Model data arrives through LiveData observers that registerObservers attaches to the callback's
 * houseModel. Each observer calls a synchronized mutator that edits one list and sends the
 * matching notify call. Adapter positions are worked out as headerCount plus the index into the
 * audience list, so adding or removing a header shifts every audience and footer position. A
 * scroll listener pages more audience near the end through requestAudienceList, guarded by the
 * hasMore and isLoading flags.
 */
package com.zalnonex.house.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.HouseFooterInfo
import com.zalnonex.house.beans.HouseHeaderInfo
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.UserInfos
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.interfaces.WebsocketReqCallback
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.dialog.SecretHouseAudioEffectDialog
import com.zalnonex.house.model.Notify
import com.zalnonex.house.model.SpeakerState
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.house.utils.PeerState
import com.zalnonex.house.view.AvatarImageView
import com.zalnonex.house.view.ConvClickListener
import com.zalnonex.house.view.HouseHeaderTitleLayout
import com.zalnonex.house.view.HouseSpeakerRecyclerView
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import java.util.Collections

/**
 * The constructor arguments serve these roles: the fragment supplies strings and hosts the audio
 * effect dialog, the owner scopes the LiveData observers, recyclerView gets the paging scroll
 * listener, and operateCallBack supplies the model, the websocket manager, the user's own nickname
 * and the click handling.
 */
class SecretHouseAudienceAdapter(
    val fragment: Fragment,
    val owner: LifecycleOwner,
    val recyclerView: RecyclerView,
    val operateCallBack: HouseUserCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The companion is named so that checkLoadMore can reach its tag as LogTagHolder.tag, because
     * that method's own tag parameter shadows the plain name.
     */
    companion object LogTagHolder {
        private val tag = SecretHouseAudienceAdapter::class.java.simpleName
    }

    /**
     * Cached so audience rows can decide whether to show the raised-hand icon; it stays null until
     * updateHeader receives a non-null identity, and a null argument never clears it.
     */
    private var selfIdentity: Int? = null

    /**
     * The three lists form consecutive segments of the adapter: headers first, then audience, then
     * the footer; every position lookup depends on this order.
     */
    private val headerList = Collections.synchronizedList(mutableListOf<HouseHeaderInfo>())
    private val footerList = Collections.synchronizedList(mutableListOf<HouseFooterInfo>())
    private val audienceList = Collections.synchronizedList(mutableListOf<UserInfo>())

    /**
     * Starts true so the first scroll near the end can request a page; failed requests,
     * resetHasMore, unregisterObservers and some server notifications set it back to true.
     */
    private var hasMore: Boolean = true
    /**
     * Written on every onScrolled from the sign of dy, so an idle event after an upward scroll
     * does not trigger loading.
     */
    private var isScrollingDown: Boolean = false
    /**
     * Blocks a second page request while one is in flight; both request callbacks clear it.
     */
    private var isLoading: Boolean = false

    init {
        // With stable ids off, RecyclerView does not match rows by getItemId, so the
        // hashCode-based ids below do not affect animations.
        setHasStableIds(false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This covers a fling that ends near the bottom, where the last onScrolled may
                // have run before the final rows settled.
                if (hasMore && isScrollingDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore(recyclerView, "onScrollStateChanged")
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content moved toward the end of the list; zero or upward
                // movement clears the flag.
                isScrollingDown = dy > 0
                if (hasMore && isScrollingDown) {
                    checkLoadMore(recyclerView, "onScrolled")
                }
            }
        })
    }

    /**
     * The span lookup is installed only when the layout manager is already a GridLayoutManager at
     * attach time; setting a grid manager later leaves the default lookup in place.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManger = recyclerView.layoutManager
        if (layoutManger is GridLayoutManager) {
            layoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Only audience rows (type 4) take a single cell; headers and the footer fill
                    // the row. With spanCount 4, audience members sit four to a row while the
                    // title spans all four columns.
                    return when (getItemViewType(position)) {
                        4 -> 1
                        else -> layoutManger.spanCount
                    }
                }
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the cast succeeds for grid layouts too;
     * any other layout manager skips paging.
     */
    private fun checkLoadMore(recyclerView: RecyclerView?, tag: String) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        if (null == layoutManager) {
            return
        }
        // itemCount minus footers and headers is the audience count, so paging is only considered
        // once there are more than 8 audience rows.
        val critical = itemCount - footerCount - headerCount - 8
        Logger2.info(LogTagHolder.tag, "loadMoreJudgment tag:$tag, headerSize:$headerCount, audienceSize:$audienceCount，critical：$critical")
        if (critical > 0) {
            val lastItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
            // Example: with 3 headers, 40 audience and 1 footer, itemCount is 44 and a request
            // fires once the last fully visible position reaches 36 or more.
            if (lastItemPos >= itemCount - 8) {
                //监听到这里，去分页查询更多的用户列表
                requestAudienceList()
            }
        }
    }

    /**
     * Re-enables paging after a response turned hasMore off; it does not touch isLoading.
     */
    fun resetHasMore() {
        this.hasMore = true
    }

    /**
     * The observers are lazy singletons, so each registration attaches the same instances;
     * LiveData delivers any current value once the owner is active, so the lists can fill right
     * away.
     */
    fun registerObservers() {
        operateCallBack.houseModel.userInfos.observe(owner, userInfosObserver)
        operateCallBack.houseModel.audienceList.observe(owner, audienceListObserver)
        operateCallBack.houseModel.frequently.observe(owner, frequentlyObserver)
        operateCallBack.houseModel.notify.observe(owner, notifyObserver)
    }

    /**
     * Null arguments mean "leave unchanged". The field is updated before the header, so audience
     * rows bound later see the new identity. Rows that are already bound are not rebound here.
     */
    fun updateHeader(title: String? = null, selfIdentity: Int? = null) {
        if (null != selfIdentity) {
            this.selfIdentity = selfIdentity
        }
        // When no title header exists, titlePos stays 0, so a new title row always goes to the top
        // of the list.
        var titlePos = 0
        var titleHeaderInfo = headerList.firstOrNull { it.type == 0 }
        if (null != titleHeaderInfo) {
            titlePos = headerList.indexOfFirst { it.type == 0 }
        }
        if (null == titleHeaderInfo) {
            titleHeaderInfo = HouseHeaderInfo(0)
            if (null != title) {
                titleHeaderInfo.title = title
            }
            if (null != selfIdentity) {
                titleHeaderInfo.selfIdentity = selfIdentity
            }
            headerList.add(titlePos, titleHeaderInfo)
            notifyItemInserted(titlePos)
        } else {
            var isModify = false
            // Only a non-null value that differs from the stored one counts as a change, so
            // repeated calls with the same values send no notify.
            if (!titleHeaderInfo.title.equals(title) && title != null) {
                titleHeaderInfo.title = title
                isModify = true
            }
            if (titleHeaderInfo.selfIdentity != selfIdentity && selfIdentity != null) {
                titleHeaderInfo.selfIdentity = selfIdentity
                isModify = true
            }
            if (isModify) {
                // The same object is written back, and a full rebind without a payload follows.
                headerList[titlePos] = titleHeaderInfo
                notifyItemChanged(titlePos)
            }
        }
    }

    @Synchronized
    fun setHostAndSpeakers(speakerList: List<UserInfo>?) {
        // The speaker row goes directly after the title row, or at position 0 when there is no
        // title. With headers [title] it is inserted at position 1.
        var speakerHeaderInfo = headerList.firstOrNull { it.type == 2 }
        var speakerPos = -1
        if (null == speakerHeaderInfo) {
            speakerPos = headerList.indexOfFirst { it.type == 0 }
            speakerPos = if (speakerPos < 0) 0 else speakerPos + 1
        } else {
            speakerPos = headerList.indexOfFirst { it.type == 2 }
        }
        Logger2.info(LogTagHolder.tag, "setHostAndSpeakers end headerSize:$headerCount, speakerPos:$speakerPos,speakerList:${speakerList?.size} speakerHeaderInfo:${speakerHeaderInfo.toString()}")
        // A null or empty speaker list removes the row rather than showing an empty grid.
        if (speakerList.isNullOrEmpty()) {
            if (null != speakerHeaderInfo) {
                headerList.removeAt(speakerPos)
                notifyItemRemoved(speakerPos)
            }
        } else {
            if (null == speakerHeaderInfo) {
                headerList.add(speakerPos, HouseHeaderInfo(2, speakerList = speakerList))
                notifyItemInserted(speakerPos)
            } else {
                // The header is replaced by a copy carrying the new list, so the stored object
                // changes identity on every update.
                headerList[speakerPos] = speakerHeaderInfo.copy(speakerList = speakerList)
                notifyItemChanged(speakerPos)
            }
        }
    }
    
    @Synchronized
    private fun addFooter() {
        // Keeps at most one footer; it is inserted right after the last audience row and is never
        // removed in this class.
        if (footerList.size <= 0) {
            footerList.add(HouseFooterInfo(5))
            notifyItemInserted(headerCount + audienceCount)
        }
    }

    /**
     * Replaces the audience with a full list from the model. The audience title header is kept
     * only while the new list is non-empty. When the title is absent it is placed at the end of
     * the headers; when present, the last type-3 header is used.
     */
    @Synchronized
    private fun setAudienceList(audienceList: List<UserInfo>?) {
        val newSize = audienceList?.size ?: 0
        var listHeaderInfo = headerList.lastOrNull { it.type == 3 }
        var audiencePos = headerCount
        if (null != listHeaderInfo) {
            audiencePos = headerList.indexOfLast { it.type == 3 }
        }
        Logger2.info(LogTagHolder.tag, "setAudienceList start audiencePos:$audiencePos, headerSize:$headerCount,newSize:$newSize, listHeaderInfo:$listHeaderInfo")
        var isExecution = false
        if (newSize <= 0) {
            if (null != listHeaderInfo) {
                headerList.removeAt(audiencePos)
                notifyItemRemoved(audiencePos)
                isExecution = true
            }
        } else {
            if (null == listHeaderInfo) {
                headerList.add(audiencePos, HouseHeaderInfo(
                    3,
                    title = fragment.getString(R.string.house_audience_text)
                ))
                notifyItemInserted(audiencePos)
                isExecution = true
            }
        }
        val newHeaderSize = headerCount
        val audienceExistSize = this.audienceCount
        // The model's limit is raised to at least 50, so a smaller configured value still allows
        // 50 rows before trimming.
        val maxNum = operateCallBack.houseModel.getAudienceMaxNum().coerceAtLeast(50)
        Logger2.info(LogTagHolder.tag, "setAudienceList mid isExecution:$isExecution, audienceExistSize:$audienceExistSize, newSize:$newSize,newHeaderSize:$newHeaderSize")
        // Example: 120 existing rows with maxNum 50. Every element equal to one of the first 50 is
        // removed, the new list is placed in front of the remaining rows, and the first 100 rows
        // are then deduplicated by mId.
        if (audienceExistSize > maxNum) {
            //当前操作地方，已经触发超过预设最大值
            val removeList = this.audienceList.take(maxNum)
            this.audienceList.removeAll(removeList)
            notifyItemRangeRemoved(newHeaderSize, maxNum)
            if (null != audienceList) {
                this.audienceList.addAll(0, audienceList)
            }
            notifyItemRangeInserted(newHeaderSize, newSize)
            dedupAudience(maxNum * 2)
        } else {
            // Below the limit, the list is replaced outright. An insert animation is used only
            // when going from empty to non-empty; any other case, including clearing to empty,
            // refreshes the whole adapter.
            this.audienceList.clear()
            if (null != audienceList && audienceList.isNotEmpty()) {
                this.audienceList.addAll(audienceList)
            }
            if (audienceExistSize <= 0 && newSize > 0) {
                notifyItemRangeInserted(newHeaderSize, newSize)
            } else {
                //观众列表头部的相关进行了数据更改
                notifyDataSetChanged()
            }
        }
        // A footer is added with the first non-empty list; an empty list leaves any existing
        // footer in place.
        if (newSize > 0) {
            addFooter()
        }
    }

    @Synchronized
    private fun requestAudienceList() {
        Logger2.info(LogTagHolder.tag, "reqAudienceList isHasMore:$hasMore, headerSize:$headerCount, audienceSize:$audienceCount，isLoading：$isLoading")
        if (hasMore && !isLoading) {
            isLoading = true
            // The last audience entry's timestamp is the paging cursor; an empty list sends 0.
            val lastAudience = audienceList.lastOrNull()
            val lastAudienceTimestamp = lastAudience?.timestamp ?: 0L
            operateCallBack.houseManager?.requestAudienceList(lastAudienceTimestamp, callback = object : WebsocketReqCallback {
                override fun onReqFail(code: Int, error: String?) {
                    Logger2.warn(LogTagHolder.tag, "reqAudienceList onReqFail code:$code, error:$error")
                    // A failure keeps paging enabled, so the next qualifying scroll retries from
                    // the same cursor.
                    isLoading = false
                    hasMore = true
                }
                override fun onReqSuc(data: Any?) {
                    // Generic types are erased, so this cast checks only for a MutableList; a
                    // result that is not a list becomes null and is handled as an empty page.
                    val list = data as? MutableList<UserInfo>
                    addAudienceList(list)
                    isLoading = false
                    // Paging continues while pages come back non-empty or the list already holds
                    // 50 or more rows. An empty page with 30 rows loaded sets hasMore false until
                    // something resets it.
                    hasMore = (list?.size ?: 0) > 0 || audienceCount >= 50
                }
            }, reqTag = LogTagHolder.tag)
        }
    }

    /**
     * Appends a page from requestAudienceList. Entries whose mId equals the user's own nickname
     * are dropped first. When the list is empty, the work goes through setAudienceList so the
     * audience title and footer get created.
     */
    @Synchronized
    private fun addAudienceList(audiences: List<UserInfo>?) {
        val audienceExistSize = this.audienceCount
        Logger2.info(LogTagHolder.tag, "addAudienceList audienceExistSize:$audienceExistSize,audiences?.size:${audiences?.size}")
        if (null != audiences) {
            val resultAudienceList = audiences.filter { !it.mId.equals(operateCallBack.nickname)}
            if (audienceExistSize <= 0) {
                setAudienceList(resultAudienceList)
            } else if (audiences.isNotEmpty()) {
                // itemCount minus footerCount equals headerCount plus audienceCount, so the new
                // rows land just before the footer.
                val positionStart = itemCount - footerCount
                this.audienceList.addAll(resultAudienceList)
                notifyItemRangeInserted(positionStart, resultAudienceList.size)
                // Deduplication runs only while the list holds at most 100 rows, and only over
                // those rows.
                if (this.audienceCount <= 100) {
                    dedupAudience(100)
                }
            }
        }
    }

    /**
     * Keeps the first row for each mId within the first distinctMaxNum rows; rows past that prefix
     * are not checked. A HashSet accepts null once, so only the first row with a null mId
     * survives. Example: prefix [a, b, a, c] becomes [a, b, c], sent as a removal of 4 and an
     * insertion of 3 at headerCount.
     */
    private fun dedupAudience(distinctMaxNum: Int) {
        val distinctBeforeNum = distinctMaxNum
        val distinctBeforeList = audienceList.take(distinctBeforeNum)
        val idSet = HashSet<String?>()
        val distinctList = mutableListOf<UserInfo>()
        for (audie in distinctBeforeList) {
            if (idSet.add(audie.mId)) {
                distinctList.add(audie)
            }
        }
        val distinctBeforeSize = distinctBeforeList.size
        val distinctAfterSize = distinctList.size
        val newHeaderSize = headerCount
        Logger2.info(LogTagHolder.tag, "audienceDistinct distinctMaxNum:${distinctMaxNum}, " +
                "distinctBeforeSize:${distinctBeforeSize}, " +
                "distinctAfterSize:${distinctAfterSize},newHeaderSize:${newHeaderSize}")
        if (distinctBeforeSize != distinctAfterSize) {
            audienceList.removeAll(distinctBeforeList)
            notifyItemRangeRemoved(newHeaderSize, distinctBeforeSize)
            audienceList.addAll(0, distinctList)
            notifyItemRangeInserted(newHeaderSize, distinctAfterSize)
        }
    }

    /**
     * Walks backward so removeAt does not shift indices still to be visited, and removes every row
     * with a matching mId. Kotlin's nullable equals treats two nulls as equal, so a null peerId
     * matches rows with a null mId.
     */
    @Synchronized
    private fun removeAudience(peerId: String?) {
        for (index in audienceList.size - 1 downTo 0) {
            if (peerId.equals(audienceList[index].mId) ) {
                val removeAudience = audienceList.removeAt(index)
                Logger2.info(LogTagHolder.tag, "removeAudience 11 isHasMore:$hasMore, peerId:$peerId,index:$index,audienceInfo:${removeAudience.toString()}")
                notifyItemRemoved(headerCount + index)
            }
        }
    }

    /**
     * Mutates the matching UserInfo objects in place; a null argument leaves that field unchanged.
     * Each match gets a full rebind without a payload.
     */
    @Synchronized
    private fun updateAudienceState(peerId: String?, peerState: PeerState?, raiseHand: Int?) {
        for (index in audienceList.size - 1 downTo 0) {
            if (peerId.equals(audienceList[index].mId) ) {
                val userInfo = audienceList[index]
                if (null != raiseHand) {
                    userInfo.raiseHand = raiseHand
                }
                if (null != peerState) {
                    userInfo.peerState = peerState
                }
                Logger2.info(LogTagHolder.tag, "updateAudienceState 11 peerId:$peerId,index:$index,peerState:$peerState,raiseHand:$raiseHand")
                notifyItemChanged(headerCount + index)
            }
        }
    }

    /**
     * Builds one volume entry per speaker, in the speaker list's order, so the nested grid can
     * match entries by index. The active speaker's info wins over the map; speakers absent from
     * both get VolumeInfo.empty(). The list goes to the speaker row as a payload, so only volumes
     * rebind.
     */
    @Synchronized
    fun addSpeakerVolumeUsers(speakerInfo: VolumeInfo?, speakerVolumes: Map<Long, VolumeInfo>?) {
        if (null != speakerInfo || (speakerVolumes?.size ?: 0) > 0) {
            Logger2.verbose(LogTagHolder.tag, "addSpeakerVolumeUsers speakerInfo:$speakerInfo,speakerVolumes?.size:${speakerVolumes?.size}")
        }
        // Header indices equal adapter positions because headers occupy the first segment.
        headerList.forEachIndexed { index, headerInfo ->
            if (headerInfo.type == 2) {
                val volumeList = mutableListOf<VolumeInfo>()
                headerInfo.speakerList?.forEachIndexed { position, userInfo ->
                    val userVolumeInfo = if (null != speakerInfo && speakerInfo.uid == userInfo.uid) {
                        speakerInfo
                    } else {
                        val userUid = userInfo.uid
                        speakerVolumes?.get(userUid) ?: VolumeInfo.empty()
                    }
                    volumeList.add(userVolumeInfo)
                }
                notifyItemChanged(index, volumeList)
            }
        }
    }

    /**
     * The counts are read once, so all checks in one lookup use the same sizes. Example: with 3
     * headers, 10 audience and 1 footer, position 12 maps to audienceList[9], 13 to footerList[0],
     * and 14 returns null.
     */
    @Synchronized
    private fun getItem(position: Int): Any? {
        val headerCount = this.headerCount
        val audienceCount = this.audienceCount
        val footerCount = this.footerCount
        if (position !in 0 until (headerCount + audienceCount + footerCount)) {
            return null
        }
        return when {
            position < headerCount -> headerList[position]
            position < (headerCount + audienceCount) -> audienceList[position - headerCount]
            else -> footerList[position - headerCount - audienceCount]
        }
    }

    @Synchronized
    private fun getHeaderItem(position: Int): HouseHeaderInfo? {
        if (position !in 0 until headerCount) {
            return null
        }
        return headerList[position]
    }

    @Synchronized
    private fun getFooterItem(position: Int): HouseFooterInfo? {
        // Example: with 3 headers and 10 audience, position 13 gives itemPos 0.
        val itemPos = position - headerCount - audienceCount
        if (itemPos !in 0 until footerCount) {
            return null
        }
        return footerList[itemPos]
    }

    @Synchronized
    private fun getAudienceItem(position: Int): UserInfo? {
        // Offsets past the headers; positions in the header or footer segments return null.
        val itemPos = position - headerCount
        if (itemPos !in 0 until audienceCount) {
            return null
        }
        return audienceList[itemPos]
    }

    // View types: 0 title, 2 speakers, 3 audience title, 4 audience, 5 footer
    override fun getItemViewType(position: Int): Int {
        // The header and footer objects carry their view type in their type field; audience rows,
        // and out-of-range positions that getItem returns as null, become type 4.
        return when(val item = getItem(position)) {
            is HouseHeaderInfo -> item.type
            is HouseFooterInfo -> item.type
            else -> 4
        }
    }

    /**
     * These are computed on each read, so they reflect any list change made earlier in the same
     * method.
     */
    private val headerCount: Int get() = headerList.size
    private val footerCount: Int get() = footerList.size
    private val audienceCount: Int get() = audienceList.size
    override fun getItemId(position: Int): Long {
        // Falls back to the position when no item exists at that position.
        return getItem(position)?.hashCode()?.toLong() ?: position.toLong()
    }
    override fun getItemCount(): Int {
        return headerCount + audienceCount + footerCount
    }

    /**
     * Title and speaker rows are built in code and need explicit RecyclerView layout params; the
     * inflated rows take theirs from the parent without attaching. Unknown view types fall back to
     * the audience row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            0 -> {
                val titleLayout = HouseHeaderTitleLayout(parent.context)
                val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                titleLayout.layoutParams = layoutParams
                TitleHolder(titleLayout)
            }
            2 -> {
                val speakeList = HouseSpeakerRecyclerView(parent.context)
                speakeList.setOperateCallBack(operateCallBack)
                val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                speakeList.layoutParams = lp
                SpeakesListHolder(speakeList)
            }
            3 -> {
                val titleView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_house_audience_title, parent, false)
                AudienceTitleHolder(titleView)
            }
            4 -> {
                val audienceView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_secret_house_audience, parent, false)
                AudienceHolder(audienceView)
            }
            5 -> {
                val footerView = LayoutInflater.from(parent.context).inflate(R.layout.view_house_footer_placeholder, parent, false)
                FooterHolder(footerView)
            }
            else -> {
                val audienceView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_secret_house_audience, parent, false)
                AudienceHolder(audienceView)
            }
        }
        return holder
    }

    /**
     * Each holder looks up its item through the getter for its own segment, so a holder bound at a
     * position from another segment receives null and leaves its views unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleHolder -> {
                holder.bind(getHeaderItem(position), position)
            }
            is AudienceTitleHolder -> {
                holder.bind(getHeaderItem(position), position)
            }
            is SpeakesListHolder -> {
                holder.bind(getHeaderItem(position), position)
            }
            is AudienceHolder -> {
                holder.bind(getAudienceItem(position), position)
            }
            is FooterHolder -> {
                holder.bind(getFooterItem(position), position)
            }
        }
    }

    /**
     * Only the first payload is read. Title rows react only to a RewardBean. Speaker rows treat
     * any other payload as the volume list from addSpeakerVolumeUsers. Audience, audience-title
     * and footer rows ignore payload binds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (holder) {
                is TitleHolder -> {
                    val payload = payloads[0]
                    if (payload is RewardBean) {
                        holder.bindReward(payload)
                    }
                }
                is SpeakesListHolder -> {
                    val payload = payloads[0]
                    if (payload is RewardBean) {
                        holder.bindReward(payload)
                    } else {
                        holder.bindSpeakerVolumes(payload as? MutableList<VolumeInfo>)
                    }
                }
            }
        }
    }

    /**
     * Resets the paging flags so a later registerObservers starts fresh. removeObservers(owner)
     * detaches every observer tied to that owner on these LiveData, not just this adapter's.
     */
    fun unregisterObservers() {
        isLoading = false
        hasMore = true
        operateCallBack.houseModel.userInfos.removeObservers(owner)
        operateCallBack.houseModel.audienceList.removeObservers(owner)
        operateCallBack.houseModel.frequently.removeObservers(owner)
        operateCallBack.houseModel.notify.removeObservers(owner)
    }
    
    /**
     * Handles only house notifications. Two methods re-enable paging; removeAudience expects the
     * user id as the message string; audienceState reads user_id, peer_state and up_hand from the
     * data object.
     */
    private val notifyObserver by lazy {
        Observer<Notify> { notify ->
            when (notify.getType()) {
                NotifyType.SECRETHOUSE -> {
                    when(notify.getMethod()) {
                        "audienceMaxNotify" -> {
                            this.hasMore = true
                        }
                        "listAudience" -> {
                            this.hasMore = true
                        }
                        "removeAudience" -> {
                            removeAudience(notify.getMsg() as? String)
                        }
                        "audienceState" -> {
                            val playerObj = notify.getData()
                            val peerId = playerObj?.optString("user_id")
                            if (null != playerObj && !peerId.isNullOrEmpty()) {
                                // The peer_state integer is used as an index into
                                // PeerState.values() by ordinal; a missing key passes null, so the
                                // stored state is kept.
                                val peerState = if (playerObj.has("peer_state")) {
                                    val stateValue = playerObj.getInt("peer_state")
                                    PeerState.values()[stateValue]
                                } else {
                                    null
                                }
                                val raiseHand = if (playerObj.has("up_hand")) {
                                    playerObj.getInt("up_hand")
                                } else {
                                    null
                                }
                                updateAudienceState(peerId, peerState, raiseHand)
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
    
    private val userInfosObserver by lazy {
        Observer<UserInfos> {
            // Speaker rows are rebuilt from the ordered users for the user's own nickname on every
            // userInfos change.
            setHostAndSpeakers(it.getOrderedUsers(operateCallBack.nickname))
        }
    }
    
    private val audienceListObserver by lazy {
        Observer<ArrayList<UserInfo>> {
            // Each emission replaces the audience through setAudienceList, the same path that
            // trims and deduplicates.
            setAudienceList(it)
        }
    }
    
    private val frequentlyObserver by lazy {
        Observer<SpeakerState> {
            // Volume updates arrive often and reach the speaker row only as payload binds.
            addSpeakerVolumeUsers(it.getActiveSpeakerInfo(), it.getRecentSpeakers())
        }
    }


    /**
     * The click listener is set on every bind, even when headerInfo is null or of another type, so
     * the buttons always act on the current owner and callback.
     */
    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(headerInfo: HouseHeaderInfo?, position: Int) {
            val itemView = this.itemView
            if (itemView is HouseHeaderTitleLayout) {
                if (null != headerInfo && headerInfo.type == 0) {
                    itemView.setHouseTitle(headerInfo.title)
                    // The more button is shown only to hosts and managers, and the voice effect
                    // button also to speakers, both judged from the identity stored in the header.
                    itemView.setHouseMoreVisibility(if (UserInfo.isHostOrManager(headerInfo.selfIdentity)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        })
                    //设置变声按钮
                    itemView.setHouseEffectVisibility(if (UserInfo.isHostManagerOrSpeaker(headerInfo.selfIdentity)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    })
                }
                itemView.houseHeaderTitleListener = object : ConvClickListener {
                    override fun onConfirm() {
                        // The confirm callback opens the room operations dialog.
                        HouseDialogs.getInstance().showHouseMoreOperateDialog(itemView.context, owner, operateCallBack)
                    }

                    override fun onCancel() {
                        //打开变声dialog界面，加载本地声音配置
                        SecretHouseAudioEffectDialog.setAudioEffectData(operateCallBack.getMeInfo().pagerBean, operateCallBack.getMeInfo().audioEffectBean)
                        SecretHouseAudioEffectDialog.show(fragment = fragment)
                    }
                }
            }
        }

        /**
         * Reward updates reach the title row only as payloads, leaving the title and buttons as
         * they are.
         */
        fun bindReward(userRewardMsg: RewardBean?) {

            val itemView = this.itemView
            if (itemView is HouseHeaderTitleLayout) {
                itemView.setUserRewardMsg(userRewardMsg)
            }
        }
    }

    /**
     * Sets text only when the inflated root view is a TextView and the header is the audience
     * title.
     */
    inner class AudienceTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(headerInfo: HouseHeaderInfo?, position: Int) {
            val itemView = this.itemView
            if (itemView is TextView) {
                if (null != headerInfo && headerInfo.type == 3) {
                    itemView.text = headerInfo.title
                }
            }
        }
    }

    /**
     * Every entry point calls ensureLayoutAndAdapter before setting data, so any of the three may
     * be the first call on a fresh view.
     */
    inner class SpeakesListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(headerInfo: HouseHeaderInfo?, position: Int) {
            val itemView = this.itemView
            if (itemView is HouseSpeakerRecyclerView) {
                if (null != headerInfo && headerInfo.type == 2) {
                    itemView.ensureLayoutAndAdapter()
                    itemView.setOperateCallBack(operateCallBack)
                    itemView.setSpeakesList(headerInfo.speakerList)
                }
            }
        }

        fun bindSpeakerVolumes(speakerVolumes: MutableList<VolumeInfo>?) {

            val itemView = this.itemView
            if (itemView is HouseSpeakerRecyclerView) {
                itemView.ensureLayoutAndAdapter()
                itemView.setSpeakerVolumes(speakerVolumes)
            }
        }

        fun bindReward(userRewardMsg: RewardBean?) {

            val itemView = this.itemView
            if (itemView is HouseSpeakerRecyclerView) {
                itemView.ensureLayoutAndAdapter()
                itemView.setUserRewardMsg(userRewardMsg)
            }
        }
    }

    inner class AudienceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        private val avatarView = itemView.findViewById<AvatarImageView>(R.id.houseUserAvatarImage)
        private val nameText = itemView.findViewById<TextView>(R.id.houseUserNameText)
        private val connectView = itemView.findViewById<View>(R.id.houseUserConnectView)
        private val handStateImage = itemView.findViewById<View>(R.id.houseHandStateImage)

        fun bind(b: UserInfo?, position: Int) {
            val selfUserName = operateCallBack.nickname
            // The user's own row shows a fixed "me" label instead of the display name.
            if ((b?.mId).equals(selfUserName) ) {
                nameText.setText(R.string.group_participant_user_row_me)
            } else {
                nameText.text = b?.mDisplayName
            }
            avatarView.setAvatar(b?.mAvatar, b?.mDisplayName)
            if (null != b && b.isConnecting) {
                connectView.visibility = View.VISIBLE
            } else {
                connectView.visibility = View.GONE
            }
            // The listener is replaced on each bind so clicks report the item currently bound to
            // this reused view.
            itemView.setOnClickListener { operateCallBack.onClickHouseUser(itemView, b) }
            // The raised-hand icon is shown only when the viewer is a host or manager. A later
            // identity change reaches audience rows only after they rebind.
            if (UserInfo.isHostOrManager(selfIdentity)) {
                if (b?.isRaiseHand == true) {
                    //举手的用户，显示
                    handStateImage.visibility = View.VISIBLE
                } else {
                    handStateImage.visibility = View.GONE
                }
            } else {
                handStateImage.visibility = View.GONE
            }
        }
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val footerText: TextView = itemView.findViewById(R.id.footer_placeholder_text)

        /**
         * The position is written into the placeholder text, but the text stays hidden; nothing
         * changes unless the root is a FrameLayout and the info has type 5.
         */
        fun bind(headerInfo: HouseFooterInfo?, position: Int) {

            val itemView = this.itemView
            if (itemView is FrameLayout) {
                if (null != headerInfo && headerInfo.type == 5) {
                    footerText.text = position.toString()
                    footerText.visibility = View.GONE
                }
            }
        }
    }
}

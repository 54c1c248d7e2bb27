/*
 * A RecyclerView adapter that lists raise-hand entries, each with an avatar, a name and an approve
 * button. setItems replaces the whole list. Each holder binds one entry and styles its button from
 * isAgree(). Tapping the button on a row not yet agreed asks presenter.houseManager to publish
 * that user's stream and shows the agreed look at once. On success the row is removed through
 * removeItem; on failure the button reverts. Row ids come from each item's hashCode.
 */
package com.zalnonex.house.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.RaiseHandInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.interfaces.WebsocketReqCallback
import com.zalnonex.house.view.AvatarImageView
import java.util.Collections

class HouseRaiseHandAdapter(private val presenter: HouseUserCallback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The synchronized wrapper locks each single call, but sequences such as clear followed by
     * addAll are not atomic as a whole.
     */
    private val items: MutableList<RaiseHandInfo> = Collections.synchronizedList(mutableListOf())

    init {
        // Stable ids let RecyclerView match old and new rows by getItemId after
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from createHolder, so the cast always sees a RaiseHandHolder;
        // viewType is ignored.
        this.bindHolder(holder as RaiseHandHolder, position)
    }


    /**
     * The entries are copied, so later changes to the caller's list do not show until setItems is
     * called again. A null list just empties the adapter.
     */
    fun setItems(items: ArrayList<RaiseHandInfo>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        this.notifyDataSetChanged()
    }

    fun getItem(position: Int): RaiseHandInfo? {
        // An out-of-range position gives null, and bind then shows an empty row.
        return if (position >= 0 && position < itemCount) items[position] else null
    }

    override fun getItemId(position: Int): Long {
        // The id depends on RaiseHandInfo.hashCode, so two items with the same hash share an id.
        // The position is used only when there is no item at that position.
        return getItem(position)?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun createHolder(parent: ViewGroup, viewType: Int): RaiseHandHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return RaiseHandHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_secret_house_raisehand, parent, false),presenter)
    }

    fun bindHolder(holder: RaiseHandHolder, position: Int) {
        holder.bind(getItem(position),position)
    }


    /**
     * The position is the one captured at bind time. The row is removed only if an item equal to
     * the given item is still in the list, wherever it now sits; otherwise nothing changes.
     */
    private fun removeItem(item: RaiseHandInfo?, position: Int) {
        val findItem: RaiseHandInfo? = getItem(position)
        // For example, in [A,B,C] the row for C is bound at 2; after B is removed, getItem(2) is
        // null, so indexOf(C) finds 1 and index 1 is removed. Matching uses equals.
        val index = if (findItem != null && findItem == item) position else if (item != null) items.indexOf(item) else -1
        if (index >= 0) {
            items.removeAt(index)
            // Later rows shift up by one, and their bind-time positions go stale, which is why the
            // indexOf fallback above exists.
            notifyItemRemoved(index)
        }
    }


    /**
     * An inner class, so a row can call the adapter's removeItem itself.
     */
    inner class RaiseHandHolder(itemView: View, val presenter: HouseUserCallback?) : RecyclerView.ViewHolder(itemView) {
        private val avatarImage: AvatarImageView = itemView.findViewById(R.id.houseUserAvatarImage)
        private val nameText: TextView = itemView.findViewById(R.id.houseUserNameText)
        private val raiseHandLayout: LinearLayout = itemView.findViewById(R.id.houseRaiseHandLayout)
        private val addImage: ImageView = itemView.findViewById(R.id.addRaiseHandImage)



        /**
         * true shows the agreed background and icon; false and null both show the blue add state.
         */
        private fun updateState(agree: Boolean?, mute: Boolean?) {
            if (agree == true) {
                raiseHandLayout.setBackgroundResource(R.drawable.bg_dialog_user_opeate_round)
                addImage.setImageResource(R.mipmap.icon_raise_hand_agree)
            } else {
                raiseHandLayout.setBackgroundResource(R.drawable.bg_icon_blue_round)
                addImage.setImageResource(R.mipmap.icon_raise_hand_add)

            }
        }


        /**
         * The listener captures this userInfo and position, and each rebind replaces it.
         */
        fun bind(userInfo: RaiseHandInfo?,position: Int) {
            nameText.text = userInfo?.mDisplayName
            updateState(userInfo?.isAgree(), userInfo?.isMute)
            avatarImage.setAvatar(userInfo?.mAvatar, userInfo?.mDisplayName)
            raiseHandLayout.setOnClickListener {
                // Tapping a row that is already agreed does nothing. A null entry still sends a
                // request, with a null id.
                if (userInfo == null || !userInfo.isAgree()) {
                    // The client answers on its socket or worker thread, so the row changes are
                    // posted to the main thread.
                    presenter?.houseManager?.publishStream(userInfo?.mId, true, object : WebsocketReqCallback {
                        override fun onReqSuc(data: Any?) {
                            // The position is the one from bind time; removeItem copes if the row
                            // has since moved.
                            itemView.post { removeItem(userInfo, position) }
                        }

                        override fun onReqFail(errorCode: Int, errorMsg: String?) {
                            // On failure the button goes back to the add look; the row stays.
                            itemView.post { updateState(false, userInfo?.isMute) }
                        }

                    })
                    // This runs right after the request is sent and before any answer, so the
                    // button shows agreed until a callback changes the row.
                    updateState(true, userInfo?.isMute)
                }
            }
        }
    }


}

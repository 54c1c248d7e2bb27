/*
 * Shows the effects of one effect group as a list of text chips and sends every click to
 * parentAdapter, which holds the selection state. setEffectGroup swaps in a new group and redraws
 * the whole list. On each bind, a holder asks parentAdapter.isEffectSelected whether its bean is
 * selected and styles itself to match. Tapping an already selected chip does not clear the
 * selection; instead it passes the result of AudioEffectBean.getDefaultAudioEffect(bean) to
 * selectEffect.
 */
package com.zalnonex.house.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.AudioEffectBean
import com.zalnonex.house.beans.EffectTypeBean
import com.zalnonex.res.theme.ThemeUtils

class AudioEffectContentAdapter(private val context: Context?, val parentAdapter: SecretHouseAudioEffectAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setEffectGroup is called, and while it is null getItemCount returns 0.
     */
    private var effectGroup: EffectTypeBean? = null

    /**
     * Replaces the whole group and redraws every row, because old and new items are not compared.
     */
    fun setEffectGroup(effectGroup: EffectTypeBean?) {
        this.effectGroup = effectGroup
        notifyDataSetChanged()
    }

    fun getBean(position: Int): AudioEffectBean? {
        // Positions are checked against itemCount, which is the list size or 0. With 3 effects,
        // position 3 returns null instead of throwing.
        if (position in 0..(itemCount - 1) && effectGroup != null) {
            return effectGroup?.audioEffectList?.get(position)
        } else {
            return null
        }
    }

    override fun getItemCount(): Int {
        return effectGroup?.audioEffectList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.adapter_secret_house_audioeffect_content, parent, false)
        return EffectContentHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EffectContentHolder) {
            val bean = getBean(position)
            holder.bind(bean, position)
        }
    }

    inner class EffectContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.audioeffect_content_text)

        fun bind(bean: AudioEffectBean?, position: Int) {
            if (bean != null) {
                // For a null bean the text is left as it was, so a recycled view keeps its old
                // label, but its style is still updated below.
                textView.setText(bean.effectResId)
            }
            // Style is worked out again on every bind because holders are recycled between
            // positions.
            setStyle(textView, parentAdapter.isEffectSelected(bean))
            // The listener is set again on each bind so that it captures the bean now bound to
            // this view.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only this view is restyled at once; other chips change only when they are
                    // rebound.
                    if (parentAdapter.isEffectSelected(bean)) {
                        setStyle(textView, false)
                        parentAdapter.selectEffect(AudioEffectBean.getDefaultAudioEffect(bean))
                    } else {
                        setStyle(textView, true)
                        parentAdapter.selectEffect(bean)
                    }
                }
            })
        }

         /**
          * Selected chips get the green round background and white text. Unselected chips take
          * their text colour from the HouseSecondTextColor theme attribute, so they follow the
          * active theme.
          */
         private fun setStyle(textView: TextView, isSelected: Boolean) {
             if (isSelected) {
                 textView.setBackgroundResource(R.drawable.bg_icon_green_round)
                 textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_color_ffffff))
             } else {
                 textView.setBackgroundResource(R.drawable.bg_effect_content_default)
                 // 获取上下文主题
                 val theme = textView.context.theme

                 // 通过 ThemeUtils 获取主题颜色
                 val textColor = ThemeUtils.getAttrColor(textView.context, R.attr.HouseSecondTextColor)
                 textView.setTextColor(textColor)
             }
         }
    }
}

/*
 * Builds and shows the audio-effect sections for one EffectPagerBean. Each section is a row
 * holding a nested flow-laid list of effect choices. rebuildSections fills sections from the
 * pager's tabType and sex. updatePager swaps the pager and rebuilds when the sex differs.
 * selectEffect stores the picked effect with the current pager in selectedPair, reports it to the
 * listener and redraws. Each AudioEffectHolder owns an AudioEffectContentAdapter that receives
 * this adapter and the row's EffectTypeBean. isEffectSelected compares an effect against
 * selectedPair, taking the current pager's sex into account.
 */
package com.zalnonex.house.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.AudioEffectBean
import com.zalnonex.house.beans.EffectPagerBean
import com.zalnonex.house.beans.EffectTypeBean
import com.zalnonex.house.callback.EffectPairCallback
import com.zalnonex.house.widget.recyclerview.FlowLayoutManager

/**
 * 音效配置
 */
class SecretHouseAudioEffectAdapter(val context: Context, private var pager: EffectPagerBean?, private val listener: EffectPairCallback?): RecyclerView.Adapter<SecretHouseAudioEffectAdapter.AudioEffectHolder>() {
    /**
     * Refilled in place by rebuildSections; getItemCount and getSection read it directly.
     */
    private val sections = ArrayList<EffectTypeBean>()
    /**
     * Pair of the pager current at selection time and the chosen effect; null means nothing has
     * been selected.
     */
    var selectedPair = null as Pair<EffectPagerBean?, AudioEffectBean?>?

    init {
        rebuildSections()
    }

    @Synchronized
    fun rebuildSections() {
        this.sections.clear()
        // True for any pager.sex other than 1, including a null pager or null sex. This flag picks
        // between the alternative effects below.
        val sex = pager?.sex != 1
        val sections = this.sections

        // index runs 0 to 2, but no branch adds anything for index 2. tabType 1 and 2 give two
        // sections (indexes 0 and 1), tabType 3 gives one (index 1), and any other or null tabType
        // gives none.
        for (index in 0 until 3) {
            val effects = ArrayList<AudioEffectBean>()

            when(pager?.tabType) {
                1 -> {
                    // Each effectIndex slot adds at most one effect, so a section's order follows
                    // slot order and unused slots add nothing. Example: with sex true, section 0
                    // gets two effects; with sex false it gets one.
                    for (effectIndex in 0 until 8) {
                        when(index) {
                            0 -> { // 说话
                                when(effectIndex) {
                                    0 -> {
                                        if (sex) {
                                            effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_chat_fresh_text, android.R.attr.foregroundGravity))
                                        }
                                        else {
                                            // When sex is false, slot 1 below adds nothing, so
                                            // this is the only effect in the section.
                                            effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_chat_magnetic_text, android.R.attr.transcriptMode))
                                        }
                                    }

                                    1 -> {
                                        if (sex) {
                                            effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_chat_vitality_text, android.R.attr.popupMenuStyle))
                                        }
                                    }
                                }
                            }

                            1 -> {
                                // This section adds the same eight effects whatever the sex flag
                                // is.
                                when(effectIndex) {
                                    0 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_vigorous_text, android.R.style.TextAppearance_Holo_Medium_Inverse))
                                    1 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_deep_text, android.R.style.TextAppearance_Material_Notification_Info))
                                    2 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_mellow_text, 16974592))
                                    3 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_falsetto_text, 16974848))
                                    4 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_full_text, 16975104))
                                    5 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_clear_text, 16975360))
                                    6 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_resounding_text, 16975616))
                                    7 -> effects.add(AudioEffectBean(1, R.string.house_voice_beautifier_timber_ringing_text, 16975872))
                                }
                            }
                        }
                    }

                    when(index) {
                        // The first section is built with a true fourth argument and the second
                        // with false.
                        0 -> sections.add(EffectTypeBean(index, R.string.house_voice_beautifier_chat_text, R.string.house_voice_beautifier_chat_desc, true, effects))
                        1 -> sections.add(EffectTypeBean(index, R.string.house_voice_beautifier_timber_text, R.string.house_voice_beautifier_timber_desc, false, effects))
                    }
                }

                2 -> {
                    // For tabType 2, section 0 always gets two effects, each picked by the sex
                    // flag. Section 1 gets four with sex true and five with sex false, because
                    // slot 1 adds only when sex is false.
                    for (effectIndex in 0 until 8) {
                        when(index) {
                            0 -> {
                                when(effectIndex) {
                                    0 -> {
                                        if (sex) {
                                            // Effects in section 0 here carry 2 as their first
                                            // argument, those in section 1 carry 3.
                                            effects.add(AudioEffectBean(2, R.string.house_voice_conversion_changer_sweet_text, 50397696))
                                        }
                                        else {
                                            effects.add(AudioEffectBean(2, R.string.house_voice_conversion_changer_solid_text, 50397952))
                                        }
                                    }

                                    1 -> {
                                        if (sex) {
                                            effects.add(AudioEffectBean(2, R.string.house_voice_conversion_changer_neutral_text, 50397440))
                                        }
                                        else {
                                            effects.add(AudioEffectBean(2, R.string.house_voice_conversion_changer_bass_text, 50398208))
                                        }
                                    }
                                }
                            }

                            1 -> {
                                when(effectIndex) {
                                    0 -> {
                                        if (sex) {
                                            effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_transformation_sister_text, 33686528))
                                        }
                                        else {
                                            effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_transformation_uncle_text, 33685760))
                                        }
                                    }

                                    1 -> {
                                        // Only added when sex is false.
                                        if (!sex) {
                                            effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_transformation_oldman_text, 33686016))
                                        }
                                    }

                                    2 -> {
                                        if (sex) {
                                            effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_transformation_girl_text, 33686784))
                                        }
                                        else {
                                            effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_transformation_boy_text, 33686272))
                                        }
                                    }

                                    // Slots 3 and 4 add the same effects for either sex flag;
                                    // slots 5 to 7 add nothing.
                                    3 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_transformation_hulk_text, 33687296))
                                    4 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_transformation_picking_text, 33687040))
                                }
                            }
                        }
                    }

                    when(index) {
                        0 -> sections.add(EffectTypeBean(index, R.string.house_voice_conversion_changer_text, R.string.house_voice_conversion_changer_desc, true, effects))
                        1 -> sections.add(EffectTypeBean(index, R.string.house_voice_audioeffect_transformation_text, R.string.house_voice_audioeffect_transformation_desc, false, effects))
                    }
                }

                3 -> {
                    // tabType 3 fills only index 1, so its single section sits at position 0 and
                    // holds the same eight effects for either sex flag.
                    for (effectIndex in 0 until 8) {
                        when(index) {
                            1 -> {
                                when(effectIndex) {
                                    0 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_ktv_text, 33620224))
                                    1 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_concert_text, 33620480))
                                    2 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_studio_text, 33620736))
                                    3 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_phonograph_text, 33620992))
                                    4 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_virtualstereo_text, 33621248))
                                    5 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_spacial_text, 33621504))
                                    6 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_ethereal_text, 33621760))
                                    7 -> effects.add(AudioEffectBean(3, R.string.house_voice_audioeffect_room_3dvoice_text, 33622016))
                                }
                            }
                        }
                    }

                    when(index) {
                        // This section is built with a false fourth argument, so it matches the
                        // second section of the other tabs.
                        1 -> sections.add(EffectTypeBean(index, R.string.house_voice_audioeffect_room_text, R.string.house_voice_audioeffect_room_desc, false, effects))
                    }
                }
            }
        }
    }

    fun updatePager(pager: Pair<EffectPagerBean, Int?>?, selectedPair: Pair<EffectPagerBean?, AudioEffectBean?>?) {
        // 在切换之前更新选中状态
        this.selectedPair = selectedPair

        // The rebuild is driven only by the Int in pager.second compared with the current pager's
        // sex, not by the pager itself. Example: current sex 1 and second 1 keeps the old pager
        // and sections even if first differs. A null argument gives null on the left side, so with
        // a non-null current sex the pager becomes null and no sections remain.
        if (pager?.second != this.pager?.sex) {
            this.pager = pager?.first
            rebuildSections()
            notifyDataSetChanged()
        }
    }

    fun selectEffect(effect: AudioEffectBean?) {
        // Pairs the effect, even a null one, with the pager current now. The later sex check in
        // isEffectSelected reads the sex of this stored pager.
        selectedPair = Pair(pager, effect)
        listener?.onEffectSelected(selectedPair)
        // A full redraw rebinds every row, so each nested list can refresh its highlighted choice.
        notifyDataSetChanged()
    }

    fun isEffectSelected(effect: AudioEffectBean?): Boolean {
        val pair = this.selectedPair ?: return false
        // False when nothing is selected, the effect is null or there is no current pager.
        // Otherwise true only when the current pager's sex equals the stored pager's sex and the
        // effect equals the stored one, so a selection still matches after switching to another
        // pager with the same sex.
        return if (effect == null || null == pager) false else pager?.sex == pair.first?.sex && effect == pair.second
    }

    fun getSection(position: Int): EffectTypeBean? {
        // Out-of-range positions give null, and bindSection then leaves the texts unchanged.
        return if (position < 0 || itemCount <= position) null else sections[position]
    }

    override fun getItemId(position: Int): Long {
        // Uses the section's hash as the id and falls back to the position when no section exists.
        return getSection(position)?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioEffectHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_secret_house_audioeffect, parent, false)
        return AudioEffectHolder(view)
    }

    override fun onBindViewHolder(holder: AudioEffectHolder, position: Int) {
        val type = getSection(position)
        holder.bindSection(type, position)
    }

    inner class AudioEffectHolder(view: View): RecyclerView.ViewHolder(view) {
        private val contentRecyclerView = itemView.findViewById<RecyclerView>(R.id.effectContentRecyclerView)
        private val descText = itemView.findViewById<TextView>(R.id.effectTypeDescText)
        private val titleText = itemView.findViewById<TextView>(R.id.effectTypeText)
        private val typeLineView = itemView.findViewById<View>(R.id.effectTypeLineView)

        /**
         * The line starts hidden; bindSection sets it for each section.
         */
        init {
            typeLineView.visibility = View.GONE
            contentRecyclerView.layoutManager = FlowLayoutManager(context)
            // Each holder creates its nested adapter once and reuses it across binds.
            contentRecyclerView.adapter = AudioEffectContentAdapter(context, this@SecretHouseAudioEffectAdapter)
        }

        fun bindSection(section: EffectTypeBean?, position: Int) {
            // A null section leaves the previous title and description on a recycled row.
            section?.let { descText.setText(it.descResId) }
            section?.let { titleText.setText(it.typeResId) }

            // Restores a FlowLayoutManager if the nested list lost it or got a different manager.
            if (null == contentRecyclerView.layoutManager || contentRecyclerView.layoutManager !is FlowLayoutManager) {
                contentRecyclerView.layoutManager = FlowLayoutManager(context)
            }

            // Reuses the attached nested adapter when it has the right type; otherwise it creates
            // one and attaches it.
            val adapter = if (contentRecyclerView.adapter is AudioEffectContentAdapter) {
                contentRecyclerView.adapter as AudioEffectContentAdapter
            }
            else {
                AudioEffectContentAdapter(context, this@SecretHouseAudioEffectAdapter).apply {
                    contentRecyclerView.adapter = this
                }
            }

            // The nested adapter receives the section as is, null included.
            adapter.setEffectGroup(section)
            // The line shows only when isUiLine is true, so a null section hides it.
            typeLineView.visibility = if (section?.isUiLine == true) View.VISIBLE else View.GONE
        }
    }
}

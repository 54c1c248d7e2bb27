/*
 * Shows the voice-effect bottom sheet and remembers the user's last tab and effect in companion
 * fields that outlive any one sheet. show closes the previously tracked sheet before opening a new
 * one, so the companion tracks one sheet at a time. onViewCreated builds the three tabs from the
 * stored choice and opens the tab equal to it. Clicking a tab swaps in a new adapter that keeps
 * the current selection. Picking an effect stores it for the next opening and passes it to the
 * room manager.
 */
package com.zalnonex.house.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.adapter.SecretHouseAudioEffectAdapter
import com.zalnonex.house.base.BaseBottomDialogFragment
import com.zalnonex.house.beans.AudioEffectBean
import com.zalnonex.house.beans.EffectPagerBean
import com.zalnonex.house.callback.EffectPairCallback
import com.zalnonex.house.callback.HouseUserCallback

/**
 * The voice-effect sheet: one tab per effect kind (beautifier 1, conversion 2, room effect 3);
 * a pick goes to the room manager, which applies it on the engine and keeps it in the store.
 */
class SecretHouseAudioEffectDialog : BaseBottomDialogFragment<HouseUserCallback>(), EffectPairCallback {

    companion object {
        private val TAG: String = SecretHouseAudioEffectDialog::class.java.simpleName
        /**
         * These fields are static, so the chosen tab and effect are kept for every later opening
         * of the sheet in the same process.
         */
        private var instance: SecretHouseAudioEffectDialog? = null
        private var pagerBean: EffectPagerBean? = null
        private var audioEffectBean: AudioEffectBean? = null

        /** The tab and effect the sheet opens with (the user's current choice). */
        fun setAudioEffectData(pagerBean: EffectPagerBean?, audioEffectBean: AudioEffectBean?) {
            this.pagerBean = pagerBean
            this.audioEffectBean = audioEffectBean
        }

        fun show(fragment: Fragment): Boolean {
            // Any sheet opened earlier is closed first; the new sheet then replaces it as the
            // tracked instance.
            dismissDialog()
            val dialog = SecretHouseAudioEffectDialog()
            instance = dialog
            dialog.show(fragment.childFragmentManager, TAG)
            return true
        }

        fun dismissDialog() {
            instance?.let {
                // The old sheet is dismissed only when it reports itself active; the reference is
                // cleared in either case.
                if (it.isDialogActive()) {
                    it.dismissAllowingStateLoss()
                }
            }
            instance = null
        }
    }

    private lateinit var tabs: List<EffectPagerBean>
    private var adapter: SecretHouseAudioEffectAdapter? = null

    override fun getLayoutRes(): Int = R.layout.dialog_secret_house_audioeffect

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every tab shares the stored tab's sex, which is 1 when nothing has been stored yet.
        val sex = pagerBean?.sex ?: 1
        tabs = listOf(
            EffectPagerBean(getString(R.string.house_voice_effect_tab_beautifier), R.string.house_voice_effect_tab_beautifier, 1, sex),
            EffectPagerBean(getString(R.string.house_voice_effect_tab_conversion), R.string.house_voice_effect_tab_conversion, 2, sex),
            EffectPagerBean(getString(R.string.house_voice_effect_tab_room), R.string.house_voice_effect_tab_room, 3, sex))
        // The stored tab is matched against the three with ==; when nothing is stored or nothing
        // matches, the sheet opens on the first tab (type 1).
        val current = tabs.firstOrNull { it == pagerBean } ?: tabs[0]
        val list = view.findViewById<RecyclerView>(R.id.audioEffectRecyclerView)
        list.layoutManager = LinearLayoutManager(context)
        adapter = SecretHouseAudioEffectAdapter(requireContext(), current, this).also {
            // Seeding the adapter with the stored pair lets the current effect show as selected
            // when the sheet opens.
            it.selectedPair = Pair(pagerBean, audioEffectBean)
            list.adapter = it
        }
        val tabLayout = view.findViewById<LinearLayout>(R.id.audioEffectTabLayout)
        tabs.forEach { tab ->
            val text = layoutInflater.inflate(R.layout.adapter_secret_house_audioeffect_tab, tabLayout, false) as TextView
            text.text = tab.tabName
            // Only the tab chosen above starts highlighted.
            text.isSelected = tab == current
            text.setOnClickListener { selectTab(tabLayout, tab) }
            tabLayout.addView(text)
        }
    }

    private fun selectTab(tabLayout: LinearLayout, tab: EffectPagerBean) {
        // Child i lines up with tabs[i] because onViewCreated added the tab views in the order of
        // tabs.
        for (i in 0 until tabLayout.childCount) {
            tabLayout.getChildAt(i).isSelected = tabs[i] == tab
        }
        // Before the first adapter exists, a click only moves the highlight.
        adapter?.let {
            val selected = it.selectedPair
            // A new adapter per tab: the sections depend on the tab type as well as on the sex.
            it.selectedPair = null
            val next = SecretHouseAudioEffectAdapter(requireContext(), tab, this)
            next.selectedPair = selected
            adapter = next
            requireView().findViewById<RecyclerView>(R.id.audioEffectRecyclerView).adapter = next
        }
    }

    override fun onEffectSelected(pair: Pair<EffectPagerBean?, AudioEffectBean?>?) {
        // A pair missing its tab or its effect is ignored entirely: nothing is stored and nothing
        // is sent.
        val pager = pair?.first ?: return
        val effect = pair.second ?: return
        // The choice is stored first, so the next show opens on it even if no room manager
        // receives it.
        setAudioEffectData(pager, effect)
        // When the host or its houseManager is null, the effect is not sent anywhere.
        host?.houseManager?.setHouseAudioEffect(audioEffect = Pair(pager, effect), tag = TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reference is cleared only if this is still the tracked sheet, so a view destroyed
        // after a newer show leaves the newer sheet tracked.
        if (instance === this) instance = null
    }
}

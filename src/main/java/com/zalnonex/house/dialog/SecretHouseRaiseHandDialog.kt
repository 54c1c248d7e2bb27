/*
 * Bottom-sheet dialog for hosts and managers that lists raised hands and switches hand raising on
 * or off. The companion keeps one live instance: newInstance dismisses any earlier one and stores
 * the new one, show reuses it, and dismissing or destroying the view clears it. The list is fed by
 * observing host.houseModel.raiseHands. The on/off switch is held locally in raiseHandOn and is
 * changed by the settings popup through onConfirm and onCancel. It is sent to the room only in
 * onDismiss, and only when it differs from houseInfo.handOp.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.base.BaseBottomDialogFragment
import com.zalnonex.house.beans.RaiseHandBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.widget.recyclerview.SlideInLeftAnimator
import com.cydelor.zclient.ui.text.TypefaceTextView

class SecretHouseRaiseHandDialog : BaseBottomDialogFragment<HouseUserCallback>(), DialogActionCallback {

    companion object {
        private val TAG: String = SecretHouseRaiseHandDialog::class.java.simpleName
        /**
         * Holds the most recently created dialog; show returns false while it is null.
         */
        private var instance: SecretHouseRaiseHandDialog? = null
        fun getTag() = TAG
        fun show(context: Context? = null, activity: AppCompatActivity? = null, fragment: Fragment? = null): Boolean {
            // The FragmentManager is taken from the fragment's child manager first, then the
            // activity's, then the context if it is an AppCompatActivity. If none is found, show
            // returns false.
            val at = instance ?: return false
            (fragment?.childFragmentManager ?: activity?.supportFragmentManager
            ?: (context as? AppCompatActivity)?.supportFragmentManager)?.let { fm ->
                at.show(fm, getTag())
                return true
            }
            return false
        }

        fun dismissIfShowing() {
            instance?.let {
                if (it.isDialogActive()) {
                    it.dismissAllowingStateLoss()
                }
            }
            // Cleared even when nothing was showing, so show fails until newInstance runs again.
            instance = null
        }

        fun clearInstance() {
            instance = null
        }

        fun newInstance(roomId: String?): SecretHouseRaiseHandDialog {
            // Any earlier dialog is dismissed and forgotten before the new one is stored as the
            // instance.
            dismissIfShowing()
            return SecretHouseRaiseHandDialog().apply {
                Bundle().apply {
                    // A null roomId leaves the key out, so onCreate reads null for it.
                    roomId?.run {
                        putString("key_house_roomid", this)
                    }
                }.let {
                    arguments = it
                    instance = this
                }
            }
        }
    }

    private var roomId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            roomId = bundle.getString("key_house_roomid")
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_secret_house_raisehand
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(true)
        requireView().findViewById<RecyclerView>(R.id.raiseHandRecyclerView).layoutManager = LinearLayoutManager(context)
        // Removals slide out over 200 ms, and change animations are turned off.
        requireView().findViewById<RecyclerView>(R.id.raiseHandRecyclerView).itemAnimator = SlideInLeftAnimator().apply {
            removeDuration = 200
            supportsChangeAnimations = false
        }
        requireView().findViewById<RecyclerView>(R.id.raiseHandRecyclerView).adapter = raiseHandAdapter
        requireView().findViewById<TypefaceTextView>(R.id.raiseHandSettingBtn).setOnClickListener {
            showSettingPopup(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val houseInfo = host?.houseInfo
        // Precondition: a user who is not a host or manager according to UserInfo.isHostOrManager
        // makes this throw, so the dialog must only be opened for them.
        if (!UserInfo.isHostOrManager(host?.identity)) {
            throw IllegalArgumentException("no admin mSelfId:${host?.nickname},selfIdentity:${host?.identity},houseInfo:${houseInfo}")
        }
        updateEmptyState()
        // Starts from the room's handOp, where only the value 1 counts as on; a missing houseInfo
        // counts as off.
        raiseHandOn = houseInfo != null && houseInfo.handOp == 1
        updateDescText(raiseHandOn)
        // Observed with the fragment as owner; the observers are removed again in onDestroyView.
        host?.houseModel?.raiseHands?.observe(this, raiseHandObserver)
    }

    private fun updateDescText(on: Boolean) {
        if (on) {
            requireView().findViewById<TypefaceTextView>(R.id.raiseHandDescText).setText(R.string.house_raise_hand_on)
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.raiseHandDescText).setText(R.string.house_raise_hand_off)
        }
    }

    private var raiseHandOn = false
    private val raiseHandAdapter by lazy {
        HouseRaiseHandAdapter(host)
    }
    private val raiseHandObserver by lazy {
        Observer<RaiseHandBean> {
            raiseHandAdapter.setItems(it.raiseHands)
            updateEmptyState()
            // If the adapter's item count after setItems differs from it.count, for example 3 rows
            // against a count of 5, the host's speaker state is refreshed.
            if (raiseHandAdapter.itemCount != it.count) {
                host?.houseManager?.updateSpeakerState()
            }
        }
    }

    private fun updateEmptyState() {
        if (raiseHandAdapter.itemCount > 0) {
            requireView().findViewById<TypefaceTextView>(R.id.raiseHandNoText).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.raiseHandRecyclerView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.raiseHandNoText).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.raiseHandRecyclerView).visibility = View.GONE
        }
    }

    fun showSettingPopup(btn: View) {
        // The popup receives this dialog as its callback along with the current local switch
        // value.
        HouseRaiseHandSettingPopup.show(activity, this, btn, raiseHandOn)
    }

    /**
     * onConfirm turns the switch off and onCancel turns it on. Only the text changes here; nothing
     * is sent to the room until onDismiss.
     */
    override fun onConfirm() {
        raiseHandOn = false
        updateDescText(raiseHandOn)
    }

    override fun onCancel() {
        raiseHandOn = true
        updateDescText(raiseHandOn)
    }

    override fun onDismiss() {
        // Sends only a real change. For example, handOp 1 with raiseHandOn false calls
        // changeRoomProperties(handOp = false), while equal values send nothing.
        if ((host?.houseInfo?.handOp == 1) != raiseHandOn) {
            host?.userManager?.changeRoomProperties(handOp = raiseHandOn)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        host?.houseModel?.raiseHands?.removeObservers(this)
        // The identity check keeps a newer instance, created in the meantime, from being cleared.
        if (instance === this) clearInstance()
    }

    /**
     * Both dismiss paths clear the static instance, so a later show returns false.
     */
    override fun dismiss() {
        super.dismiss()
        clearInstance()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        clearInstance()
    }
}

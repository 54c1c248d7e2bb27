/*
 * Shows a bottom-sheet dialog of actions on one room member (kick out, blacklist, role change,
 * tip), along with that member's avatar, name and role label. newInstance puts the room id and the
 * member's UserInfo into the arguments, and onCreate reads them back. onActivityCreated compares
 * the viewer's role value from host with the member's role value to pick which buttons and role
 * text appear. Action clicks open confirmation dialogs from HouseDialogs with this dialog as the
 * LoadingCallback, and onHideLoading closes the dialog. The companion keeps one current instance:
 * newInstance replaces it, show attaches it to a FragmentManager, and the dismiss paths clear it.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalnonex.house.R
import com.zalnonex.house.base.BaseBottomDialogFragment
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.callback.LoadingCallback
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.ui.reward.SecretHouseWalletActivity
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.view.AvatarImageView
import com.cydelor.zclient.ui.text.TypefaceTextView
import com.zalnonex.res.theme.ThemeUtils
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback

class SecretHouseUserOperateDialog : BaseBottomDialogFragment<HouseUserCallback>(), LoadingCallback {

    /**
     * Both fields stay null when the arguments lack their keys, and later code reads them only
     * through safe calls, so a missing user leaves the avatar, name and request id null rather
     * than throwing.
     */
    private var roomId: String? = null
    private var userInfo: UserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match the ones newInstance writes; a key that was skipped there because
        // its value was null simply reads back as null here.
        arguments?.let {
            roomId = it.getString("key_house_roomid")
            userInfo = it.getParcelable("key_user_data")
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_secret_house_useropeate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // requireView is safe at this point because onViewCreated runs after the view exists; each
        // listener forwards the tapped view so the handler can animate it.
        requireView().findViewById<ImageView>(R.id.userCloseImage).setOnClickListener { v ->
            onCloseClick(v)
        }
        requireView().findViewById<TypefaceTextView>(R.id.houseKickOutBtn).setOnClickListener { v ->
            onKickOutClick(v)
        }
        requireView().findViewById<TypefaceTextView>(R.id.houseAddBlackBtn).setOnClickListener { v ->
            onAddBlackClick(v)
        }
        requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).setOnClickListener { v ->
            onManagerClick(v)
        }
        requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).setOnClickListener { v ->
            onSwitchRoleClick(v)
        }

        requireView().findViewById<TypefaceTextView>(R.id.houseInitiateTipBtn).setOnClickListener { v ->
            rewardHimClick(v)
        }


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is the viewer's role value taken from host; with no host it is null, and every
        // UserInfo role check below then receives null.
        val currHostUid: Int? = host?.hostUserId
        // This is the shown member's role value, looked up through host by the member's mId.
        val userLevel = host?.getCountByName(userInfo?.mId)
        val resId: Int;
        val allowOp: Boolean;
        // This uses Kotlin's nullable String equals, so when both mId and host.nickname are null
        // it counts as a match and isSelf is true.
        val isSelf = userInfo?.mId.equals(host?.nickname)
        // The action branch needs a member who is not self and a viewer who either passes isHost,
        // or passes isManager while the member fails isHostOrManager. For example, a manager
        // viewing another manager falls to the else branch with every action hidden.
        if (!isSelf && ((UserInfo.isHost(currHostUid)) || (UserInfo.isManager(currHostUid) && !UserInfo.isHostOrManager(userLevel)))) {
            requireView().findViewById<TypefaceTextView>(R.id.houseKickOutBtn).visibility = View.VISIBLE
            requireView().findViewById<TypefaceTextView>(R.id.houseAddBlackBtn).visibility = View.VISIBLE
            // A host viewing a manager gets the manager button relabelled to the audience text,
            // and the switch button is hidden.
            if (UserInfo.isHost(currHostUid) && UserInfo.isManager(userLevel)) {
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).visibility = View.VISIBLE
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).setText(R.string.house_role_audience)
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).visibility = View.GONE
                resId = R.string.house_role_manager_text
                allowOp = true
            } else if (UserInfo.isSpeaker(userLevel)) {
                if (UserInfo.isHost(currHostUid)) {
                    requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).visibility = View.VISIBLE
                    requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).setText(R.string.house_role_manager)
                } else {
                    requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).visibility = View.GONE
                }
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).visibility = View.VISIBLE
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).setText(R.string.house_role_audience)
                resId = R.string.house_role_speaker_text
                allowOp = true
            } else {
                if (UserInfo.isHost(currHostUid)) {
                    requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).visibility = View.VISIBLE
                    requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).setText(R.string.house_role_manager)
                } else {
                    requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).visibility = View.GONE
                }
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).visibility = View.VISIBLE
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).setText(R.string.house_role_speaker)
                resId = R.string.house_role_audience_text
                allowOp = false
            }
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.houseKickOutBtn).visibility = View.GONE
            requireView().findViewById<TypefaceTextView>(R.id.houseAddBlackBtn).visibility = View.GONE
            requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).visibility = View.GONE
            requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).visibility = View.GONE
            if (UserInfo.isHost(userLevel)) {
                resId = R.string.house_role_host_text
                allowOp = true
            } else if (UserInfo.isManager(userLevel)) {
                resId = R.string.house_role_manager_text
                allowOp = true
            } else if (UserInfo.isSpeaker(userLevel)) {
                resId = R.string.house_role_speaker_text
                allowOp = true
            } else {
                resId = R.string.house_role_audience_text
                allowOp = false
            }
        }
        // allowOp is false only for the audience fallback, and it decides whether the tip button
        // and mute icon appear.
        if (allowOp) {
            requireView().findViewById<TypefaceTextView>(R.id.houseInitiateTipBtn).visibility = View.VISIBLE
            requireView().findViewById<android.widget.ImageView>(R.id.userMuteImage).visibility = View.VISIBLE
            // Comparing with true treats a null userInfo or a null isMute as not muted.
            if(true == userInfo?.isMute) {
                // The muted icon is a separate image for each theme, while the unmuted icon is one
                // image tinted from the HouseIconTintColor theme attribute.
                if (ThemeUtils.isDarkTheme(context)) {
                    requireView().findViewById<android.widget.ImageView>(R.id.userMuteImage).setImageResource(R.mipmap.icon_house_user_mute_drak);
                } else {
                    requireView().findViewById<android.widget.ImageView>(R.id.userMuteImage).setImageResource(R.mipmap.icon_house_user_mute_light);
                }
            } else {
                requireView().findViewById<android.widget.ImageView>(R.id.userMuteImage).setImageDrawable(
                    DisplayUtils.getTintedDrawableByAttr(context,
                    R.mipmap.icon_house_user_unmute,
                    R.attr.HouseIconTintColor)
                )
            }
        } else {
            requireView().findViewById<android.widget.ImageView>(R.id.userMuteImage).visibility = View.GONE
            requireView().findViewById<TypefaceTextView>(R.id.houseInitiateTipBtn).visibility = View.GONE
        }

        // resId is a val assigned on every branch above, which the compiler checks before this
        // read.
        requireView().findViewById<TypefaceTextView>(R.id.userRoleText).setText(resId)
        requireView().findViewById<AvatarImageView>(R.id.userAvatarImage).setAvatar(userInfo?.mAvatar, userInfo?.mDisplayName)
        requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).setVisibility(View.GONE); // the manager button is always hidden
        // Inside apply, this is the Context. The dark theme gets one fixed white color, and the
        // light theme gets a color state list.
        context?.apply {
            if (ThemeUtils.isDarkTheme(context)) {
                requireView().findViewById<TypefaceTextView>(R.id.houseKickOutBtn).setTextColor(ContextCompat.getColor(this, R.color.text_color_ffffff))
                requireView().findViewById<TypefaceTextView>(R.id.houseAddBlackBtn).setTextColor(ContextCompat.getColor(this, R.color.text_color_ffffff))
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).setTextColor(ContextCompat.getColor(this, R.color.text_color_ffffff))
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).setTextColor(ContextCompat.getColor(this, R.color.text_color_ffffff))
                requireView().findViewById<TypefaceTextView>(R.id.houseInitiateTipBtn).setTextColor(ContextCompat.getColor(this, R.color.text_color_ffffff))
            } else {
                requireView().findViewById<TypefaceTextView>(R.id.houseKickOutBtn).setTextColor(ContextCompat.getColorStateList(this, R.color.color_itemtext_opeate_select))
                requireView().findViewById<TypefaceTextView>(R.id.houseAddBlackBtn).setTextColor(ContextCompat.getColorStateList(this, R.color.color_itemtext_opeate_select))
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleManagerBtn).setTextColor(ContextCompat.getColorStateList(this, R.color.color_itemtext_opeate_select))
                requireView().findViewById<TypefaceTextView>(R.id.houseRoleSwitchBtn).setTextColor(ContextCompat.getColorStateList(this, R.color.color_itemtext_opeate_select))
                requireView().findViewById<TypefaceTextView>(R.id.houseInitiateTipBtn).setTextColor(ContextCompat.getColorStateList(this, R.color.color_itemtext_opeate_select))
            }
        }

        // For the viewer's own entry, the wallet activity opens through parentFragment and then
        // dismissInstance closes whichever dialog is current, which is this one after newInstance.
        if (isSelf) {
            requireView().findViewById<TypefaceTextView>(R.id.userNameText).setText(R.string.group_participant_user_row_me)
            SecretHouseWalletActivity.launch(null, parentFragment, null, userInfo)
            dismissInstance()
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.userNameText).setText(userInfo?.mDisplayName)
        }
    }

    /**
     * Closing goes through onHideLoading, so it dismisses via the same path as the
     * callbacks.
     */
    fun onCloseClick(sender: View?) {
        onHideLoading()
    }

    /**
     * Each action handler scales the tapped view and then opens a confirmation dialog with the
     * member, host and this dialog as the LoadingCallback.
     */
    fun onKickOutClick(sender: View?) {
        HouseUiUtils.scaleView(sender)
        HouseDialogs.getInstance().showSureKickoutHouseDialog(context, null, userInfo, host, this)
    }

    fun onSwitchRoleClick(sender: View?) {
        HouseUiUtils.scaleView(sender)
        HouseDialogs.getInstance().showSureRoleSwitchHouseDialog(context, null, userInfo, host, this)
    }

    fun onManagerClick(sender: View?) {
        HouseUiUtils.scaleView(sender)
        HouseDialogs.getInstance().showSureRoleManagerHouseDialog(context, null, userInfo, host, this)
    }

    fun onAddBlackClick(sender: View?) {
        HouseUiUtils.scaleView(sender)
        HouseDialogs.getInstance().showSureBlacklistHouseDialog(context, null, userInfo, host, this)
    }

    /**
     * The reward dialog is created for this room and member, shown inside parentFragment, and then
     * this dialog is dismissed.
     */
    private fun rewardHimClick(sender: View) {
        HouseUiUtils.scaleView(sender)
        SecretHouseRewardHimDialog.create(roomId, userInfo, this)
        SecretHouseRewardHimDialog.showIn(null, null, parentFragment)
        dismissInstance()
    }

    /**
     * A loading state shows first. If addBlacklist returns false, the loading is dismissed at once
     * and no callback is expected.
     */
    override fun onShowLoading() {
        showLoading()
        if (!HouseApiService.instance.addBlacklist(requestTag, roomId, userInfo?.mId, object : ResponseCallback<String> {

                        // The server message is shown when it is non-empty, otherwise the fallback
                        // report-failure string; the dialog stays open so the user can retry.
                        override fun onError(state: Int, content: String?) {
                            if (!content.isNullOrEmpty()) {
                                ToastHelper.showTextToast(context, 0, content, 0, Toast.LENGTH_SHORT)
                            } else {
                                ToastHelper.showTextToast(context, R.string.toast_conv_report_fail)
                            }
                            dismissLoading()
                        }

                    // On success, after the loading clears, onHideLoading closes the whole dialog.
                    override fun onSuccess(data: String?, content: String) {
                        dismissLoading()
                        onHideLoading()
                    }

                    // A list result only clears the loading and leaves the dialog open.
                    override fun onListSuccess(list: List<String>?, code: String?) {
                        dismissLoading()
                    }

                })) {
            dismissLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        HouseUiUtils.hideKeyboardFromActivity(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The static reference is cleared only if it still points here, so a newer dialog already
        // stored by newInstance is kept.
        if (mInstance === this) clearInstance()
    }

    /**
     * Hiding the loading state dismisses this whole dialog.
     */
    override fun onHideLoading() {
        // When isDialogActive reports false, this call does nothing.
        if (isDialogActive()) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Both dismiss variants clear the static reference afterward, so the companion show returns
     * false until newInstance runs again.
     */
    override fun dismiss() {
        super.dismiss()
        clearInstance()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        clearInstance()
    }

    companion object {

        /**
         * This is the fragment tag that show uses when adding the dialog.
         */
        val TAG: String = SecretHouseUserOperateDialog::class.java.simpleName

        /**
         * This holds the most recent dialog from newInstance and is read by show and
         * dismissInstance.
         */
        private var mInstance: SecretHouseUserOperateDialog? = null
            private set(value) {
                field = value
            }

        /**
         * Any earlier dialog is dismissed first, so at most one is tracked. Null values are left
         * out of the Bundle instead of being stored as null.
         */
        fun newInstance(roomId: String?, userData: UserInfo?): SecretHouseUserOperateDialog {
            dismissInstance()

            val d = SecretHouseUserOperateDialog()
            d.arguments = Bundle().apply {
                roomId?.apply {
                    putString("key_house_roomid", this)
                }
                userData?.apply {
                    putParcelable("key_user_data", this)
                }
            }

            mInstance = d
            return d
        }

        /**
         * This dismisses the tracked dialog only while it is active, but always drops the
         * reference.
         */
        fun dismissInstance() {
            if (mInstance != null && mInstance!!.isDialogActive()) {
                mInstance!!.dismissAllowingStateLoss()
            }
            mInstance = null
        }

        fun clearInstance() {
            mInstance = null
        }

        /**
         * The manager is picked in order: the fragment's child manager, then the activity's
         * manager, then the context cast to AppCompatActivity. For example, show(activity = a)
         * uses a.supportFragmentManager. The result is false when no instance or no manager
         * exists.
         */
        fun show(context: Context? = null, activity: AppCompatActivity? = null, fragment: Fragment? = null): Boolean {
            mInstance?.apply {
                val manager = fragment?.childFragmentManager
                        ?: activity?.supportFragmentManager ?: (context as? AppCompatActivity)?.supportFragmentManager
                if (null != manager) {
                    // Inside apply this resolves to the DialogFragment show of the stored
                    // instance, not to this companion function.
                    show(manager, TAG)
                    return true
                }
            }

            return false
        }


    }

}

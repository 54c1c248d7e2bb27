/*
 * Builds and shows the house room's modal dialogs, the top pop-ups for raise-hand requests and
 * invites, and the host's bottom-sheet menu, and holds the click listeners that act on the room
 * once the user chooses. Most builders follow one shape: a CustomMidDialog view is filled with
 * text and buttons, then wrapped in a rounded MaterialDialog that is made non-cancelable and
 * shown, while each button listener reaches that dialog through a lambda over a local variable
 * assigned only after the view exists. Every listener here closes its dialog or pop-up first and
 * only then calls into HouseUserCallback, HouseRoomManager, SecretHouseClient or
 * HouseFragmentNavigator. Notices that may arrive with no visible screen check overlay permission
 * or an Activity context, otherwise call themselves again with the top activity, and most of them
 * then close the other house panels. The menu's follow-up dialogs are opened through the shared
 * instance from getInstance.
 */
package com.zalnonex.house.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.bottomsheets.GridItem
import com.afollestad.materialdialogs.callbacks.onShow
import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.callback.LoadingCallback
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.house.manager.SecretHouseClient
import com.zalnonex.house.view.HouseTopDialogPopup
import android.app.Activity
import android.os.Build
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.zalnonex.house.fw.FloatWindowUtils
import com.zalnonex.res.theme.ThemeUtils
import com.zalnonex.secret.sub.swipbackact.ActivityStack
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import org.json.JSONObject
import kotlin.math.min

/**
 * Holds no instance fields: each show method builds a fresh dialog from its arguments alone, so
 * the instance from getInstance and any other instance behave alike.
 */
open class HouseDialogs {

    companion object {
        private val TAG by lazy { HouseDialogs::class.java.simpleName }

        /**
         * Log tag handed to Logger2 by the show methods; it is computed once, on first use, from
         * the class's simple name.
         */
        val tag: String by lazy { HouseDialogs::class.java.simpleName }

        /**
         * Volatile so a thread that reads a non-null value outside the lock also sees the fully
         * built instance.
         */
        @Volatile
        private var instance: HouseDialogs? = null

        /**
         * Double-checked: once set, the first read returns without locking; the second read inside
         * synchronized keeps two threads that both saw null from each creating an instance.
         */
        fun getInstance(): HouseDialogs {
            return instance ?: synchronized(this) {
                instance ?: HouseDialogs().also { instance = it }
            }
        }
    }

    /**
     * Sets the navigation bar to plain white when isLightTheme is true and black otherwise; a
     * dialog whose window is null is left unchanged. Both callers here pass true, so in practice
     * the bar turns white.
     */
    private fun setNavigationBarColorFor(dialog: Dialog, isLightTheme: Boolean) {
        dialog.window?.navigationBarColor = if (isLightTheme) Color.WHITE else Color.BLACK
    }

    /**
     * Shows a compact confirm prompt for clearing offline speakers; it is opened from the host
     * menu's matching item, after that menu has been dismissed. Closing and the room action both
     * rest on the two listeners wired to the action buttons below.
     */
    private fun clearOfflineSpeakerDialogFor(
        context: Context,
        owner: LifecycleOwner?,
        operateCallBack: HouseUserCallback?
    ) {
        // The listeners are built after show() returns and reach the dialog to dismiss it.
        val dialog = MaterialDialog(context).show {
            title(R.string.house_clear_offline_speaker)
            negativeButton(R.string.cancel)
            positiveButton(R.string.confirm)
            // Without this, a button press would also close the dialog through the library; with
            // it, closing is left entirely to the listeners set on the buttons.
            noAutoDismiss()
            // Runs once the window is on screen, painting its navigation bar white.
            onShow { setNavigationBarColorFor(it, true) }
        }
        // The lambda returns the dialog built above; it is read only when a button is pressed.
        val cancelListener = ClearOfflineDismissClickListener(context, this, operateCallBack, owner) { dialog }
        val confirmListener = ClearOfflineSpeakerClickListener(context, this, operateCallBack, owner) { dialog }
        // setOnClickListener replaces the button's existing handler, so a press runs only these
        // listeners; if the library returns no button, that side simply gets no handler.
        dialog.getActionButton(WhichButton.NEGATIVE)?.setOnClickListener { cancelListener.onViewClick(it) }
        dialog.getActionButton(WhichButton.POSITIVE)?.setOnClickListener { confirmListener.onViewClick(it) }
    }

    /**
     * Colors the navigation bar of the list dialog once it is shown.
     */
    class NavigationBarShowListener(
        private val thisShow: MaterialDialog,
        private val customListView: CustomListDialog,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val context: Context,
        private val owner: LifecycleOwner?
    ) : (MaterialDialog) -> Unit {
        /**
         * Colors thisShow, the dialog given when the listener was built; in the menu that is the
         * same dialog onShow fires for. Because it runs after show(), the white it sets replaces
         * the dark color painted just before show().
         */
        override fun invoke(dialog: MaterialDialog) {
            houseDialogs.setNavigationBarColorFor(thisShow, true)
        }
    }

    /**
     * Button handler for the connection-failure notice; it only closes the dialog, and a null from
     * the lambda means the press does nothing.
     */
    class MessageDialogClickListener(
        private val message: String,
        private val context: Context,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Flips the state of the user and notifies the loading callback.
     */
    class UserStateClickListener(
        private val message: String,
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val userInfo: UserInfo?,
        private val loadingCallback: LoadingCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        /**
         * Closes the dialog first, then derives the request from the user's state read now, at
         * click time, rather than the state seen when the dialog was built.
         */
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            val state: Int? = operateCallBack?.getCountByName(userInfo?.mId)
            // Inverts speaker status: a state isSpeaker accepts leads to requestSpeaker(false),
            // any other state to requestSpeaker(true). This matches the message chosen in
            // showSureRoleSwitchHouseDialog as long as the state has not changed while the dialog
            // was open.
            val enable: Boolean = !UserInfo.isSpeaker(state)
            val houseManager: HouseRoomManager? = operateCallBack?.houseManager
            // With no callback or no manager nothing is requested, yet the loading callback below
            // is still told to hide.
            houseManager?.requestSpeaker(enable, userInfo?.mId)
            // Called right after requestSpeaker returns; nothing here waits for a result from the
            // room.
            loadingCallback?.onHideLoading()
        }
    }

    /**
     * Cancel side of the role-switch prompt: it closes the dialog and leaves the user's role
     * unchanged.
     */
    class UserStateDismissClickListener(
        private val message: String,
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val userInfo: UserInfo?,
        private val loadingCallback: LoadingCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Confirm side of the clear-offline-speakers prompt: after closing, it asks the callback's
     * room manager to clear offline speakers; with a null callback or manager only the close
     * happens.
     */
    class ClearOfflineSpeakerClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            val houseManager: HouseRoomManager? = operateCallBack?.houseManager
            houseManager?.clearOfflineSpeakers()
        }
    }

    /**
     * Cancel side of the same prompt; pressing it only closes the dialog.
     */
    class ClearOfflineDismissClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Wired to the ignore button of the speaker invite pop-up. After closing the pop-up it acts
     * only while the room reports itself open, then calls setSpeakerSeat(false) for userInfo's id;
     * a null userInfo passes a null id.
     */
    class TopDialogAllowClickListener(
        private val popup: HouseTopDialogPopup,
        private val context: Context,
        private val userInfo: UserInfo?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            // The manager is fetched with a second getOrCreateInstance call; when the room is
            // closed the press just closes the pop-up.
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                houseManager?.setSpeakerSeat(false, userId = userInfo?.mId)
            }
        }
    }

    /**
     * Wired to the agree button of the speaker invite pop-up: once the pop-up is closed and the
     * room is open, it requests a seat passing the speaker identity key. It takes no user, so the
     * request carries only that key.
     */
    class TopDialogCloseClickListener(
        private val popup: HouseTopDialogPopup
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                houseManager?.requestSpeakerSeat(UserInfo.KEY_IDENTITY_SPEAKER)
            }
        }
    }

    /**
     * Button of the multi-account kick-out notice; pressing it only closes the dialog.
     */
    class ClearDialogClickListener(
        private val context: Context,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Button of the blacklist notice; pressing it only closes the dialog.
     */
    class HideDialogClickListener(
        private val context: Context,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Button of the kicked-out notice; pressing it only closes the dialog.
     */
    class CancelDialogClickListener(
        private val context: Context,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Button of the speaker-limit notice; pressing it only closes the dialog.
     */
    class ConfirmDialogClickListener(
        private val context: Context,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Button of the room-ended notice; pressing it only closes the dialog.
     */
    class ReportDialogClickListener(
        private val closeText: Int,
        private val context: Context,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Agree button of the raise-hand request pop-up: after closing, and only while the room is
     * open, it calls publishStream with the requester's id and true.
     */
    class TopDialogPinClickListener(
        private val popup: HouseTopDialogPopup,
        private val context: Context,
        private val userInfo: UserInfo?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                houseManager?.publishStream(userInfo?.mId, true)
            }
        }
    }

    /**
     * Ignore button of the same pop-up: same order and room check, but publishStream receives
     * false for the requester's id.
     */
    class TopDialogUnpinClickListener(
        private val popup: HouseTopDialogPopup,
        private val context: Context,
        private val userInfo: UserInfo?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                houseManager?.publishStream(userInfo?.mId, false)
            }
        }
    }

    /**
     * Button of the calling-ongoing notice: after closing, it asks the navigator to remove the
     * callingOngoingDialog tag; with no navigator only the close happens.
     */
    class CallingDialogClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val navigator: HouseFragmentNavigator?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            navigator?.removeTag("callingOngoingDialog")
        }
    }

    /**
     * Closes the dialog, then calls onClose on the callback; a null callback leaves only the
     * close.
     */
    class ExitHouseClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            operateCallBack?.onClose()
        }
    }

    /**
     * Cancel counterpart that only closes the dialog.
     */
    class DismissHouseClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Confirm side of the share-setting prompt, passing allow straight through as shareOp.
     * Example: the menu shows the prohibit item when houseInfo.shareOp is 1; picking it opens the
     * prompt with false, so confirming sends shareOp = false through the callback's user manager.
     */
    class AddUserRightClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val allow: Boolean,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            val houseClient: SecretHouseClient? = operateCallBack?.userManager
            houseClient?.changeRoomProperties(shareOp = allow)
        }
    }

    /**
     * Cancel side of the share-setting prompt; pressing it only closes the dialog.
     */
    class AddUserRightDismissClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val allow: Boolean,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Routes host-menu taps by item title. The titles come from the same getString calls that
     * showHouseMoreOperateDialog uses to build the list, so the equality checks match only while
     * both sides use the same string resource; a title matching none of them just closes the menu.
     */
    class GridItemClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val operateCallBack: HouseUserCallback?,
        private val dialogContext: Context,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : ListDialogListener {
        /**
         * The menu is dismissed before any follow-up dialog is shown, and follow-ups are built on
         * dialogContext.
         */
        override fun onItemClick(itemView: View, gridItem: GridItem, position: Int) {
            dialog()?.dismiss()
            val dialogTitle: String = gridItem.title
            if (dialogTitle == context.getString(R.string.house_blacklist_text)) {
                // The blacklist item opens no dialog; it only asks the callback to refresh.
                operateCallBack?.onRefresh()
            } else if (dialogTitle == context.getString(R.string.house_clear_offline_speaker)) {
                houseDialogs.clearOfflineSpeakerDialogFor(dialogContext, owner, operateCallBack)
            } else if (dialogTitle == context.getString(R.string.house_adduser_prohibit)) {
                // prohibit passes false and allow passes true as isShare, which
                // AddUserRightClickListener later sends as shareOp.
                houseDialogs.showGroupAddUserRightDialog(dialogContext, owner, false, operateCallBack)
            } else if (dialogTitle == context.getString(R.string.house_adduser_allow)) {
                houseDialogs.showGroupAddUserRightDialog(dialogContext, owner, true, operateCallBack)
            } else if (dialogTitle == context.getString(R.string.house_end_text)) {
                // The end item is only added for hosts, so this branch is reached only from a
                // host's menu.
                houseDialogs.showSureEndHouseDialog(dialogContext, owner, operateCallBack)
            }
        }

        /**
         * A tap on the bottom view only closes the menu.
         */
        override fun onBottomClick(bottomView: View) {
            dialog()?.dismiss()
        }
    }

    /** Confirms the signed-in user's own step down from the seats. */
    class ReleaseHouseClickListener(
        private val context: Context,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        /**
         * Closes the dialog, then stops publishing through the callback's house manager; a null
         * callback or manager skips the stop.
         */
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            operateCallBack?.houseManager?.stopPublish()
        }
    }

    /**
     * Cancel side of the self step-down prompt; pressing it only closes the dialog.
     */
    class CloseDialogClickListener(
        private val context: Context,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
        }
    }

    /**
     * Button of the house-ongoing notice: after closing, it asks the navigator to remove the
     * houseOngoingDialog tag.
     */
    class HouseDialogClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val navigator: HouseFragmentNavigator?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            navigator?.removeTag("houseOngoingDialog")
        }
    }

    /**
     * Confirm button of the multi-account reminder; key is the room id that dialog was given.
     */
    class SpeakDialogClickListener(
        private val context: Context,
        private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
        private val navigator: HouseFragmentNavigator?,
        private val key: String?,
        private val owner: LifecycleOwner?,
        private val dialog: () -> MaterialDialog?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog()?.dismiss()
            // Reports a positive result for key to the navigator; a null navigator makes the press
            // only close the dialog.
            navigator?.onDialogResult(key, true)
        }
    }



    /**
     * Wraps a CusLoadingDialog view in a rounded MaterialDialog and returns it so the caller can
     * close it later; a null context returns null and shows nothing. setMessage receives both
     * messageRes, 0 by default, and message, null by default, and the width is capped at the
     * view's own dialogWidth.
     */
    fun showLoadingDialog(
        context: Context?,
        owner: LifecycleOwner?,
        @StringRes messageRes: Int = 0,
        message: String? = null,
        cancelable: Boolean = true
    ): MaterialDialog? {
        return context?.let { con ->
            CusLoadingDialog(context).apply {
                setMessage(messageRes, message)
            }.let {
                MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    // Applies the argument directly; when it is false, disableCancelable below
                    // sets the same value again.
                    cancelable(cancelable)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    // owner is passed even when null, whereas the role and blacklist confirm
                    // dialogs below skip the call for a null owner.
                    lifecycleOwner(owner)
                    if (!cancelable) disableCancelable(this)
                    // show() runs inside apply, so the dialog returned is already on screen.
                    show()
                }
            }
        }
    }

    /**
     * Non-cancelable notice with one button that closes it and clears the callingOngoingDialog
     * tag; a null context only logs.
     */
    fun showCallingOngoingDialog(
        context: Context?,
        owner: LifecycleOwner?,
        fragmentCallBack: HouseFragmentNavigator?
    ) {
        Logger2.log(
            tag,
            "callingOngoingDialog isOngoing context:$context,fragmentCallBack empty:${fragmentCallBack == null}"
        )
        // Declared before the view so the button lambda can read it at press time; it is assigned
        // when the MaterialDialog below is built, and ?.dismiss() turns a press that finds null
        // into no action.
        var dialog: MaterialDialog? = null
        if (context != null) {
            CustomMidDialog(context).apply {
                setMessage(R.string.house_cannot_calling_ongoing_message)
                setNeutralButton(
                    R.string.pick_user_ok, btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    neutralListener = CallingDialogClickListener(
                        context = context,
                        navigator = fragmentCallBack,
                        owner = owner
                    ) {
                        dialog
                    }
                )
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    lifecycleOwner(owner)
                    // With cancelable false, the back key and outside taps no longer close the
                    // dialog, so its single button is the way out.
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Same shape as the calling notice plus a title; its button clears the houseOngoingDialog tag
     * instead.
     */
    fun showHouseOngoingDialog(
        context: Context?,
        owner: LifecycleOwner?,
        fragmentCallBack: HouseFragmentNavigator?
    ) {
        Logger2.log(
            tag,
            "houseOngoingDialog context:$context,fragmentCallBack empty:${fragmentCallBack == null}"
        )
        var dialog: MaterialDialog? = null
        if (context != null) {
            CustomMidDialog(
                context,
            ).apply {
                setTitle(R.string.personal_wallet_scan_tip_1)
                setMessage(R.string.house_ongoing_text)
                setNeutralButton(
                    R.string.group_notice_know, btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    neutralListener = HouseDialogClickListener(
                        context = context,
                        navigator = fragmentCallBack,
                        owner = owner
                    ) {
                        dialog
                    }
                )
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    lifecycleOwner(owner)
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Shows the raise-hand request as a top pop-up naming the requester. Agree publishes that
     * user's stream and ignore calls publishStream with false, each only while the room is open. A
     * null context, or a null result from HouseTopDialogPopup.show, leaves nothing configured.
     */
    fun showApplyAgreeOrRejectDialog(
        context: Context?,
        userInfo: UserInfo?,
    ) {
        Logger2.log(tag, "applyAgreeOrRejectDialog1 context:$context,userInfo:$userInfo")
        context?.let {
            @Suppress("IfThenToSafeAccess")
            HouseTopDialogPopup.show(context)?.apply {
                setBackgroundStyle(R.color.bg_color_4aad64)
                // With a null userInfo the name argument is null, which string formatting prints
                // as the text null.
                setMessage(message = context.getString(R.string.house_raisehand_apply, userInfo?.mDisplayName))
                setMessageIcon(R.mipmap.icon_toast_raise_hand)
                // popup = this gives the listener the pop-up being configured, so its button can
                // close it.
                setPositiveButton(R.string.personal_wallet_consensus_agree_quit, listener = TopDialogPinClickListener(
                    popup = this,
                    context = context,
                    userInfo = userInfo
                ))
                setNegativeButton(R.string.house_raisehand_ignore, listener = TopDialogUnpinClickListener(
                    popup = this,
                    context = context,
                    userInfo = userInfo
                ))
            }
        }
    }

    /**
     * Shows a speaker invite pop-up naming userInfo. Agree requests a seat by the speaker identity
     * key, and ignore calls setSpeakerSeat(false) for userInfo's id, each only while the room is
     * open.
     */
    fun showUpgradeAgreeOrRejectDialog(
        context: Context?,
        userInfo: UserInfo?,
    ) {
        Logger2.log(tag, "upgradeAgreeOrRejectDialog1 context:$context,userInfo:$userInfo")
        context?.let {
            @Suppress("IfThenToSafeAccess")
            HouseTopDialogPopup.show(context)?.apply {
                setBackgroundStyle(R.color.bg_color_4aad64)
                setMessage(message = context.getString(R.string.house_raisehand_invite, userInfo?.mDisplayName))
                setMessageIcon(R.mipmap.icon_toast_raise_hand)
                setPositiveButton(R.string.personal_wallet_consensus_agree_quit, listener = TopDialogCloseClickListener(
                    popup = this
                ))
                setNegativeButton(R.string.house_raisehand_ignore, listener = TopDialogAllowClickListener(
                    popup = this,
                    context = context,
                    userInfo = userInfo
                ))
            }
        }
    }


    /**
     * Asks about multi-account login for roomId. Confirm reports true for roomId to the navigator
     * through SpeakDialogClickListener, and cancel goes to DismissAndCallbackClick with roomId as
     * its tag; a null context only logs.
     */
    fun showMultiAccountLoginReminderDialog(
        context: Context?,
        owner: LifecycleOwner?,
        roomId: String?,
        fragmentCallBack: HouseFragmentNavigator?
    ) {
        Logger2.log(
            tag,
            "multiAccountLoginReminderDailog context:$context,roomId:$roomId,fragmentCallBack empty :${fragmentCallBack == null}"
        )
        var dialog: MaterialDialog? = null
        if (context != null) {
            CustomMidDialog(context).apply {
                setTitle(R.string.house_multi_account_login)
                setMessage(R.string.house_multi_account_login_text)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = SpeakDialogClickListener(
                        context = context,
                        navigator = fragmentCallBack,
                        key = roomId,
                        owner = owner
                    ) {
                        dialog
                    }
                )
                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = DismissAndCallbackClick(
                        context = context,
                        navigator = fragmentCallBack,
                        tag = roomId,
                        owner = owner
                    ) {
                        dialog
                    }
                )
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    lifecycleOwner(owner)
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Notice shown after a multi-account kick-out. It can appear with no activity when overlay
     * drawing is allowed, otherwise it needs an Activity context; failing both, it calls itself
     * again with the top activity from ActivityStack, or does nothing if there is none.
     */
    fun showMultiAccountLoginKickoutDialog(context: Context?) {
        Logger2.log(tag, "multiAccountLoginKickoutDailog context:$context")
        // Either overlay permission or an Activity window can host the dialog. Example: a
        // non-Activity context with overlay permission passes; the same context without it falls
        // to the else branch.
        if (FloatWindowUtils.canDrawOverlay(context) || context is Activity) {
            // When context is null but the overlay check passed, no dialog is built, yet the house
            // panels are still closed below.
            if (context != null) {
                var dialog: MaterialDialog? = null
                CustomMidDialog(context).apply {
                    setTitle(R.string.house_multi_account_login)
                    setMessage(R.string.house_multi_account_kickout_text)
                    setNeutralButton(
                        R.string.group_notice_know,
                        btnTextColor = ContextCompat.getColor(
                            context,
                            R.color.text_color_007aff
                        ),
                        neutralListener = ClearDialogClickListener(
                            context = context
                        ) { dialog })
                    updateViews()
                }.also {
                    dialog = MaterialDialog(context).apply {
                        cornerRadius(res = R.dimen.padding_10)
                        customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                        maxWidth(literal = it.dialogWidth)
                        // The window type has to be set before show() attaches the window. From
                        // Android 8.0 (API 26) apps use TYPE_APPLICATION_OVERLAY; earlier releases
                        // use TYPE_SYSTEM_ALERT. An Activity context without overlay permission
                        // keeps the normal window type.
                        if (FloatWindowUtils.canDrawOverlay(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                            } else {
                                window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                            }
                        }
                        disableCancelable(this)
                        show()
                    }
                }

            }
            // Closes the other house panels after the notice is shown, so they don't stay open
            // behind it.
            dismissSecretHouseDialogs()
        } else {
            // A null top activity means no notice appears at all.
            val topActivity = ActivityStack.getTopActivity()
            topActivity?.let {
                showMultiAccountLoginKickoutDialog(topActivity)
            }
        }
    }

    /**
     * Shows the house_max_speaker_text notice under the same hosting rules and top-activity retry
     * as the kick-out notice. Unlike the kick-out, blacklist, room-ended and connection-failure
     * notices, it never calls dismissSecretHouseDialogs, so other house panels stay open.
     */
    fun showAchieveMaxSpeakerDialog(context: Context?) {
        Logger2.log(tag, "achieveMaxSpeakerDailog context:$context")

        if (FloatWindowUtils.canDrawOverlay(context) || context is Activity) {
            if (context != null) {
                var dialog: MaterialDialog? = null
                CustomMidDialog(context).apply {
                    setMessage(R.string.house_max_speaker_text)
                    setNeutralButton(
                        R.string.group_notice_know,
                        btnTextColor = ContextCompat.getColor(
                            context,
                            R.color.text_color_007aff
                        ),
                        neutralListener = ConfirmDialogClickListener(
                            context = context
                        ) { dialog })
                    updateViews()
                }.also {
                    dialog = MaterialDialog(context).apply {
                        cornerRadius(res = R.dimen.padding_10)
                        customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                        maxWidth(literal = it.dialogWidth)
                        if (FloatWindowUtils.canDrawOverlay(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                            } else {
                                window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                            }
                        }
                        disableCancelable(this)
                        show()
                    }
                }

            }
        } else {
            val topActivity = ActivityStack.getTopActivity()
            topActivity?.let {
                showAchieveMaxSpeakerDialog(topActivity)
            }
        }

    }

    /**
     * Shows house_kickout_prompt_text with one closing button, using the overlay-or-Activity
     * hosting and top-activity retry, then closes the other house panels.
     */
    fun showYouAreKickoutDialog(context: Context?) {
        Logger2.log(tag, "youAreKickoutDailog context:$context")
        if (FloatWindowUtils.canDrawOverlay(context) || context is Activity) {
            if (context != null) {
                var dialog: MaterialDialog? = null
                CustomMidDialog(context).apply {
                    setMessage(R.string.house_kickout_prompt_text)
                    setNeutralButton(
                        R.string.group_notice_know,
                        btnTextColor = ContextCompat.getColor(
                            context,
                            R.color.text_color_007aff
                        ),
                        neutralListener = CancelDialogClickListener(
                            context = context
                        ) { dialog })
                    updateViews()
                }.also {
                    dialog = MaterialDialog(context).apply {
                        cornerRadius(res = R.dimen.padding_10)
                        customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                        maxWidth(literal = it.dialogWidth)
                        if (FloatWindowUtils.canDrawOverlay(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                            } else {
                                window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                            }
                        }
                        disableCancelable(this)
                        show()
                    }
                }

            }
            dismissSecretHouseDialogs()
        } else {
            val topActivity = ActivityStack.getTopActivity()
            topActivity?.let {
                showYouAreKickoutDialog(topActivity)
            }
        }

    }

    /**
     * Shows house_blacklist_prompt_text with one closing button, under the same hosting and retry
     * rules, then closes the other house panels.
     */
    fun showYouAreBlackListDialog(context: Context?) {
        Logger2.log(tag, "youAreBlackListDailog context:$context")

        if (FloatWindowUtils.canDrawOverlay(context) || context is Activity) {
            if (context != null) {
                var dialog: MaterialDialog? = null
                CustomMidDialog(context).apply {
                    setMessage(R.string.house_blacklist_prompt_text)
                    setNeutralButton(
                        R.string.group_notice_know,
                        btnTextColor = ContextCompat.getColor(
                            context,
                            R.color.text_color_007aff
                        ),
                        neutralListener = HideDialogClickListener(
                            context = context
                        ) { dialog })
                    updateViews()
                }.also {
                    dialog = MaterialDialog(context).apply {
                        cornerRadius(res = R.dimen.padding_10)
                        customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                        maxWidth(literal = it.dialogWidth)
                        if (FloatWindowUtils.canDrawOverlay(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                            } else {
                                window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                            }
                        }
                        disableCancelable(this)
                        show()
                    }
                }

            }
            dismissSecretHouseDialogs()
        } else {
            val topActivity = ActivityStack.getTopActivity()
            topActivity?.let {
                showYouAreBlackListDialog(topActivity)
            }
        }

    }

    /**
     * Shows the room-ended notice, choosing its text from the cause field of endJson, under the
     * same hosting and retry rules, then closes the other house panels.
     */
    fun showSecretHouseEndDialog(context: Context?, endJson: JSONObject?) {
        Logger2.log(tag, "secretHouseEndDailog context:$context,endJson:$endJson")

        if (FloatWindowUtils.canDrawOverlay(context) || context is Activity) {
            if (context != null) {
                // optInt returns 0 when cause is absent or not convertible to a number, and a null
                // endJson yields null; both fall to the default text. Example: {"cause":3} picks
                // house_close_broadcaster_leave_text, {"cause":2} picks
                // house_close_all_leave_text, and {} picks house_close_text.
                val cause = endJson?.optInt("cause")
                val closeText = when (cause) {
                    3 -> R.string.house_close_broadcaster_leave_text
                    2 -> R.string.house_close_all_leave_text

                    else -> R.string.house_close_text
                }
                var dialog: MaterialDialog? = null
                CustomMidDialog(context).apply {
                    setMessage(closeText)
                    setNeutralButton(
                        R.string.group_notice_know,
                        btnTextColor = ContextCompat.getColor(
                            context,
                            R.color.text_color_007aff
                        ),
                        neutralListener = ReportDialogClickListener(
                            closeText = closeText, context = context
                        ) { dialog })
                    updateViews()
                }.also {
                    dialog = MaterialDialog(context).apply {
                        cornerRadius(res = R.dimen.padding_10)
                        customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                        maxWidth(literal = it.dialogWidth)
                        if (FloatWindowUtils.canDrawOverlay(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                            } else {
                                window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                            }
                        }
                        disableCancelable(this)
                        show()
                    }
                }

            }
            dismissSecretHouseDialogs()
        } else {
            val topActivity = ActivityStack.getTopActivity()
            topActivity?.let {
                // endJson is passed along so the retried dialog picks the same text.
                showSecretHouseEndDialog(topActivity, endJson)
            }
        }

    }

    /**
     * Confirms blacklisting userInfo, naming them in the message; confirm goes to
     * DismissAndRefreshClick and cancel to DismissOnlyClick, both given the user, the loading
     * callback and the owner. operateCallBack appears in this method only in the log line.
     */
    fun showSureBlacklistHouseDialog(
        context: Context?,
        owner: LifecycleOwner?,
        userInfo: UserInfo?,
        operateCallBack: HouseUserCallback?,
        loadingCallback: LoadingCallback?
    ) {
        Logger2.log(
            tag,
            "sureBacklistHouseDialog context:$context,userInfo:$userInfo,operateCallBack empty:${operateCallBack == null}"
        )
        var dialog: MaterialDialog? = null
        if (context != null) {
            // With a null userInfo the name prints as null in the message.
            val message = context.getString(R.string.house_sure_blacklist, userInfo?.mDisplayName)
            CustomMidDialog(context).apply {
                setMessage(messageText = message)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = DismissAndRefreshClick(
                        context = context,
                        userInfo = userInfo,
                        loadingCallback = loadingCallback,
                        owner = owner
                    ) { dialog })

                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = DismissOnlyClick(
                        context = context,
                        loadingCallback = loadingCallback,
                        userInfo = userInfo,
                        owner = owner
                    ) {
                        dialog
                    }
                )

                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    // A null owner skips lifecycleOwner entirely instead of passing null to it.
                    owner?.let { lifecycle -> lifecycleOwner(lifecycle) }
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Confirms kicking userInfo out of the house; the callback, user and loading callback go to
     * DismissAndBindClick for confirm and DismissOnlyThirdClick for cancel.
     */
    fun showSureKickoutHouseDialog(
        context: Context?,
        owner: LifecycleOwner?,
        userInfo: UserInfo?,
        operateCallBack: HouseUserCallback?,
        loadingCallback: LoadingCallback?
    ) {
        Logger2.log(
            tag,
            "sureKickoutHouseDialog context:$context,userInfo:$userInfo,operateCallBack empty:${operateCallBack == null}"
        )
        var dialog: MaterialDialog? = null
        if (context != null) {
            val message = context.getString(R.string.house_sure_kickout, userInfo?.mDisplayName)
            CustomMidDialog(context).apply {
                setMessage(messageText = message)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = DismissAndBindClick(
                        context = context,
                        userCallback = operateCallBack,
                        userInfo = userInfo,
                        loadingCallback = loadingCallback,
                        owner = owner
                    ) { dialog })

                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = DismissOnlyThirdClick(
                        context = context,
                        userCallback = operateCallBack,
                        userInfo = userInfo,
                        loadingCallback = loadingCallback,
                        owner = owner
                    ) {
                        dialog
                    }
                )

                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    owner?.let { lifecycle -> lifecycleOwner(lifecycle) }
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Asks the user to confirm their own step down with house_self_degrade_sure_text; confirm
     * stops publishing through ReleaseHouseClickListener and cancel only closes.
     */
    fun showSureSelfRoleSwitchHouseDialog(
        context: Context?,
        owner: LifecycleOwner?,
        operateCallBack: HouseUserCallback?
    ) {
        Logger2.log(
            tag,
            "sureSelfRoleSwitchHouseDialog context:$context,operateCallBack empty:${operateCallBack == null}"
        )
        var dialog: MaterialDialog? = null
        if (context != null) {
            CustomMidDialog(context).apply {
                setMessage(R.string.house_self_degrade_sure_text)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = ReleaseHouseClickListener(
                        context = context,
                        operateCallBack = operateCallBack,
                        owner = owner
                    ) { dialog }
                )
                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = CloseDialogClickListener(
                        context = context,
                        operateCallBack = operateCallBack,
                        owner = owner
                    ) {
                        dialog
                    }
                )
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    owner?.let { lifecycle -> lifecycleOwner(lifecycle) }
                    disableCancelable(this)
                    show()
                }
            }
        }
    }


    /**
     * Confirms a manager role change for userInfo. The message is house_sure_audience_text when
     * isManager holds for the user's current state and house_sure_manager_text otherwise, and that
     * same text goes to both listeners.
     */
    fun showSureRoleManagerHouseDialog(
        context: Context?,
        owner: LifecycleOwner?,
        userInfo: UserInfo?,
        operateCallBack: HouseUserCallback?,
        loadingCallback: LoadingCallback?
    ) {
        Logger2.log(
            tag,
            "sureRoleManagerHouseDialog context:$context,userInfo:$userInfo,operateCallBack empty:${operateCallBack == null}"
        )
        var dialog: MaterialDialog? = null
        if (context != null) {
            // State comes from getCountByName with the user's id; with a null callback, isManager
            // is asked about a null state.
            val message = if (UserInfo.isManager(operateCallBack?.getCountByName(userInfo?.mId))) {
                context.getString(R.string.house_sure_audience_text, userInfo?.mDisplayName)
            } else {
                context.getString(R.string.house_sure_manager_text, userInfo?.mDisplayName)
            }
            CustomMidDialog(context).apply {
                setMessage(messageText = message)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = DismissAndToggleFollowClick(
                        message = message,
                        context = context,
                        userCallback = operateCallBack,
                        userInfo = userInfo,
                        loadingCallback = loadingCallback,
                        owner = owner
                    ) { dialog })

                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = DismissOnlyFourthClick(
                        message = message,
                        context = context,
                        userCallback = operateCallBack,
                        userInfo = userInfo,
                        loadingCallback = loadingCallback,
                        owner = owner
                    ) {
                        dialog
                    }
                )

                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    owner?.let { lifecycle -> lifecycleOwner(lifecycle) }
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Confirms switching userInfo between speaker and audience. The message is chosen by isSpeaker
     * on the current state, and UserStateClickListener reads the state again on confirm to pick
     * the request, so wording and action agree unless the state changes while the dialog is open.
     */
    fun showSureRoleSwitchHouseDialog(
        context: Context?,
        owner: LifecycleOwner?,
        userInfo: UserInfo?,
        operateCallBack: HouseUserCallback?,
        loadingCallback: LoadingCallback?
    ) {
        Logger2.log(
            tag,
            "sureRoleSwitchHouseDialog context:$context,userInfo:$userInfo,operateCallBack empty:${operateCallBack == null}"
        )
        var dialog: MaterialDialog? = null

        if (context != null) {
            // Example: for a state isSpeaker accepts, the text is house_sure_audience_text and
            // confirming calls requestSpeaker(false); any other state shows
            // house_sure_speaker_text and confirming calls requestSpeaker(true).
            val message = if (UserInfo.isSpeaker(operateCallBack?.getCountByName(userInfo?.mId))) {
                context.getString(R.string.house_sure_audience_text, userInfo?.mDisplayName)
            } else {
                context.getString(R.string.house_sure_speaker_text, userInfo?.mDisplayName)
            }
            CustomMidDialog(context).apply {
                setMessage(messageText = message)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = UserStateClickListener(
                        message = message,
                        context = context,
                        operateCallBack = operateCallBack,
                        userInfo = userInfo,
                        owner = owner,
                        loadingCallback = loadingCallback
                    ) { dialog })
                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = UserStateDismissClickListener(
                        message = message,
                        context = context,
                        operateCallBack = operateCallBack,
                        userInfo = userInfo,
                        owner = owner,
                        loadingCallback = loadingCallback
                    ) {
                        dialog
                    }
                )
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    owner?.let { lifecycle -> lifecycleOwner(lifecycle) }
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Confirms turning the share setting on (isShare true, house_adduser_allow_text) or off
     * (false, house_adduser_prohibit_text). Confirm sends isShare as shareOp through the
     * callback's user manager; cancel only closes.
     */
    fun showGroupAddUserRightDialog(
        context: Context?,
        owner: LifecycleOwner?,
        isShare: Boolean,
        operateCallBack: HouseUserCallback?
    ) {
        Logger2.log(tag, "groupAddUserRightDialog context:$context,isShare:$isShare,operateCallBack empty:${operateCallBack == null}")
        var dialog: MaterialDialog? = null

        if (context != null) {
            val textRes = if (isShare) {
                R.string.house_adduser_allow_text

            } else {
                R.string.house_adduser_prohibit_text
            }
            CustomMidDialog(context).apply {
                setMessage(textRes)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = AddUserRightClickListener(
                        context = context,
                        operateCallBack = operateCallBack,
                        allow = isShare,
                        owner = owner
                    ) { dialog }
                )
                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = AddUserRightDismissClickListener(
                        context = context,
                        operateCallBack = operateCallBack,
                        allow = isShare,
                        owner = owner
                    ) { dialog }
                )
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    lifecycleOwner(owner)
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    private fun showClearOfflineSpeakerDialog(
        context: Context?,
        owner: LifecycleOwner?,
        operateCallBack: HouseUserCallback?
    ) {
        Logger2.log(
            tag,
            "clearOfflineSpeakerDialog context:$context,operateCallBack empty:${operateCallBack == null}"
        )
        var dialog: MaterialDialog? = null

        if (context != null) {
            CustomMidDialog(context).apply {
                setMessage(R.string.house_sure_clear_offline_speaker)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = ExitHouseClickListener(
                        context = context,
                        operateCallBack = operateCallBack,
                        owner = owner
                    ) { dialog })
                setNegativeButton(
                    R.string.circle_cancel,
                    btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = DismissHouseClickListener(
                        context = context,
                        operateCallBack = operateCallBack,
                        owner = owner
                    ) { dialog }
                )
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    lifecycleOwner(owner)
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Confirms ending the house, reached from the host-only menu item; confirm goes to
     * DismissAndNotifyClick and cancel to DismissOnlySecondClick, both given the callback and
     * owner.
     */
    fun showSureEndHouseDialog(
        context: Context?,
        owner: LifecycleOwner?,
        operateCallBack: HouseUserCallback?
    ) {
        Logger2.log(
            tag,
            "sureEndHouseDialog context:$context,operateCallBack empty:${operateCallBack == null}"
        )
        var dialog: MaterialDialog? = null

        if (context != null) {
            CustomMidDialog(context).apply {
                setMessage(R.string.house_sure_end_text)
                setPositiveButton(
                    R.string.pick_user_ok,
                    positiveListener = DismissAndNotifyClick(
                        context = context,
                        userCallback = operateCallBack,
                        owner = owner
                    ) { dialog })
                setNegativeButton(
                    R.string.circle_cancel, btnTextColor = ContextCompat.getColor(
                        context,
                        R.color.text_color_007aff
                    ),
                    negativeListener = DismissOnlySecondClick(
                        context = context,
                        userCallback = operateCallBack,
                        owner = owner
                    ) { dialog })
                updateViews()
            }.also {
                dialog = MaterialDialog(context).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                    maxWidth(literal = it.dialogWidth)
                    lifecycleOwner(owner)
                    disableCancelable(this)
                    show()
                }
            }
        }
    }


    /**
     * Host menu shown as a bottom sheet. The item list reflects the room state when the menu
     * opens, and taps go through GridItemClickListener, which matches them by the same title
     * strings used here.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun showHouseMoreOperateDialog(
        context: Context?,
        owner: LifecycleOwner?,
        operateCallBack: HouseUserCallback?
    ) {
        Logger2.log(tag, "houseMoreOperateDialog context:$context,operateCallBack empty:${operateCallBack == null}")
        var dialog: MaterialDialog? = null

        if (context != null) {
            // Equivalent to operateCallBack?.houseInfo: null when there is no callback.
            val houseInfo = operateCallBack?.let { _ -> operateCallBack.houseInfo }
            val items = mutableListOf<ListUpDownItem>().apply {
                add(
                    ListUpDownItem(
                        context.getString(R.string.house_blacklist_text),
                        itemStyle = ListItemStyle.BLUE
                    )
                )
                add(
                    ListUpDownItem(
                        context.getString(R.string.house_clear_offline_speaker),
                        itemStyle = ListItemStyle.BLUE
                    )
                )
                // Exactly one of the prohibit and allow items is added: prohibit when shareOp is
                // 1, allow for any other value or a null houseInfo. Example: shareOp 0 shows
                // allow, which leads to a prompt that confirms shareOp = true.
                if (houseInfo != null && houseInfo.shareOp == 1) {
                    add(
                        ListUpDownItem(
                            context.getString(R.string.house_adduser_prohibit),
                            itemStyle = ListItemStyle.BLUE
                        )
                    )
                } else {
                    add(
                        ListUpDownItem(
                            context.getString(R.string.house_adduser_allow),
                            itemStyle = ListItemStyle.BLUE
                        )
                    )
                }
                // Host status is judged from getPageCountByName; only hosts get the red end item,
                // so the menu has four items for a host and three otherwise.
                if (UserInfo.isHost(operateCallBack?.getPageCountByName())) { // 主持人权限
                    add(ListUpDownItem(context.getString(R.string.house_end_text), itemStyle = ListItemStyle.RED))
                }
            }
            // WRAP_CONTENT sizes the sheet to its content, and the custom view below is not
            // wrap-content, unlike the centered dialogs.
            val behavior = BottomSheet(LayoutMode.WRAP_CONTENT)
            val customListener: ListDialogListener =
                GridItemClickListener(
                    context = context,
                    operateCallBack = operateCallBack,
                    dialogContext = context,

                    owner = owner
                ) {
                    dialog
                }

            CustomListDialog(
                dialogContext = context,
                items = items,
                itemStyle = ListItemStyle.BLUE,
                itemListener = customListener
            ).also {
                dialog = MaterialDialog(context, behavior).apply {
                    cornerRadius(res = R.dimen.padding_10)
                    customView(view = it, noVerticalPadding = true, dialogWrapContent = false)
                    owner?.let { lifecycle -> lifecycleOwner(lifecycle) }
                    // The listener gets this same dialog and paints its navigation bar white once
                    // it is on screen.
                    onShow(
                        NavigationBarShowListener(this, it, operateCallBack = operateCallBack, context = context, owner = owner)
                    )
                    // Paints the dark color before show(); the show listener above runs afterwards
                    // and replaces it with white.
                    setNavigationBarColor()
                    // Back and outside taps don't close the sheet; item taps and the bottom view
                    // close it through the list listener.
                    disableCancelable(this)
                    show()
                }
            }

        }
    }

    /**
     * Shows the connection-error message with a short code taken from errorReason, under the same
     * hosting and retry rules as the other notices, then closes the other house panels.
     */
    fun showWebsocketFailureCloseDialog(context: Context?, errorReason: String?) {
        Logger2.log(tag, "websocketFailureCloseDailog context:$context, errorReason:$errorReason")

        if (FloatWindowUtils.canDrawOverlay(context) || context is Activity) {
            if (context != null) {
                // substring(1, min(2, length)) keeps at most the second character. Example: "E42"
                // gives the message plus "-4"; a one-character reason leaves nothing after the
                // dash; an empty reason throws, and the catch falls back to the bare message; a
                // null reason prints as null after the dash.
                val message = try {
                    "${context.getString(R.string.internet_connectivity_error_message)}-" +
                        "${errorReason?.substring(1, min(2, errorReason.length))}"
                } catch (e: Exception) {
                    e.printStackTrace()
                    context.getString(R.string.internet_connectivity_error_message)
                }
                var dialog: MaterialDialog? = null
                CustomMidDialog(context).apply {
                    setMessage(messageText = message)
                    setNeutralButton(
                        R.string.group_notice_know,
                        btnTextColor = ContextCompat.getColor(
                            context,
                            R.color.text_color_007aff
                        ),
                        neutralListener = MessageDialogClickListener(
                            message = message,
                            context = context
                        ) { dialog })
                    updateViews()
                }.also {
                    dialog = MaterialDialog(context).apply {
                        cornerRadius(res = R.dimen.padding_10)
                        customView(view = it, noVerticalPadding = true, dialogWrapContent = true)
                        maxWidth(literal = it.dialogWidth)
                        // Same window-type choice as the other notices: overlay type only when
                        // overlay drawing is allowed, picked by API level before show().
                        if (FloatWindowUtils.canDrawOverlay(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                            } else {
                                window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                            }
                        }
                        disableCancelable(this)
                        show()
                    }
                }

            }
            dismissSecretHouseDialogs()
        } else {
            val topActivity = ActivityStack.getTopActivity()
            topActivity?.let {
                // errorReason is passed along so the retried dialog builds the same message.
                showWebsocketFailureCloseDialog(topActivity, errorReason)
            }
        }

    }

    // Theme-aware color only when requested; otherwise always the dark bar color
    private fun Dialog.setNavigationBarColor(themeAware: Boolean = false) {
        // Nothing happens when the window is null; the dialog's own context drives both the theme
        // check and the color lookup.
        window?.let {
            val colorRes = if (themeAware) {
                if (ThemeUtils.isDarkTheme(context)) R.color.statusbar_dark else R.color.statusbar_light
            } else {
                R.color.statusbar_dark
            }
            it.navigationBarColor = ContextCompat.getColor(context, colorRes)
        }
    }

    /**
     * Builders here call this after their other setup and just before show(); the loading dialog
     * calls it only when not cancelable.
     */
    fun disableCancelable(dialog: MaterialDialog) {
        // With cancelable false, neither the back key nor an outside tap closes the dialog, so a
        // listener has to call dismiss.
        dialog.cancelable(false)
    }

    /**
     * Closes four house panels in a fixed order through their own static helpers. Five notice
     * builders call it after their own dialog is shown: multi-account kick-out, kicked out,
     * blacklisted, room ended and connection failure.
     */
    fun dismissSecretHouseDialogs() {
        SecretHouseUserOperateDialog.dismissInstance()
        SecretHouseAudioEffectDialog.dismissDialog()
        SecretHouseRaiseHandDialog.dismissIfShowing()
        SecretHouseRewardHimDialog.dismiss2()
    }
}

package com.zalnonex.house.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.bottomsheets.b
import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.callback.LoadingCallback
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.house.manager.SecretHouseClient
import com.zalnonex.house.view.HouseTopDialogPopup
import kotlin.jvm.internal.Ref

/**
 * Open so that subclasses can call the protected dialog builders. Every confirmation dialog here
 * follows one pattern: show the dialog, then attach listeners that dismiss it and run the action.
 */
open class HouseDialogs {

    companion object {
        /**
         * Computed on first use only.
         */
        private val TAG by lazy { HouseDialogs::class.java.simpleName }
    }

    private fun setNavigationBarColorFor(dialog: Dialog, isLightTheme: Boolean) {
        // Does nothing when the dialog has no window yet. Light theme gets a white bar, otherwise
        // black.
        dialog.window?.navigationBarColor = if (isLightTheme) Color.WHITE else Color.BLACK
    }

    private fun clearOfflineSpeakerDialogFor(
        context: Context,
        owner: LifecycleOwner,
        operateCallBack: HouseUserCallback?
    ) {
        // A mutable holder, because the listeners are built after show() returns and need a way to
        // reach the dialog to dismiss it.
        val dialog = Ref.ObjectRef<MaterialDialog?>()
        dialog.element = MaterialDialog(context).show {
            title(R.string.house_clear_offline_speaker)
            negativeButton(R.string.cancel)
            positiveButton(R.string.confirm)
            // With auto-dismiss off, a button tap does not close the dialog, so every listener
            // attached below must call dismiss itself.
            noAutoDismiss()
            // Runs once the dialog is shown, when its window exists for the colour change.
            onShow { setNavigationBarColorFor(it, true) }
        }
        val cancelListener = ClearOfflineDismissClickListener(dialog, context, this, operateCallBack, owner)
        val confirmListener = ClearOfflineSpeakerClickListener(dialog, context, this, operateCallBack, owner)
        // setOnClickListener replaces any earlier listener on the button view, so these listeners
        // alone decide what a tap does.
        dialog.element?.getActionButton(WhichButton.NEGATIVE)?.setOnClickListener { cancelListener.onViewClick(it) }
        dialog.element?.getActionButton(WhichButton.POSITIVE)?.setOnClickListener { confirmListener.onViewClick(it) }
    }

    /**
     * * 结束房间-二次确认框
     */
    protected fun showSureEndHouseDialog(
        context: Context,
        owner: LifecycleOwner,
        operateCallBack: HouseUserCallback?
    ) {
        // Same holder pattern as the clear-offline dialog: listeners reach the dialog through it
        // after show().
        val dialog = Ref.ObjectRef<MaterialDialog?>()
        dialog.element = MaterialDialog(context).show {
            title(R.string.house_sure_end)
            message(R.string.house_sure_end_hint)
            negativeButton(R.string.cancel)
            positiveButton(R.string.sure_end)
            // Buttons do not close the dialog; cancel and confirm listeners both dismiss
            // explicitly.
            noAutoDismiss()
            onShow { setNavigationBarColorFor(it, true) }
        }
        val cancelListener = DismissHouseClickListener(dialog, context, this, operateCallBack, owner)
        val confirmListener = ExitHouseClickListener(dialog, context, this, operateCallBack, owner)
        dialog.element?.getActionButton(WhichButton.NEGATIVE)?.setOnClickListener { cancelListener.onViewClick(it) }
        dialog.element?.getActionButton(WhichButton.POSITIVE)?.setOnClickListener { confirmListener.onViewClick(it) }
    }

    protected fun showGroupAddUserRightDialog(
        context: Context,
        owner: LifecycleOwner,
        allow: Boolean,
        operateCallBack: HouseUserCallback?
    ) {
        val dialog = Ref.ObjectRef<MaterialDialog?>()
        dialog.element = MaterialDialog(context).show {
            // The title reflects the requested setting. The confirm listener receives the same
            // allow value, so the prompt and the applied setting always agree.
            title(if (allow) R.string.addroom_allow_prompt else R.string.addroom_prohibit_prompt)
            message(R.string.house_sure_func_info)
            negativeButton(R.string.cancel)
            positiveButton(R.string.confirm)
            noAutoDismiss()
            onShow { setNavigationBarColorFor(it, true) }
        }
        val cancelListener = AddUserRightDismissClickListener(dialog, context, this, allow, operateCallBack, owner)
        val confirmListener = AddUserRightClickListener(dialog, context, this, allow, operateCallBack, owner)
        dialog.element?.getActionButton(WhichButton.NEGATIVE)?.setOnClickListener { cancelListener.onViewClick(it) }
        dialog.element?.getActionButton(WhichButton.POSITIVE)?.setOnClickListener { confirmListener.onViewClick(it) }
    }

    /**
     * Colors the navigation bar of the list dialog once it is shown.
     */
    class NavigationBarShowListener(
        private val thisShow: MaterialDialog,
        private val customListView: CustomListDialog,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val context: Context,
        private val owner: LifecycleOwner
    ) : (MaterialDialog) -> Unit {
        /**
         * Colours thisShow, the dialog captured at construction, and ignores the dialog passed in.
         */
        override fun invoke(dialog: MaterialDialog) {
            houseDialogs.setNavigationBarColorFor(thisShow, true)
        }
    }

    class MessageDialogClickListener(
        private val message: String,
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    /**
     * Flips the state of the user and notifies the loading callback.
     */
    class UserStateClickListener(
        private val message: String,
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val userInfo: UserInfo?,
        private val loadingCallback: LoadingCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
            // With no userInfo the id is null and is passed on as is.
            val state: Int? = operateCallBack?.getUserState(userInfo?.mId)
            // The new value is always the inverse of whatever isStateOn reports for the current
            // state.
            val enable: Boolean = !UserInfo.isStateOn(state)
            val houseManager: HouseRoomManager? = operateCallBack?.getHouseManager()
            houseManager?.setUserState(enable, userInfo?.mId)
            // Called even when there is no callback or manager, so the loading UI completes in
            // every case.
            loadingCallback?.onComplete()
        }
    }

    class UserStateDismissClickListener(
        private val message: String,
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val userInfo: UserInfo?,
        private val loadingCallback: LoadingCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class ClearOfflineSpeakerClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            // Dismiss happens first, so the dialog closes even when no house manager is available.
            dialog.element?.dismiss()
            val houseManager: HouseRoomManager? = operateCallBack?.getHouseManager()
            houseManager?.clearOfflineSpeakers()
        }
    }

    class ClearOfflineDismissClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class TopDialogAllowClickListener(
        private val popup: HouseTopDialogPopup,
        private val context: Context,
        private val userInfo: UserInfo?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            // The popup always closes; the room action runs only while the user is in a house.
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                // The user id is null when no userInfo was given.
                houseManager?.setUserSpeaker(false, userId = userInfo?.mId)
            }
        }
    }

    class TopDialogCloseClickListener(
        private val popup: HouseTopDialogPopup
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                houseManager?.closeSpeaker(2)
            }
        }
    }

    class ClearDialogClickListener(
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class HideDialogClickListener(
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class CancelDialogClickListener(
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class ConfirmDialogClickListener(
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class ReportDialogClickListener(
        private val type: Int,
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class TopDialogPinClickListener(
        private val popup: HouseTopDialogPopup,
        private val context: Context,
        private val userInfo: UserInfo?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            // Pinning, like the other popup actions, applies only while in a house.
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                houseManager?.pinUser(userInfo?.mId, true)
            }
        }
    }

    class TopDialogUnpinClickListener(
        private val popup: HouseTopDialogPopup,
        private val context: Context,
        private val userInfo: UserInfo?
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            popup.dismiss()
            if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                val houseManager: HouseRoomManager? = SecretHouseManager.getOrCreateInstance().getRoomManagement()
                // Same call as the pin listener with false, which undoes the pin.
                houseManager?.pinUser(userInfo?.mId, false)
            }
        }
    }

    class CallingDialogClickListener(
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val houseDialogs: HouseDialogs,
        private val navigator: HouseFragmentNavigator?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
            // The literal tells the navigator which dialog was confirmed.
            navigator?.onDialogConfirm("callingOngoingDialog")
        }
    }

    class ExitHouseClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
            // The dialog is dismissed before onClose, so it never outlives the close request.
            operateCallBack?.onClose()
        }
    }

    class DismissHouseClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class AddUserRightClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val allow: Boolean,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
            val houseClient: SecretHouseClient? = operateCallBack?.getHouseClient()
            // Only the allow-add-user setting is passed, the same value the dialog title showed.
            houseClient?.updateRoomSettings(allowAddUser = allow)
        }
    }

    class AddUserRightDismissClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val allow: Boolean,
        private val operateCallBack: HouseUserCallback?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
        }
    }

    class GridItemClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val operateCallBack: HouseUserCallback?,
        private val dialogContext: Context,
        private val owner: LifecycleOwner
    ) : ListDialogListener {
        /**
         * Items are told apart by their displayed title, not by position. A title that matches
         * none of the strings below only dismisses the list.
         */
        override fun onItemClick(itemView: View, gridItem: b, position: Int) {
            // The list is dismissed before any follow-up dialog is shown, so the two are never on
            // screen together.
            dialog.element?.dismiss()
            val dialogTitle: String = gridItem.a()
            // Titles are compared with strings resolved from context in the current locale, so
            // item titles must come from these same resources.
            if (dialogTitle == context.getString(R.string.house_blacklist_text)) {
                operateCallBack?.onRefresh()
            } else if (dialogTitle == context.getString(R.string.house_clear_offline_speaker)) {
                // Follow-up dialogs are built with dialogContext, while titles are resolved with
                // context.
                houseDialogs.clearOfflineSpeakerDialogFor(dialogContext, owner, operateCallBack)
            } else if (dialogTitle == context.getString(R.string.house_adduser_prohibit)) {
                // The prohibit item opens the rights dialog with allow = false; the allow item
                // below passes true.
                houseDialogs.showGroupAddUserRightDialog(dialogContext, owner, false, operateCallBack)
            } else if (dialogTitle == context.getString(R.string.house_adduser_allow)) {
                houseDialogs.showGroupAddUserRightDialog(dialogContext, owner, true, operateCallBack)
            } else if (dialogTitle == context.getString(R.string.house_end_text)) {
                houseDialogs.showSureEndHouseDialog(dialogContext, owner, operateCallBack)
            }
        }

        override fun onBottomClick(bottomView: View) {
            dialog.element?.dismiss()
        }
    }

    class HouseDialogClickListener(
        private val context: Context,
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val houseDialogs: HouseDialogs,
        private val navigator: HouseFragmentNavigator?,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
            // The literal identifies this dialog to the navigator, in the same way as the calling
            // dialog.
            navigator?.onDialogConfirm("houseOngoingDialog")
        }
    }

    class SpeakDialogClickListener(
        private val dialog: Ref.ObjectRef<MaterialDialog?>,
        private val context: Context,
        private val houseDialogs: HouseDialogs,
        private val navigator: HouseFragmentNavigator?,
        private val key: String,
        private val owner: LifecycleOwner
    ) : OnViewClickListener {
        override fun onViewClick(view: View) {
            dialog.element?.dismiss()
            // Reports a positive result under the key given at construction, so one listener class
            // serves any dialog key.
            navigator?.onDialogResult(key, true)
        }
    }

}

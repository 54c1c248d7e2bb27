/*
 * Builds and shows the prompts for a room feature: confirmation and notice dialogs made from a
 * custom middle view, a bottom-sheet action list, a loading box, and top popups for raise-hand
 * requests. All of them go through one shared instance that holds no per-dialog state. Each method
 * does nothing when its Context is null. Otherwise it keeps the dialog in a local variable that
 * the button lambdas capture, so a click can dismiss that dialog and then forward the choice to a
 * fragment or operate callback, or to the API that SecretHousePopManager exposes. Notices that can
 * arrive from a non-Activity context either use an overlay window type when the overlay permission
 * is granted, or move the call to the top Activity. Every MaterialDialog built here passes through
 * debugMode before show.
 */
package com.zalnonex.house.dialog

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.fw.FloatingWindowUtils
import com.zalnonex.house.interfaces.SecretHouseFragmentCallBack
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import com.zalnonex.house.interfaces.SecretHouseUserOperateCallback
import com.zalnonex.house.view.HouseTopDialogPopup
import com.zalnonex.secret.sub.swipbackact.ActivityStack
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * The only way to get an instance is getInstance. Each method builds a fresh dialog, so several
 * prompts can be on screen at once, and nothing here tracks or limits them.
 */
class SecretHouseDialogManager {

    /**
     * Private so that the companion's getInstance is the only place an instance is created.
     */
    private constructor() {

    }

    companion object {

        /**
         * Computed on first use from the class's simple name, and used as the log tag by every
         * LogUtils.d call in this class.
         */
        val TAG: String by lazy { SecretHouseDialogManager::class.java.simpleName }

        /**
         * Volatile makes a write done inside the synchronized block visible to threads that read
         * the field on the lock-free fast path.
         */
        @Volatile
        private var instance: SecretHouseDialogManager? = null

        /**
         * The first read skips the lock once the instance exists. Only a caller that sees null
         * takes the companion's monitor.
         */
        fun getInstance(): SecretHouseDialogManager {
            // 单例模式双端检索锁
            return instance ?: synchronized(this) {
                // The second check is needed because another thread may have created the instance
                // while this one waited for the lock. Without it, two racing callers would each
                // build an instance. `also` stores the new object before it is returned.
                instance ?: SecretHouseDialogManager().also { instance = it }
            }
        }
    }

    /**
     *
     * 显示加载对话框
     *
     * @param context
     * @param owner
     * @param messageRes
     * @param message
     * @return
     */
    fun showLoadingProgress(context: Context?, owner: LifecycleOwner?, @StringRes messageRes: Int = 0, message: String? = null): MaterialDialog? {
        // Returned to the caller so that it can dismiss the box later. It stays null when context
        // is null, because the run block is then skipped.
        var loadingDialog: MaterialDialog? = null
        context?.run {
            val loadView = CusLoadingDialog(context)
            // Both the resource id and the literal text are passed through as given, with defaults
            // 0 and null. The view decides which one to display.
            loadView.message(messageRes, message)
            loadingDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                // noVerticalPadding together with dialogWrapContent lets the dialog size itself to
                // the custom view instead of the library's default frame.
                customView(view = loadView, noVerticalPadding = true, dialogWrapContent = true)
                // The first argument (a resource) is null, so the literal pixel width that the
                // view reports becomes the dialog's maximum width.
                maxWidth(null, loadView.dialogWidth)
                // Binds the dialog to the owner's lifecycle. Here owner is passed even when it is
                // null, whereas the confirmation dialogs further down call lifecycleOwner only
                // when owner is non-null.
                lifecycleOwner(owner)
                // Inside apply, `this` is the dialog. The qualified this selects the manager's
                // debugMode(MaterialDialog) rather than a member of the dialog.
                this@SecretHouseDialogManager.debugMode(this)
                // show is called last, after the corner radius, content, width and lifecycle are
                // all configured.
                show()
            }
        }
        return loadingDialog
    }

    /**
     *
     * 业务进行中
     *
     * @param context
     * @param owner
     * @param fragmentCallBack
     */
    fun houseOngoingDialog(context: Context?, owner: LifecycleOwner?, fragmentCallBack: SecretHouseFragmentCallBack?) {
        LogUtils.d(TAG, "houseOngoingDialog context:$context,fragmentCallBack empty:${fragmentCallBack == null}")
        // Declared before the view so that the button lambda can capture it. It is assigned
        // further down, before show, so by the time a click happens it already refers to the shown
        // dialog.
        var noteDialog: MaterialDialog? = null
        context?.run {
            val noteView = CustomMidDialog(context)
            noteView.title(R.string.personal_wallet_scan_tip_1)
            noteView.message(R.string.house_ongoing_text)
            // The dialog is dismissed and its reference cleared first, and only then is the
            // fragment told. The callback therefore runs after the prompt has gone.
            noteView.neutralButton(R.string.group_notice_know, colorRes = R.color.text_color_007aff) {
                noteDialog?.dismiss()
                noteDialog = null
                fragmentCallBack?.houseOnGoingDialogCallBack()
            }
            // Called after the title, message and buttons are set, and before the view is placed
            // into the MaterialDialog.
            noteView.checkDialogStyle()
            noteDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = noteView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, noteView.dialogWidth)
                lifecycleOwner(owner)
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 应用申请者,同意或者拒绝申请操作弹窗
     *
     * @param context
     * @param userInfo
     */
    fun applyAgreeOrRejectDialog1(context: Context?, userInfo: UserInfo?) {
        LogUtils.d(TAG, "applyAgreeOrRejectDialog1 context:$context,userInfo:$userInfo")
        context?.run {
            // The popup may come back null, in which case nothing is configured or shown. This
            // path builds no MaterialDialog, so debugMode and lifecycleOwner do not apply to it.
            val topDialog = HouseTopDialogPopup.showDialogPopup(context)
            topDialog?.run {
                //设置背景色
                setBackground(R.color.bg_color_4aad64)
                //设置展示消息
                message(0, getString(R.string.house_raisehand_apply, userInfo?.mDisplayName))
                // 设置消息文本图标
                messageIconStart(R.mipmap.icon_toast_raise_hand)
                // Accepting dismisses the popup and sends the applicant's id to agreeUserApply.
                // The id is null when userInfo is null, and nothing is sent when either the
                // manager or its API is null.
                positiveButton(R.string.personal_wallet_consensus_agree_quit) {
                    topDialog.dismiss()
                    //调用同意申请接口
                    SecretHousePopManager.getInstance()?.getHouseActivityLifeApi()?.agreeUserApply(userInfo?.mId)
                }
                // Ignoring makes no API call. It only removes this applicant's pending entry from
                // SecretHousePopManager.
                negativeButton(R.string.house_raisehand_ignore) {
                    topDialog.dismiss()
                    SecretHousePopManager.getInstance()?.removeApplyUserInfo(userInfo)
                }
            }
        }
    }

    /**
     *
     * 应用申请者,同意或者拒绝申请操作弹窗
     *
     * @param context
     * @param userInfo
     */
    fun upgradeAgreeOrRejectDialog1(context: Context?, userInfo: UserInfo?) {
        LogUtils.d(TAG, "upgradeAgreeOrRejectDialog1 context:$context,userInfo:$userInfo")
        context?.run {
            // Same popup layout as applyAgreeOrRejectDialog1, but it shows the invite text and its
            // buttons act on the current user rather than on the named user.
            val topDialog = HouseTopDialogPopup.showDialogPopup(context)
            topDialog?.run {
                //设置背景色
                setBackground(R.color.bg_color_4aad64)
                //设置展示消息
                message(0, getString(R.string.house_raisehand_invite, userInfo?.mDisplayName))
                // 设置消息文本图标
                messageIconStart(R.mipmap.icon_toast_raise_hand)
                // Accepting calls applyToSpeaker with no argument, so the user passed in only
                // supplies the display name in the message.
                positiveButton(R.string.personal_wallet_consensus_agree_quit) {
                    topDialog.dismiss()
                    //调用发言人申请接口
                    SecretHousePopManager.getInstance()?.getHouseActivityLifeApi()?.applyToSpeaker()
                }
                // Ignoring drops the stored invite through removeUpgradeUserInfo, which takes no
                // argument, so whatever invite the pop manager currently holds is cleared.
                negativeButton(R.string.house_raisehand_ignore) {
                    topDialog.dismiss()
                    //清除本次的邀请对象
                    SecretHousePopManager.getInstance()?.removeUpgradeUserInfo()
                }
            }
        }
    }

    /**
     *
     * 多账号登录提醒
     *
     * @param context
     * @param owner
     * @param roomId
     * @param fragmentCallBack
     *
     */
    fun multiAccountLoginReminderDailog(context: Context?, owner: LifecycleOwner?, roomId: String?, fragmentCallBack: SecretHouseFragmentCallBack?) {
        LogUtils.d(TAG, "multiAccountLoginReminderDailog context:$context,roomId:$roomId,fragmentCallBack empty :${fragmentCallBack == null}")
        // Shared by both button lambdas; it is assigned once the view is configured.
        var multiAccountDialog: MaterialDialog? = null
        context?.run {
            val multiAccountView = CustomMidDialog(context)
            multiAccountView.title(R.string.house_multi_account_login)
            multiAccountView.message(R.string.house_multi_account_login_text)
            // OK dismisses the dialog first. When a fragment callback exists, the action then
            // depends on where the room invitation came from.
            multiAccountView.positiveButton(R.string.pick_user_ok) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
                fragmentCallBack?.let {
                    multiAccountDialog?.dismiss()
                    multiAccountDialog = null
                    // The four share sources lead to a check of the user's current behaviour. Any
                    // other source goes to grabTheMicrophoneDirectly with the callback. A null
                    // convene info also lands in that else branch, because its null source matches
                    // none of the four listed constants.
                    when (it.getConveneInfo()?.source) {
                        ConveneSource.SINGLE_SHARE.source,
                        ConveneSource.GROUP_SHARE.source,
                        ConveneSource.FORWARD_SHARE.source,
                        ConveneSource.DEEP_SHARE.source -> {
                            // Participants, speechers and speakers only grab the microphone. Any
                            // other behaviour, including a null manager or a null behaviour, goes
                            // through the room-entry steps below.
                            when (SecretHousePopManager.getInstance()?.getUserBehavior()) {
                                UserBehaviour.PATICIPANT, UserBehaviour.SPEECHER, UserBehaviour.SPEAKER -> SecretHousePopManager.getInstance()?.getHouseActivityLifeApi()?.grabTheMicrophone()
                                else -> {
                                    //正在房间场景中
                                    if (!TextUtils.isEmpty(roomId)) {
                                        // TextUtils.isEmpty treats both null and "" as empty, so
                                        // the fragment is dismissed only for a real room id.
                                        fragmentCallBack?.dismissFragment(roomId)
                                    }

                                    //登录提醒
                                    if (fragmentCallBack?.supportOperate() == true) {
                                        // While supportOperate returns true, pressing OK shows
                                        // this same reminder again with the same arguments.
                                        // return@let leaves the let block, so createHouseRoom is
                                        // skipped on that pass.
                                        multiAccountLoginReminderDailog(context, owner, roomId, fragmentCallBack)
                                        return@let
                                    }
                                    //初始化
                                    fragmentCallBack?.createHouseRoom(it)
                                }
                            }
                        }
                        else -> {
                            //直接进场并抢麦
                            SecretHousePopManager.getInstance()?.getHouseActivityLifeApi()?.grabTheMicrophoneDirectly(it)
                        }
                    }
                }
            }
            // Cancel closes the dialog and, when the room id is non-empty, closes the fragment. No
            // other callback is made.
            multiAccountView.negativeButton(R.string.circle_cancel, colorRes = R.color.text_color_007aff) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
                //多账户登出
                if (!TextUtils.isEmpty(roomId)) {
                    fragmentCallBack?.dismissFragment(roomId)
                }
            }
            multiAccountView.checkDialogStyle()
            // The assignment happens before show, so both lambdas can dismiss this same dialog.
            multiAccountDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = multiAccountView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, multiAccountView.dialogWidth)
                lifecycleOwner(owner)
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }


    /**
     *
     * 多账号登录被挤掉提示框
     *
     * @param context
     *
     */
    fun multiAccountLoginKickoutDailog(context: Context?) {
        LogUtils.d(TAG, "multiAccountLoginKickoutDailog context:$context")
        //无会话框权限,此时进程余有其他activity存在,则通过activity容器去寻找
        if (!FloatingWindowUtils.checkFloatPermission(context) && context !is Activity) {
            if (ActivityStack.hasActivityActive()) {
                // The retry receives an Activity, which passes the guard, so the recursion goes at
                // most one level deep. When no Activity is active, the early return means nothing
                // is shown.
                multiAccountLoginKickoutDailog(ActivityStack.getTopActivity())
            }
            return
        }
        var multiAccountDialog: MaterialDialog? = null
        context?.run {
            val multiAccountView = CustomMidDialog(context)
            multiAccountView.title(R.string.house_multi_account_login)
            multiAccountView.message(R.string.house_multi_account_kickout_text)
            multiAccountView.neutralButton(R.string.group_notice_know, colorRes = R.color.text_color_007aff) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
            }
            multiAccountView.checkDialogStyle()
            multiAccountDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = multiAccountView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, multiAccountView.dialogWidth)
                // The permission is checked again here, so an Activity context that also has the
                // permission still gets an overlay window type. No lifecycleOwner is set, because
                // the context may not have a lifecycle.
                if (FloatingWindowUtils.checkFloatPermission(context)) {
                    // From Android 8.0 (API 26), app overlays must use TYPE_APPLICATION_OVERLAY.
                    // TYPE_PHONE is kept for older releases only.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) //系统顶级窗口提示,高于activity等级
                        }
                    } else {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_PHONE) //系统顶级窗口提示,高于activity等级
                        } //过时版本
                    }
                }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 发言人提醒,达到最高发言人数
     *
     * @param context
     *
     */
    fun achieveMaxSpeakerDailog(context: Context?) {
        LogUtils.d(TAG, "achieveMaxSpeakerDailog context:$context")
        //无会话框权限,此时进程余有其他activity存在,则通过activity容器去寻找
        if (!FloatingWindowUtils.checkFloatPermission(context) && context !is Activity) {
            if (ActivityStack.hasActivityActive()) {
                achieveMaxSpeakerDailog(ActivityStack.getTopActivity())
            }
            return
        }
        var multiAccountDialog: MaterialDialog? = null
        context?.run {
            val multiAccountView = CustomMidDialog(context)
            // There is no title, only the message, and a single acknowledge button that does
            // nothing besides closing the dialog.
            multiAccountView.message(R.string.house_max_speaker_text)
            multiAccountView.neutralButton(R.string.group_notice_know, colorRes = R.color.text_color_007aff) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
            }
            multiAccountView.checkDialogStyle()
            multiAccountDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = multiAccountView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, multiAccountView.dialogWidth)
                // The same overlay window choice as in the other notices, applied only when the
                // overlay permission is granted.
                if (FloatingWindowUtils.checkFloatPermission(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) //系统顶级窗口提示,高于activity等级
                        }
                    } else {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_PHONE) //系统顶级窗口提示,高于activity等级
                        } //过时版本
                    }
                }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 被踢出房间提示弹窗
     *
     * @param context
     */
    fun youAreKickoutDailog(context: Context?) {
        LogUtils.d(TAG, "youAreKickoutDailog context:$context")
        //无会话框权限,此时进程余有其他activity存在,则通过activity容器去寻找
        if (!FloatingWindowUtils.checkFloatPermission(context) && context !is Activity) {
            if (ActivityStack.hasActivityActive()) {
                youAreKickoutDailog(ActivityStack.getTopActivity())
            }
            return
        }
        var multiAccountDialog: MaterialDialog? = null
        context?.run {
            val multiAccountView = CustomMidDialog(context)
            multiAccountView.message(R.string.house_kickout_prompt_text)
            // Acknowledging only closes the notice. Any leaving of the room has to be handled by
            // whoever called this method.
            multiAccountView.neutralButton(R.string.group_notice_know, colorRes = R.color.text_color_007aff) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
            }
            multiAccountView.checkDialogStyle()
            multiAccountDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = multiAccountView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, multiAccountView.dialogWidth)
                if (FloatingWindowUtils.checkFloatPermission(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) //系统顶级窗口提示,高于activity等级
                        }
                    } else {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_PHONE) //系统顶级窗口提示,高于activity等级
                        } //过时版本
                    }
                }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 被拉入黑名单提示弹窗
     *
     * @param context
     */
    fun youAreBlackListDailog(context: Context?) {
        LogUtils.d(TAG, "youAreBlackListDailog context:$context")
        //无会话框权限,此时进程余有其他activity存在,则通过activity容器去寻找
        if (!FloatingWindowUtils.checkFloatPermission(context) && context !is Activity) {
            if (ActivityStack.hasActivityActive()) {
                youAreBlackListDailog(ActivityStack.getTopActivity())
            }
            return
        }
        var multiAccountDialog: MaterialDialog? = null
        context?.run {
            val multiAccountView = CustomMidDialog(context)
            multiAccountView.message(R.string.house_blacklist_prompt_text)
            multiAccountView.neutralButton(R.string.group_notice_know, colorRes = R.color.text_color_007aff) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
            }
            multiAccountView.checkDialogStyle()
            multiAccountDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = multiAccountView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, multiAccountView.dialogWidth)
                // With permission, the window type is raised so that the notice can appear even
                // when the context is not an Activity.
                if (FloatingWindowUtils.checkFloatPermission(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) //系统顶级窗口提示,高于activity等级
                        }
                    } else {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_PHONE) //系统顶级窗口提示,高于activity等级
                        } //过时版本
                    }
                }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 秘密房间的已关闭提示
     *
     * @param context
     */
    fun secretHouseEndDailog(context: Context?) {
        LogUtils.d(TAG, "secretHouseEndDailog context:$context")
        //无会话框权限,此时进程余有其他activity存在,则通过activity容器去寻找
        if (!FloatingWindowUtils.checkFloatPermission(context) && context !is Activity) {
            if (ActivityStack.hasActivityActive()) {
                secretHouseEndDailog(ActivityStack.getTopActivity())
            }
            return
        }
        var multiAccountDialog: MaterialDialog? = null
        context?.run {
            val multiAccountView = CustomMidDialog(context)
            multiAccountView.message(R.string.house_close_text)
            // The button only closes the notice, with no callback.
            multiAccountView.neutralButton(R.string.group_notice_know, colorRes = R.color.text_color_007aff) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
            }
            multiAccountView.checkDialogStyle()
            multiAccountDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = multiAccountView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, multiAccountView.dialogWidth)
                if (FloatingWindowUtils.checkFloatPermission(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) //系统顶级窗口提示,高于activity等级
                        }
                    } else {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_PHONE) //系统顶级窗口提示,高于activity等级
                        } //过时版本
                    }
                }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 确认拉入黑名单操作提示Dialog
     *
     * @param context
     * @param owner
     * @param userInfo
     * @param operateCallBack
     * @param operateCallback
     */
    fun sureBacklistHouseDialog(context: Context?, owner: LifecycleOwner?, userInfo: UserInfo?, operateCallBack: SecretHouseOperateCallBack?, operateCallback: SecretHouseUserOperateCallback?) {
        LogUtils.d(TAG, "sureBacklistHouseDialog context:$context,userInfo:$userInfo,operateCallBack empty:${operateCallBack == null}")
        var backlistDialog: MaterialDialog? = null
        context?.run {
            val backlistView = CustomMidDialog(context)
            // The 0 resource id means the literal string is shown: the blacklist confirmation text
            // with the user's display name filled in.
            backlistView.message(0, getString(R.string.house_sure_blacklist, userInfo?.mDisplayName))
            backlistView.positiveButton(R.string.pick_user_ok) {
                backlistDialog?.dismiss()
                backlistDialog = null
                // Nothing happens on confirm when operateCallBack is null. Otherwise the user and
                // the second, user-level callback are both handed to blacklistUserByOwner, which
                // reports the result through that second callback.
                operateCallBack?.let {
                    //拉人回调
                    operateCallBack.blacklistUserByOwner(userInfo, operateCallback)
                }
            }
            backlistView.negativeButton(R.string.circle_cancel, colorRes = R.color.text_color_007aff) {
                backlistDialog?.dismiss()
                backlistDialog = null
            }
            backlistView.checkDialogStyle()
            backlistDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = backlistView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, backlistView.dialogWidth)
                // lifecycleOwner is called only for a non-null owner. With a null owner the dialog
                // is not tied to any lifecycle.
                owner?.let { lifecycleOwner(owner) }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 确认踢出房间操作提示DIalog
     * @param context
     * @param owner
     * @param userInfo
     * @param operateCallBack
     * @param operateCallback
     */
    fun sureKickoutHouseDialog(context: Context?, owner: LifecycleOwner?, userInfo: UserInfo?, operateCallBack: SecretHouseOperateCallBack?, operateCallback: SecretHouseUserOperateCallback?) {
        LogUtils.d(TAG, "sureKickoutHouseDialog context:$context,userInfo:$userInfo,operateCallBack empty:${operateCallBack == null}")
        var kickoutDialog: MaterialDialog? = null
        context?.run {
            val kickoutView = CustomMidDialog(context)
            // The kick-out confirmation text with the display name filled in, shown through the
            // literal-text overload.
            kickoutView.message(0, getString(R.string.house_sure_kickout, userInfo?.mDisplayName))
            kickoutView.positiveButton(R.string.pick_user_ok) {
                kickoutDialog?.dismiss()
                kickoutDialog = null
                // Confirm forwards the user and the user-level callback to kickOutUserByOwner.
                // Cancel makes no call at all.
                operateCallBack?.let {
                    //踢人回调
                    operateCallBack.kickOutUserByOwner(userInfo, operateCallback)
                }
            }
            kickoutView.negativeButton(R.string.circle_cancel, colorRes = R.color.text_color_007aff) {
                kickoutDialog?.dismiss()
                kickoutDialog = null
            }
            kickoutView.checkDialogStyle()
            kickoutDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = kickoutView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, kickoutView.dialogWidth)
                owner?.let { lifecycleOwner(owner) }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }


    /**
     *
     * 确认变身操作提示DIalog
     * @param context
     * @param owner
     * @param userInfo
     * @param operateCallBack
     * @param operateCallback
     */
    fun sureRoleSwitchHouseDialog(context: Context?, owner: LifecycleOwner?, userInfo: UserInfo?, operateCallBack: SecretHouseOperateCallBack?, operateCallback: SecretHouseUserOperateCallback?) {
        LogUtils.d(TAG, "sureRoleSwitchHouseDialog context:$context,userInfo:$userInfo,operateCallBack empty:${operateCallBack == null}")
        var roleSwitchDialog: MaterialDialog? = null
        context?.run {
            //判断角色变身提示
            val notifyTxt = if (operateCallBack?.getPeerIdentity(userInfo?.mId) == 2) {
                getString(R.string.house_sure_audience_text, userInfo?.mDisplayName)
            } else {
                getString(R.string.house_sure_speaker_text, userInfo?.mDisplayName)
            }

            val roleSwitchView = CustomMidDialog(context)
            roleSwitchView.message(0, notifyTxt)
            roleSwitchView.positiveButton(R.string.pick_user_ok) {
                roleSwitchDialog?.dismiss()
                roleSwitchDialog = null
                // Confirm hands the user and the user-level callback to roleSwitchByOwner. The
                // text chosen above does not change which call is made.
                operateCallBack?.let {
                    //变身回调
                    operateCallBack.roleSwitchByOwner(userInfo, operateCallback)
                }
            }
            roleSwitchView.negativeButton(R.string.circle_cancel, colorRes = R.color.text_color_007aff) {
                roleSwitchDialog?.dismiss()
                roleSwitchDialog = null
            }
            roleSwitchView.checkDialogStyle()
            roleSwitchDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = roleSwitchView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, roleSwitchView.dialogWidth)
                owner?.let { lifecycleOwner(owner) }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 设置群聊中是否添加好友系统提示
     *
     * @param context
     * @param owner
     * @param isShare
     * @param operateCallBack
     */
    fun groupAddUserRightDialog(context: Context?, owner: LifecycleOwner?, isShare: Boolean, operateCallBack: SecretHouseOperateCallBack?) {
        LogUtils.d(TAG, "groupAddUserRightDialog context:$context,isShare:$isShare,operateCallBack empty:${operateCallBack == null}")
        var groupAddUserDialog: MaterialDialog? = null
        context?.run {
            val groupAddUserView = CustomMidDialog(context)
            groupAddUserView.run {
                // The same flag chooses both the message and the value sent on confirm. For
                // example, isShare true shows the allow text and then calls
                // permitAddUserByOwner(true).
                if (isShare) {
                    message(R.string.house_adduser_allow_text)
                } else {
                    message(R.string.house_adduser_prohibit_text)
                }
                positiveButton(R.string.pick_user_ok) {
                    groupAddUserDialog?.dismiss()
                    groupAddUserDialog = null
                    operateCallBack?.permitAddUserByOwner(isShare)
                }
                negativeButton(R.string.circle_cancel, colorRes = R.color.text_color_007aff) {
                    groupAddUserDialog?.dismiss()
                    groupAddUserDialog = null
                }
                checkDialogStyle()

                // Inside groupAddUserView.run, `this` is the view, so the outer context is passed
                // explicitly to build the dialog.
                groupAddUserDialog = MaterialDialog(context).apply {
                    run {
                        cornerRadius(res = R.dimen.padding_5)
                        customView(view = groupAddUserView, noVerticalPadding = true, dialogWrapContent = true)
                        maxWidth(null, groupAddUserView.dialogWidth)
                        lifecycleOwner(owner)
                        this@SecretHouseDialogManager.debugMode(this)
                        show()
                    }
                }
            }
        }
    }


    /**
     *
     * 确认一键清除幽灵队员提示DIalog
     * @param context
     * @param owner
     * @param operateCallBack
     */
    internal fun clearOfflineSpeakerDialog(context: Context?, owner: LifecycleOwner?, operateCallBack: SecretHouseOperateCallBack?) {
        // Reached from position 1 of houseMoreOperateDialog's action list. Confirm calls
        // clearOfflineSpeaker on the operate callback.
        LogUtils.d(TAG, "clearOfflineSpeakerDialog context:$context,operateCallBack empty:${operateCallBack == null}")
        var clearOfflineSpeakerDialog: MaterialDialog? = null
        context?.run {
            val clearOfflineSpeakerView = CustomMidDialog(context)
            clearOfflineSpeakerView.message(R.string.house_sure_clear_offline_speaker)
            clearOfflineSpeakerView.positiveButton(R.string.pick_user_ok) {
                clearOfflineSpeakerDialog?.dismiss()
                clearOfflineSpeakerDialog = null
                //清除幽灵队员回调
                operateCallBack?.clearOfflineSpeaker()
            }
            clearOfflineSpeakerView.negativeButton(R.string.circle_cancel, colorRes = R.color.text_color_007aff) {
                clearOfflineSpeakerDialog?.dismiss()
                clearOfflineSpeakerDialog = null
            }
            clearOfflineSpeakerView.checkDialogStyle()
            clearOfflineSpeakerDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = clearOfflineSpeakerView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, clearOfflineSpeakerView.dialogWidth)
                lifecycleOwner(owner)
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 确认结束房间操作提示Dialog
     * @param context
     * @param owner
     * @param operateCallBack
     */
    fun sureEndHouseDialog(context: Context?, owner: LifecycleOwner?, operateCallBack: SecretHouseOperateCallBack?) {
        LogUtils.d(TAG, "sureEndHouseDialog context:$context,operateCallBack empty:${operateCallBack == null}")
        var endHouseDialog: MaterialDialog? = null
        context?.run {
            val endHouseView = CustomMidDialog(context)
            // Confirm calls closeGroupByOwner, reached from position 3 of the action list. Cancel
            // only closes the dialog.
            endHouseView.message(R.string.house_sure_end_text)
            endHouseView.positiveButton(R.string.pick_user_ok) {
                endHouseDialog?.dismiss()
                endHouseDialog = null
                //结束房间回调
                operateCallBack?.closeGroupByOwner()
            }
            endHouseView.negativeButton(R.string.circle_cancel, colorRes = R.color.text_color_007aff) {
                endHouseDialog?.dismiss()
                endHouseDialog = null
            }
            endHouseView.checkDialogStyle()
            endHouseDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = endHouseView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, endHouseView.dialogWidth)
                lifecycleOwner(owner)
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 更多操作弹窗
     *
     *
     * @param context
     * @param owner
     * @param operateCallBack
     */
    fun houseMoreOperateDialog(context: Context?, owner: LifecycleOwner?, operateCallBack: SecretHouseOperateCallBack?) {
        LogUtils.d(TAG, "houseMoreOperateDialog context:$context,operateCallBack empty:${operateCallBack == null}")
        context?.let {
            // Read once to pick the add-user label. A shareOp of 1 shows the prohibit label, and
            // any other value, including a null house info, shows the allow label.
            val houseInfo = operateCallBack?.getHouseInfo()
            //创建更多操作选项
            val items = mutableListOf<ListUpDownItem>()
            //初始化选项数据
            items.apply {
                //黑名单管理
                add(ListUpDownItem(it.getString(R.string.house_blacklist_text), style = ListItemStyle.BLUE))
                //清除幽灵队员
                add(ListUpDownItem(it.getString(R.string.house_clear_offline_speaker), style = ListItemStyle.BLUE))
                //群聊添加好友
                if (houseInfo?.shareOp == 1) {
                    add(ListUpDownItem(it.getString(R.string.house_adduser_prohibit), style = ListItemStyle.BLUE))
                } else {
                    add(ListUpDownItem(it.getString(R.string.house_adduser_allow), style = ListItemStyle.BLUE))
                }
                //结束群聊
                add(ListUpDownItem(it.getString(R.string.house_end_text), style = ListItemStyle.RED))
            }
            // Declared before the list view so that the item action can dismiss the sheet it sits
            // in.
            var verificationDialog: MaterialDialog? = null
            // Positions follow the order in which items were added: 0 blacklist, 1 clear, 2
            // add-user, 3 end. Position 0 has no branch, so it only closes the sheet. Position 2
            // reads shareOp again: for example, shareOp 1 gives isShare false, which matches the
            // prohibit label that was shown.
            val listUpDownDialog = CustomListDialog(it, items = items, selectedBackgroundStyle = ListItemStyle.BLUE, action = { position ->
                verificationDialog?.dismiss()
                verificationDialog = null
                when (position) {
                    //清除幽灵队员
                    1 -> clearOfflineSpeakerDialog(it, owner, operateCallBack)
                    //群聊添加好友
                    2 -> groupAddUserRightDialog(it, owner, operateCallBack?.getHouseInfo()?.shareOp != 1, operateCallBack)
                    //结束群聊
                    3 -> sureEndHouseDialog(it, owner, operateCallBack)
                }
            })
            // Shown as a bottom sheet that wraps its content. Unlike the centre dialogs, no
            // maxWidth or dialogWrapContent is applied here.
            verificationDialog = MaterialDialog(it, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = listUpDownDialog, noVerticalPadding = true)
                owner?.let { lifecycleOwner(owner) }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     *
     * 服务器端断开WS
     *
     * @param context
     */
    fun websocketFailureCloseDailog(context: Context?) {
        LogUtils.d(TAG, "websocketFailureCloseDailog context:$context")
        //无会话框权限,此时进程余有其他activity存在,则通过activity容器去寻找
        if (!FloatingWindowUtils.checkFloatPermission(context) && context !is Activity) {
            if (ActivityStack.hasActivityActive()) {
                websocketFailureCloseDailog(ActivityStack.getTopActivity())
            }
            return
        }
        var multiAccountDialog: MaterialDialog? = null
        context?.run {
            val multiAccountView = CustomMidDialog(context)
            multiAccountView.message(R.string.house_websocket_close_quit)
            // Unlike the other notices, acknowledging this one has a side effect: once the dialog
            // is dismissed, the secret house is closed through the lifecycle API.
            multiAccountView.neutralButton(R.string.group_notice_know, colorRes = R.color.text_color_007aff) {
                multiAccountDialog?.dismiss()
                multiAccountDialog = null
                SecretHousePopManager.getInstance()?.getHouseActivityLifeApi()?.closeSecretHouse()
            }
            multiAccountView.checkDialogStyle()
            multiAccountDialog = MaterialDialog(this).apply {
                cornerRadius(res = R.dimen.padding_5)
                customView(view = multiAccountView, noVerticalPadding = true, dialogWrapContent = true)
                maxWidth(null, multiAccountView.dialogWidth)
                // With permission, the overlay window type lets the notice show from a
                // non-Activity context, using the same API 26 split as above.
                if (FloatingWindowUtils.checkFloatPermission(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) //系统顶级窗口提示,高于activity等级
                        }
                    } else {
                        window?.apply {
                            setType(WindowManager.LayoutParams.TYPE_PHONE) //系统顶级窗口提示,高于activity等级
                        } //过时版本
                    }
                }
                this@SecretHouseDialogManager.debugMode(this)
                show()
            }
        }
    }

    /**
     * Every MaterialDialog built by this class is passed through here before show, so this single
     * call sets the library's debug mode to off for all of them.
     */
    fun debugMode(dialog: MaterialDialog) {
        dialog.debugMode(false)
    }


}

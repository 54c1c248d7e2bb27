/*
 * Shows the start screen for a house room and either creates a new room or joins an existing one
 * when the start button is pressed. The HouseBundleBean and theme text arrive through fragment
 * arguments or updateHouseBundle, and refreshViews redraws the screen from them, switching between
 * create and join labels through isCreateMode. createRoom and joinRoom show a loading dialog and
 * call HouseApiService. On success they write the returned room id and holder back into the bundle
 * before passing it to SecretHouseManager. Error codes from the service are mapped to dialogs or
 * toasts, and the loading dialog is hidden on every callback path.
 */
package com.zalnonex.house.ui

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.HouseAndTokenBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.view.HouseSecondTitleBean
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import kotlinx.android.synthetic.main.fragment_secret_house_start.*
import java.io.Serializable

class SecretHouseStartFragment : SecretHouseBaseFragment<HouseFragmentNavigator>() {


    companion object {

        /**
         * Serves both as the fragment tag for this screen and as the target of popToTag in
         * onBackButtonClick.
         */
        val TAG: String = SecretHouseStartFragment::class.java.simpleName

        fun newInstance(
            houseBundleBean: HouseBundleBean?,
            text: String?
        ): SecretHouseStartFragment {
            val fragment = SecretHouseStartFragment()
            val args = Bundle()
            // A null bean or text is not stored, so onCreate reads null back for that key.
            houseBundleBean?.let { args.putParcelable("key_house_bundle", houseBundleBean) }
            text?.let { args.putString("key_theme_content", text) }
            fragment.arguments = args
            return fragment
        }
    }

    private var houseBundle: HouseBundleBean? = null

    private var themeContent: String? = null

    /**
     * Set only by updateThemeText. joinRoom sends the theme text only when this is true, while
     * createRoom always sends it.
     */
    private var themeChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once here. Later changes come through updateHouseBundle or
        // updateThemeText and are not written back to the arguments.
        arguments?.let {
            houseBundle = it.getParcelable("key_house_bundle")
            themeContent = it.getString("key_theme_content")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_secret_house_start

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        houseStartBackBtn.setOnClickListener(::onBackButtonClick)
        houseStartBtn.setOnClickListener(::onStartClick)
        houseThemeEditBtn.setOnClickListener(::onThemeEditClick)
        // When getContainer returns null the call is skipped.
        getContainer()?.setBackVisible(true)
    }

    /**
     * Replaces both values and redraws at once, so it needs the view to exist; it returns true in
     * every case.
     */
    fun updateHouseBundle(houseBundle: HouseBundleBean?, themeContent: String?): Boolean {
        this.houseBundle = houseBundle
        this.themeContent = themeContent
        refreshViews()
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // First draw of the screen from the bundle and theme read in onCreate.
        refreshViews()
    }

    private fun refreshViews() {
        // Throws IllegalArgumentException when both rConvId and houseRoomId are null or empty.
        // This also covers a null houseBundle, because both safe calls then yield null. The
        // message says one of the two must be non-empty.
        require(!(houseBundle?.rConvId.isNullOrEmpty() && houseBundle?.houseRoomId.isNullOrEmpty())) {
            "houseRoomId与rConvId 必须有一个不为空"
        }
        // The fade restarts on every refresh, including each updateHouseBundle call.
        startBackgroundAnimation()
        if (themeContent.isNullOrEmpty()) {
            houseThemeText.visibility = View.GONE
        } else {
            houseThemeText.text = themeContent
            houseThemeText.visibility = View.VISIBLE
        }
        // Example: with container tag "u1", owner mId "u1", rConvId "c9" and no houseRoomId, this
        // is create mode and the theme edit button shows. Once houseRoomId is "r5", the same
        // bundle gives join mode with the join label and no edit button.
        if (isCreateMode) {
            houseStartBtn.setText(R.string.house_start_text)
            houseThemeEditBtn.visibility = View.VISIBLE
        } else {
            houseStartBtn.setText(R.string.house_join_text)
            houseThemeEditBtn.visibility = View.GONE
        }
    }

    private fun startBackgroundAnimation() {
        AnimationUtils.loadAnimation(activity, R.anim.anim_house_start_alpha).apply {
            // Keeps the last frame of the alpha animation on houseBgImage after it ends instead of
            // snapping back.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {
                    // cancel() resolves to the Animation from apply, so the fade stops as soon as
                    // it would repeat.
                    cancel()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The animation on houseStartImage only starts once the background fade has
                    // ended.
                    houseStartImage.playAnimation()
                }
            })
            houseBgImage.startAnimation(this)
        }
    }

    fun updateThemeText(text: String?) {
        themeContent = text
        houseThemeText.text = text
        houseThemeText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Marks the theme as edited so a later join sends it; nothing in this class resets it to
        // false.
        themeChanged = true
    }

    private fun onBackButtonClick(v: View) {
        // Returns the container's stack to this screen's tag.
        getContainer()?.popToTag(TAG)
    }

    fun onThemeEditClick(v: View?) {
        // The editor gets false and the current theme text, and the title bean shows the theme
        // edit title.
        getContainer()?.addHouseSecondFragment(
            SecretHouseThemeEditFragment.newInstance(
                false,
                themeContent
            ), SecretHouseThemeEditFragment.TAG, HouseSecondTitleBean(true, R.string.house_theme_edit_title)
        )
    }

    /**
     * 开始通话
     */
    fun onStartClick(v: View?) {
        // The keyboard is hidden first so it is not left open while the request runs.
        HouseUiUtils.hideKeyboardFromActivity(activity)
        if (isCreateMode) {
            createRoom(houseBundle?.rConvId, themeContent)
        } else {
            // In join mode only an edited theme is sent; otherwise null is passed and the request
            // carries no theme.
            joinRoom(houseBundle?.houseRoomId, if (themeChanged) themeContent else null)
        }
    }

    private fun isHouseOwner(): Boolean {
        // Owner means the container's house tag equals the owner's mId and the bundle carries an
        // rConvId. Without an rConvId the user is never treated as owner.
        return (getContainer()?.getHouseTag() == houseBundle?.houseOwner?.mId) && !houseBundle?.rConvId.isNullOrEmpty()
    }

    private val isCreateMode: Boolean
        get() {
            // Create mode needs ownership and no room yet; any non-empty houseRoomId switches the
            // screen to joining.
            return isHouseOwner() && houseBundle?.houseRoomId.isNullOrEmpty()
        }

    private fun createRoom(rId: String?, content: String?) {
        showLoadingDialog()
        HouseApiService.instance.createHouseRoom(
            requestTag,
            rId,
            content,
            object : ResponseCallback<HouseAndTokenBean> {
                override fun onSuccess(respBean: HouseAndTokenBean?, reqId: String?) {
                    onRoomResult(respBean, reqId)
                }

                override fun onListSuccess(
                    respBeans: List<HouseAndTokenBean>?,
                    reqId: String?
                ) {
                    // List responses are not bound to a room, so only the loading dialog is
                    // closed.
                    hideLoadingDialog()
                }

                override fun onError(resCode: Int, reqId: String?) {
                    when (resCode) {
                        //有正在进行的会话
                        602 -> {
                            HouseDialogs.getInstance().showHouseOngoingDialog(
                                activity,
                                this@SecretHouseStartFragment,
                                getContainer()
                            )
                        }
                        // 621 shows a long toast with house_create_always_text rather than a
                        // dialog.
                        621 -> {
                            ToastHelper.showTextToast(
                                context,
                                R.string.house_create_always_text,
                                duration = Toast.LENGTH_LONG
                            )
                        }
                        else -> {
                            // showErrorToast reports whether it handled the code. If it did not, a
                            // generic tip is shown when reqId is empty; otherwise reqId itself
                            // becomes the toast text.
                            if (!HouseUiUtils.showErrorToast(context, resCode)) {
                                if (reqId.isNullOrEmpty()) {
                                    ToastHelper.showTextToast(
                                        context,
                                        R.string.applet_download_error_tips,
                                        duration = Toast.LENGTH_SHORT
                                    )
                                } else {
                                    ToastHelper.showTextToast(context, sequence = reqId, duration = Toast.LENGTH_SHORT)
                                }
                            }
                        }
                    }
                    hideLoadingDialog()
                }

                private fun onRoomResult(bean: HouseAndTokenBean?, requestId: String?) {
                    //刷新唯一标识
                    houseBundle?.houseRoomId = bean?.houseInfo?.mRoomId
                    houseBundle?.houseOwner = bean?.houseInfo?.holder
                    SecretHouseManager.getOrCreateInstance().bindHouse(bean, houseBundle)
                    //记录房间ID
                    getContainer()?.containsTag(bean?.houseInfo?.mRoomId)
                    hideLoadingDialog()
                }

            })
    }

    private fun joinRoom(rId: String?, content: String?) {
        showLoadingDialog()
        HouseApiService.instance.joinHouseRoom(
            requestTag,
            rId,
            content,
            object : ResponseCallback<HouseAndTokenBean> {

                override fun onSuccess(respBean: HouseAndTokenBean?, reqId: String?) {
                    onRoomResult(respBean, reqId)
                }

                override fun onListSuccess(
                    respBeans: List<HouseAndTokenBean>?,
                    reqId: String?
                ) {
                    hideLoadingDialog()
                }

                override fun onError(resCode: Int, reqId: String?) {
                    // Unlike createRoom, the loading dialog is closed before the error code is
                    // handled.
                    hideLoadingDialog()
                    when (resCode) {
                        404 -> {
                            ToastHelper.showTextToast(context, R.string.house_close_text, duration = Toast.LENGTH_SHORT)
                        }
                        // 601 passes the requested room id to the reminder dialog along with this
                        // fragment and the container.
                        601 -> {
                            HouseDialogs.getInstance().showMultiAccountLoginReminderDialog(
                                activity,
                                this@SecretHouseStartFragment,
                                rId,
                                getContainer()
                            )
                        }
                        602 -> {
                            HouseDialogs.getInstance().showHouseOngoingDialog(
                                activity,
                                this@SecretHouseStartFragment,
                                getContainer()
                            )
                        }
                        621 -> {
                            ToastHelper.showTextToast(
                                context,
                                R.string.house_create_always_text,
                                duration = Toast.LENGTH_LONG
                            )
                        }
                        // 604 and 603 each open their own dialog using only the activity.
                        604 -> {
                            HouseDialogs.getInstance().showYouAreKickoutDialog(activity)
                        }
                        603 -> {
                            HouseDialogs.getInstance().showYouAreBlackListDialog(activity)
                        }
                        else -> {
                            if (!HouseUiUtils.showErrorToast(context, resCode)) {
                                if (reqId.isNullOrEmpty()) {
                                    ToastHelper.showTextToast(
                                        context,
                                        R.string.applet_download_error_tips,
                                        duration = Toast.LENGTH_SHORT
                                    )
                                } else {
                                    ToastHelper.showTextToast(context, sequence = reqId, duration = Toast.LENGTH_SHORT)
                                }
                            }
                        }
                    }
                }

                private fun onRoomResult(bean: HouseAndTokenBean?, requestId: String?) {
                    //记录房间ID
                    houseBundle?.houseRoomId = bean?.houseInfo?.mRoomId
                    houseBundle?.houseOwner = bean?.houseInfo?.holder
                    SecretHouseManager.getOrCreateInstance().bindHouse(bean, houseBundle)
                    // Unlike createRoom, this records the requested rId, not the id from the
                    // response.
                    getContainer()?.containsTag(rId)
                    hideLoadingDialog()
                }

            })
    }

    /**
     * Returns true whatever the room state; the on-screen back button goes through
     * onBackButtonClick instead.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

}

/*
 * A bottom-sheet dialog that lets the user pick a preset reward amount or type a custom one, then
 * asks the server to start a reward and passes the returned data to the router's payment flow. The
 * companion keeps one registered instance. create builds it with room and user arguments and
 * stores it, showIn attaches it to a fragment manager, and dismiss2 and the dismiss overrides
 * clear the reference. Preset selection through selectAmount and custom entry through
 * startCustomInput both write selectedAmount and the isCustomInputActive flag, which submitReward
 * and the close paths read. Coin fee settings come from prefs first, then loadCoinFee refreshes
 * them from the server and writes them back.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.base.BaseBottomDialogFragment
import com.zalnonex.house.beans.AmountBean
import com.zalnonex.house.beans.CoinFeeBean
import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.callback.LoadingCallback
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.utils.SharedPrefs
import com.zalnonex.house.view.HouseAmountView
import com.zalnonex.house.widget.RecyclerViewNoBugGridLayoutManager
import com.zalnonex.res.theme.ThemeUtils
import com.zalnonex.secret.sub.swipbackact.callback.PaymentCallback
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import kotlinx.android.synthetic.main.dialog_secret_house_rewardhim.*

/**
 * 打赏他人:可选择或输入金额,然后发起支付
 */
class SecretHouseRewardHimDialog : BaseBottomDialogFragment<HouseUserCallback>() {
    private var roomId: String? = null
    private var userInfo: UserInfo? = null
    // True once the custom edit box has been entered. While it is set, closing hides the keyboard
    // and delays the actual dismissal by 100 ms.
    private var isCustomInputActive: Boolean = false
    // Built on first use with the dialog passed in. The grid and the fee callback share this same
    // adapter.
    private val amountAdapterLazy: RewardHimAmountAdapter by lazy {
        RewardHimAmountAdapter(context, this)
    }
    // Holds either a preset bean or the customAmount object itself. A null value means nothing has
    // been chosen yet.
    var selectedAmount: AmountBean? = null
    var coinFee: CoinFeeBean? = null
    // Custom-entry bean whose id is -1 and whose coin is "SIE". The text watcher rewrites its
    // amount, and "0.0" means nothing has been typed.
    private val customAmount: AmountBean = AmountBean(-1L, "0.0", "SIE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys are written by create only when the value is non-null, so either field can
        // stay null here.
        arguments?.let {
            roomId = it.getString("key_house_roomid")
            userInfo = it.getParcelable("key_user_data")
        }
    }
    override fun getLayoutRes(): Int = R.layout.dialog_secret_house_rewardhim

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectAmountRecycle.setHasFixedSize(false)
        // Presets are laid out three to a row.
        selectAmountRecycle.layoutManager = RecyclerViewNoBugGridLayoutManager(context, 3)
        selectAmountRecycle.adapter = amountAdapterLazy
        rewardSureBtn.setOnClickListener(this::submitReward)
        rewardCloseImage.setOnClickListener(this::onCloseClick)
        // Tapping either the frame or the box itself switches to custom input.
        customAmountLayout.setOnClickListener(this::startCustomInput)
        customAmountEdit.setOnClickListener(this::startCustomInput)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initiateOthersText.text = getString(R.string.house_reward_initiate_others_text, "SIE")
        userAvatarImage.setAvatar(userInfo?.mAvatar, userInfo?.mDisplayName)
        // On every edit, a non-empty string that passes isValidAmount for the current precision
        // and parses above 0 shows the currency label and stores the formatted text in
        // customAmount. A string that fails the check loses the character before the cursor. Empty
        // text resets customAmount to "0.0".
        customAmountEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length ?: 0 > 0) {
                    if(HouseAmountView.isValidAmount(s?.toString(), coinFee?.precision)) {
                        val value = s?.toString()?.toFloatOrNull() ?: 0F
                        // A valid string that parses to 0, or that toFloatOrNull rejects, leaves
                        // customAmount.amount unchanged.
                        if (value > 0F) {
                            if (amountCurrencyText.visibility != View.VISIBLE) {
                                amountCurrencyText.visibility = View.VISIBLE
                                customAmountEdit.hint = ""
                            }
                            customAmount.amount = HouseAmountView.formatAmount(s?.toString(), coinFee?.precision)
                        }
                    }else{
                        // Removes the character just typed, together with any selected range, then
                        // writes the text back. Writing it back runs this watcher again on the
                        // shortened text, and the cursor is moved to the end.
                        s?.delete(customAmountEdit.selectionStart - 1, customAmountEdit.selectionEnd)
                        customAmountEdit.setText(s)
                        customAmountEdit.setSelection(s?.length ?: 0)
                    }
                } else {
                    customAmount.amount = "0.0"
                    if (amountCurrencyText.visibility == View.VISIBLE) {
                        amountCurrencyText.visibility = View.GONE
                        customAmountEdit.setHint(R.string.house_reward_custom_amount_hint_text)
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Restores the box from customAmount. A fresh instance holds "0.0", so the field is
        // cleared and the hint shown; if the view is rebuilt on the same instance, a previously
        // typed amount is put back.
        setCustomInputStyle(false)
        val value = customAmount.amount?.toFloatOrNull() ?: 0F
        if(value>0F){
            customAmountEdit.setText(customAmount.amount)
            if (amountCurrencyText.visibility != View.VISIBLE) {
                amountCurrencyText.visibility = View.VISIBLE
                customAmountEdit.hint = ""
            }
        }else{
            customAmountEdit.setText("")
            if (amountCurrencyText.visibility == View.VISIBLE) {
                amountCurrencyText.visibility = View.GONE
                customAmountEdit.setHint(R.string.house_reward_custom_amount_hint_text)
            }
        }
        // Cached fee settings supply the precision before the network reply arrives. If nothing is
        // cached, coinFee stays null until loadCoinFee succeeds.
        coinFee = SharedPrefs.instance.getCoinFeeBean(context)
        loadCoinFee()
    }
    // focus true applies the selected background and green text to both the edit box and the
    // currency label; false applies the default background and secondary text color.
    private fun setCustomInputStyle(focus: Boolean) {
        if (focus) {
            customAmountLayout.setBackgroundResource(R.drawable.bg_custom_amount_selecy)
            customAmountEdit.setTextColor(ThemeUtils.getAttrColor(amountCurrencyText.context, R.attr.HouseWalletGreenTextColor))
            amountCurrencyText.setTextColor(ThemeUtils.getAttrColor(amountCurrencyText.context, R.attr.HouseWalletGreenTextColor))
        } else {
            customAmountLayout.setBackgroundResource(R.drawable.bg_effect_content_default)
            customAmountEdit.setTextColor(ThemeUtils.getAttrColor(amountCurrencyText.context, R.attr.HouseSecondTextColor))
            amountCurrencyText.setTextColor(ThemeUtils.getAttrColor(amountCurrencyText.context, R.attr.HouseSecondTextColor))
        }
    }
    // Called with a preset amount. If the custom entry was the selection, the box is made
    // unfocusable and the keyboard hidden first. The custom style is always reset, but the adapter
    // is not notified here.
    fun selectAmount(amount:AmountBean?){
        if(selectedAmount != null && selectedAmount==customAmount){
            customAmountEdit.isFocusable = false
            customAmountEdit.isFocusableInTouchMode = false
            HouseUiUtils.hideKeyboard(activity, customAmountEdit)
            isCustomInputActive = false
        }
        selectedAmount = amount
        setCustomInputStyle(false)
    }
    private fun startCustomInput(view: View?) {
        isCustomInputActive = true
        // The box is made focusable before showKeyboard is called, so the keyboard has a focus
        // target.
        customAmountEdit.isFocusable = true
        customAmountEdit.isFocusableInTouchMode = true
        HouseUiUtils.showKeyboard(customAmountEdit)
        selectedAmount = customAmount
        // Rebinds the grid after selectedAmount has moved to the custom bean.
        amountAdapterLazy.notifyDataSetChanged()
        customAmountEdit.text?.length?.let { customAmountEdit.setSelection(it) }
        setCustomInputStyle(true)
    }

    // Read from the host on every access; null when there is no host.
    private val meInfo: MeInfo?
        get() = host?.getMeInfo()
    // On success the adapter receives the full bean. The amount list is then stored on its own and
    // nulled, so the stored fee settings exclude it, and coinFee takes the bean. Only
    // JsonParseException is caught here.
    private fun loadCoinFee() {
        HouseApiService.instance.getRewardConfigure(requestTag, object : ResponseCallback<CoinFeeBean> {
            override fun onSuccess(t: CoinFeeBean?, message: String?) {
                if (null != t) {
                    amountAdapterLazy.updateAmounts(t)
                    try {
                        SharedPrefs.instance.setRewardAmountConfigure(context,Gson().toJson(t.amountList))
                        t.amountList=null
                        coinFee = t
                        SharedPrefs.instance.setCurrencyFeeConfigure(context, Gson().toJson(t))
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                    }
                }
            }
            override fun onListSuccess(t: List<CoinFeeBean>?, message: String?) {}
            override fun onError(code: Int, message: String?) {
                // showErrorToast returning false means the code was not handled, so a raw
                // "code-message" toast is shown instead.
                if (!HouseUiUtils.showErrorToast(activity, code)) {
                    ToastHelper.showTextToast(activity, sequence = "${code}-$message", duration = Toast.LENGTH_SHORT)
                }
            }
        })
    }

    // Worked cases: a preset "10" submits "10"; custom input "5.5" submits customAmount's "5.5";
    // custom with nothing typed gives "0.0", fails the > 0 check and shows the 505 toast; no
    // selection gives null and the select-amount tip.
    private fun submitReward(view: View?) {
        isCustomInputActive = false
        // When the custom bean is selected, selectedAmount is customAmount itself, so either
        // branch yields the typed value.
        val amount=if(selectedAmount?.id==customAmount.id&&!selectedAmount?.amount.equals(customAmount.amount))customAmount.amount else selectedAmount?.amount
        if (amount.isNullOrEmpty()) {
            ToastHelper.showTextToast(context, R.string.house_reward_select_tip_amount_text, duration = Toast.LENGTH_SHORT)
            return
        } else {
            val value = amount.toFloatOrNull() ?: 0F
            if (value <= 0F) {
                ToastHelper.showTextToast(context, R.string.personal_wallet_response_error_code_505, duration = Toast.LENGTH_SHORT)
                return
            }
        }
        showLoading()
        // A false return means no request went out and no callback will come, so the loading
        // indicator is removed here. The coin comes from the selected bean, which is "SIE" for
        // custom input.
        if (!HouseApiService.instance.initiateReward(
                requestTag,
                roomId,
                fromName = meInfo?.mDisplayName,
                toUserId = userInfo?.mId,
                amount = amount, coin = selectedAmount?.coin, callback = object : ResponseCallback<String> {
                    override fun onSuccess(data: String?, msg: String?) {
                        dismissLoading()
                        jumpToPayment(data)
                    }

                    override fun onListSuccess(t: List<String>?, message: String?) {
                        dismissLoading()
                    }

                    override fun onError(code: Int, message: String?) {
                        dismissLoading()
                        if (!HouseUiUtils.showErrorToast(activity, code)) {
                            ToastHelper.showTextToast(activity, sequence = "$code-$message", duration = Toast.LENGTH_SHORT)
                        }
                    }
                })
        ) {
            dismissLoading()
        }
    }
    // The server's reward data and the dialog's root view go to the router. On success a toast is
    // shown and the dialog closes via dismiss2. On failure the error is logged and toasted, and
    // the dialog stays open.
    private fun jumpToPayment(data: String?) {
        SecretHouseManager.getOrCreateInstance().getRouter().payHouseRewardHim(context,
            view, data, null, false, object : PaymentCallback {
                override fun onPaymentSuccess(t: Any?, orderNo: String?) {
                    Logger2.info(SecretHouseRewardHimDialog.getTag(), "jumpSecretpPayment onSuccess orderNo:$orderNo-$t,model:$t")
                    ToastHelper.showTextToast(context, R.string.house_reward_tip_suc_text, duration = Toast.LENGTH_SHORT)
                    dismiss2()
                }

                override fun onPaymentFail(code: Long, message: String?, model: Any?, orderNo: String?) {
                    Logger2.error(SecretHouseRewardHimDialog.getTag(), "jumpSecretpPayment onFail:$code-$message,orderNo:$orderNo,model:$model")
                    // showErrorToast takes an Int, so the Long failure code is narrowed before the
                    // lookup.
                    if (!HouseUiUtils.showErrorToast(context, code.toInt())) {
                        ToastHelper.showTextToast(context, sequence = "$code-$message", duration = Toast.LENGTH_SHORT)
                    }
                }

                override fun onPopupShown(popupWindow: PopupWindow?) {
                }
            })
    }
    private fun onCloseClick(view: View?) {
        // While typing, the keyboard is hidden first and DismissTask is posted on the clicked view
        // to close the dialog 100 ms later. Otherwise the dialog closes at once.
        if (isCustomInputActive && view != null) {
            HouseUiUtils.hideKeyboardFromActivity(activity)
            view.postDelayed(DismissTask, 100)
        } else {
            dismiss2()
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        // Static references are cleared only when this dialog is still the registered one, so a
        // newer instance registered by create is kept.
        if (getInstance() === this) {
            clearReferences()
        }
        // customAmountEdit can be null once the view is gone. In that case the base onDismiss runs
        // straight away.
        if (isCustomInputActive && customAmountEdit != null) {
            HouseUiUtils.hideKeyboardFromActivity(activity)
            // superOnDismiss lets the delayed lambda reach the base onDismiss after the keyboard
            // has been hidden.
            customAmountEdit?.postDelayed({ superOnDismiss(dialog) }, 100)
        } else {
            super.onDismiss(dialog)
        }
    }

    override fun dismiss() {
        // Unlike onDismiss, this clears the static references without checking which instance is
        // registered.
        super.dismiss()
        isCustomInputActive = false
        clearReferences()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        isCustomInputActive = false
        clearReferences()
    }

    private fun superOnDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        private val TAG = SecretHouseRewardHimDialog::class.java.simpleName
        fun getTag() = TAG
        /**
         * At most one dialog is registered at a time; create replaces it and clearReferences nulls
         * it.
         */
        private var sInstance: SecretHouseRewardHimDialog? = null
        fun getInstance(): SecretHouseRewardHimDialog? {
            return sInstance
        }
        fun setInstance(sInstance: SecretHouseRewardHimDialog?) {
            SecretHouseRewardHimDialog.sInstance = sInstance
        }

        private var sListener: LoadingCallback? = null
        fun setListener(sListener: LoadingCallback?) {
            SecretHouseRewardHimDialog.sListener = sListener
        }

        fun create(
            roomId: String?,
            userInfo: UserInfo?,
            listener: LoadingCallback?
        ): SecretHouseRewardHimDialog {
            // Any earlier registered dialog is closed and unregistered before the new one is
            // built.
            dismiss2()
            val dialog = SecretHouseRewardHimDialog()
            val bundle = Bundle()
            roomId?.let { bundle.putString("key_house_roomid", it) }
            userInfo?.let { bundle.putParcelable("key_user_data", it) }
            dialog.arguments = bundle
            setListener(listener)
            setInstance(dialog)
            return dialog
        }

        /**
         * show dialog
         */
        fun showIn(
            context: Context? = null,
            activity: AppCompatActivity? = null,
            fragment: Fragment? = null
        ): Boolean {
            // The manager is taken from the fragment's children first, then the activity, then a
            // context that is an AppCompatActivity. The method returns false when no dialog is
            // registered or no manager is found.
            val dialog = getInstance()
            if (dialog != null) {
                var manager: FragmentManager?
                if (fragment != null) {
                    manager = fragment.childFragmentManager
                } else if (activity != null) {
                    manager = activity.supportFragmentManager
                } else {
                    manager = (context as? AppCompatActivity)?.supportFragmentManager
                }
                if (manager != null) {
                    dialog.show(manager, TAG)
                    return true
                }
            }
            return false
        }

        /**
         * close dialog
         */
        fun dismiss2() {
            // The dialog is dismissed only if the base class reports it active. References are
            // cleared either way, even when nothing was showing.
            if (getInstance()?.isDialogActive() == true) {
                getInstance()?.dismissAllowingStateLoss()
            }
            clearReferences()
        }

        fun clearReferences() {
            setListener(null)
            setInstance(null)
        }
    }
}

/*
 * Shows a bottom-sheet confirmation for a wallet withdrawal with amount, destination, optional fee
 * and coin, and runs a callback when the user confirms. newInstance closes any earlier dialog,
 * packs the values into arguments and stores the new dialog and its callback in companion fields.
 * show then attaches that stored dialog through the first fragment manager it finds. Both buttons
 * act through singleton listeners that reach the dialog only via the companion. reset clears
 * instance and callback on dismiss or view teardown.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalnonex.house.R
import com.zalnonex.house.base.BaseBottomDialogFragment
import com.zalnonex.house.callback.WalletCallback
import com.cydelor.zclient.ui.text.TypefaceTextView

class WalletWithdrawBalanceDialog : BaseBottomDialogFragment<WalletCallback>() {

    /**
     * Filled from arguments in onCreate; any value the caller passed as null was left out of the
     * bundle and stays null here.
     */
    private var amount: String? = null
    private var toAddress: String? = null
    private var fee: String? = null
    private var coin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            amount = it.getString(ARG_WITHDRAW_AMOUNT)
            toAddress = it.getString(ARG_WITHDRAW_TO)
            fee = it.getString(ARG_WITHDRAW_FEE)
            coin = it.getString(ARG_WITHDRAW_COIN)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_wallet_withdraw_balance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        requireView().findViewById<TypefaceTextView>(R.id.walletWithdrawAmountText).text = getString(R.string.house_reward_withdraw_amount_text, amount, coin)
        requireView().findViewById<TypefaceTextView>(R.id.walletToAmountText).text = getString(R.string.house_reward_to_amount_text, toAddress, coin)
        // A missing or unparsable fee counts as 0 and hides the fee line; for example, "0.5" shows
        // it, while "abc" or "0" hide it.
        val dealFee = fee?.toFloatOrNull() ?: 0f
        if (dealFee > 0) {
            requireView().findViewById<TypefaceTextView>(R.id.walletTransferFeeText).visibility = View.VISIBLE
            requireView().findViewById<TypefaceTextView>(R.id.walletTransferFeeText).text = "(" + getString(R.string.personal_wallet_transfer_self_charge_gee, fee, coin) + ")"
        } else {
            requireView().findViewById<TypefaceTextView>(R.id.walletTransferFeeText).visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so requireView has a view to search.
        requireView().findViewById<ImageView>(R.id.walletBalanceCancleBtn).setOnClickListener(WithdrawCancelClickListener)
        requireView().findViewById<TypefaceTextView>(R.id.walletBalanceConfirmBtn).setOnClickListener(WithdrawConfirmClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets only while this dialog is still the tracked one, so tearing down an older dialog
        // keeps a newer instance and callback.
        if (instance === this) reset()
    }

    override fun dismiss() {
        super.dismiss()
        // Unlike onDestroyView, both dismiss overrides reset unconditionally.
        reset()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        reset()
    }

    /**
     * As an object it holds no dialog reference and closes whichever dialog instance points to.
     */
    object WithdrawCancelClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissInstance()
        }
    }

    object WithdrawConfirmClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The callback must run before dismissInstance, because reset sets it to null.
            callback?.onAction()
            dismissInstance()
        }
    }

    companion object {
        const val ARG_WITHDRAW_AMOUNT: String = "ARG_WITHDRAW_AMOUNT"
        const val ARG_WITHDRAW_TO: String = "ARG_WITHDRAW_TO"
        const val ARG_WITHDRAW_FEE: String = "ARG_WITHDRAW_FEE"
        const val ARG_WITHDRAW_COIN: String = "ARG_WITHDRAW_COIN"

        var instance: WalletWithdrawBalanceDialog? = null
            set(value) {
                field = value
            }
            get() {
                return field
            }

        /**
         * Kept statically, apart from the WalletCallback type parameter of the base class, and
         * cleared by every reset.
         */
        var callback: OnActionListener? = null
            set(value) {
                field = value
            }
            get() {
                return field
            }

        val TAG = WalletWithdrawBalanceDialog::class.java.simpleName


        fun newInstance(amount: String?, to: String?, fee: String?, coin: String?, callback: OnActionListener?): WalletWithdrawBalanceDialog {
            // Closing the old dialog resets instance and callback first; the apply block then sets
            // both for the new dialog.
            dismissInstance()
            return WalletWithdrawBalanceDialog().apply {
                val bundle = Bundle()
                amount?.let { bundle.putString(ARG_WITHDRAW_AMOUNT, it) }
                to?.let { bundle.putString(ARG_WITHDRAW_TO, it) }
                fee?.let { bundle.putString(ARG_WITHDRAW_FEE, it) }
                coin?.let { bundle.putString(ARG_WITHDRAW_COIN, it) }
                Companion.callback = callback
                arguments = bundle
                instance = this
            }
        }

        /**
         * 显示对话框
         * @param context FragmentActivity子类：androidx.appcompat.app.AppCompatActivity
         * @param fragment 父Fragment
         * @return 弹框是否有显示
         */
        fun show(context: Context? = null, activity: AppCompatActivity? = null, fragment: Fragment? = null): Boolean {

            // Prefers the fragment's child manager, then the activity's manager, then context if
            // it is an AppCompatActivity. Returns false when newInstance created no dialog or no
            // manager is found.
            instance?.let {
                val supportFragmentManager = fragment?.childFragmentManager ?: activity?.supportFragmentManager
                ?: if (context is AppCompatActivity) {
                    context.supportFragmentManager
                } else {
                    null
                }
                if (null != supportFragmentManager) {
                    it.show(supportFragmentManager, TAG)
                    return true
                }
            }
            return false
        }

        fun dismissInstance() {
            instance?.let {
                // Only dismisses when isDialogActive is true; reset below clears the fields either
                // way.
                if (it.isDialogActive()) {
                    it.dismissAllowingStateLoss()
                }

            }
            reset()
        }

        fun reset() {
            instance = null
            callback = null
        }
    }

}

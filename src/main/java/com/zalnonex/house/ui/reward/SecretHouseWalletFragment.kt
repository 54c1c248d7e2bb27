/*
 * Shows a user's reward wallet: a balance header, a pager of wallet tabs and a withdraw button.
 * The user from the arguments feeds both the avatar and the pager adapter. Once the activity is
 * created, the fragment styles the tabs, then fetches the balance and the fee configuration from
 * HouseApiService. loadCoinFee writes the fee configuration into SharedPrefs, and
 * showWithdrawDialog reads it back, so the withdraw math uses whatever was last stored. A
 * confirmed withdrawal goes through withdraw, which on success reloads the balance and every
 * attached HouseAllDetailsFragment.
 */
package com.zalnonex.house.ui.reward

import com.zalnonex.res.theme.ThemeUtils
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zalnonex.house.R
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.CoinFeeBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.WalletBean
import com.zalnonex.house.beans.WalletDetailBean
import com.zalnonex.house.callback.WalletCallback
import com.zalnonex.house.dialog.HouseThisRewardsDialog
import com.zalnonex.house.dialog.OnActionListener
import com.zalnonex.house.dialog.WalletWithdrawBalanceDialog
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.utils.SharedPrefs
import com.zalnonex.house.view.HouseAmountView
import com.zalnonex.house.view.ViewClickListener
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.content.res.ColorStateList
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.AmountFormatter
import kotlinx.android.synthetic.main.fragment_secret_house_wallet.*
import java.io.Serializable

class SecretHouseWalletFragment : SecretHouseBaseFragment<WalletCallback>() {

    private var userInfo: UserInfo? = null
    /**
     * Built on first access from onViewCreated, so it captures walletViewPager and the userInfo
     * held at that moment; reassigning userInfo later does not reach the adapter.
     */
    private val mWalletPagerAdapter by lazy {
        HouseWalletPagerAdapter(
            childFragmentManager,
            walletViewPager, userInfo
        )
    }
    /**
     * Last balance delivered by loadWalletInfo; while it is null, showWithdrawDialog returns
     * without doing anything.
     */
    private var walletBean: WalletBean? = null

    private fun getPagerAdapter(): HouseWalletPagerAdapter {
        return mWalletPagerAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_secret_house_wallet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userInfo = it.getParcelable("key_user_data")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user is read again here as well as in onCreate; both reads take the same argument
        // key written by newInstance.
        arguments?.let {
            userInfo = it.getParcelable("key_user_data")
        }
        houseWalletTitleView.onSecondTitleListener = object : ViewClickListener {
            override fun onViewClick(view: View?) {
                activity?.onBackPressed()
            }

            override fun onViewLongClick(view: View?) {
            }
        }
        // Tabs only use positions 0 and 1, so both pages stay attached; withdraw relies on this to
        // find HouseAllDetailsFragment in childFragmentManager.
        walletViewPager.offscreenPageLimit = 2//预加载2个Tab
        walletViewPager.adapter = getPagerAdapter()
        walletViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }


            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // A tap only moves the pager; the tab styling follows through onPageSelected and then
        // updateTabs.
        tabDetailsText.setOnClickListener {
            if (walletViewPager.currentItem != 0) {//未选中的点击
                walletViewPager.currentItem = 0
            }
        }
        tabMyTipText.setOnClickListener {
            if (1 != walletViewPager.currentItem) {//未选中的点击
                walletViewPager.currentItem = 1
            }
        }

        withdrawBalanceBtn.setOnClickListener {
            showWithdrawDialog(it)
        }
    }

    /**
     * updateTabs is called here because onPageSelected does not fire for the starting page.
     * Passing true lets the wallet callbacks hide the loading dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userAvatarImage.setAvatar(userInfo?.mAvatar, userInfo?.mDisplayName)
        updateTabs(walletViewPager.currentItem)
        loadWalletInfo(true)
        loadCoinFee()
    }

    /**
     * Page 0 highlights the details tab and shows the withdraw button, while page 1 highlights the
     * tip tab and hides it; any other position changes only the title.
     */
    private fun updateTabs(position: Int) {
        walletTitleText.text = getPagerAdapter().getPageTitle(position)
        when (position) {
            0 -> {
                setTabStyle(tabDetailsText, true)
                setTabStyle(tabMyTipText, false)
                withdrawBalanceBtn.visibility = View.VISIBLE
            }
            1 -> {
                setTabStyle(tabMyTipText, true)
                setTabStyle(tabDetailsText, false)
                withdrawBalanceBtn.visibility = View.GONE
            }
        }
    }

    /**
     * A selected tab gets white text and a white icon tint on a green background; an unselected
     * one takes its colours from theme attributes. A null view is ignored.
     */
    private fun setTabStyle(textView: TextView?, isSelected: Boolean) {
        textView?.let {
            when (isSelected) {
                true -> {
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_color_ffffff))
                    textView.setBackgroundResource(R.drawable.bg_wallet_tab_green)
                    TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(ContextCompat.getColor(textView.context, R.color.text_color_ffffff)))
                }
                false -> {
                    textView.setTextColor(ThemeUtils.getAttrColor(context, R.attr.HouseWalletTabTextColor))
                    textView.setBackgroundResource(R.drawable.bg_wallet_tab_grey)
                    ThemeUtils.setTintColor(textView, R.attr.HouseWalletTabIconTintColor)
                }
            }
        }
    }

    /**
     * The loading dialog is always shown, but the callbacks hide it only when isSuccessHide is
     * true, so a call with the default false leaves it visible.
     */
    private fun loadWalletInfo(isSuccessHide: Boolean = false) {
        showLoadingDialog()
        HouseApiService.instance.getWalletReward(requestTag,
            callback = object : ResponseCallback<WalletBean> {
                override fun onSuccess(data: WalletBean?, wrappers: String?) {
                    handleWallet(data, wrappers)
                }

                // A list response carries no balance, so walletBean and the amount view stay
                // unchanged.
                override fun onListSuccess(datas: List<WalletBean>?, wrappers: String?) {
                    if (isSuccessHide) {
                        hideLoadingDialog()
                    }
                }

                override fun onError(errorNo: Int, errorMsg: String?) {
                    if (isSuccessHide) {
                        hideLoadingDialog()
                    }
                    // If showErrorToast returns false, a fallback toast joins code and message,
                    // for example 500 and "timeout" give "500-timeout".
                    if (!HouseUiUtils.showErrorToast(context, errorNo)) {
                        ToastHelper.showTextToast(context, sequence = "$errorNo-$errorMsg")
                    }
                }

                // A null response still overwrites walletBean with null, which disables the
                // withdraw button until the next successful load.
                private fun handleWallet(data: WalletBean?, wrappers: String?) {
                    walletBean = data
                    walletAmountView.setMoneyText(data?.balance, data?.coin)
                    if (isSuccessHide) {
                        hideLoadingDialog()
                    }
                }
            })
    }

    fun onDetailClick(view: View?, bean: WalletDetailBean?) {
        getContainer()?.onWalletDetail(userInfo, bean)
    }

    /**
     * No loading dialog is shown here; a failure only produces a toast and leaves the stored
     * configuration as it was.
     */
    private fun loadCoinFee() {
        HouseApiService.instance.getRewardConfigure(requestTag,
            object : ResponseCallback<CoinFeeBean> {
                override fun onSuccess(data: CoinFeeBean?, wrappers: String?) {
                    handleCoinFee(data, wrappers)
                }

                override fun onListSuccess(datas: List<CoinFeeBean>?, wrappers: String?) {
                }

                override fun onError(errorNo: Int, errorMsg: String?) {
                    if (!HouseUiUtils.showErrorToast(context, errorNo)) {
                        ToastHelper.showTextToast(context, sequence = "$errorNo-$errorMsg")
                    }
                }

                // The amount list is saved as its own JSON first, then nulled so that the second
                // JSON holds the rest of the bean without it. Gson skips null fields by default.
                // Swapping the two steps would store an empty amount list. A null response stores
                // nothing.
                private fun handleCoinFee(data: CoinFeeBean?, wrappers: String?) {
                    data?.let {
                        try {
                            SharedPrefs.instance.setRewardAmountConfigure(
                                context,
                                Gson().toJson(data.amountList)
                            )
                            data.amountList = null
                            SharedPrefs.instance.setCurrencyFeeConfigure(
                                context,
                                Gson().toJson(data)
                            )
                        } catch (e: JsonParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    private fun showWithdrawDialog(view: View?) {
        // The local copy keeps one bean fixed for the dialog listener even if a later reload
        // replaces the field.
        val walletBean = walletBean ?: return
        val feeBean = SharedPrefs.instance.getCoinFeeBean(context)
        // Without a stored fee configuration, amounts are formatted to 5 decimals and both fees
        // count as "0.0".
        val precision = feeBean?.precision ?: 5
        val formatAmount = HouseAmountView.formatAmount(walletBean.balance, precision)
        // A balance that is null, unparsable or not positive counts as 0 or less, so "abc" and "0"
        // both stop here with the insufficient-balance toast.
        if ((walletBean.balance?.toFloatOrNull() ?: 0f) <= 0) {
            ToastHelper.showTextToast(context, R.string.conversation_insufficient_balance)
            return
        }
        // Rejects a formatted amount that compares larger than the raw balance when both are read
        // as floats.
        if ((formatAmount?.toFloatOrNull() ?: 0f) > (walletBean.balance?.toFloatOrNull() ?: 0f)) {
            ToastHelper.showTextToast(context, R.string.conversation_insufficient_balance)
            return
        }
        val tempFee =
            if (feeBean?.fixFee.isNullOrEmpty()) "0.0"
            else feeBean?.fixFee
        // The percentage part is computed only when percentFee parses to a positive number;
        // otherwise only the fixed fee is charged.
        val percentFee = if ((feeBean?.percentFee?.toFloatOrNull() ?: 0f) > 0) {
            val tempFeeP = if (feeBean?.percentFee.isNullOrEmpty())
                "0.0"
            else feeBean?.percentFee
            AmountFormatter.percentOf(formatAmount, tempFeeP, precision)
        } else "0.0"
        // The fee is the sum of the fixed and percentage parts, and the arrived amount is the
        // formatted amount minus that fee, both at the same precision.
        val fee = AmountFormatter.add(tempFee, percentFee, precision)
        val amount = AmountFormatter.subtract(formatAmount, fee, precision)
        // A one-element array holds the arrived amount that the dialog listener later reads.
        val amountValue = arrayOf(amount)
        // A negative arrived amount is shown as "0.0"; an unparsable one stays as it is, because
        // its fallback 0 is not below 0.
        if (amountValue[0]?.toFloatOrNull() ?: 0f < 0f) {
            amountValue[0] = "0.0"
        }

        WalletWithdrawBalanceDialog.newInstance(formatAmount, amountValue[0], fee,
            walletBean.coin,
            object : OnActionListener {
                override fun onAction() {
                    if ((amountValue[0]?.toFloatOrNull() ?: 0f) <= 0) {//如果到账金额为0提现失败
                        ToastHelper.showTextToast(
                            context,
                            R.string.conversation_insufficient_balance
                        )
                        return
                    }
                    // Both values are compared as floats, so a fee of "10" against an amount of
                    // "10.00000" is rejected.
                    if ((fee?.toFloatOrNull() ?: 0f) >= (formatAmount?.toFloatOrNull() ?: 0f)) {//如果手续费不低于提现金额，提现失败
                        ToastHelper.showTextToast(
                            context,
                            R.string.conversation_insufficient_balance
                        )
                        return
                    }
                    withdraw(formatAmount, amountValue[0], fee, walletBean.coin)
                }

            })
        WalletWithdrawBalanceDialog.show(fragment = this)
    }

    /**
     * The same amount, arrived value, fee and coin shown in the dialog are sent to the server.
     */
    fun withdraw(amount: String?, arrived: String?, fee: String?, coin: String?) {
        showLoadingDialog()
        if (!HouseApiService.instance
                .houseWithdrawal(
                    requestTag, amount, arrived, fee, coin,
                    object : ResponseCallback<String> {
                        override fun onSuccess(data: String?, wrappers: String?) {
                            handleWithdraw(data, wrappers)
                        }

                        // A list response gets the same toast and reloads as the single-value
                        // path, without first zeroing the shown balance.
                        override fun onListSuccess(datas: List<String>?, wrappers: String?) {
                            hideLoadingDialog()
                            ToastHelper.showTextToast(
                                context,
                                R.string.house_reward_withdraw_suc_text
                            )
                            loadWalletInfo(true)
                            childFragmentManager.fragments.filterIsInstance<HouseAllDetailsFragment>().forEach { it.loadData() }
                        }

                        override fun onError(errorNo: Int, errorMsg: String?) {
                            hideLoadingDialog()
                            if (!HouseUiUtils.showErrorToast(context, errorNo)) {
                                ToastHelper.showTextToast(context, sequence = "$errorNo-$errorMsg")
                            }
                        }

                        // The shown balance is set to "0.0" right away, so the full balance
                        // appears withdrawn until loadWalletInfo returns the server's figure.
                        private fun handleWithdraw(data: String?, wrappers: String?) {
                            hideLoadingDialog()
                            walletBean?.balance = "0.0"
                            walletAmountView.setMoneyText(walletBean?.balance, walletBean?.coin)
                            ToastHelper.showTextToast(
                                context,
                                R.string.house_reward_withdraw_suc_text
                            )
                            loadWalletInfo(true)
                            // the details list the withdrawal
                            childFragmentManager.fragments.filterIsInstance<HouseAllDetailsFragment>().forEach { it.loadData() }
                        }
                    })
        ) {
            // When houseWithdrawal returns false, the loading dialog shown above is hidden here.
            hideLoadingDialog()
        }
    }

    /**
     * Any open rewards dialog or withdraw dialog is dismissed whenever the fragment stops.
     */
    override fun onStop() {
        HouseThisRewardsDialog.dismissCurrent()
        WalletWithdrawBalanceDialog.dismissInstance()
        super.onStop()
    }

    /**
     * After this, withdrawing stays disabled until loadWalletInfo fills walletBean again; the
     * pager adapter keeps the userInfo it was built with.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        userInfo = null
        this.walletBean = null
    }

    companion object {
        private val TAG = SecretHouseWalletFragment::class.java.simpleName

        fun getLogTag(): String = TAG

        /**
         * A null user leaves the arguments empty, so both reads of "key_user_data" give null and
         * the avatar receives null values.
         */
        fun newInstance(userInfo: UserInfo?): SecretHouseWalletFragment {
            val fragment = SecretHouseWalletFragment()
            val args = Bundle()
            userInfo?.let {
                args.putParcelable("key_user_data", userInfo)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

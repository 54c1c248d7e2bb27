/*
 * Shows a bottom dialog of one user's rewards for the current room session. It has a header with
 * avatar and room title, received and spent totals, a list of top rewards, and an empty view that
 * reloads on tap. The companion holds one shared instance. newInstance dismisses any previous
 * dialog and stores the new one with its arguments, show attaches it to the first fragment manager
 * found, and every dismiss path clears the reference. Loading starts in onActivityCreated and ends
 * in updateEmptyState and dismissLoading.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalnonex.house.R
import com.zalnonex.house.adapter.HouseWalletThisRewardAdapter
import com.zalnonex.house.base.BaseBottomDialogFragment
import com.zalnonex.house.beans.HouseRewardBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.WalletDetailBean
import com.zalnonex.house.callback.WalletCallback
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.widget.RecyclerViewNoBugLinearLayoutManager
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import kotlinx.android.synthetic.main.dialog_house_this_rewards.*

/**
 * 房间-个人礼物榜(本场收益)
 */
class HouseThisRewardsDialog : BaseBottomDialogFragment<WalletCallback>() {

    companion object {
        var TAG: String? = HouseThisRewardsDialog::class.java.simpleName
            private set
        /**
         * The reference set by newInstance; show and dismissCurrent act on it rather than on a
         * particular dialog object.
         */
        private var instance: HouseThisRewardsDialog? = null

        fun getInstance(): HouseThisRewardsDialog? = instance

        fun newInstance(
            mUserInfo: UserInfo?,
            houseWalletDetail: WalletDetailBean?
        ): HouseThisRewardsDialog {
            dismissCurrent()
            return HouseThisRewardsDialog().apply {
                arguments = Bundle().apply {
                    // A null argument is left out of the bundle, so onCreate reads null for it.
                    mUserInfo?.let { putParcelable("key_user_data", it) }
                    houseWalletDetail?.let { putParcelable("key_walletdetail_data", it) }
                }
                instance = this
            }
        }

        fun show(
            context: Context? = null,
            act: AppCompatActivity? = null,
            frg: Fragment? = null
        ): Boolean {
            // Returns false when no instance exists or no manager is found. It tries the
            // fragment's child manager first, then the activity's, then the context if it is an
            // AppCompatActivity.
            return getInstance()?.let { dialog ->
                val manager = frg?.childFragmentManager ?: act?.supportFragmentManager
                ?: (context as? AppCompatActivity)?.supportFragmentManager
                if (manager != null) {
                    dialog.show(manager, TAG)
                    true
                } else false
            } ?: false
        }

        fun dismissCurrent() {
            getInstance()?.let { dialog ->
                if (dialog.isDialogActive()) dialog.dismissAllowingStateLoss()
            }
            instance = null
        }

        fun clearInstance() {
            instance = null
        }
    }

    private val adapter by lazy {
        // Because of requireContext, first use must come after attach; onViewCreated is the first
        // place that touches it.
        HouseWalletThisRewardAdapter(requireContext(), 1)
    }

    private var userInfo: UserInfo? = null
    private var walletDetail: WalletDetailBean? = null

    override fun getLayoutRes(): Int = R.layout.dialog_house_this_rewards

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            userInfo = bundle.getParcelable("key_user_data")
            walletDetail = bundle.getParcelable("key_walletdetail_data")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rewardCloseImage.setOnClickListener(mCloseClickListener)
        thisRewardRecycler.layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        thisRewardRecycler.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        houseThisTipText.text =
            getString(R.string.house_reward_a_meeting_tip_details_text, walletDetail?.getHouseTitle())
        userAvatarImage.setAvatar(userInfo?.mAvatar, userInfo?.mDisplayName)
        houseTipLevelImage.visibility = View.GONE
        // The load starts only after the tip text and avatar are filled.
        onShowLoading()
    }

    fun onShowLoading() {
        showLoading()
        // When receiveThisReward returns false, the spinner is hidden right away instead of
        // waiting for a callback.
        if (!HouseApiService.instance
                .receiveThisReward(requestTag, walletDetail?.roomId,
                    callback = object : ResponseCallback<HouseRewardBean> {
                        override fun onSuccess(result: HouseRewardBean?, message: String?) {
                            result?.let {
                                it.userReward?.let { reward ->
                                    houseThisReceiveView.setMoneyText(reward.receiveAmount, reward.coin)
                                    houseThisSpendingView.setMoneyText(reward.sendAmount, reward.coin)
                                }
                                // A null result clears the list; otherwise topRewards replaces it,
                                // and the totals change only when userReward is present.
                                adapter.setRewards(it.topRewards?.toMutableList())
                            } ?: adapter.clear()
                            updateEmptyState()
                            dismissLoading()
                        }

                        override fun onError(code: Int, msg: String?) {
                            updateEmptyState(true)
                            dismissLoading()
                            // The "code-msg" toast is shown only when showErrorToast returns false.
                            if (!HouseUiUtils.showErrorToast(context, code)) {
                                ToastHelper.showTextToast(context, sequence = "$code-$msg", duration = Toast.LENGTH_SHORT)
                            }
                        }

                        // The list form of the response leaves the adapter untouched and only
                        // refreshes the empty view and spinner.
                        override fun onListSuccess(list: List<HouseRewardBean?>?, message: String?) {
                            updateEmptyState()
                            dismissLoading()
                        }
                    })
        ) {
            dismissLoading()
        }
    }

    fun updateEmptyState(show: Boolean = false) {
        // Switches between the list and the empty view by item count. For example, 0 items shows
        // the empty view with a reload-on-tap listener. The visibility checks set or clear that
        // listener only when the state actually changes.
        if (adapter.itemCount > 0) {
            if (thisRewardEmptyView.visibility == View.VISIBLE) {
                thisRewardEmptyView.visibility = View.GONE
                thisRewardEmptyView.setOnClickListener(null)
            }
            if (thisRewardRecycler.visibility != View.VISIBLE) {
                thisRewardRecycler.visibility = View.VISIBLE
            }
        } else {
            if (thisRewardEmptyView.visibility != View.VISIBLE) {
                thisRewardEmptyView.visibility = View.VISIBLE
                thisRewardEmptyView.setOnClickListener { onShowLoading() }
            }
            if (thisRewardRecycler.visibility == View.VISIBLE) {
                thisRewardRecycler.visibility = View.GONE
            }
        }
    }

    override fun dismiss() {
        // Clearing here makes show return false until newInstance runs again.
        super.dismiss()
        clearInstance()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        clearInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps a newer dialog's reference when an older dialog is destroyed
        // after newInstance replaced it.
        if (instance === this) clearInstance()
    }

    /** 关闭点击 */
    private object mCloseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCurrent()
        }
    }
}

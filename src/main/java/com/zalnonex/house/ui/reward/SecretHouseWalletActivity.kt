/*
 * Hosts the wallet screen in two stacked containers. launch builds an intent that may carry user
 * data and starts the activity. onCreate reads that data and, on first creation only, shows the
 * main container holding the wallet fragment and hides the second container. getUserInfo falls
 * back to the store's current user when no user data arrived. Back presses go first to a
 * swipe-back fragment in the second container, then to one in the main container, and reach the
 * default handling only when that fragment does not consume them.
 */
package com.zalnonex.house.ui.reward

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.base.SecretHouseBaseActivity
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.WalletDetailBean
import com.zalnonex.house.callback.WalletCallback
import com.zalnonex.house.dialog.HouseThisRewardsDialog
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.ui.SecretHouseBlackActivity
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment

class SecretHouseWalletActivity : SecretHouseBaseActivity(), WalletCallback {

    private var userInfo: UserInfo? = null

    /**
     * Resolved from the manager singleton on first access, not at construction.
     */
    private val mHouseStore: SecretHouseStore by lazy {
        SecretHouseManager.getOrCreateInstance().getModel()
    }

    fun getHouseStore(): SecretHouseStore {
        return mHouseStore
    }

    /**
     * Intent user data wins, then the store's current user; null if neither exists. Calls before
     * loadUserInfo runs in onCreate always take the fallback.
     */
    fun getUserInfo(): UserInfo? = userInfo ?: getHouseStore().getCurrentMeInfo()

    /**
     * A null intent leaves any earlier userInfo in place.
     */
    private fun loadUserInfo(intent: Intent?) {
        if (intent != null) {
            this.userInfo = intent.getParcelableExtra("key_user_data")
        }
    }

    companion object Launcher {
        private var TAG = SecretHouseBlackActivity::class.java.simpleName

        /**
         * The context is chosen in order: activity, then the fragment's context (or the given
         * context if the fragment has none), then context. If all are null, nothing is started.
         */
        fun launch(context: Context? = null, fragment: Fragment? = null, activity: Activity? = null, info: UserInfo? = null) {
            val mContext = if (activity != null) {
                activity
            } else if (fragment != null) {
                fragment.context ?: context
            } else {
                context
            }
            if (mContext != null) {
                val intent = Intent()
                // An application context can only start an activity in a new task
                if (context is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                if (info != null) {
                    // If info is not Parcelable, as? yields null and the extra is stored as null.
                    intent.putExtra("key_user_data", info as? Parcelable)
                }
                intent.setClass(mContext, SecretHouseWalletActivity::class.java)
                mContext.startActivity(intent)
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_house_wallet)

        loadUserInfo(intent)

        // After recreation the fragment manager restores the fragment, so adding it again here
        // would create a second copy.
        if (savedInstanceState == null) {
            findViewById<FrameLayout>(R.id.house_wallet_container).isVisible = true
            findViewById<FrameLayout>(R.id.house_wallet_second_container).isVisible = false
            supportFragmentManager.beginTransaction()
                    .replace(R.id.house_wallet_container,
                            SecretHouseWalletFragment.newInstance(getUserInfo()),
                            SecretHouseWalletFragment.getLogTag())
                    .commitAllowingStateLoss()
        }
    }

    override fun onWalletDetail(info: UserInfo?, bean: WalletDetailBean?) {
        HouseThisRewardsDialog.newInstance(info, bean)
        HouseThisRewardsDialog.show(this)
    }

    override fun onBackPressed() {
        // The second container takes the back press first while it is shown
        var isHandle = false
        if (findViewById<FrameLayout>(R.id.house_wallet_second_container).isVisible) {
            val bf = supportFragmentManager.findFragmentById(R.id.house_wallet_second_container)
            if (bf != null && bf is SecretHouseBaseFragment<*>) {
                if (bf is SwipeBackFragment) {
                    // False means the fragment did not consume the press. The activity then swaps
                    // the containers back and removes the fragment. The press counts as handled
                    // either way.
                    if (!bf.onBackPressed()) {
                        findViewById<FrameLayout>(R.id.house_wallet_container).isVisible = true
                        findViewById<FrameLayout>(R.id.house_wallet_second_container).isVisible = false
                        supportFragmentManager.beginTransaction().remove(bf).commitAllowingStateLoss()
                    }
                    isHandle = true
                }
            }
        }
        if (!isHandle) {
            val fragment = supportFragmentManager.findFragmentById(R.id.house_wallet_container)
            // A fragment of the base type that is not a SwipeBackFragment takes no action here.
            // With no fragment, or a non-base one, the default back handling runs.
            if (fragment != null && fragment is SecretHouseBaseFragment<*>) {
                if (fragment is SwipeBackFragment) {
                    if (!fragment.onBackPressed()) {
                        super.onBackPressed()
                    }
                }
            } else {
                super.onBackPressed()
            }
        }
    }
}

/*
 * Hosts SecretHouseMainFragment in secret_house_container and hands it the HouseBundleBean read
 * from the "key_house_bundle" extra. It sends back presses to the fragment that currently fills
 * that container.
 */
package com.zalnonex.house.ui

import android.content.Intent
import android.os.Bundle
import com.zalnonex.house.R
import com.zalnonex.house.base.SecretHouseBaseActivity
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment

/**
 * @describe 房间主页面
 *
 */
class SecretHouseMainActivity : SecretHouseBaseActivity() {

    private var houseBundle: HouseBundleBean? = null
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Updates houseBundle only; the fragment already in the container keeps the bundle it was
        // created with.
        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent?) {
        if (intent != null) {
            houseBundle = intent.getParcelableExtra("key_house_bundle");
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_house_main)
        parseIntent(intent);
        // Only on a fresh start; after recreation the fragment manager restores its fragment,
        // which a new replace would discard. commitNow attaches the fragment before onCreate
        // returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.secret_house_container, SecretHouseMainFragment.createInstance(houseBundle))
                    .commitNow()
        }
    }

    private fun getCurrentFragment(): SecretHouseBaseFragment<*>? {
        // as? gives null for a missing fragment or one that is not a SecretHouseBaseFragment, and
        // the caller treats both the same way.
        return supportFragmentManager.findFragmentById(R.id.secret_house_container) as? SecretHouseBaseFragment<*>
    }


    /**
     * With no fragment, default back handling runs. With a SwipeBackFragment, default handling
     * runs only when that fragment returns false. For any other SecretHouseBaseFragment, the back
     * press is dropped.
     */
    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        if (currentFragment == null) {
            super.onBackPressed()
        } else {
            if (currentFragment is SwipeBackFragment) {
                val fragment: SwipeBackFragment = currentFragment
                if (!fragment.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }
    }


    companion object {
        private val TAG: String by lazy {
            SecretHouseMainActivity::class.java.simpleName
        }
    }
}

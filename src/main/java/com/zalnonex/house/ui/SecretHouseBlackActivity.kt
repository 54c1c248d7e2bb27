/*
 * Hosts the blacklist screen. On a fresh start it puts a SecretHouseBlackFragment into
 * black_container, and it passes back presses to the fragment found there before it falls back to
 * the default activity behaviour.
 */
package com.zalnonex.house.ui

import android.os.Bundle
import com.zalnonex.house.R
import com.zalnonex.house.base.SecretHouseBaseActivity
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment

class SecretHouseBlackActivity : SecretHouseBaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_house_black)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment. commitNow attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.black_container, SecretHouseBlackFragment.newInstance(""))
                    .commitNow()
        }
    }
    
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.black_container)
        // Any other kind of fragment, or none at all, gets the default back handling.
        val baseFragment = fragment as? SecretHouseBaseFragment<*> ?: run {
            super.onBackPressed()
            return
        }
        // A SwipeBackFragment gets the first chance at the press, and the activity handles it only
        // when the fragment returns false.
        if (baseFragment is SwipeBackFragment) {
            if (!baseFragment.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    companion object {
        private val TAG = SecretHouseBlackActivity::class.java.simpleName
    }
}

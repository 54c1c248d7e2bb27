/*
 * Shows HouseMainLoadingView while the fragment is visible and hides it when the fragment is
 * hidden. Both steps are skipped unless hasValidParentFragment passes.
 */
package com.zalnonex.house.ui

import android.os.Bundle
import com.zalnonex.house.R
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.view.HouseMainLoadingView

/**
 * @describe 加载页面
 *
 */
class SecretHouseLoadingFragment : SecretHouseBaseFragment<HouseFragmentNavigator>() {


    override fun needsParentCheck(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_secret_house_loading
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replays the visible case on first display, since onHiddenChanged is not called when a
        // fragment is first added.
        onHiddenChanged(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Without a valid parent, neither show nor hide runs.
        if (hasValidParentFragment()) {
            // The view lookups are null-safe, so nothing happens before the view exists.
            if (hidden) {
                (view?.findViewById<HouseMainLoadingView>(R.id.mHouseLoadingView))?.hide()
            } else {
                (view?.findViewById<HouseMainLoadingView>(R.id.mHouseLoadingView))?.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG: String = SecretHouseLoadingFragment::class.java.simpleName
    }
}

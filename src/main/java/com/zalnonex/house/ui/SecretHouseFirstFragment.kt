/*
 * Entry screen for a house. It reads a HouseBundleBean from its arguments and renders either an
 * owner view that offers room creation or a message view for everyone else. Non-owners, and any
 * invite bundle, get an explanatory text and a main button turned into a back button. If the
 * bundle's conversation is not empty, the house is also opened through SecretHouseManager's
 * router. Navigation goes through getContainer(), which can also push a new bundle through
 * updateBundle.
 */
package com.zalnonex.house.ui

import android.os.Bundle
import android.view.View
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.callback.HouseFragmentNavigator
import kotlinx.android.synthetic.main.fragment_secret_house_first.*

class SecretHouseFirstFragment : SecretHouseBaseFragment<HouseFragmentNavigator>() {
    private var houseBundle: HouseBundleBean? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            houseBundle = args.getParcelable("key_house_bundle")
        }
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_secret_house_first
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        houseBackImage.setOnClickListener(::onBackClick)
        
        houseRuleBtn.setOnClickListener(::onRuleClick)
        
        houseCreateBtn.setOnClickListener(::onCreateClick)
        getContainer()?.setBackVisible(true)
    }
    
    override fun needsParentCheck(): Boolean = true
    
    // Replaces the bundle and redraws the views. It always returns true.
    fun updateBundle(bundle: HouseBundleBean?): Boolean {
        houseBundle = bundle
        updateViews()
        return true
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    // The views exist by now, so the first render happens here. Later renders come from
    // updateBundle.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateViews()
    }
    
    private fun updateViews() {
        // An owner with an invite bundle gives true, an owner without one gives false, and any
        // non-owner gives true.
        val isNormal = !isHouseOwner() || (houseBundle?.isInvite() ?: false)
        if (isNormal) {
            if (houseBundle != null && houseBundle!!.isInvite()) {
                houseNoCreateText.setText(R.string.house_invalid_finish_text)
            } else {
                houseNoCreateText.setText(R.string.house_groupowner_nocreate)
            }
            houseNoCreateText.visibility = View.VISIBLE
            houseCreateBtn.setText(R.string.house_nocreate_back_text)
            if (houseBundle != null && !houseBundle!!.isEmptyConv()) {
                SecretHouseManager
                        .getOrCreateInstance()
                        .getRouter()
                        .openHouse(
                                context,
                                houseBundle?.convId,
                                houseBundle?.rConvId
                        )
            }
        } else {
            houseNoCreateText.visibility = View.GONE
            houseCreateBtn.setText(R.string.house_create_room)
        }
    }
    
    // Owner means the container's house tag equals the owner's mId and the bundle has a non-empty
    // rConvId. Two nulls compare equal, but without a bundle rConvId is null as well, so the
    // result is false.
    private fun isHouseOwner(): Boolean {
        val userTag: String? = getContainer()?.getHouseTag()
        val ownerMId: String? = houseBundle?.houseOwner?.mId
        return if (userTag == ownerMId) {
            !houseBundle?.rConvId.isNullOrEmpty()
        } else false
    }
    
    fun onBackClick(v: View?) {
        getContainer()?.popToTag(TAG)
    }
    
    fun onCreateClick(v: View?) {
        // The button label acts as the mode flag. Only the owner view sets house_create_room, so
        // any other label means go back.
        if (houseCreateBtn.text.toString() == getString(R.string.house_create_room)) {
            getContainer()?.gotoHouseStartFragment(houseBundle, houseBundle?.houseTitle)
            return
        }
        onBackClick(v)
    }
    
    fun onRuleClick(v: View?) {
    
    }
    
    companion object {
        private val TAG = SecretHouseFirstFragment::class.java.simpleName

        /**
         * Exposes the same TAG that onBackClick passes to popToTag.
         */
        fun getTag(): String {
            return TAG
        }
        
        /**
         * The key is left out when the bundle is null, so onCreate leaves houseBundle null.
         */
        fun newInstance(bundle: HouseBundleBean?): SecretHouseFirstFragment {
            val fragment = SecretHouseFirstFragment()
            val args = Bundle()
            bundle?.let {
                args.putParcelable("key_house_bundle", it)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

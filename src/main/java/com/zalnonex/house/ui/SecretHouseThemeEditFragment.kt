package com.zalnonex.house.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.cydelor.zclient.BackPressListener
import com.zalnonex.house.R
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.callback.HouseFragmentNavigator

/**
 * Second page where the host writes the room's topic. Going back hands the text to the start
 * page underneath (SecretHouseStartFragment.updateThemeText), which sends it with the room.
 */
class SecretHouseThemeEditFragment : SecretHouseBaseFragment<HouseFragmentNavigator>(), BackPressListener {

    companion object {
        val TAG: String = SecretHouseThemeEditFragment::class.java.simpleName

        /** isCreate: the topic of a room being created; text: the topic shown at first. */
        fun newInstance(isCreate: Boolean, text: String? = null): SecretHouseThemeEditFragment {
            val fragment = SecretHouseThemeEditFragment()
            val args = Bundle()
            args.putBoolean("key_theme_create", isCreate)
            text?.let { args.putString("key_theme_content", it) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_secret_house_theme_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.houseThemeEdit).setText(arguments?.getString("key_theme_content"))
    }

    override fun onBackPressed(): Boolean {
        val text = view?.findViewById<EditText>(R.id.houseThemeEdit)?.text?.toString()?.trim()
        (getContainer()?.getCurrentFragment() as? SecretHouseStartFragment)?.updateThemeText(text)
        // Not handled here: the main page pops this second page.
        return false
    }
}

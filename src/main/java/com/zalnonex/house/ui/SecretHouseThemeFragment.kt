/*
 * Shows a room's theme screen in one of two forms: an owner form that offers to add a theme or
 * skip, and a visitor form that shows the group owner and offers to exit. Room data comes from a
 * parcelable argument read in onCreate, the layout is filled in onActivityCreated, and button
 * clicks are forwarded to getContainer(). A scale animation on the avatar runs on resume until it
 * finishes once; after that, resumes play the shimmer view instead, and destroying the view clears
 * that flag. onPause always stops the shimmer.
 */
package com.zalnonex.house.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.OnLoadUserCallBack
import com.zalnonex.house.interfaces.SecretHouseFragmentCallBack
import com.zalnonex.house.utils.ViewRoundOutlineProvider
import com.zalnonex.house.view.AvatarImageView
import com.zalnonex.house.widget.ShimmerCircleView

class SecretHouseThemeFragment : SecretHouseBaseFragment<SecretHouseFragmentCallBack>() {

    /**
     * Read on first use, which is the first call to isGroupOwner.
     */
    private val mSelfId: String by lazy {
        SecretHouseManagerUitls.getInstance().getSelfId()
    }

    /**
     * Null when there are no arguments or no parcel under key_house_bundle; loadThemeData then
     * fails its require check.
     */
    private var mBundleBean: HouseBundleBean? = null
    /**
     * Becomes true only when the entrance animation ends and is reset in onDestroyView, so a
     * recreated view plays the animation again.
     */
    private var isPlayInitAnim = false

    companion object{
        /**
         * Passed to onMainBackClick to identify this fragment.
         */
        private var TAG = SecretHouseThemeFragment::class.java.simpleName
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mBundleBean = getParcelable("key_house_bundle")
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_secret_house_theme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.addHouseThemeBtn).setOnClickListener {
            onAddHouseThemeClick(it)
        }
        view.findViewById<ImageView>(R.id.houseThemeBackBtn).setOnClickListener {
            onThemeBackClick(it)
        }
        view.findViewById<TextView>(R.id.skipHouseThemeBtn).setOnClickListener {
            onSkipHouseThemeClick(it)
        }
        // Throws if getContainer() returns null, so the fragment must be shown where a container
        // is available.
        getContainer()!!.isShowRightTitle(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the requireView() calls inside loadThemeData have a view.
        loadThemeData()
    }

    /**
     * 加载主题页面
     */
    private fun loadThemeData() {
        // Throws IllegalArgumentException when both ids are null or empty; a null bundle makes
        // both checks true and fails too.
        require(!(mBundleBean?.rConvId.isNullOrEmpty() && mBundleBean?.houseRoomId.isNullOrEmpty())) {
            "houseRoomId与rConvId 必须有一个不为空"
        }
        if (isGroupOwner()) {
            val skipHouseThemeBtn = requireView().findViewById<TextView>(R.id.skipHouseThemeBtn)
            skipHouseThemeBtn.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.addHouseThemeBtn)
                .setText(R.string.house_add_theme)

            context?.apply {
                val groupHandleText = requireView().findViewById<TextView>(R.id.groupHandleText)
                // The two branches style this text differently: the owner gets padding_3, a grey
                // color and text_size_14, and others get padding_10, black and text_size_16.
                groupHandleText.setPadding(0, resources.getDimensionPixelSize(R.dimen.padding_3), 0, 0)

                requireView().findViewById<TextView>(R.id.groupHandleText)
                    .setTextColor(ContextCompat.getColor(this, R.color.text_color_c6c6cb))

                requireView().findViewById<TextView>(R.id.groupHandleText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14))
            }

            val groupNameText = requireView().findViewById<TextView>(R.id.groupNameText)
            groupNameText.text = SecretHouseManagerUitls.getInstance().getSelfName()

            val groupHandleText = requireView().findViewById<TextView>(R.id.groupHandleText)
            // Example: a handle "abc" is shown as "@abc".
            groupHandleText.text = "@${SecretHouseManagerUitls.getInstance().getSelfHandle()}"

            val avatarImage = requireView().findViewById<AvatarImageView>(R.id.groupAvatarImage)
            avatarImage.loadAvatarAssetId(
                SecretHouseManagerUitls.getInstance().getSelfAssetId(), SecretHouseManagerUitls.getInstance().getSelfName())

        } else {
            requireView().findViewById<TextView>(R.id.skipHouseThemeBtn).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.addHouseThemeBtn)
                .setText(R.string.exit)

            context?.apply {
                val groupHandleText = requireView().findViewById<TextView>(R.id.groupHandleText)
                groupHandleText.setPadding(0, resources.getDimensionPixelSize(R.dimen.padding_10), 0, 0)

                requireView().findViewById<TextView>(R.id.groupHandleText)
                    .setTextColor(ContextCompat.getColor(this, R.color.text_color_000000))

                requireView().findViewById<TextView>(R.id.groupHandleText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_16))
            }

            // The owner is fetched asynchronously only when the bundle lacks a display name;
            // otherwise the bundled name and avatar are used directly.
            if (mBundleBean?.groupOwner?.mDisplayName.isNullOrEmpty()) {
                SecretHouseManagerUitls.getInstance().getSecretRouter().onLoadUserData(
                    mBundleBean?.groupOwner?.mId,
                    object : OnLoadUserCallBack {
                        override fun onSuc(info: UserInfo?) {
                            // The callback can arrive after the view is destroyed, and returning
                            // here keeps requireView() from throwing.
                            this@SecretHouseThemeFragment.view ?: return
                            requireView().findViewById<TextView>(R.id.groupNameText)
                                .text = info?.mDisplayName

                            requireView().findViewById<TextView>(R.id.groupHandleText)
                                .setText(R.string.house_groupowner_nocreate)

                            requireView().findViewById<AvatarImageView>(R.id.groupAvatarImage)
                                .loadAvatarAssetId(
                                    info?.mAvatar,
                                    info?.mDisplayName
                                )
                        }

                        // On failure nothing is updated, so the views keep whatever the layout
                        // shows.
                        override fun onFail() {}
                    })
            } else {
                requireView().findViewById<TextView>(R.id.groupNameText)
                    .text = mBundleBean?.groupOwner?.mDisplayName

                requireView().findViewById<TextView>(R.id.groupHandleText)
                    .setText(R.string.house_groupowner_nocreate)

                requireView().findViewById<AvatarImageView>(R.id.groupAvatarImage)
                    .loadAvatarAssetId(
                        mBundleBean?.groupOwner?.mAvatar,
                        mBundleBean?.groupOwner?.mDisplayName
                    )
            }
        }

        // Applies to both branches and rounds the avatar using the padding_55 dimension as the
        // radius.
        ViewRoundOutlineProvider.setViewRound(
            requireView().findViewById<AvatarImageView>(R.id.groupAvatarImage),
            mContext.resources.getDimension(R.dimen.padding_55)
        )
    }

    /**
     * 是否是房主
     */
    private fun isGroupOwner(): Boolean {
        // Example: if the owner id matches but only houseRoomId is set, rConvId is empty and the
        // visitor form is shown.
        return mBundleBean?.groupOwner?.mId == mSelfId && !mBundleBean?.rConvId.isNullOrEmpty()
    }

    override fun onResume() {
        super.onResume()
        // Until the scale animation has finished once, each resume starts it again; after it has
        // finished, only the shimmer plays.
        if (isPlayInitAnim) {
            requireView().findViewById<ShimmerCircleView>(R.id.groupAnimView).play()
        } else {
            avatarShowAnim()
        }
    }

    override fun onPause() {
        super.onPause()
        // Called on every pause, whether or not play was ever called.
        requireView().findViewById<ShimmerCircleView>(R.id.groupAnimView).stop()
    }


    /**
     * 动画
     */
    private fun avatarShowAnim() {
        val scaleAnil = AnimationUtils.loadAnimation(activity, R.anim.anim_theme_avatar_scale).apply {
            // fillAfter keeps the avatar at the animation's final transform; a repeatCount of 1
            // runs it twice before onAnimationEnd fires.
            fillAfter = true
            repeatCount = 1
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // If the fragment pauses before this fires, the flag stays false and the next
                    // resume starts the animation over.
                    isPlayInitAnim = true
                }

                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}

            })
        }
        requireView().findViewById<FrameLayout>(R.id.groupAvatarLayout).startAnimation(scaleAnil)
    }


    /********************************************************
     * 事件点击回调
     */
    fun onThemeBackClick(view: View) {
        getContainer()?.onMainBackClick(TAG)
    }

    fun onAddHouseThemeClick(view: View) {
        // The same button reads "add theme" for the owner and "exit" for others, as set in
        // loadThemeData.
        if (isGroupOwner()) {//添加主题操作
            val newThemeFragment = SecretHouseThemeEditFragment.newInstance(true)
            getContainer()?.addHouseSecondFragment(newThemeFragment, SecretHouseThemeEditFragment.TAG)
        } else {//点击了退出房间
            onThemeBackClick(view)
        }
    }

    /**
     * 设置跳过
     */
    fun onSkipHouseThemeClick(view: View) {
        // This button is visible only in the owner form.
        getContainer()?.gotoHouseStartFragment()
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a new view plays the entrance animation instead of going straight to the
        // shimmer.
        isPlayInitAnim = false
    }
}

/*
 * Shows a community's name, creator, member and post counts, introduction and avatar from a
 * CommunityDetailModel passed in the arguments. Below the details it swaps one of three child
 * fragments (not joined, joined, or lord) into R.id.fragment. onViewCreated binds the views, loads
 * the model, and then works out the join state, so the model must be loaded before
 * refreshJoinState runs. Later, MediaInfo events from RxBus update the intro and avatar or move to
 * the joined view, and updateMembersAndFragment adjusts the member count and swaps the child by a
 * response code.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.UserUtils;

import java.util.Locale;

public class CommunityDetailFragment extends BaseFragment implements BackPressListener {
    public static final String TAG = "CommunityDetailFragment";

    private CommunityDetailModel communityDetail;

    private TypefaceTextView communityNameView;
    private TypefaceTextView creatorView;
    private TypefaceTextView memberView;
    private TypefaceTextView feeView;
    private TypefaceTextView dynamicView;
    private TypefaceTextView introView;
    private View detailContainer;
    private View rootView;
    private ImageView iconView;
    /**
     * Defaults to 2 but is always reassigned in refreshJoinState before any child fragment is
     * shown.
     */
    private int joinState = 2;//0: not joined ；1: joined；2：owned
    private TypefaceTextView titleView;
    private Toolbar toolbar;

    /**
     * The model travels as a Serializable under "community_detail", which loadArguments reads
     * back.
     */
    public static CommunityDetailFragment newInstance(CommunityDetailModel communityDetailModel) {
        CommunityDetailFragment fragment = new CommunityDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("community_detail", communityDetailModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread so the handler can touch views directly. It uses
     * communityDetail and the views, so it assumes onViewCreated has already run.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onCommunityUpdate(MediaInfo mediaInfo){
        CommunityDetailModel.CommunityDetailObject info = communityDetail.getCommunityinfo();
        // Count 1 carries a new introduction in the url field and a new avatar in the thumbnail
        // field. Both are written into the model as well as the views.
        if (1 == mediaInfo.getCount()){
            String introduction = mediaInfo.getUrl();
            String avatar = mediaInfo.getThumbnail();
            info.setIntro(introduction);
            info.setAvatar(avatar);
            introView.setText(introduction);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image);
            Glide.with(getContext()).load(avatar).apply(options).into(iconView);
        }else if (4 == mediaInfo.getCount()){
            String nick = mediaInfo.getName();
            info.setOwner(nick);
            showFragmentForState(1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //支持Eventbus
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolbar = (Toolbar) ViewFinder.findView(view, R.id.toolbar);
        detailContainer = ViewFinder.findView(view, R.id.community_detail);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rootView = view;
        bindViews(view);
        titleView = (TypefaceTextView) ViewFinder.findView(view, R.id.title);
        loadArguments();
        refreshJoinState();

    }

    /**
     * join state differentiates three fragments to display
     */
    private void refreshJoinState() {
        // Fills the header views before choosing a child fragment. bindDetail also dereferences
        // communityDetail, so a failed loadArguments surfaces here.
        bindDetail(communityDetail);
        // roleplus1 above 0 counts as membership. A member whose cached user id equals the owner
        // gets state 2, any other member gets 1, and a missing info object or roleplus1 of 0 gives
        // 0.
        if (communityDetail.getCommunityinfo() != null && communityDetail.getCommunityinfo().getRoleplus1() > 0) {
            // The "" default means a missing cached id can only match an empty owner string. A
            // null owner never matches, so that member gets state 1.
            String cacheUserId = UserUtils.getUserId(getContext(), "");
            String owner = communityDetail.getCommunityinfo().getOwner();
            if(cacheUserId.equals(owner)){
                joinState = 2;
            }else{
                joinState = 1;
            }

        } else {
            joinState = 0;
        }
        showFragmentForState(joinState);
    }

    private void bindViews(View rootView) {
        communityNameView = (TypefaceTextView) ViewFinder.findView(rootView, R.id.community_name);
        creatorView = (TypefaceTextView) ViewFinder.findView(rootView, R.id.community_creator);
        memberView = (TypefaceTextView) ViewFinder.findView(rootView, R.id.member);
        feeView = (TypefaceTextView) ViewFinder.findView(rootView, R.id.fee);
        dynamicView = (TypefaceTextView) ViewFinder.findView(rootView, R.id.dynamic);
        introView = (TypefaceTextView) ViewFinder.findView(rootView, R.id.introduction);
        iconView = (ImageView) ViewFinder.findView(rootView, R.id.community_icon);
    }

    /**
     * Also stores the model it is given, so later calls that pass a modified model keep the field
     * in sync. If info is null, the views keep their previous content.
     */
    private void bindDetail(CommunityDetailModel communityDetail) {
        this.communityDetail = communityDetail;
        CommunityDetailModel.CommunityDetailObject info = communityDetail.getCommunityinfo();
        if (info != null) {
            communityNameView.setText(info.getName());
            creatorView.setText(info.getOwnername());
            memberView.setText(formatCount(info.getMembers_num()));
            dynamicView.setText(formatCount(info.getMoments_num()));
            introView.setText(info.getIntro());
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image);
            // The placeholder is shown while the avatar loads and stays in place if loading fails.
            Glide.with(getContext()).load(info.getAvatar()).apply(options).into(iconView);
        }
    }

    /**
     * Any failure reading the arguments is printed and swallowed, leaving communityDetail as it
     * was.
     */
    private void loadArguments() {
        try {
            communityDetail = (CommunityDetailModel) getArguments().getSerializable("community_detail");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the hosting activity instead of popping a back stack.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return false;
    }

    /**
     * State 0 hides the detail header and shows the not-joined child; states 1 and 2 show the
     * header with the joined or lord child. Any other value commits an empty transaction.
     */
    public void showFragmentForState(int state) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (state) {
            case 0:
                detailContainer.setVisibility(View.GONE);
                transaction.replace(R.id.fragment, CommunityNotJoinedFragment.newInstance(communityDetail), CommunityNotJoinedFragment.TAG);
                break;
            case 1:
                detailContainer.setVisibility(View.VISIBLE);
                transaction.replace(R.id.fragment, CommunityJoinedFragment.newInstance(communityDetail), CommunityJoinedFragment.TAG);
                break;
            case 2:
                detailContainer.setVisibility(View.VISIBLE);
                transaction.replace(R.id.fragment, CommunityLordFragment.newInstance(communityDetail), CommunityLordFragment.TAG);
                break;
        }
        // Allows the swap after the host has saved its state; in that case the change may be
        // missing when the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * membersNum is added as a delta, so 10 members with membersNum -1 becomes 9 before the header
     * is rebound. responseCode picks the child the same way showFragmentForState does, but these
     * replacements are added without tags.
     */
    public void updateMembersAndFragment(int responseCode, int membersNum) {
        communityDetail.getCommunityinfo().setMembers_num(communityDetail.getCommunityinfo().getMembers_num() + membersNum);
        bindDetail(communityDetail);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (responseCode) {
            case 0:
                detailContainer.setVisibility(View.GONE);
                transaction.replace(R.id.fragment, CommunityNotJoinedFragment.newInstance(communityDetail));
                break;
            case 1:
                detailContainer.setVisibility(View.VISIBLE);
                transaction.replace(R.id.fragment, CommunityJoinedFragment.newInstance(communityDetail));
                break;
            case 2:
                detailContainer.setVisibility(View.VISIBLE);
                transaction.replace(R.id.fragment, CommunityLordFragment.newInstance(communityDetail));
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private String formatCount(int members_num) {
        // Formats with the default locale, so digits follow the device language.
        return String.format(Locale.getDefault(), "%d", members_num);
    }

    /**
     * Ignored when called before onViewCreated has found the title view.
     */
    public void setToolbarTitle(String title){
        if(titleView != null){
            titleView.setText(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no more MediaInfo events reach this fragment once
        // its views are gone.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }
}

/*
 * Shows the owner's panel for a community: entries for community management, inviting, sharing and
 * the member list, plus the member count. It keeps the CommunityDetailModel passed at creation and
 * is registered on the RxBus from onCreate to onDestroy. MediaInfo events received in that time
 * update that object in place. Later taps on the management or member entries then pass the
 * updated object to those activities.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.ui.text.TypefaceTextView;

public class CommunityLordFragment extends BaseFragment {
    public static final String TAG = "CommunityLordFragment";
    private CommunityDetailModel communityDetail;

    public static CommunityLordFragment newInstance(CommunityDetailModel communityDetail){
        CommunityLordFragment fragment = new CommunityLordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("community_detail",communityDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Applies community changes posted on the bus to the cached detail
    @Subscribe(thread = ThreadMode.MAIN)
    public void refreshCommunity(MediaInfo mediaInfo) {
        // Count 1 copies the thumbnail into the avatar and the url into the intro. Count 5 is
        // routed to updateCommunityInfo. Any other count leaves the detail unchanged, for example
        // the 3 posted by CommunityJoinedFragment.
        switch (mediaInfo.getCount()) {
            case 1:
                communityDetail.getCommunityinfo().setAvatar(mediaInfo.getThumbnail());
                communityDetail.getCommunityinfo().setIntro(mediaInfo.getUrl());
                break;
            case 5:
                updateCommunityInfo(mediaInfo);
                break;
        }
    }


    /**
     * getStart selects which field to set. getEnd supplies the integer value, except for case 6,
     * which takes the note string. For example, start 10 and end 1 set members_permit to 1, which
     * CommunityJoinedFragment treats as hiding the member entry. Start values without a case are
     * ignored.
     */
    private void updateCommunityInfo(MediaInfo mediaInfo){
            switch (mediaInfo.getStart()){
                case 4:
                    communityDetail.getCommunityinfo().setJoin_permit(mediaInfo.getEnd());
                    break;
                case 6:
                    communityDetail.getCommunityinfo().setJoin_reply_msg(mediaInfo.getNote());
                    break;
                case 7:
                    communityDetail.getCommunityinfo().setJoin_reply_flag(mediaInfo.getEnd());
                    break;
                case 8:
                    communityDetail.getCommunityinfo().setPublish_permit(mediaInfo.getEnd());
                    break;
                case 9:
                    communityDetail.getCommunityinfo().setSearch_permit(mediaInfo.getEnd());
                    break;
                case 10:
                    communityDetail.getCommunityinfo().setMembers_permit(mediaInfo.getEnd());
                    break;
                case 15:
                    communityDetail.getCommunityinfo().setView_permit(mediaInfo.getEnd());
                    break;
                case 16:
                    communityDetail.getCommunityinfo().setShare_permit(mediaInfo.getEnd());
                    break;
            }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This read has no try/catch, unlike CommunityJoinedFragment, so missing arguments throw
        // here.
        communityDetail = (CommunityDetailModel) getArguments().getSerializable("community_detail");
        // The isRegistered check keeps the fragment from being registered twice. The matching
        // unregister is in onDestroy.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_community_manager,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewFinder.findView(view,R.id.community_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommunityManagerActivity.class);
                // Passes the cached detail, including any bus updates received so far.
                intent.putExtra("community_detail",communityDetail);
                startActivity(intent);
            }
        });
        // The invite and sharing entries both open the same select-user page on the grandparent
        // CommunityMainFragment. That cast requires the same nesting as in
        // CommunityJoinedFragment.
        ViewFinder.findView(view, R.id.invite_friends_into_the_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((CommunityMainFragment) getParentFragment().getParentFragment())).openSelectUserPage();
            }
        });
        ViewFinder.findView(view, R.id.sharing_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((CommunityMainFragment) getParentFragment().getParentFragment())).openSelectUserPage();
            }
        });
        TypefaceTextView tv_member = (TypefaceTextView) ViewFinder.findView(view,R.id.member);
        // The member count is set once when the view is built. Bus events do not refresh it,
        // because none of them change members_num.
        tv_member.setText(String.valueOf(communityDetail.getCommunityinfo().getMembers_num()));
        ViewFinder.findView(view,R.id.member_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommunityMemberListActivity.class);
                intent.putExtra("community_detail",communityDetail);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, so events that arrive while only the
        // view is gone still update the detail.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }
}

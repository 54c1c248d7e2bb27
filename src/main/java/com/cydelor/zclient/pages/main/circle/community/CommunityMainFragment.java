/*
 * Loads a community's detail from the server and shows CommunityDetailFragment in its child
 * container. The id comes from the arguments, or from the detail's own id when the argument is 0.
 * A successful response replaces the cached detail. A failed one still shows the detail fragment,
 * built from the detail it already had. While created, it listens on the RxBus and updates the
 * cached detail in place, as CommunityLordFragment does. It also offers openSelectUserPage and
 * replaceDetailFragment to nested fragments and forwards back presses to its child.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.QueryParam;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.fragments.SelectUserToJoinCommunityActivity;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class CommunityMainFragment extends BaseFragment implements BackPressListener {

    public static final String TAG = "CommunityMainFragment";

    private long communityId;
    private CommunityDetailModel communityDetail;

    public static CommunityMainFragment newInstance(long communityId, CommunityDetailModel communityDetail){
        CommunityMainFragment fragment = new CommunityMainFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("communtity_id",communityId);
        bundle.putSerializable("community_detail",communityDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception here is only printed, leaving communityId at 0 and communityDetail null.
        try {
            communityId = getArguments().getLong("communtity_id",0);
            communityDetail = (CommunityDetailModel) getArguments().getSerializable("community_detail");
        }catch (Exception e){
            e.printStackTrace();
        }

        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
    }

    // Applies community changes posted on the bus to the cached detail
    @Subscribe(thread = ThreadMode.MAIN)
    public void refreshCommunity(MediaInfo mediaInfo) {
        // The detail can be null when no argument was given, so the event is dropped instead of
        // dereferenced.
        if (communityDetail == null) return;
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

    private void updateCommunityInfo(MediaInfo mediaInfo){
        // Uses the same getStart-to-field mapping as CommunityLordFragment. getEnd carries the
        // value, and getNote carries the text for case 6.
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_main,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Every view creation starts a new query, including when the view is rebuilt after
        // returning from the back stack.
        loadCommunityDetail();
    }

    private void showDetailFragment(){
        // An existing child found by tag is reused as is. That instance keeps the detail it was
        // created with, so a freshly loaded model reaches it only through a new instance.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CommunityDetailFragment.TAG);
        if(null == fragment){
            fragment = CommunityDetailFragment.newInstance(communityDetail);
        }
        // commitAllowingStateLoss is needed because this runs from a network callback. That
        // callback can arrive after the state is saved, where a plain commit would throw
        // IllegalStateException.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment,fragment, CommunityDetailFragment.TAG)
                .commitAllowingStateLoss();
    }

    public void replaceDetailFragment(){
        // Always builds a new detail fragment from the current cached detail. The four animations
        // apply to enter, exit, pop enter and pop exit, in that order.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_left_in,
                        R.anim.slide_left_out,
                        R.anim.slide_right_in,
                        R.anim.slide_right_out)
                .replace(R.id.fragment,CommunityDetailFragment.newInstance(communityDetail), CommunityDetailFragment.TAG)
                .commitAllowingStateLoss();
    }

    public void openSelectUserPage(){
        SelectUserToJoinCommunityActivity.start(context,communityDetail);
    }

    public void loadCommunityDetail(){
        // For example, an argument id of 0 with a detail id of 42 queries community 42. A nonzero
        // argument id takes priority over the detail.
        long communityId = this.communityId != 0 ? this.communityId : communityDetail.getCommunityinfo().getId();
        QueryParam param = new QueryParam()
                .setCommunityId(communityId)
                .setToken(UserUtils.getToken(context,""));
        showProgressDialog();
        CircleApi.getInstance().queryCommunity(param,requestTag, new HttpCallback<CommunityDetailModel>() {
            @Override
            public void onSuccess(CommunityDetailModel model, String s) {
                if(!isAdded())return;
                // The server copy replaces the cached detail, so bus updates made to the old
                // object no longer apply.
                communityDetail = model;
                showDetailFragment();
            }
            @Override
            public void onFailure(int code, String s) {
                if(!isAdded())return;
                // On failure the detail fragment is still shown, using the detail from the
                // arguments.
                showDetailFragment();
            }
            @Override
            public void onSuccessList(List<CommunityDetailModel> communityDetailModel, String msg) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Unlike the other callbacks, this one has no isAdded check before dismissing the
                // progress dialog.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Forwards to the child only if it implements BackPressListener. Returning false tells
        // CommunityMainActivity-style hosts to run default back handling.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment);
        if(null != fragment && fragment instanceof BackPressListener){
            return ((BackPressListener) fragment).onBackPressed();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }
}

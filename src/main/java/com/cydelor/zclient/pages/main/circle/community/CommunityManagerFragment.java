/*
 * Shows a community's management settings and lets the owner change them. The community detail
 * arrives through the fragment arguments in onCreate, and bindViews wires the screen once the view
 * exists. Each settings row opens a sub-screen with its own request code, and onActivityResult
 * copies the returned values back into the same communityDetail object. The four switches map to
 * numeric permission types (9 search, 10 member list, 15 outside view, 16 share). A checked switch
 * sends value 0 and an unchecked one sends 1. A toggle is sent through CircleApi: success confirms
 * the switch and posts an RxBus event, and failure flips the switch back without sending another
 * request.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.UpdatePermissionParam;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.google_verificaiton_ui.view.SwitchButton;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class CommunityManagerFragment extends com.cydelor.zclient.pages.BaseFragment implements SwitchButton.OnCheckedChangeListener {
    public static final String TAG = "CommunityManagerFragment";

    /**
     * These request codes are how onActivityResult tells the sub-screens apart, so each must stay
     * unique.
     */
    private static final int REQ_CODE_EDIT_COMMUNITY = 9995;
    private static final int REQ_CODE_AUTO_REPLAY = 9996;
    private static final int REQ_CODE_TRANSFER_COMMUNITY = 9997;
    private static final int REQ_CODE_SEND_DYNAMIC = 9998;
    private static final int REQ_CODE_ADD_COMMUNITY_WAY = 9999;

    private SwitchButton searchSwitch, shareSwitch, membersSwitch, viewSwitch;
    private CommunityDetailModel communityDetail;
    /**
     * Cached join permission, filled from the model in bindViews and from the add-way result. Only
     * 0, 1 and 2 have text in showJoinPermit, and any other value leaves the label as it was.
     */
    private int joinPermit;
    private TypefaceTextView memberText;

    /**
     * The detail goes under "community_detail", the key onCreate reads back and every sub-screen
     * intent passes on.
     */
    public static CommunityManagerFragment newInstance(CommunityDetailModel detail) {
        CommunityManagerFragment fragment = new CommunityManagerFragment();
        Bundle b = new Bundle();
        b.putSerializable("community_detail", detail);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built by newInstance so that the arguments Bundle exists.
        communityDetail = (CommunityDetailModel) getArguments().getSerializable("community_detail");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_community_manager, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
    }

    private void bindViews(View view) {
        memberText = (TypefaceTextView) ViewFinder.findView(view, R.id.community_member);
        searchSwitch = (SwitchButton) ViewFinder.findView(view, R.id.allow_user_search);
        shareSwitch = (SwitchButton) ViewFinder.findView(view, R.id.allow_shape_community);
        membersSwitch = (SwitchButton) ViewFinder.findView(view, R.id.open_member_list);
        viewSwitch = (SwitchButton) ViewFinder.findView(view, R.id.allow_show_dynamic_without_in_community);
        TypefaceTextView lordText = (TypefaceTextView) ViewFinder.findView(view, R.id.lord_text);

        Toolbar toolbar = (Toolbar) ViewFinder.findView(view, R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        ViewFinder.findView(view, R.id.member_join_auto_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every sub-screen gets the current communityDetail. Its result returns through
                // onActivityResult under the matching request code.
                Intent mIntent = new Intent(context, AutoReplayActivity.class);
                mIntent.putExtra("community_detail", communityDetail);
                startActivityForResult(mIntent, REQ_CODE_AUTO_REPLAY);
            }
        });

        ViewFinder.findView(view, R.id.edit_community_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, CreateCommunityActivity.class);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("community_detail", communityDetail);
                startActivityForResult(mIntent, REQ_CODE_EDIT_COMMUNITY);
            }
        });

        ViewFinder.findView(view, R.id.setting_community_send_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, CommentsPermissionActivity.class);
                mIntent.putExtra("community_detail", communityDetail);
                startActivityForResult(mIntent, REQ_CODE_SEND_DYNAMIC);
            }
        });

        ViewFinder.findView(view, R.id.member_add_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, AddCommunityWayActivity.class);
                mIntent.putExtra("community_detail", communityDetail);
                startActivityForResult(mIntent, REQ_CODE_ADD_COMMUNITY_WAY);
                // Only the add-way screen uses this slide transition.
                getActivity().overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_right_out);
            }
        });

        ViewFinder.findView(view, R.id.transfer_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, TransferCommunityActivity.class);
                mIntent.putExtra("community_detail", communityDetail);
                startActivityForResult(mIntent, REQ_CODE_TRANSFER_COMMUNITY);
            }
        });

        // With no detail, joinPermit stays 0, so the label shows the "allow all people" text.
        if (communityDetail != null) {
            joinPermit = communityDetail.getCommunityinfo().getJoin_permit();
            lordText.setText(communityDetail.getCommunityinfo().getOwnername());
        }

        // The switches are set from the model before their listeners are attached below, so these
        // initial setChecked calls send no update request.
        showJoinPermit();
        loadPermissions();
        searchSwitch.setOnCheckedChangeListener(this);
        shareSwitch.setOnCheckedChangeListener(this);
        membersSwitch.setOnCheckedChangeListener(this);
        viewSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Uses the same type-to-switch mapping as onCheckedChanged, and an unknown type does nothing.
     * The listener is detached so that setChecked does not start another request. The switch is
     * set to state != 0, the opposite of what the user chose: turning search on sends state 0, and
     * on failure the switch goes back to off.
     */
    private void revertSwitch(int type, int state) {
        SwitchButton sw = type == 9 ? searchSwitch : type == 10 ? membersSwitch
                : type == 15 ? viewSwitch : type == 16 ? shareSwitch : null;
        if (sw == null) return;
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(state != 0);
        sw.setOnCheckedChangeListener(this);
    }

    private void showJoinPermit() {
        // Sets the member-join label from joinPermit.
        switch (joinPermit) {
            case 0:
                memberText.setText(getResources().getString(R.string.allow_all_people_join));
                break;
            case 1:
                memberText.setText(getResources().getString(R.string.not_allow_all_people_join));
                break;
            case 2:
                memberText.setText(getResources().getString(R.string.pay_allow_join));
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        // Maps the switch id to its permission type. A checked switch gives state 0 and an
        // unchecked one gives 1; for example, turning off the member list sends type 10 with state
        // 1.
        int id = buttonView.getId();
        int state;
        if (id == R.id.allow_user_search) {
            //方圈搜索方式权限设置
            state = isChecked ? 0 : 1;
            updatePermission(9, state);
        } else if (id == R.id.allow_shape_community) {
            //方圈方式权限
            state = isChecked ? 0 : 1;
            updatePermission(16, state);
        } else if (id == R.id.open_member_list) {
            //成员列表开放权限
            state = isChecked ? 0 : 1;
            updatePermission(10, state);
        } else if (id == R.id.allow_show_dynamic_without_in_community) {
            //允许方圈外访问方圈动态
            state = isChecked ? 0 : 1;
            updatePermission(15, state);
        }
    }

    /**
     * A server value of 0 turns a switch on, and any other value turns it off. With no detail or
     * no community info, the switches keep their layout defaults.
     */
    private void loadPermissions() {
        if (communityDetail != null) {
            CommunityDetailModel.CommunityDetailObject model = communityDetail.getCommunityinfo();
            if (model != null) {
                boolean searchChecked = model.getSearch_permit() == 0;
                boolean membersChecked = model.getMembers_permit() == 0;
                searchSwitch.setChecked(searchChecked);
                membersSwitch.setChecked(membersChecked);

                boolean open4ChangeFq = model.getView_permit() == 0;
                viewSwitch.setChecked(open4ChangeFq);
                boolean open4Fenxiang = model.getShare_permit() == 0;
                shareSwitch.setChecked(open4Fenxiang);
            }
        }
    }

    /**
     * Returns without a request when there is no detail, which leaves the switch where the user
     * put it. The progress dialog opened here is closed in onComplete, whether the call succeeds
     * or fails. The state is sent as a string, "0" or "1".
     */
    private void updatePermission(int type, int state) {
        if (communityDetail == null) return;

        UpdatePermissionParam param = new UpdatePermissionParam();
        param
                .setCommunityId(communityDetail.getCommunityinfo().getId())
                .setUserId(UserUtils.getUserId(context))
                .setType(type)
                .setValue(String.valueOf(state));

        showProgressDialog();
        CircleApi.getInstance().updateCommunityPermission(param, requestTag, new HttpCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bm, String msg) {
                applyPermissionResult(type, state);
            }

            @Override
            public void onSuccessList(List<BaseModel> bms, String msg) {
            }

            @Override
            public void onFailure(int code, String responseString) {
                // If the fragment is already detached, the views are left alone; onComplete still
                // dismisses the dialog.
                if (!isAdded()) return;
                revertSwitch(type, state);

                // A toast with the raw response appears only when handleErrorCode does not handle
                // the code.
                if (!handleErrorCode(code)) {
                    showToast(responseString);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Does nothing, not even the RxBus post, if the fragment is detached. It then sets the
     * matching switch to state == 0, which is the position the user just chose. An event is posted
     * carrying count 5, start = permission type and end = state. Callers only pass 0 or 1, so the
     * -1 check lets the post go out on every successful update.
     */
    private void applyPermissionResult(int type, int state) {
        if (!isAdded()) return;
        switch (type) {
            case 9:
                searchSwitch.setChecked(state == 0);
                break;
            case 10:
                membersSwitch.setChecked(state == 0);
                break;
            case 15:
                viewSwitch.setChecked(state == 0);
                break;
            case 16:
                shareSwitch.setChecked(state == 0);
                break;
        }
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setCount(5);
        mediaInfo.setStart(type);
        mediaInfo.setEnd(state);
        if (mediaInfo.getEnd() != -1) RxBus.getInstance().post(mediaInfo);
    }


    /**
     * Only RESULT_OK results are acted on. Apart from the join permit, results update
     * communityDetail in place, so later sub-screens receive the updated values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing.
        if (requestCode == REQ_CODE_ADD_COMMUNITY_WAY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing extra counts as 0; the label is refreshed right away.
                joinPermit = data.getIntExtra("join_permit", 0);
                showJoinPermit();
            }
        } else if (requestCode == REQ_CODE_SEND_DYNAMIC && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int sendPermit = data.getIntExtra("publish_permit", 0);
                communityDetail.getCommunityinfo().setPublish_permit(sendPermit);
            }
        } else if (requestCode == REQ_CODE_TRANSFER_COMMUNITY && resultCode == Activity.RESULT_OK) {
            // After a transfer, the host activity is closed.
            getActivity().finish();
        } else if (requestCode == REQ_CODE_AUTO_REPLAY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String autoReply = data.getStringExtra("join_reply_msg");
                communityDetail.getCommunityinfo().setJoin_reply_msg(autoReply);
            }
        } else if (requestCode == REQ_CODE_EDIT_COMMUNITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //修改群头像和群简介
                String avatar = data.getStringExtra("avatar");
                String intro = data.getStringExtra("intro");
                // Both fields are overwritten, so a missing extra sets that field to null.
                communityDetail.getCommunityinfo().setAvatar(avatar);
                communityDetail.getCommunityinfo().setIntro(intro);
            }
        }
    }
}

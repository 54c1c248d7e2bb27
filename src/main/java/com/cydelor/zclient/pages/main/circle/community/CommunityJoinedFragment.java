/*
 * Shows the panel for a community the current user has joined but does not own: member count,
 * member list entry, invite entry and a quit button. The community detail arrives as a serialized
 * argument, and its permission fields decide which entries are visible. Quitting goes through a
 * confirm dialog that is built once and reused, then a network request. On success it posts a
 * MediaInfo event on the RxBus and tells the parent CommunityDetailFragment to update its members.
 * The quit button stays disabled while the dialog or request is pending.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.QuitCommunityParam;
import com.zalnonex.common.model.circle.BaseModel;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.entity.MediaInfo;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.community.view.QuitCommunityCancelDialog;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.List;

public class CommunityJoinedFragment extends BaseFragment {
    public static final String TAG = "CommunityJoinedFragment";
    /**
     * Read from the arguments in onCreate. It stays null when the argument is absent or reading it
     * throws, because that exception is swallowed.
     */
    private CommunityDetailModel communityDetail;
    private TypefaceTextView communityMemberText;
    private Button quitButton;
    /**
     * Created on the first showQuitDialog call and reused for every later tap.
     */
    private QuitCommunityCancelDialog quitDialog;
    private View memberView;

    public CommunityJoinedFragment(){}

    /**
     * The "community_detail" key must match the one onCreate reads back.
     */
    public static CommunityJoinedFragment newInstance(CommunityDetailModel communityDetail){
        CommunityJoinedFragment fragment = new CommunityJoinedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("community_detail",communityDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            communityDetail = (CommunityDetailModel) getArguments().getSerializable("community_detail");
        }catch (Exception e){}
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_quit_community_with_member,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        quitButton = (Button) ViewFinder.findView(view,R.id.quit_community);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The community owner's id is compared with the current user id. Non-owners get
                // the quit dialog, and the button is disabled so repeated taps cannot stack
                // dialogs. Owners, and a null detail, fall to the else branch and only see an
                // alert saying they cannot quit.
                if(null!=communityDetail && !communityDetail.getCommunityinfo().getOwner().equals(UserUtils.getUserId(context))){
                    quitButton.setEnabled(false);
                    showQuitDialog();
                }else {
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.lord_can_not_quit_community)
                            .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });
        // This null check covers only the member count text; the blocks after it read
        // communityDetail directly.
        if (communityDetail != null ) {
            communityMemberText = (TypefaceTextView) ViewFinder.findView(view, R.id.community_member);
            communityMemberText.setText(String.valueOf(communityDetail.getCommunityinfo().getMembers_num()));
        }
        memberView = ViewFinder.findView(view,R.id.member_view);
        // A members_permit of 1 hides the member list entry; any other value, such as 0 or 2,
        // shows it.
        if(communityDetail.getCommunityinfo().getMembers_permit()== 1){
            memberView.setVisibility(View.GONE);
        }else {
            memberView.setVisibility(View.VISIBLE);
        }
        memberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommunityMemberListActivity.class);
                intent.putExtra("community_detail",communityDetail);
                startActivity(intent);
            }
        });
        View invite_friends_into_the_community = ViewFinder.findView(view,R.id.invite_friends_into_the_community);
        // Same rule as the member entry: a share_permit of 1 hides the invite entry.
        if(communityDetail.getCommunityinfo().getShare_permit() == 1){
            invite_friends_into_the_community.setVisibility(View.GONE);
        }else {
            invite_friends_into_the_community.setVisibility(View.VISIBLE);
        }
        // The click handler goes two levels up the fragment tree. This fragment must therefore sit
        // inside a fragment hosted by CommunityMainFragment, or the cast fails when the entry is
        // tapped.
        ViewFinder.findView(view, R.id.invite_friends_into_the_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((CommunityMainFragment) getParentFragment().getParentFragment())).openSelectUserPage();
            }
        });
    }

    public void showQuitDialog() {
        if (quitDialog == null) {
            String quit_this_channel = getResources().getString(R.string.quit_this_community);
            String cancel = getResources().getString(R.string.cancel);
            String submit = getResources().getString(R.string.confirm);
            // The callbacks use the quitDialog field. That field has been assigned by the time the
            // user can tap either button.
            quitDialog = new QuitCommunityCancelDialog(quit_this_channel, cancel, submit, context, new QuitCommunityCancelDialog.OnDialogClickListener() {
                @Override
                public void onCancel() {
                    // Cancelling closes the dialog and re-enables the quit button that onClick
                    // disabled.
                    quitDialog.dismiss();
                    quitButton.setEnabled(true);
                }

                @Override
                public void onConfirm() {
                    // If the token is empty or equals the owner id, the button is re-enabled and
                    // the dialog is left open with no request sent.
                    String token = UserUtils.getToken(context, "");
                    if (StringUtils.isEmpty(token) || token.equals(communityDetail.getCommunityinfo().getOwner())) {
                        quitButton.setEnabled(true);
                        return;
                    }
                    // The dialog is dismissed before the request starts, so the progress dialog
                    // shown by quitCommunity is the only one on screen.
                    quitDialog.dismiss();
                    quitCommunity(communityDetail.getCommunityinfo().getId());
                }
            }, true);
        }
        quitDialog.show();
    }

    private void quitCommunity(long id){
        // The request carries the current token and the community id passed in by onConfirm.
        QuitCommunityParam param = new QuitCommunityParam()
                .setToken(UserUtils.getToken(context, ""))
                .setCommunityId(id);
        // Paired with dismissProgressDialog in onComplete.
        showProgressDialog();
        CircleApi.getInstance().quitCommunity(param,requestTag,new HttpCallback<BaseModel>(){
            @Override
            public void onSuccess(BaseModel model, String s) {
                // Each callback returns early if the fragment is no longer attached, since the
                // response can arrive after the user has left the screen.
                if(!isAdded())return;
                // MediaInfo is reused as a bus event, with count 3 and the community id. The
                // refreshCommunity handlers in CommunityLordFragment and CommunityMainFragment
                // only handle counts 1 and 5, so they ignore it. The parent is then called with
                // (0, -1).
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setCount(3);
                mediaInfo.setId(communityDetail.getCommunityinfo().getId());
                RxBus.getInstance().post(mediaInfo);
                ((CommunityDetailFragment) getParentFragment()).updateMembersAndFragment(0,-1);
            }

            @Override
            public void onComplete() {
                if(!isAdded())return;
                dismissProgressDialog();
                // Re-enables the quit button when the request finishes, after the success or
                // failure handling.
                quitButton.setEnabled(true);
            }
            @Override
            public void onFailure(int code, String s) {
                if(!isAdded())return;
                // Shows the message text from the failure callback as a short toast.
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccessList(List<BaseModel> baseModel, String msg) {
            }
        });

    }
}

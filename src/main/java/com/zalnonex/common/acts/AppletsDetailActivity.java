/*
 * Shows the details of one applet for a conversation and lets the user add it to or remove it from
 * that conversation, open it, or open a share dialog. A fragment launches it through start with a
 * conversation, an applet model and a list position. The activity reads these from the intent or
 * from saved state, fills in the name, brief and icon, and picks the add or quit container from
 * the model's added flag. Add and quit requests flip that flag on success, and both the back view
 * and the hardware back key return the model and the original position with RESULT_OK.
 */
package com.zalnonex.common.acts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalnonex.common.dialog.AppletsShareDialog;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.AddAppletsParam;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.common.views.CircleImageView;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小程序详情
 */
public class AppletsDetailActivity extends BaseActivity {
    /**
     * Read in restoreState and used for its remoteId in the add and quit requests and when
     * entering the applet.
     */
    private ConversationInfo conversationInfo;
    /**
     * Shared state of the screen: it fills the views, supplies the app id for requests, has its
     * added flag flipped on success, and is returned to the caller on exit.
     */
    private DiscoverAppletsModel appletsModel;
    /**
     * Created on the first tap of the more view and reused afterwards, so its arguments keep the
     * model captured at that first tap.
     */
    private AppletsShareDialog shareDialog;

    /**
     * Four tab characters put before the brief text, so the introduction starts indented.
     */
    private String indent = "\t\t\t\t";

    /**
     * The extras are keyed by the simple class names and "quick_click_position"; restoreState and
     * the back handlers read them back under the same keys, so a key change must be made in all
     * those places.
     */
    public static final void start(BaseFragment who, ConversationInfo conversationInfo, DiscoverAppletsModel appletsModel, int quick_click_position, int requestCode) {
        Intent intent = new Intent(who.getActivity(), AppletsDetailActivity.class);
        intent.putExtra(ConversationInfo.class.getSimpleName(), conversationInfo);
        intent.putExtra(DiscoverAppletsModel.class.getSimpleName(), (Parcelable) appletsModel);
        intent.putExtra("quick_click_position", quick_click_position);
        who.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads appletsModel straight away to fill the name,
        // brief and icon.
        restoreState(savedInstanceState);
        setContentView(R.layout.activity_applets_detail);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores both objects under the same keys the launch intent uses, so restoreState can read
        // either source the same way.
        outState.putSerializable(ConversationInfo.class.getSimpleName(), conversationInfo);
        outState.putSerializable(DiscoverAppletsModel.class.getSimpleName(), appletsModel);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the values come from the intent; otherwise the
        // activity is being recreated and uses what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            conversationInfo = (ConversationInfo) getIntent().getSerializableExtra(ConversationInfo.class.getSimpleName());
            appletsModel = (DiscoverAppletsModel) getIntent().getSerializableExtra(DiscoverAppletsModel.class.getSimpleName());
        } else {
            conversationInfo = (ConversationInfo) savedInstanceState.getSerializable(ConversationInfo.class.getSimpleName());
            appletsModel = (DiscoverAppletsModel) savedInstanceState.getSerializable(DiscoverAppletsModel.class.getSimpleName());
        }
    }

    private void initViews() {
        ViewFinder.findView(this, R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Echoes the position the caller passed in, or -1 if the launch intent had none,
                // so the caller can find which list item to update.
                intent.putExtra("quick_click_position", getIntent().getIntExtra("quick_click_position", -1));
                intent.putExtra(DiscoverAppletsModel.class.getSimpleName(), (Parcelable) appletsModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ViewFinder.findView(this, R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog == null) {
                    shareDialog = new AppletsShareDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DiscoverAppletsModel.class.getSimpleName(), appletsModel);
                    shareDialog.setArguments(bundle);
                    shareDialog.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignores taps that come within 500 ms of the previous one.
                            if (ClickUtils.isFastClick(500)) {
                                return;
                            }
                            switch (v.getId()) {
                                case R.id.share:
                                case R.id.add_to_my_applets:
                                    break;
                            }
                        }
                    });
                }
                // Shows the same dialog instance on every tap, with an empty fragment tag.
                shareDialog.show(getSupportFragmentManager(), "");
            }
        });

        ViewFinder.findView(this, R.id.add_applets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addApplets();
            }
        });
        ViewFinder.findView(this, R.id.quit_applets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitApplets();
            }
        });
        ViewFinder.findView(this, R.id.enter_applets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters the applet only if at least 1000 ms have passed since the last click, so
                // a double tap opens one screen.
                if (!ClickUtils.isFastClick(1000)) {
                    EnterMiniProgramActivity2.startWithApplet(AppletsDetailActivity.this, conversationInfo, appletsModel, "");
                }
            }
        });
        ((TypefaceTextView) ViewFinder.findView(this, R.id.applets_name)).setText(appletsModel.getApp_name());
        ((TypefaceTextView) ViewFinder.findView(this, R.id.applets_introduction)).setText(indent + appletsModel.getBrief());
        CircleImageView circleImageView = (CircleImageView) ViewFinder.findView(this, R.id.icon);
        Glide.with(this).load(appletsModel.getApp_icon()).apply(ImageOptions.defaultOptions()).into(circleImageView);
        // Chooses which of the two button containers is visible from the model's added flag.
        if (appletsModel != null) {
            if (appletsModel.isAdded()) {
                showAddedState();
            } else {
                showAddButton();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Builds the same result as the back view: the original position or -1, plus the model
        // with its current added flag.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("quick_click_position", getIntent().getIntExtra("quick_click_position", -1));
            intent.putExtra(DiscoverAppletsModel.class.getSimpleName(), (Parcelable) appletsModel);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * showAddedState and showAddButton are the only toggles; each shows one container and hides
     * the other, so exactly one action is on screen.
     */
    private void showAddedState() {
        ViewFinder.findView(this, R.id.add_applets_container).setVisibility(View.GONE);
        ViewFinder.findView(this, R.id.quit_applets_container).setVisibility(View.VISIBLE);
    }

    private void showAddButton() {
        ViewFinder.findView(this, R.id.add_applets_container).setVisibility(View.VISIBLE);
        ViewFinder.findView(this, R.id.quit_applets_container).setVisibility(View.GONE);
    }

    /**
     * Sends a one-element id list for the current applet under the conversation's remote id;
     * nothing happens if there is no model.
     */
    private void addApplets() {
        if (appletsModel != null) {
            List<String> list = new ArrayList<>();
            list.add(appletsModel.getApp_id());
            // The dialog opened here is closed in onComplete, not in onSuccess or onFailure.
            showProgressDialog();
            AppletsApi.getInstance().queryConversationApps(conversationInfo.remoteId.str(), new AddAppletsParam().setAppIds(list), requestTag, new HttpCallback<String>() {
                @Override
                public void onSuccessList(List<String> data, String msg) {

                }

                @Override
                public void onSuccess(String data, String msg) {
                    // Updating the model as well as the views means the flag returned to the
                    // caller matches what is shown.
                    appletsModel.setAdded(true);
                    showAddedState();
                }

                @Override
                public void onComplete() {
                    // Closes the progress dialog opened before the request.
                    super.onComplete();
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(AppletsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Mirrors addApplets with the same one-id list and conversation id, but a success clears the
     * added flag and brings back the add button.
     */
    private void quitApplets() {
        if (appletsModel != null) {
            List<String> list = new ArrayList<>();
            list.add(appletsModel.getApp_id());
            showProgressDialog();
            AppletsApi.getInstance().updateConversationApps(conversationInfo.remoteId.str(), new AddAppletsParam().setAppIds(list), requestTag, new HttpCallback<String>() {
                @Override
                public void onSuccessList(List<String> data, String msg) {

                }

                @Override
                public void onSuccess(String data, String msg) {
                    // On failure the flag and views stay as they were and only the server message
                    // is shown.
                    appletsModel.setAdded(false);
                    showAddButton();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(AppletsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

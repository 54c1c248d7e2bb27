/*
 * Lists applets for one conversation. A creator gets two tabs, the applets already added and a
 * paged discovery list; anyone else sees only the added list. AppletsApi callbacks fill
 * discoverApplets, which holds the added applets, and the fragments in the fragments list.
 * Discovery results are marked against discoverApplets so already added items show as added. When
 * started with request code 2, tapping an applet returns it as the result.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalnonex.common.adapter.AttendAppletsAdapter;
import com.zalnonex.common.dialog.AddAppletPopup;
import com.zalnonex.common.fragment.AddAppletsFragment;
import com.zalnonex.common.fragment.DiscoveryAppletsFragment;
import com.zalnonex.common.fragment.TitleBaseFragment;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.param.AddAppletsParam;
import com.zalnonex.common.httpapi.param.DiscoveryParam;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AppletsActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ConversationInfo conversation;
    private boolean isCreator;
    /**
     * Applets already added to the conversation, refilled by loadAddedApplets; markAddedApplets
     * compares discovery results against it.
     */
    private List<DiscoverAppletsModel> discoverApplets = new ArrayList<>();
    /**
     * Index 0 holds the AddAppletsFragment. Index 1, the DiscoveryAppletsFragment, exists only
     * after setupTabs, so the discovery loaders must run in creator mode.
     */
    private List<TitleBaseFragment> fragments = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read from the intent with a default of 1; the value 2 turns applet taps into a picked
     * result.
     */
    private int requestCode;
    /**
     * Current discovery page: reset to 0 by a full reload and set by loadDiscoverPage.
     */
    private AtomicInteger pageIndex = new AtomicInteger(0);
    /**
     * Does nothing for a null context. The request code goes both to startActivityForResult and
     * into an extra, so the screen can tell whether it is picking an applet. top_app_ids is only
     * put when given.
     */
    public static void start(Activity context, ConversationInfo conversation, boolean isCreator, ArrayList<String> topAppIds, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AppletsActivity.class);
        intent.putExtra(ConversationInfo.class.getSimpleName(), conversation);
        intent.putExtra("is_creator", isCreator);
        intent.putExtra("request_code", requestCode);
        if (topAppIds != null) {
            intent.putStringArrayListExtra("top_app_ids", topAppIds);
        }
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applets_list);
        refreshLayout = (SwipeRefreshLayout) ViewFinder.findView(this, R.id.swipe_refresh_layout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // readIntent must run before the refresh listener fires and before the setup methods,
        // which use conversation, isCreator and requestCode.
        readIntent();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A creator reloads the added list and then the discovery list; others reload only
                // the added list.
                if (isCreator) {
                    loadAddedApplets(true);
                } else {
                    loadAddedApplets(false);
                }
            }
        });
        if (isCreator) {
            tabLayout.setVisibility(View.VISIBLE);
            setupTabs();
        } else {
            tabLayout.setVisibility(View.GONE);
            setupAddedOnly();
        }
        if ("prodtest".equals("googleplay")) {
            this.addButton = (TypefaceTextView) ViewFinder.findView(toolbar, R.id.add_applets_button);
            addButton.setVisibility(View.VISIBLE);
            final Activity activity = this;
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCreator) {
                        inputDialog = new AddAppletPopup(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String appId = inputDialog.appIdInput.getText().toString();
                                if (appId.equals("")) {
                                    showToast("###TEST请输入应用ID");
                                } else {
                                    List<String> ids = new ArrayList<>();
                                    ids.add(appId);
                                    AppletsApi.getInstance().queryConversationApps(conversation.remoteId.str(), new AddAppletsParam().setAppIds(ids), requestTag, new HttpCallback<String>() {
                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                        }

                                        @Override
                                        public void onSuccessList(List<String> data, String qid) {
                                        }

                                        @Override
                                        public void onSuccess(String data, String qid) {
                                            showToast("###TEST添加成功");
                                            loadAddedApplets(false);
                                        }

                                        @Override
                                        public void onFailure(int code, String err) {
                                            showToast("###TEST请填写正确的应用ID");
                                        }
                                    });
                                }
                                inputDialog.dismiss();
                            }
                        });
                        inputDialog.showAtLocation(refreshLayout, Gravity.CENTER, 0, 0);
                    } else {
                        showToast("###TEST仅群主有权限添加应用");
                    }
                }
            });
        }
    }
    private AddAppletPopup inputDialog;
    private TypefaceTextView addButton;
    /**
     * Single-page mode: the fragment gets no top app ids, and only the added list is loaded, so
     * the spinner stops when that request completes.
     */
    private void setupAddedOnly() {
        fragments.clear();
        AddAppletsFragment addFragment = AddAppletsFragment.newInstance(isCreator, conversation, null);
        fragments.add(addFragment);
        viewPager.setAdapter(new AttendAppletsAdapter(getSupportFragmentManager(), fragments));
        loadAddedApplets(false);
    }
    private void setupTabs() {
        // top_app_ids may be absent, in which case null goes to the fragment.
        ArrayList<String> topAppIds = null;
        if (getIntent() != null) {
            topAppIds = getIntent().getStringArrayListExtra("top_app_ids");
        }
        fragments.clear();
        AddAppletsFragment addFragment = AddAppletsFragment.newInstance(isCreator, conversation, topAppIds);
        addFragment.setTabTitle(getResources().getString(R.string.opened_applets));
        // In picking mode a tap on an added applet ends the activity with that applet as the
        // result.
        if (requestCode == 2) {
            addFragment.setItemClickListener(model -> returnSelectedApplet(model));
        }
        fragments.add(addFragment);
        DiscoveryAppletsFragment discovery = DiscoveryAppletsFragment.newInstance(conversation);
        discovery.setTabTitle(getResources().getString(R.string.discover_applets));

        if (requestCode == 2) {
            // A discovered applet is returned the same way, whatever its added flag.
            discovery.setItemClickListener(model -> onDiscoverSelected(model));
        }
        fragments.add(discovery);
        viewPager.setAdapter(new AttendAppletsAdapter(getSupportFragmentManager(), fragments));
        // The tabs are bound after the adapter is set, and loadAddedApplets(true) then fills both
        // tabs in turn.
        tabLayout.setupWithViewPager(viewPager);
        loadAddedApplets(true);
    }

    /**
     * Both tabs return the applet under the same "selected_applet" key with RESULT_OK, so the
     * caller handles them alike.
     */
    private void returnSelectedApplet(DiscoverAppletsModel model) {
        Intent data = new Intent();
        data.putExtra("selected_applet", (Parcelable) model);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void onDiscoverSelected(DiscoverAppletsModel model) {
        Intent data = new Intent();
        data.putExtra("selected_applet", (Parcelable) model);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    private void readIntent() {
        // The conversation extra is read under the ConversationInfo simple name, matching start;
        // missing boolean and int extras fall back to false and 1.
        conversation = (ConversationInfo) getIntent().getSerializableExtra(ConversationInfo.class.getSimpleName());
        isCreator = getIntent().getBooleanExtra("is_creator", false);
        requestCode = getIntent().getIntExtra("request_code", 1);
    }

    /**
     * Loads the conversation's added applets. With refresh true, the discovery reload starts from
     * onComplete, so it begins only once this request has ended and stops the spinner itself. With
     * refresh false the spinner stops here. conversation must be non-null since its remote id is
     * read.
     */
    public void loadAddedApplets(final boolean refresh) {
        AppletsApi.getInstance().loadConversationApps(conversation.remoteId.str(), requestTag, new HttpCallback<DiscoverAppletsModel>() {
            @Override
            public void onComplete() {
                if (refresh) {
                    loadDiscoverApplets();
                } else {
                    AppletsActivity.this.refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(DiscoverAppletsModel data, String qid) {
            }

            @Override
            public void onSuccessList(List<DiscoverAppletsModel> data, String qid) {
                // The added list is replaced, not merged, and then passed to the first fragment.
                discoverApplets.clear();
                discoverApplets.addAll(data);
                ((AddAppletsFragment)fragments.get(0)).setApplets(discoverApplets);
            }

            @Override
            public void onFailure(int code, String err) {

            }
        });
    }

    /**
     * Full discovery reload: resets the page to 0 and replaces the discovery fragment's models
     * instead of appending.
     */
    private void loadDiscoverApplets() {
        DiscoveryParam param = new DiscoveryParam();
        pageIndex.set(0);
        param.setPage(pageIndex.get());
        AppletsApi.getInstance().loadAllApps(param, requestTag, new HttpCallback<DiscoverAppletsModel>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // The spinner started by a creator's refresh is stopped here.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(DiscoverAppletsModel data, String qid) {

            }

            @Override
            public void onSuccessList(List<DiscoverAppletsModel> data, String qid) {
                markAddedApplets(data);
                ((DiscoveryAppletsFragment)fragments.get(1)).replaceModels(data);
            }

            @Override
            public void onFailure(int code, String err) {

            }
        });
    }

    /**
     * Loads the given discovery page and appends its models to the discovery fragment rather than
     * replacing them; pageIndex records the page asked for.
     */
    public void loadDiscoverPage(int page) {
        DiscoveryParam param = new DiscoveryParam();
        pageIndex.set(page);
        param.setPage(pageIndex.get());
        AppletsApi.getInstance().loadAllApps(param, requestTag, new HttpCallback<DiscoverAppletsModel>() {
            @Override
            public void onFailure(int code, String err) {
                // Failures are only logged; the fragment gets no models.
                Logger2.log("JACK8", "onFail,code:" + code + ",err:" + err);
            }

            @Override
            public void onSuccess(DiscoverAppletsModel data, String qid) {
                // A null single result passes null to addModels. A single model is wrapped in a
                // one-element list and sent through onSuccessList, so it is marked like a full
                // page.
                if (data == null) {
                    ((DiscoveryAppletsFragment) fragments.get(1)).addModels(null);
                } else {
                    onSuccessList(Arrays.asList(data), qid);
                }
            }

            @Override
            public void onSuccessList(List<DiscoverAppletsModel> data, String qid) {
                markAddedApplets(data);
                ((DiscoveryAppletsFragment)fragments.get(1)).addModels(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                refreshLayout.setRefreshing(false);
            }

        });
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * Sets each discovery model's added flag by matching its app id, ignoring case, against
     * discoverApplets. The flag is cleared first so the result depends only on the current added
     * list; an empty added list leaves every flag false. Example: added ids [abc] and page [ABC,
     * xyz] give ABC added and xyz not.
     */
    private void markAddedApplets(List<DiscoverAppletsModel> disApplets) {
        for (DiscoverAppletsModel model : disApplets) {
            model.setAdded(false);
            if (discoverApplets.size() > 0) {
                for (DiscoverAppletsModel applet : discoverApplets) {
                    if (model.getApp_id().equalsIgnoreCase(applet.getApp_id())) {
                        model.setAdded(true);
                        // The first match is enough, so the inner scan stops there.
                        break;
                    }
                }
            }
        }
    }
}

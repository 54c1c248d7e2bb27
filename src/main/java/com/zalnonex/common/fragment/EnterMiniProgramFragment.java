/*
 * Runs a downloaded or remote mini-program inside an X5WebView and answers the page's JavaScript
 * bridge calls. onCreate restores the applet, conversation, origin and test model from arguments
 * or saved state. onViewCreated binds views and checks storage permission, then initWebView runs
 * either at once (mini-program or wallet origin) or once the view exists and is visible
 * (conversation origin). initWebView registers a JsBridge as "webkit", shows the loading page and
 * either loads the app directly (wallet) or logs in through /manager/oauth/login, which can lead
 * to the authorize pages and then to loadAppUrl. Every reply to the page goes through onSuccess or
 * onErrorCode, which turn a BaseJavascriptParamsModel into a script loaded into the WebView.
 * Permission requests, the file chooser and the scanner share pendingAction, pendingModel and the
 * chooser callbacks across onRequestPermissionsResult and onActivityResult.
 */
package com.zalnonex.common.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.UserDataCallback;
import com.zalnonex.common.acts.AppletAboutActivity;
import com.zalnonex.common.acts.SendConnectRequestActivity;
import com.zalnonex.common.acts.wallet.ScanWalletActivity;
import com.zalnonex.common.control.AMapLocationManage;
import com.zalnonex.common.dialog.AppletsShareDialog;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.download.AppletDownloadTask;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.ExtIdHttpApi;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.jsbridge.JsBridge;
import com.zalnonex.common.jsbridge.JsBridgeBase;
import com.zalnonex.common.listener.BooleanStateListener;
import com.zalnonex.common.listener.JsBridgeListener;
import com.zalnonex.common.model.AmapLocationInfo;
import com.zalnonex.common.model.AppRelateTransQueryParams;
import com.zalnonex.common.model.AppletAuthorizeDTO;
import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.BaseJavascriptParamsModel;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.GroupAppletTestModel;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.zalnonex.common.model.AppletStyleModel;
import com.zalnonex.common.model.JSJoingroupModel;
import com.zalnonex.common.model.OpenAppUrlModel;
import com.zalnonex.common.model.OpenUrlModel;
import com.zalnonex.common.model.ShakeTimeModel;
import com.zalnonex.common.model.ShareMessageModel;
import com.zalnonex.common.model.SupportSliderModel;
import com.zalnonex.common.model.ManagerAuthLoginModel;
import com.zalnonex.common.model.ModifyBackButtonStatusModel;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.ToConversationModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WebProgramTradeShareModel;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.utils.ActivityNavigator;
import com.zalnonex.common.utils.AppUtils;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.ViewRotator;
import com.zalnonex.common.views.X5WebView;
import com.zalnonex.push.utils.AppSettingsOpener;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.api.User;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ShareActivity;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.ui.text.GlyphTextView;
import com.cydelor.zclient.utils.IntentUtils;
import com.cydelor.zclient.utils.RequestCodes;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the JsBridge callback for page requests, as the listener for packaged-applet downloads
 * (onResult(String)) and as an open/closed state listener for the more button, so most public
 * methods here are entered from the bridge or the download task, not from the UI.
 */
public class EnterMiniProgramFragment extends BaseFragment<Object> implements JsBridgeBase.JsBridgeCallback, AppletDownloadTask.DownloadListener, BooleanStateListener {

    public final static String TAG = EnterMiniProgramFragment.class.getSimpleName();
    private JsBridge jsBridge;
    /**
     * Origin of the launch; bindViews, loadByOrigin and the more button all switch on it, so it
     * must be non-null by the time the view is created.
     */
    private From from;
    private RelativeLayout parentLayout;
    private X5WebView webView;
    private FrameLayout videoContainer;
    private View loadingLayout;
    private View authorizeLayout;
    private View authorizeRetryLayout;
    private View downloadFailureLayout;

    /**
     * Opaque page payload passed in at launch; onResult adds it to replies under the "pageData"
     * key.
     */
    private String pageData;
    private View backButton;
    private View moreButton;
    private TextView backText;
    private TextView moreText;
    /**
     * Created once in initWebView and reused for every payment prompt; its params hold the request
     * still waiting for an answer, so closing the popup can report it.
     */
    private TransferPopup paymentWindow;
    private DiscoverAppletsModel applet;
    private ConversationInfo conversationInfo;
    private AppletsShareDialog shareDialog;
    /**
     * Parsed from the login or confirm response and passed to each AppletDownloadTask.
     */
    private int updateMode;
    private String versionFilePath;
    private ProgressBar progressBar;
    private View separatorView;
    private ImageView loadingIcon;
    private View controlsLayout;
    private GlyphTextView leftBackArrow;
    private ImageView actionBackArrow;

    /**
     * The more button is rotated with the inverse of the open flag, so opening the panel passes
     * false to ViewRotator.
     */
    @Override
    public void onStateChanged(boolean isOpened) {
        ViewRotator.rotateView(moreButton, !isOpened);
    }


    /**
     * Stored in the arguments bundle and in saved state as a Serializable under the enum's simple
     * class name.
     */
    public enum From {

        FROM_CONVERSATION_ACTIVITY(0),
        FROM_MINIPROGRAM_ACTIVITY(1),
        FROM_WALLET_ACTIVITY(2);

        private From(int from) {
            this.from = from;
        }

        private int from;

    }

    /**
     * Each value goes into the arguments under the simple class name of its type, plus "pageData";
     * onCreate and onSaveInstanceState read and write the same keys, so the three must stay in
     * step.
     */
    public static EnterMiniProgramFragment newInstance(ConversationInfo conversationInfo, DiscoverAppletsModel model, String pageData, From from, GroupAppletTestModel appletTestModel) {
        EnterMiniProgramFragment fragment = new EnterMiniProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConversationInfo.class.getSimpleName(), conversationInfo);
        bundle.putSerializable(DiscoverAppletsModel.class.getSimpleName(), model);
        bundle.putString("pageData", pageData);
        bundle.putSerializable(From.class.getSimpleName(), from);
        bundle.putSerializable(GroupAppletTestModel.class.getSimpleName(), appletTestModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_enter_mini_program, container, false);
        return v;
    }


    private GroupAppletTestModel testModel=null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over saved state; when neither exists, every field stays null and the
        // later switches on from cannot run.
        if (getArguments() != null) {
            applet = (DiscoverAppletsModel) getArguments().getSerializable(DiscoverAppletsModel.class.getSimpleName());
            conversationInfo = (ConversationInfo) getArguments().getSerializable(ConversationInfo.class.getSimpleName());
            pageData = getArguments().getString("pageData");
            from = (From) getArguments().getSerializable(From.class.getSimpleName());
            testModel= (GroupAppletTestModel) getArguments().getSerializable(GroupAppletTestModel.class.getSimpleName());

            Logger2.debug(TAG,"onCreate----  getArguments   from = " +from + " pageData = " +pageData +  " conversationInfo = " + conversationInfo + " discoverAppletsModel = "+applet+",appletTestModel ="+testModel);
        }else if(savedInstanceState!=null) {

            applet = (DiscoverAppletsModel) savedInstanceState.getSerializable(DiscoverAppletsModel.class.getSimpleName());
            conversationInfo = (ConversationInfo) savedInstanceState.getSerializable(ConversationInfo.class.getSimpleName());
            pageData = savedInstanceState.getString("pageData");
            from = (From) savedInstanceState.getSerializable(From.class.getSimpleName());
            testModel= (GroupAppletTestModel) savedInstanceState.getSerializable(GroupAppletTestModel.class.getSimpleName());

            Logger2.debug(TAG,"onCreate----  savedInstanceState   from = " +from + " pageData = " +pageData +   " conversationInfo = " + conversationInfo + " discoverAppletsModel = "+applet+",appletTestModel ="+testModel);
        }

        // The root is the app-specific external files directory plus getAppFolderName(), which
        // depends on testModel, so testModel must be read before this line; e.g. with a test model
        // the root ends in the test folder name instead of the normal one.
        String rootPath=getContext().getExternalFilesDir(null).getAbsolutePath()+ "/"+getAppFolderName();
        Log.d(TAG,"onCreate() called with: rootPath = ["+rootPath+"],discoverAppletsModel:"+applet);

        // AppletLoader is a singleton, so the root set here is what loadWebUrl's getServerUrl
        // later resolves against.
        AppletLoader.getInstance().setRootPath(rootPath);

    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable(DiscoverAppletsModel.class.getSimpleName(), applet);
        bundle.putSerializable(ConversationInfo.class.getSimpleName(), conversationInfo);
        bundle.putString("pageData", pageData);
        bundle.putSerializable(From.class.getSimpleName(), from);
        bundle.putSerializable(GroupAppletTestModel.class.getSimpleName(), testModel);

        Logger2.debug(TAG,"onSaveInstanceState---- from = " +from + " pageData = " +pageData +   " conversationInfo = " + conversationInfo + " discoverAppletsModel = "+applet+",appletTestModel ="+testModel);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before any loading, since initWebView uses the progress bar, the
        // status layouts and the WebView found here.
        bindViews(view);
        // One of the two flags loadWhenVisible needs before the conversation origin starts
        // loading.
        isViewCreated=true;

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadByOrigin();
        } else {
            // Without storage permission, loading is deferred: ACTION_STORAGE tells
            // onRequestPermissionsResult to call loadByOrigin once the grant comes back.
            pendingAction = ACTION_STORAGE;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Mini-program and wallet origins start the WebView at once; the conversation origin waits
     * until the fragment is also user-visible.
     */
    private void loadByOrigin() {
        switch (from) {
            case FROM_MINIPROGRAM_ACTIVITY:
            case FROM_WALLET_ACTIVITY:
                initWebView();
                break;
            case FROM_CONVERSATION_ACTIVITY:
                loadWhenVisible();
                break;
            default:
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        BaseJavascriptParamsModel baseJavascriptParamsModel = new BaseJavascriptParamsModel();
        baseJavascriptParamsModel.handleId = "enter_foreground";
        onSuccess(baseJavascriptParamsModel);
    }

    @Override
    public void onPause() {
        BaseJavascriptParamsModel baseJavascriptParamsModel = new BaseJavascriptParamsModel();
        baseJavascriptParamsModel.handleId = "enter_background";
        onSuccess(baseJavascriptParamsModel);
        webView.onPause();
        super.onPause();
    }

    /**
     * Request codes for permissions and activity results; onRequestPermissionsResult also handles
     * the literal codes 112 and 113 for location and album replies.
     */
    private final int REQUEST_STORAGE_PERMISSION = 1, REQUEST_CAMERA_PERMISSION = 2,
            REQUEST_FILE_CHOOSER = 10, REQUEST_SCAN = 11;
    /**
     * Same value as Activity.RESULT_OK, compared against resultCode in onActivityResult.
     */
    private final int RESULT_OK = -1;
    /**
     * Tags for pendingAction saying what to resume once a permission grant arrives.
     */
    private final int ACTION_SCAN = 100, ACTION_FILE = 101,ACTION_STORAGE= 102;
    /**
     * -1 means nothing is pending; onActivityResult resets it to -1 for every request code.
     */
    private int pendingAction = -1;
    private ValueCallback<Uri> fileCallback;
    /**
     * Set by onShowFileChooser; onActivityResult must answer it and then clear it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The scan request kept while the camera permission or the scanner is pending, so a cancelled
     * scan can still be answered with an empty result.
     */
    private BaseJavascriptParamsModel pendingModel = null;
    /**
     * Read by respondWithStatus to recover the handleId and data to echo; when empty the reply has
     * no handleId.
     */
    private String pendingJsonData;

    /**
     * The chooser is started from the activity with REQUEST_FILE_CHOOSER; without storage
     * permission it records ACTION_FILE and asks first. With no activity nothing happens and
     * filePathCallback stays unanswered.
     */
    private void openFileChooser() {
        Activity activity = getActivity();
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                activity.startActivityForResult(IntentUtils.createFileChooserIntent(), REQUEST_FILE_CHOOSER);
            } else {
                pendingAction = ACTION_FILE;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }

        }

    }

    /**
     * Passed to JsBridge; onDestroy removes all its callbacks and messages.
     */
    private Handler handler = new Handler() {
    };

    /**
     * Looks up every view once and wires the static buttons; each refuse button on the three
     * status layouts finishes the activity.
     */
    private void bindViews(View view) {

        loadingLayout = view.findViewById(R.id.llH5ProgramLoading);
        loadingIcon = loadingLayout.findViewById(R.id.ivH5programAnim);


        authorizeLayout = view.findViewById(R.id.authorize_layout);
        bindRefuseButton(authorizeLayout);
        authorizeRetryLayout = view.findViewById(R.id.authorize_retry_layout);
        bindRefuseButton(authorizeRetryLayout);
        downloadFailureLayout = view.findViewById(R.id.download_failure_layout);
        bindRefuseButton(downloadFailureLayout);

        webView = (X5WebView) ViewFinder.findView(view, R.id.webView);
        videoContainer = (FrameLayout) ViewFinder.findView(view, R.id.fl_video_view);
        parentLayout = (RelativeLayout) ViewFinder.findView(view, R.id.rl_parent);
        separatorView = view.findViewById(R.id.vSeparator);
        controlsLayout = view.findViewById(R.id.llControlls);
        moreText = (TextView) view.findViewById(R.id.atvMore);
        backText = (TextView) view.findViewById(R.id.atvBack);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_down);

        backButton = ViewFinder.findView(view, R.id.back);
        moreButton = ViewFinder.findView(view, R.id.more);
        leftBackArrow = (GlyphTextView) ViewFinder.findView(view, R.id.left_back_arrow);
        actionBackArrow = (ImageView) ViewFinder.findView(view, R.id.action_back_arrow);
        // The page-controlled back arrow starts hidden; setBackButtonStatus shows it on request.
        leftBackArrow.setVisibility(View.GONE);

        // For the conversation whose remote id equals this fixed value (compared
        // case-insensitively, with a null remote id compared as ""), the top control bar is
        // replaced by a single back-arrow image.
        if (conversationInfo != null && "0f0c8525-0fed-467f-888e-9bb45985eb78".equalsIgnoreCase(conversationInfo.remoteId == null ? "" : conversationInfo.remoteId.str())) {

            controlsLayout.setVisibility(View.GONE);
            actionBackArrow.setVisibility(View.VISIBLE);
        } else {

            controlsLayout.setVisibility(View.VISIBLE);
            actionBackArrow.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the activity directly, while leftBackArrow below goes
                // through the activity's own back handling.
                getActivity().finish();
            }
        });

        leftBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        actionBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mini-program and wallet origins open the share dialog; the conversation origin
                // lets the activity handle back first and closes it only when onBackPressed2
                // returns false.
                switch (from) {
                    case FROM_MINIPROGRAM_ACTIVITY:
                    case FROM_WALLET_ACTIVITY:
                        // The dialog is built once, on first tap, and reused on later taps with
                        // the applet captured at that time.
                        if (null == shareDialog) {
                            shareDialog = new AppletsShareDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(DiscoverAppletsModel.class.getSimpleName(), applet);
                            shareDialog.setArguments(bundle);
                            shareDialog.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Taps within 500 ms of the previous one are ignored so the
                                    // about screen cannot open twice.
                                    if (ClickUtils.isFastClick(500)) {
                                        return;
                                    }
                                    if (v.getId() == R.id.about_applet) {
                                        AppletAboutActivity.start(getActivity(), applet);
                                        shareDialog.dismiss();
                                    }
                                }
                            });
                        }
                        shareDialog.show(getFragmentManager(), "");

                        break;
                    case FROM_CONVERSATION_ACTIVITY:
                        if (getActivity() instanceof JsBridgeListener) {
                            JsBridgeListener listener = (JsBridgeListener) getActivity();
                            if (!listener.onBackPressed2()) {
                                listener.close();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The more button shows a "more" glyph for mini-program and wallet origins and a "line
        // down" glyph in a conversation.
        switch (from) {
            case FROM_MINIPROGRAM_ACTIVITY:
            case FROM_WALLET_ACTIVITY:
                moreText.setText(R.string.glyph__more);
                break;
            case FROM_CONVERSATION_ACTIVITY:
                moreText.setText(R.string.glyph__linedown);

                break;
            default:
                break;

        }

    }


    /**
     * Requires bound views, a non-null applet (its app id goes to JsBridge) and a set origin.
     * Clients and the bridge are installed before any URL is loaded, so the first page can already
     * call "webkit".
     */
    private void initWebView() {
        progressBar.setProgress(0);
        bindAppHeader(loadingLayout);
        bindAppHeader(authorizeLayout);
        bindAppHeader(authorizeRetryLayout);
        bindAppHeader(downloadFailureLayout);

        // The loading icon's drawable must be an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
        animationDrawable.start();

        webView.setWebChromeClient(new WebChromeClient() {

            private View customView = null;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                ((ViewGroup) webView.getParent()).removeView(webView);
                videoContainer.addView(view);
                videoContainer.setVisibility(View.VISIBLE);
                customView = view;

                enterFullscreen(); // 进入全屏播放模式
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // customView guards against a hide without a matching show, which would otherwise
                // add the WebView back a second time.
                if (customView != null) {
                    videoContainer.removeAllViews();
                    parentLayout.addView(webView);
                    videoContainer.setVisibility(View.GONE);
                    customView = null;
                    exitFullscreen();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger2.debug("X5WebView", "onProgressChanged:" + newProgress);
                // At 100% showPage(4) hides all four status layouts, since 4 matches none of them,
                // and only then is interception turned on in the X5WebView.
                if (newProgress == 100) {
                    showPage(4, false, null);
                    webView.setCanIntercept(true);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                EnterMiniProgramFragment.this.filePathCallback = filePathCallback;
                EnterMiniProgramFragment.this.openFileChooser();
                return true;
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri target = Uri.parse(url);
                String targetHost = target.getHost();
                String current = webView.getUrl();
                String currentHost = current == null ? null : Uri.parse(current).getHost();
                String appHost = applet == null || applet.getApp_url() == null ? null : Uri.parse(applet.getApp_url()).getHost();
                if (targetHost != null && !targetHost.equalsIgnoreCase(currentHost) && !targetHost.equalsIgnoreCase(appHost)) {
                    // No activity may handle the link; the error is only logged, and the WebView
                    // still does not navigate.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });
        paymentWindow = new TransferPopup(getActivity(), null, -1);
        paymentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Both the close icon and the dimmed root route to popupClickListener, which reports the
        // cancelled payment to the page.
        paymentWindow.closeButton.setOnClickListener(popupClickListener);
        paymentWindow.rootView.setOnClickListener(popupClickListener);
        // walletList and supportCoinList are shared with the bridge, so refilling walletList in
        // onSuccessWithData also changes what the bridge sees.
        jsBridge = new JsBridge(getContext(), this, handler, conversationInfo, null, applet.getApp_id(), walletList, supportCoinList);
        // The page reaches the bridge through the name "webkit"; removeJsBridge removes the same
        // name.
        webView.addJavascriptInterface(jsBridge, "webkit");
        // Page 0 is the loading layout, kept up until the page reports 100% progress.
        showPage(0, false, null);
        // The wallet origin loads without logging in; every other origin goes through
        // loginAndAuthorize, which calls loadAppUrl on success.
        switch (from) {
            case FROM_WALLET_ACTIVITY:
                loadAppUrl(applet.getApp_url());
                break;
            default:
                loginAndAuthorize(false, null);
                break;
        }
    }

    /**
     * Detaches the "webkit" interface so the page can no longer call into a bridge that is about
     * to be destroyed.
     */
    private void removeJsBridge() {
        webView.removeJavascriptInterface("webkit");
    }

    /**
     * 销毁jsBridge
     */
    private void destroyJsBridge() {
        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        removeJsBridge();
        destroyJsBridge();
        webView.clearCache(true);
        webView.destroy();
        Logger2.debug(TAG,"onDestroy----");

    }


    /**
     * Called when a video enters fullscreen; exitFullscreen undoes it.
     */
    private void enterFullscreen() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void exitFullscreen() {
        // FLAG_FULLSCREEN is cleared through the window attributes, and FLAG_LAYOUT_NO_LIMITS is
        // cleared as well.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * load_model 1 means a packaged applet: an AppletDownloadTask fetches it and calls
     * onResult(String) with the local path. Any other value loads the URL directly.
     */
    private void loadAppUrl(String url) {
        if (1==applet.getLoad_model()) {
            switch (from) {
                case FROM_WALLET_ACTIVITY:
                    // The wallet path never ran loginAndAuthorize or confirmAuthorize, which are
                    // where this class sets the bridge's login model, so the update URL comes from
                    // the applet itself.
                    new AppletDownloadTask(this, updateMode, applet.getUpdate_url(), getAppFolderName(), getContext())
                            .execute(new DiscoverAppletsModel[]{applet});
                    break;
                default:
                    // Other origins take the update URL from the login response stored in the
                    // bridge.
                    new AppletDownloadTask(this, updateMode, jsBridge.getManagerAuthLoginModel().update_url, getAppFolderName(), getContext())
                            .execute(new DiscoverAppletsModel[]{applet});
                    break;

            }

        } else {
            loadWebUrl(url);
        }

    }


    private void loadWebUrl(String url) {
        Log.d(TAG,"webViewLoadUrl() called with: url = ["+url+"],applet:"+applet+",appletTestModel:"+testModel);
        if (1==applet.getLoad_model()&& testModel==null) {
            String localFileUrl=AppletLoader.getInstance().getServerUrl(applet.getApp_id(),applet.getApp_url());
            Logger2.debug("--server-url-",localFileUrl);

            webView.loadUrl(localFileUrl);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Shows at most one status layout: 0 loading, 1 authorize, 2 authorize retry, 3 download
     * failure; any other id hides all four.
     */
    private void showPage(int pageId, boolean isBindPhone, AppletAuthorizeDTO dto) {
        setViewVisible(loadingLayout, pageId == 0);
        setViewVisible(authorizeLayout, pageId == 1);
        setViewVisible(authorizeRetryLayout, pageId == 2);
        setViewVisible(downloadFailureLayout, pageId == 3);

        switch (pageId) {
            case 1:
                // The allow button is rebound on every call, so a tap uses the isBindPhone and dto
                // of the latest showPage call; it switches back to loading before confirming.
                if (null != authorizeLayout) {
                    View v = authorizeLayout.findViewById(R.id.tv_allow);
                    if (null != v) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPage(0, isBindPhone, dto);
                                confirmAuthorize(isBindPhone, dto);
                            }
                        });
                    }
                }
                break;
            case 2:
                if (null != authorizeRetryLayout) {
                    View v = authorizeRetryLayout.findViewById(R.id.tv_allow);
                    if (null != v) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPage(0, isBindPhone, dto);
                                confirmAuthorize(isBindPhone, dto);
                            }
                        });
                    }
                }
                break;
            case 3:
                // Retrying a failed download runs a new AppletDownloadTask with the login
                // response's update URL, so this page relies on a completed login.
                if (null != downloadFailureLayout) {
                    View v = downloadFailureLayout.findViewById(R.id.tv_allow);
                    if (null != v) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPage(0, isBindPhone, dto);
                                new AppletDownloadTask(EnterMiniProgramFragment.this, updateMode, jsBridge.getManagerAuthLoginModel().update_url, getAppFolderName(), getContext())
                                        .execute(new DiscoverAppletsModel[]{applet});
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null-safe, since a layout id may be missing from the inflated layout.
     */
    private void setViewVisible(View view, boolean visible) {
        if (null != view) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void bindRefuseButton(View view) {
        if (null != view) {
            View v = view.findViewById(R.id.tv_refuse);
            if (null != v) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置头部
     *
     * @param view
     */
    private void bindAppHeader(View view) {
        if (null == view || null == applet) {
            return;
        }

        ImageView icon = (ImageView) view.findViewById(R.id.civH5programIcon);

        if (null != icon && null != getContext()) {
            Glide.with(getContext())
                    .load(applet.getApp_icon())
                    .apply(ImageOptions.appIconOptions())
                    .into(icon);
        }
        TextView nameText = (TextView) view.findViewById(R.id.tvH5programName);
        if (null != nameText) {
            nameText.setText(applet.getApp_name());
        }
        TextView applyText = (TextView) view.findViewById(R.id.tv_apply_auth);
        if (null != applyText && null != getContext()) {
            applyText.setText(String.format("%s%s",
                    applet.getApp_name(), getContext().getResources().getString(R.string.applets_apply_authority)));
        }

    }


    /**
     * Refilled from the wallet API before each payment and used by hasWalletForCoin; also passed
     * to the bridge.
     */
    private List<UserWalletModel> walletList = new ArrayList<>();
    private List<SupportCoinModel> supportCoinList = new ArrayList<>();


    /**
     * Every success reply passes through here: the model is marked successful, turned into a
     * script and loaded into the page. Once the WebView is gone the reply is dropped.
     */
    @Override
    public void onSuccess(BaseJavascriptParamsModel javascriptParamsModel) {
        if (null != webView) {
            JsBridge.ScriptBuilder.fillSuccess(javascriptParamsModel);
            String method = JsBridge.ScriptBuilder.buildSuccessScript(javascriptParamsModel);
            webView.loadUrl(method);
        }
    }

    /**
     * BaseJavascriptParamsModel 携带返回结果
     *
     * @param javascriptParamsModel
     * @param code
     */
    @Override
    public void onErrorCode(BaseJavascriptParamsModel javascriptParamsModel, int code) {
        if (null != webView) {
            JsBridge.ScriptBuilder.fillError(javascriptParamsModel, code);
            String method = JsBridge.ScriptBuilder.buildErrorScript(javascriptParamsModel);
            webView.loadUrl(method);
        }
    }

    /**
     * Same delivery as onErrorCode, but the model is filled with fillSecretError.
     */
    public void sendStatusToJs(BaseJavascriptParamsModel javascriptParamsModel, int errorCode) {
        if (null != webView) {
            JsBridge.ScriptBuilder.fillSecretError(javascriptParamsModel, errorCode);
            String method = JsBridge.ScriptBuilder.buildErrorScript(javascriptParamsModel);
            webView.loadUrl(method);
        }
    }

    /**
     * type 1 asks for a verification code and passes it on only when GoogleCodeVerifier accepts
     * it, otherwise cancels; type 3 proceeds at once with an empty code. Any other type leaves the
     * pay button doing nothing.
     */
    private void showPasscodeDialog(BaseJavascriptParamsModel<AppRelateTransQueryParams> javascriptParamsModel, int type, PasscodeCallback callback) {
        paymentWindow.setParams(javascriptParamsModel);
        paymentWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Labels show the coin followed by a payment suffix, the coin, and the amount as sent by
        // the page.
        paymentWindow.orderTypeText.setText(javascriptParamsModel.data.coin + getResources().getString(R.string.personal_wallet_sie_payment_1));
        paymentWindow.redEnvelopeText.setText(javascriptParamsModel.data.coin);
        paymentWindow.amountText.setText(javascriptParamsModel.data.amount);
        paymentWindow.rootView.setOnClickListener(popupClickListener);
        paymentWindow.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {//有密码
                    VerifyEditDialog dialog = new VerifyEditDialog(getActivity());
                    dialog.show();
                    dialog.showGoogleCodeMode();
                    dialog.setCodeListener(new VerifyEditDialog.OnCodeCompleteListener() {
                        @Override
                        public void onBtnClick(String code) {
                            dialog.dismiss();
                            if (GoogleCodeVerifier.getInstance().isValidCode(code)) {
                                callback.onPasscodeEntered(javascriptParamsModel, code);
                            } else {
                                callback.onCancel();
                            }
                        }
                    });

                } else if (type == 3) {//无密码
                    callback.onPasscodeEntered(javascriptParamsModel, "");
                }
            }
        });

    }

    /**
     * Answers one payment prompt: either the code entered, or a cancel after a rejected code.
     */
    public interface PasscodeCallback {
        void onCancel();

        void onPasscodeEntered(BaseJavascriptParamsModel<AppRelateTransQueryParams> javascriptParamsModel, String passcode);
    }

    /**
     * 支付密码弹窗关闭
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.llPopTransferRoot || id == R.id.iv_close_popup_window) {
                if (paymentWindow.getParams() != null) {
                    BaseJavascriptParamsModel javascriptParamsModel = paymentWindow.getParams();
                    onErrorCode(javascriptParamsModel, 1002);
                    paymentWindow.setParams(null);
                }
                paymentWindow.dismiss();
            }
        }
    };

    /**
     * 判断是否包含币种
     *
     * @param javascriptParamsModel
     * @return
     */
    private boolean hasWalletForCoin(BaseJavascriptParamsModel<AppRelateTransQueryParams> javascriptParamsModel) {
        boolean result = false;
        if (walletList == null || walletList.size() == 0) {
            return result;
        }
        for (UserWalletModel walletModel : walletList) {
            if (walletModel.getType().equals(javascriptParamsModel.data.coin)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Adds "pageData" to the page's JSON before replying; org.json drops the key when pageData is
     * null. Invalid jsonData gives -1008.
     */
    @Override
    public void onResult(BaseJavascriptParamsModel javascriptParamsModel) {
        try {
            String jsonStr = new JSONObject(javascriptParamsModel.jsonData).put("pageData", pageData).toString();
            javascriptParamsModel.jsonData = jsonStr;
            onSuccess(javascriptParamsModel);
        } catch (JSONException e) {
            e.printStackTrace();
            onErrorCode(javascriptParamsModel, -1008);
        }
    }

    /**
     * A failed case carries its own secretErrorCode instead of a fixed code.
     */
    @Override
    public void onSuccessWithFlag(BaseJavascriptParamsModel javascriptParamsModel, boolean isSuccess) {

        if (isSuccess) {
            onSuccess(javascriptParamsModel);
        } else {
            sendStatusToJs(javascriptParamsModel, javascriptParamsModel.secretErrorCode);
        }
    }

    @Override
    public void onResultWithFlag(BaseJavascriptParamsModel javascriptParamsModel, boolean isSuccess) {
        if (isSuccess) {
            onSuccess(javascriptParamsModel);
        } else {
            onErrorCode(javascriptParamsModel, -1000);
        }
    }

    @Override
    public void onCancel(BaseJavascriptParamsModel javascriptParamsModel) {
        onSuccess(javascriptParamsModel);
    }

    @Override
    public void onPrompt(BaseJavascriptParamsModel javascriptParamsModel) {
        onSuccess(javascriptParamsModel);
    }

    @Override
    public void onCancelWithFlag(BaseJavascriptParamsModel javascriptParamsModel, boolean isSuccess) {
        if (isSuccess) {
            onSuccess(javascriptParamsModel);
        } else {
            onErrorCode(javascriptParamsModel, -1000);
        }
    }


    /**
     * 提交订单
     *
     * @param javascriptParamsModel
     * @param jsonData
     */
    @Override
    public void onSuccessWithData(BaseJavascriptParamsModel javascriptParamsModel, String jsonData) {
        if (javascriptParamsModel == null || !(javascriptParamsModel.data instanceof AppRelateTransQueryParams)) {
            onErrorCode(javascriptParamsModel, -1006);
            return;
        }
        AppRelateTransQueryParams sessionModel = (AppRelateTransQueryParams) javascriptParamsModel.data;

        //判断交易状态
        GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback<CheckStatusModel>() {
            @Override
            public void onSuccess(CheckStatusModel checkStatusModel, String statusJson) {
                if (null == checkStatusModel || checkStatusModel.getStatus() != 1) {
                    if (null != checkStatusModel && checkStatusModel.getStatus() == 3) {
                        // Status 3: wallets are reloaded, and if one matches the coin the prompt
                        // runs in type 3, which sets passcode to 0 before submitting.
                        WalletApi.getInstance().getWallets(requestTag, new HttpCallback<UserWalletModel>() {
                            @Override
                            public void onFailure(int errorCode, String message) {
                                showToast(R.string.payment_load_wallet_fail);
                                onErrorCode(javascriptParamsModel, -1000);
                            }

                            @Override
                            public void onSuccessList(List<UserWalletModel> item, String walletJson) {
                                // Clear then addAll keeps the same list object, so the bridge's
                                // reference sees the new wallets.
                                walletList.clear();
                                walletList.addAll(item);
                                if (hasWalletForCoin(javascriptParamsModel)) {
                                    showPasscodeDialog(javascriptParamsModel, 3, new PasscodeCallback() {
                                        @Override
                                        public void onPasscodeEntered(BaseJavascriptParamsModel<AppRelateTransQueryParams> javascriptParamsModel, String passcode) {
                                            javascriptParamsModel.data.passcode = 0;
                                            submitTransfer(javascriptParamsModel, jsonData);
                                        }

                                        @Override
                                        public void onCancel() {
                                            showToast(R.string.incorrect_code_header);
                                            onErrorCode(javascriptParamsModel, -1007);
                                        }
                                    });

                                } else {
                                    showToast(R.string.conversation_you_donnot_have_wallet_in_that_currency);
                                    onErrorCode(javascriptParamsModel, -1001);
                                }
                            }

                            @Override
                            public void onSuccess(UserWalletModel item, String walletJson) {

                            }
                        });
                    } else {
                        showToast(R.string.please_bind_google_verify);
                        onErrorCode(javascriptParamsModel, -1004);
                    }
                } else {
                    // Status 1: the same wallet check, but the prompt asks for a code and its
                    // digits are parsed into an int passcode.
                    WalletApi.getInstance().getWallets(requestTag, new HttpCallback<UserWalletModel>() {
                        @Override
                        public void onFailure(int errorCode, String message) {
                            showToast(R.string.payment_load_wallet_fail);
                            onErrorCode(javascriptParamsModel, -1000);
                        }

                        @Override
                        public void onSuccessList(List<UserWalletModel> item, String walletJson) {
                            walletList.clear();
                            walletList.addAll(item);
                            if (hasWalletForCoin(javascriptParamsModel)) {
                                showPasscodeDialog(javascriptParamsModel, 1, new PasscodeCallback() {
                                    @Override
                                    public void onPasscodeEntered(BaseJavascriptParamsModel<AppRelateTransQueryParams> javascriptParamsModel, String passcode) {
                                        // The code already passed isValidCode; Integer.parseInt
                                        // turns it into the int field that submitTransfer copies
                                        // into the request.
                                        javascriptParamsModel.data.passcode = Integer.parseInt(passcode);
                                        submitTransfer(javascriptParamsModel, jsonData);
                                    }

                                    @Override
                                    public void onCancel() {
                                        showToast(R.string.incorrect_code_header);
                                        onErrorCode(javascriptParamsModel, -1007);
                                    }
                                });

                            } else {
                                showToast(R.string.conversation_you_donnot_have_wallet_in_that_currency);
                                onErrorCode(javascriptParamsModel, -1001);
                            }
                        }

                        @Override
                        public void onSuccess(UserWalletModel item, String walletJson) {

                        }
                    });


                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                onErrorCode(javascriptParamsModel, -1000);
            }

            @Override
            public void onSuccessList(List<CheckStatusModel> item, String statusJson) {

            }
        });
    }

    /**
     * Checks the type itself and then runs the full payment flow of onSuccessWithData.
     */
    @Override
    public void onResultWithData(BaseJavascriptParamsModel javascriptParamsModel, String jsonStr) {
        if (javascriptParamsModel == null || !(javascriptParamsModel.data instanceof AppRelateTransQueryParams)) {
            onErrorCode(javascriptParamsModel, -1006);
            return;
        }
        onSuccessWithData(javascriptParamsModel, jsonStr);

    }


    /**
     * Submits at once, with no status check and no prompt, using whatever passcode the data
     * already carries.
     */
    @Override
    public void onCancelWithData(BaseJavascriptParamsModel javascriptParamsModel, String jsonStr) {
        if (javascriptParamsModel == null || !(javascriptParamsModel.data instanceof AppRelateTransQueryParams)) {
            onErrorCode(javascriptParamsModel, -1006);
            return;
        } else {
            AppRelateTransQueryParams params = (AppRelateTransQueryParams) javascriptParamsModel.data;
            submitTransfer(javascriptParamsModel, jsonStr);
        }
    }

    /**
     * Takes the "data" object from the page's original JSON, sets "passcode" from the model and
     * posts it; the server's response JSON becomes the reply. A missing "data" object gives -1008.
     */
    public void submitTransfer(BaseJavascriptParamsModel<AppRelateTransQueryParams> javascriptParamsModel, String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            dataObject.put("passcode", javascriptParamsModel.data.passcode);
            AppletsApi.getInstance().postWalletAppTrans(dataObject, requestTag, new HttpCallback<AppletsTransResponseModel>() {
                @Override
                public void onComplete() {
                    // The popup is dismissed whether the post succeeds or fails.
                    super.onComplete();
                    if (paymentWindow != null && paymentWindow.isShowing()) {
                        paymentWindow.dismiss();
                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    // The user sees the wallet API's message for the server code, while the page
                    // always gets -1003.
                    String errorMsg = WalletApi.getErrorMessage(errCode, getContext());
                    showToast(errorMsg);
                    onErrorCode(javascriptParamsModel, -1003);
                }

                @Override
                public void onSuccess(AppletsTransResponseModel item, String jsonDataStr) {
                    javascriptParamsModel.jsonData = jsonDataStr;
                    EnterMiniProgramFragment.this.onSuccess(javascriptParamsModel);
                }

                @Override
                public void onSuccessList(List<AppletsTransResponseModel> item, String jsonData) {

                }
            });
        } catch (JSONException e) {
            onErrorCode(javascriptParamsModel, -1008);
        }


    }

    /**
     * Test launches use their own folder, so test packages and version files stay apart from
     * normal ones.
     */
    public String getAppFolderName() {
        if (null!=testModel){
            return "SecretAppMiniProTest";
        }else {
            return "SecretAppMiniPro";
        }
    }


    /**
     * Login for the applet. The open id comes from the DTO when binding a phone, otherwise from
     * preferences keyed by user, conversation and app (empty if never saved).
     */
    private void loginAndAuthorize(boolean isBindPhone, AppletAuthorizeDTO appletAuthorizeDTO) {
        String uId = UserUtils.getUserId(getContext());
        String appId = applet.getApp_id();
        String gid = conversationInfo.remoteId == null ? "" : conversationInfo.remoteId.str();
        String openId = "";
        if (isBindPhone) {
            openId = appletAuthorizeDTO.openId;
        } else {
            String userKey = UserUtils.buildOpenIdKey(uId, gid, appId);
            openId = UserUtils.getString(getActivity(), UserUtils.getPreferenceName(uId), userKey, "");
        }
        String version = "";
        // Packaged applets report the version in their downloaded version file ("" if absent or
        // unreadable); other applets always report "1.0.1".
        if (1==applet.getLoad_model()) {
            // e.g. <external files>/<app folder>/<app id>/st_version.json, the same root onCreate
            // gave AppletLoader.
            versionFilePath = getActivity().getExternalFilesDir(null).getAbsolutePath() + "/" + getAppFolderName() + "/" + applet.getApp_id() + "/st_version.json";
            version = readVersionFromFile(versionFilePath);
            if (version == null) {
                version = "";
            }
        } else {
            version = "1.0.1";
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uId);
        params.put("open_id", openId);
        params.put("app_id", appId);
        params.put("gid", gid);
        params.put("v", version);
        CircleApi.getInstance().sendAlternateRequest("/manager/oauth/login", params, requestTag, new HttpCallback<ManagerAuthLoginModel>() {


            @Override
            public void onFailure(int errorCode, String message) {
                if (getActivity() == null) {
                    return;
                }
                // 2000 clears the saved open id and asks for authorization; 401 asks for
                // authorization; any other error shows the retry page.
                if (errorCode == 2000) {
                    String userKey = UserUtils.buildOpenIdKey(uId, gid, appId);
                    UserUtils.putString(getActivity(), UserUtils.getPreferenceName(uId), userKey, "");
                    showPage(1, isBindPhone, appletAuthorizeDTO);
                } else if (errorCode == 401) {
                    showPage(1, isBindPhone, appletAuthorizeDTO);
                } else {
                    showPage(2, isBindPhone, appletAuthorizeDTO);
                }
            }

            @Override
            public void onSuccess(final ManagerAuthLoginModel item, String jsonData) {
                if (null == item || getActivity() == null) {
                    return;
                }

                // A test model overrides the server's update mode and URL, so the download uses
                // the test package.
                if (testModel!=null){
                    item.update_mode=String.valueOf(testModel.msgData.update_mode);
                    item.update_url=testModel.msgData.update_url;
                }
                // update_mode must be numeric text; the parsed value is what loadAppUrl and the
                // retry page pass to the download task.
                updateMode = Integer.valueOf(item.update_mode);
                jsBridge.setManagerAuthLoginModel(item);
                // Binding a phone sends the user's profile to the page instead of loading the app
                // again.
                if (isBindPhone) {
                    fetchUserData(appletAuthorizeDTO);
                } else {
                    loadAppUrl(applet.getApp_url());
                }
            }

            @Override
            public void onSuccessList(List<ManagerAuthLoginModel> item, String jsonData) {
                System.out.print("");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Confirms authorization after a tap on allow. It is the same request as login without
     * open_id; any failure returns to the retry page.
     */
    public void confirmAuthorize(boolean isBindPhone, AppletAuthorizeDTO appletAuthorizeDTO) {
        String uId = UserUtils.getUserId(getContext());
        String appId = applet.getApp_id();
        String version = "";
        if (1==applet.getLoad_model()) {
            versionFilePath = getActivity().getExternalFilesDir(null).getAbsolutePath() + "/" + getAppFolderName() + "/" + applet.getApp_id() + "/st_version.json";
            version = readVersionFromFile(versionFilePath);
            if (version == null) {
                version = "";
            }
        } else {
            version = "1.0.1";
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uId);
        params.put("app_id", appId);
        params.put("gid", conversationInfo.remoteId == null ? "" : conversationInfo.remoteId.str());
        params.put("v", version);
        CircleApi.getInstance().sendAlternateRequest("/manager/oauth/confirm", params, requestTag, new HttpCallback<ManagerAuthLoginModel>() {
            @Override
            public void onFailure(int errorCode, String message) {
                showPage(2, isBindPhone, appletAuthorizeDTO);
            }

            @Override
            public void onSuccess(final ManagerAuthLoginModel item, String jsonData) {
                if (null == item || getActivity() == null) {
                    return;
                }
                if (testModel!=null){
                    item.update_mode=String.valueOf(testModel.msgData.update_mode);
                    item.update_url=testModel.msgData.update_url;
                }
                updateMode = Integer.valueOf(item.update_mode);
                jsBridge.setManagerAuthLoginModel(item);
                if (isBindPhone) {
                    fetchUserData(appletAuthorizeDTO);
                } else {
                    // Without phone binding, the saved open id is reset to "" before the app
                    // loads.
                    String userKey = UserUtils.buildOpenIdKey(uId, conversationInfo.remoteId == null ? "" : conversationInfo.remoteId.str(), appId);
                    UserUtils.putString(getActivity(), UserUtils.getPreferenceName(uId), userKey, "");
                    loadAppUrl(applet.getApp_url());
                }
            }

            @Override
            public void onSuccessList(List<ManagerAuthLoginModel> item, String jsonData) {
                System.out.print("");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Loads the current user's data; a missing user goes to onFailure with the DTO's original
     * string, so the page gets -1008.
     */
    private void fetchUserData(AppletAuthorizeDTO appletAuthorizeDTO) {
        String uId = UserUtils.getUserId(ZApplication.getInstance());
        ConversationSharer.instance.subscribeToUser(new UserId(uId), new UserDataCallback() {
            @Override
            public void onUserMissing() {
                onFailure(appletAuthorizeDTO.originalStr, null);
            }

            @Override
            public void onUserLoaded(UserData data) {
                sendUserInfoToJs(data, appletAuthorizeDTO);
            }

        });
    }

    /**
     * Builds the profile JSON on a new thread and replies on the main thread through the DTO's
     * original model, so the reply keeps its handleId.
     */
    @SuppressLint("CheckResult")
    private void sendUserInfoToJs(UserData userData, AppletAuthorizeDTO appletAuthorizeDTO) {

        Observable.create(new ObservableOnSubscribe<BaseJavascriptParamsModel>() {
            @Override
            public void subscribe(ObservableEmitter<BaseJavascriptParamsModel> emitter) throws Exception {

                ManagerAuthLoginModel authModel = jsBridge.getManagerAuthLoginModel();
                // With no avatar asset the avatar is an empty string.
                String imgAssetId = userData.rAssetId().nonEmpty() ? userData.rAssetId().get() : "";
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("openId", appletAuthorizeDTO.openId);
                jsonObject.addProperty("avatar", imgAssetId);
                jsonObject.addProperty("nickname", UserUtils.getNickname(ZApplication.getInstance(), ""));
                // Session and app id are added only after a login response has been stored in the
                // bridge.
                if (authModel != null) {
                    jsonObject.addProperty("sessionId", authModel.session_id);
                    jsonObject.addProperty("appId", authModel.app_id);
                }
                BaseJavascriptParamsModel baseJavascriptParamsModel = appletAuthorizeDTO.baseJavascriptParamsModel;
                baseJavascriptParamsModel.jsonData = jsonObject.toString();
                emitter.onNext(baseJavascriptParamsModel);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavascriptParamsModel>() {
                    @Override
                    public void accept(BaseJavascriptParamsModel baseJavascriptParamsModel) throws Exception {
                        onSuccess(baseJavascriptParamsModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error while building the JSON is shown as a toast; the page gets no
                        // reply.
                        showToast(throwable.getMessage());
                    }
                });

    }

    @Override
    public void onFailure(String data, Exception exception) {
        BaseJavascriptParamsModel baseJavascriptParamsModel = new BaseJavascriptParamsModel();
        baseJavascriptParamsModel.jsonData = data;
        onErrorCode(baseJavascriptParamsModel, -1008);
    }


    /**
     * A user id wins over a group id. A user not found, or one whose connection is not ACCEPTED,
     * leads to a connection request; an accepted user opens the main activity with the target.
     * Each navigating branch finishes this activity.
     */
    @Override
    public void openConversation(BaseJavascriptParamsModel<ToConversationModel> javascriptParamsModel) {
        if (javascriptParamsModel == null) {
            return;
        }
        ToConversationModel toConversationModel = javascriptParamsModel.data;
        if (!TextUtils.isEmpty(javascriptParamsModel.data.user_id)) {
            ConversationSharer.instance.subscribeToUser(new UserId(toConversationModel.user_id), new UserDataCallback() {

                @Override
                public void onUserMissing() {
                    SendConnectRequestActivity.start(toConversationModel.user_id, getActivity(), EnterMiniProgramFragment.this.conversationInfo.addFriend, null);
                    getActivity().finish();
                }

                @Override
                public void onUserLoaded(UserData userData) {
                    if (User.ConnectionStatus.ACCEPTED == userData.connection()) {
                        Intent intent = new Intent();
                        intent.putExtra(ToConversationModel.class.getSimpleName(), toConversationModel);
                        // The main activity class is looked up by name through ActivityNavigator.
                        intent.setClass(getActivity(), ActivityNavigator.getClassByName("com.cydelor.zclient.MainActivity"));
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        SendConnectRequestActivity.start(toConversationModel.user_id, getActivity(), EnterMiniProgramFragment.this.conversationInfo.addFriend, null);
                        getActivity().finish();
                    }
                }
            });

        } else if (!TextUtils.isEmpty(javascriptParamsModel.data.group_id) && conversationInfo.isSupportGroupChat) {
            Intent intent = new Intent();
            intent.putExtra(ToConversationModel.class.getSimpleName(), toConversationModel);
            intent.setClass(getActivity(), ActivityNavigator.getClassByName("com.cydelor.zclient.MainActivity"));
            startActivity(intent);
            getActivity().finish();

        }
    }

    @Override
    public void onClose(BaseJavascriptParamsModel javascriptParamsModel) {
        if (javascriptParamsModel == null || !(javascriptParamsModel.data instanceof WebProgramTradeShareModel)) {
            return;
        }
        JSONObject jsonObject = JsonUtils2.buildShareMessage((WebProgramTradeShareModel) javascriptParamsModel.data, applet);
        ConversationSharer.instance.shareJsonToConversation(conversationInfo.id == null ? "" : conversationInfo.id.str(), jsonObject.toString(), getActivity());
        onSuccess(javascriptParamsModel);
    }

    @Override
    public void onRefresh(BaseJavascriptParamsModel javascriptParamsModel) {
        onErrorCode(javascriptParamsModel, -1008);
    }

    @Override
    public void onLocation(BaseJavascriptParamsModel javascriptParamsModel) {
        System.out.print("");
    }

    @Override
    public void onScan(BaseJavascriptParamsModel javascriptParamsModel) {
    }

    @Override
    public void setSupportSlider(BaseJavascriptParamsModel<SupportSliderModel> javascriptParamsModel) {
        if (javascriptParamsModel == null || javascriptParamsModel.data == null) {
            return;
        }
        if (getActivity() instanceof JsBridgeListener) {
            JsBridgeListener listener = (JsBridgeListener) getActivity();
            listener.setSliderSupport(javascriptParamsModel);
        }
    }

    @Override
    public void setBackButtonStatus(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> javascriptParamsModel) {
        if (javascriptParamsModel == null || javascriptParamsModel.data == null) {
            return;
        }
        // needShow shows the page-controlled arrow; a color that Color.parseColor rejects is
        // logged and the arrow keeps its current color.
        if (javascriptParamsModel.data.needShow) {
            leftBackArrow.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(javascriptParamsModel.data.color)) {
                try {
                    leftBackArrow.setTextColor(Color.parseColor(javascriptParamsModel.data.color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            leftBackArrow.setVisibility(View.GONE);
        }
        if (getActivity() instanceof JsBridgeListener) {
            JsBridgeListener listener = (JsBridgeListener) getActivity();
            listener.setBackButtonStatus(javascriptParamsModel);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingAction) {
                        case ACTION_FILE:
                            openFileChooser();
                            break;
                        case ACTION_STORAGE:
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                loadByOrigin();
                            } else {
                                showToast(R.string.toast_no_external_storage_permission);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    showToast(R.string.toast_no_external_storage_permission);
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // pendingModel, saved by setBackButtonEnabled, is handed to the scanner so its
                    // result can name the request.
                    if (pendingAction == ACTION_SCAN) {                         ScanWalletActivity.start(getActivity(), REQUEST_SCAN, pendingModel, true);                     }
                } else {
                    showToast(R.string.toast_no_camera_permission);
                }
                break;
            case 112:
                checkPermissionResult("location", grantResults);
                break;
            case 113:
                checkPermissionResult("album", grantResults);
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case REQUEST_FILE_CHOOSER:
                if (fileCallback == null && filePathCallback == null) {
                    return;
                }
                // A cancelled chooser still answers the waiting callback with null, so the page
                // can open the chooser again.
                if (resultCode != RESULT_OK) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    } else if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    return;
                }
                try {
                    if (fileCallback != null) {
                        Uri uri = Uri.parse(getPathFromIntent(result));
                        fileCallback.onReceiveValue(uri);
                        fileCallback = null;
                    } else if (filePathCallback != null) {
                        // 单选或者多选的
                        String dataString = result.getDataString();
                        ClipData clipData = result.getClipData();
                        Uri[] results = null;
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};

                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_SCAN:
                // A completed scan answers the model returned by the scanner; a cancel or empty
                // result answers the saved pendingModel with "".
                if (resultCode == RESULT_OK && null != result) {
                    onOpenResult((BaseJavascriptParamsModel) result.getSerializableExtra("INTENT_KEY_javascriptParamsModel"),
                            result.getStringExtra("INTENT_KEY_result"));
                } else if (pendingModel != null) {
                    onOpenResult(pendingModel, "");
                }
                break;

            default:
                break;


        }
        pendingAction = -1;
    }

    /**
     * Wraps the text as {"result": text}; a null model is ignored.
     */
    private void onOpenResult(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> javascriptParamsModel, String result) {
        if (javascriptParamsModel == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            javascriptParamsModel.jsonData = jsonObject.toString();
            onSuccess(javascriptParamsModel);
        } catch (Exception e) {
            e.printStackTrace();
            onErrorCode(javascriptParamsModel, -1008);
        }
    }

    /**
     * Reads the media DATA column for the picked Uri, falling back to WalletApi's path lookup when
     * that column is null; with no row the path stays null.
     */
    private String getPathFromIntent(Intent intent) {
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(intent.getData(), filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
            if (path == null) {
                Uri uri = intent.getData();
                path = WalletApi.getInstance().getFilePathFromUri(getContext(), uri);
            }
        }
        cursor.close();
        return path;
    }

    @Override
    public void onFinish() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Reads the file line by line, joins the lines without separators, parses the result as JSON
     * and returns its "version" string. A missing file, bad JSON or a missing key returns null.
     */
    private String readVersionFromFile(String versionFilePath) {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            File file = new File(versionFilePath);
            if (!file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(versionFilePath);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);

            String tmp;
            StringBuilder sb = new StringBuilder();
            while ((tmp = reader.readLine()) != null) {
                sb.append(tmp);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            String version = jsonObject.getString("version");
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResult(String localFileUrl) {
        Log.d(TAG,"loadLocalFileUrl() called with: localFileUrl = ["+localFileUrl+"],applet:"+applet);
        if (TextUtils.isEmpty(localFileUrl)) {
            showPage(3, false, null);
            return;
        }
        loadWebUrl("file://" + localFileUrl);
        actionBackArrow.setVisibility(View.GONE);

    }

    @Override
    public void setAppletStyle(BaseJavascriptParamsModel<AppletStyleModel> javascriptParamsModel) {
        try {
            if (null != javascriptParamsModel && null != javascriptParamsModel.data && javascriptParamsModel.data.isHidden) {
                controlsLayout.setVisibility(View.GONE);
            } else {
                controlsLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(javascriptParamsModel.data.cancelColor) && javascriptParamsModel.data.cancelColor.trim().startsWith("#")) {
                backText.setTextColor(Color.parseColor(javascriptParamsModel.data.cancelColor));
            }
            if (!TextUtils.isEmpty(javascriptParamsModel.data.aboutColor) && javascriptParamsModel.data.aboutColor.trim().startsWith("#")) {
                moreText.setTextColor(Color.parseColor(javascriptParamsModel.data.aboutColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shake(BaseJavascriptParamsModel<ShakeTimeModel> javascriptParamsModel) {
        try {
            if (null == javascriptParamsModel || null == javascriptParamsModel.data || 0 == javascriptParamsModel.data.milliseconds) {
                RequestCodes.vibrate(getContext(), 50);
                return;
            }
            RequestCodes.vibrate(getContext(), javascriptParamsModel.data.milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void joinGroup(BaseJavascriptParamsModel<JSJoingroupModel> javascriptParamsModel) {
        try {
            if (null == javascriptParamsModel || null == javascriptParamsModel.data || !StringUtils.isNotEmpty(javascriptParamsModel.data.inviteId)) {
                onErrorCode(javascriptParamsModel, -1006);
                return;
            }
            String inviteId = javascriptParamsModel.data.inviteId;

            if (StringUtils.isEmpty(inviteId)) {
                return;
            }
            inviteId = "conversations/" + inviteId + "/join_invite";
            ExtIdHttpApi.getInstance().postJson(inviteId, "", requestTag, new HttpCallback<HttpResponseBaseModel>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    onErrorCode(javascriptParamsModel, -1000);
                }

                @Override
                public void onSuccess(HttpResponseBaseModel item, String jsonData) {
                    javascriptParamsModel.jsonData = jsonData;
                    EnterMiniProgramFragment.this.onSuccess(javascriptParamsModel);
                }

                @Override
                public void onSuccessList(List<HttpResponseBaseModel> item, String jsonData) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onErrorCode(javascriptParamsModel, -1006);
        }
    }

    @Override
    public void openUrl(BaseJavascriptParamsModel<OpenUrlModel> javascriptParamsModel) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(javascriptParamsModel.data.url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackButtonVisible(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> modifyBackButtonStatusModelBaseJavascriptParamsModel) {
        try {
            String jsonStr = new JSONObject(modifyBackButtonStatusModelBaseJavascriptParamsModel.jsonData).put("allow", conversationInfo.isSupportGroupChat).toString();
            modifyBackButtonStatusModelBaseJavascriptParamsModel.jsonData = jsonStr;
            onSuccess(modifyBackButtonStatusModelBaseJavascriptParamsModel);
        } catch (JSONException e) {
            e.printStackTrace();
            onErrorCode(modifyBackButtonStatusModelBaseJavascriptParamsModel, -1008);
        }
    }

    @Override
    public void setBackButtonEnabled(BaseJavascriptParamsModel<ModifyBackButtonStatusModel> javascriptParamsModel) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            pendingModel = javascriptParamsModel;
            ScanWalletActivity.start(getActivity(), REQUEST_SCAN, javascriptParamsModel, true);
        } else {
            pendingModel = javascriptParamsModel;
            pendingAction = ACTION_SCAN;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onReset(BaseJavascriptParamsModel javascriptParamsModel) {
        if (javascriptParamsModel == null) {
            return;
        }
        if (conversationInfo.isSupportGroupChat) {
            try {
                Gson gson = new Gson();
                String quoteMsg = gson.toJson(javascriptParamsModel.data);
                JSONObject jsonObject = new JSONObject(quoteMsg);
                JSONObject jsonObject1 = jsonObject.optJSONObject("msgData");
                jsonObject1.put("appLogo", applet.getApp_icon());
                jsonObject1.put("appId", applet.getApp_id());
                jsonObject1.put("appName", applet.getApp_name());
                jsonObject.put("msgData", jsonObject1);
                ConversationSharer.instance.shareJsonToConversation(conversationInfo.id == null ? "" : conversationInfo.id.str(), jsonObject.toString(), getContext());
                onSuccess(javascriptParamsModel);
            } catch (JSONException e) {
                e.printStackTrace();
                onErrorCode(javascriptParamsModel, -1009);
            }
        } else {
            onErrorCode(javascriptParamsModel, -1009);
        }
    }

    @Override
    public void authorizeApplet(AppletAuthorizeDTO appletAuthorizeDTO) {
        loginAndAuthorize(true,appletAuthorizeDTO);
    }

    @Override
    public void onMessage(String data) {
        try {
            int state = getPermissionState("location");
            JSONObject jsonObject = TextUtils.isEmpty(data) ? null : new JSONObject(data);
            JSONObject dataObject = jsonObject == null ? null : jsonObject.optJSONObject("data");
            String handleId = jsonObject == null ? null : jsonObject.optString("handleId");
            if (state == 100) {
                new AMapLocationManage(getActivity(), new AMapLocationManage.LocationCallback() {
                    @Override
                    public void onLocationResult(AmapLocationInfo info) {
                        try {
                            String longitude = info == null ? "" : String.valueOf(info.getLongitude());
                            String latitude = info == null ? "" : String.valueOf(info.getLatitude());
                            JSONObject responseJson = new JSONObject();
                            responseJson.put("lng", longitude);
                            responseJson.put("lat", latitude);
                            responseJson.put("status", state);
                            BaseJavascriptParamsModel javascriptParamsModel = new BaseJavascriptParamsModel();
                            javascriptParamsModel.handleId = handleId;
                            javascriptParamsModel.jsonData = responseJson.toString();
                            if (dataObject != null) {
                                javascriptParamsModel.data = dataObject.toString();
                            }
                            onSuccess(javascriptParamsModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).startLocation();
            } else {
                JSONObject responseJson = new JSONObject();
                responseJson.put("status", state);
                BaseJavascriptParamsModel javascriptParamsModel = new BaseJavascriptParamsModel();
                javascriptParamsModel.handleId = handleId;
                javascriptParamsModel.jsonData = responseJson.toString();
                if (dataObject != null) {
                    javascriptParamsModel.data = dataObject.toString();
                }
                onSuccess(javascriptParamsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWarning(String data) {
        try {
            JSONObject jsonObject = TextUtils.isEmpty(data) ? null : new JSONObject(data);
            String handleId = jsonObject == null ? null : jsonObject.optString("handleId");
            JSONObject dataObject = jsonObject == null ? null : jsonObject.optJSONObject("data");
            int status = getPermissionState(dataObject == null ? "" : dataObject.optString("type"));
            JSONObject responseJson = new JSONObject();
            responseJson.put("status", status);
            BaseJavascriptParamsModel dataModel = new BaseJavascriptParamsModel();
            dataModel.handleId = handleId;
            dataModel.jsonData = responseJson.toString();
            if (dataObject != null) {
                dataModel.data = dataObject.toString();
            }
            onSuccess(dataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 100 when the AppUtils check returns true, 102 when it does not, and 101 for any type other
     * than "location" or "album".
     */
    private int getPermissionState(String type) {
        if ("location".equals(type)) {
            return AppUtils.requestAppPermissions(getActivity(), -1) ? 100 : 102;
        } else if ("album".equals(type)) {
            return AppUtils.requestPermissions(getActivity(), AppUtils.cameraPermissions, -1) ? 100 : 102;
        }
        return 101;
    }

    @Override
    public void onToast(String toMessage) {
        AppSettingsOpener.openSettings(getActivity());
    }

    @Override
    public void openAppUrl(BaseJavascriptParamsModel<OpenAppUrlModel> appUrlModel) {
        try {
            if (null == appUrlModel || null == appUrlModel.data || !StringUtils.isNotEmpty(appUrlModel.data.url)) {
                onErrorCode(appUrlModel, 404);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrlModel.data.url));
            startActivity(intent);
        } catch (Exception e) {
            onErrorCode(appUrlModel, 404);
        }
    }

    @Override
    public void shareMessage(BaseJavascriptParamsModel<ShareMessageModel> model) {
        if (model == null || model.data == null) return;
        ShareMessageModel sm = model.data;
        switch (sm.type) {
            case "text":
                Activity act = getActivity();
                if (act == null || act.isFinishing()) return;
                ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(act);
                builder.setChooserTitle(R.string.conversation__action_mode__fwd__chooser__title);
                builder.setType("text/plain");
                builder.setText(sm.content);
                Intent intent = builder.getIntent();
                // The share intent is pointed at ShareActivity.
                intent.setClass(act, ShareActivity.class);
                act.startActivity(intent);
                break;
            case "image":
                act = getActivity();
                if (act == null || act.isFinishing()) return;
                String base64Data = sm.content;
                int startIndex = base64Data.indexOf(",");

                byte[] bytes = Base64.decode(base64Data.substring(startIndex + 1), Base64.DEFAULT);
                // Android Q and later write through MediaStore; older versions write a file
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    saveImageToMediaStore(act, bytes);
                else
                    saveImageToFile(act, bytes);
                break;
        }
    }

    private void saveImageToFile(Activity act, byte[] bytes) {
        // Each image gets a timestamped name, so repeated shares do not overwrite each other.
        File file = new File(CircleConstant.SAVE_IMG_PATH + File.separator + "applets_" + System.currentTimeMillis() + ".jpg");

        try (FileOutputStream iout = new FileOutputStream(file)) {
            iout.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails nothing is shared.
            return;
        }
        Uri imageUri = IntentUtils.getUriForFile(context, file);
        shareImageUri(act, imageUri);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void saveImageToMediaStore(Activity act, byte[] bytes) {
        Uri imageUri = null;
        ContentResolver resolver = act.getContentResolver();
        if (resolver != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "applets_" + System.currentTimeMillis() + ".jpg");
            // Stored under a fixed folder inside Pictures with a timestamped name; the share runs
            // even if the stream cannot be opened or written.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Secret");
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try (OutputStream iout = resolver.openOutputStream(imageUri)) {
                if (iout != null) {
                    iout.write(bytes);
                }
            } catch (IOException e) {
            }
            shareImageUri(act, imageUri);
        }
    }

    private void shareImageUri(Activity act, Uri imageUri) {
        // Shares a single JPEG stream Uri through ShareActivity.
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(act);
        builder.setChooserTitle(R.string.conversation__action_mode__fwd__chooser__title);
        builder.setType("image/jpeg");
        builder.addStream(imageUri);
        Intent intent = builder.getIntent();
        intent.setClass(act, ShareActivity.class);
        act.startActivity(intent);
    }

    private void respondWithStatus(String type, int status) {
        // Rebuilds a reply from pendingJsonData's handleId and data with the given status; the
        // type argument does not change the reply.
        try {
            JSONObject jsonObject = TextUtils.isEmpty(pendingJsonData) ? null : new JSONObject(pendingJsonData);
            String handleId = jsonObject == null ? null : jsonObject.optString("handleId");
            JSONObject dataObject = jsonObject == null ? null : jsonObject.optJSONObject("data");
            JSONObject responseJson = new JSONObject();
            responseJson.put("status", status);
            BaseJavascriptParamsModel dataModel = new BaseJavascriptParamsModel();
            dataModel.handleId = handleId;
            dataModel.jsonData = responseJson.toString();
            if (dataObject != null) {
                dataModel.data = dataObject.toString();
            }
            onSuccess(dataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkPermissionResult(String type, @NonNull int[] grantResults) {
        // 100 only when every result is granted, else 102, which also shows the permission dialog
        // after the reply is sent.
        int status = 100;
        if (!AppUtils.allGranted(grantResults)) {
            status = 102;
        }
        respondWithStatus(type, status);
        if (status == 102) {
            AppUtils.showPermissionDialog(getActivity());
        }
    }


    /**
     * initWebView runs only once both flags are true; loadWhenVisible then clears both, and since
     * isViewCreated is set only in onViewCreated, later visibility changes do not start the
     * WebView again.
     */
    private boolean isUserVisible=false;
    private boolean isViewCreated=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isUserVisible=true;
            loadWhenVisible();
        }else {
            isUserVisible=false;
        }
    }

    private void loadWhenVisible() {
        if (isViewCreated&&isUserVisible){
            initWebView();
            isViewCreated=false;
            isUserVisible=false;
        }

    }



    /**
     * Sends a "page_change" event whose JSON is the given string, unchanged.
     */
    public void notifyPageChange(String pageDataStr){
        BaseJavascriptParamsModel javascriptParamsModel = new BaseJavascriptParamsModel();
        javascriptParamsModel.handleId = "page_change";
        javascriptParamsModel.jsonData =pageDataStr;
        onSuccess(javascriptParamsModel);
    }




}

/*
 * Confirmation screen for logging in to a third-party app. The AuthLoginModel arrives in the
 * arguments and is re-saved in instance state, so onCreate restores it after recreation as well.
 * Once the view exists, the app's name and logo are fetched by appid. The login button posts the
 * authorisation through HttpApiClient and reports the outcome to the container. Refuse and back
 * report straight to the container, and every callback receives the same model.
 */
package com.cydelor.zclient.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.HttpApiClient;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.AuthLoginModel;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.utils.ImageOptions;
import com.zalnonex.secret.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.pages.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方登录确认
 */
public class AuthLoginFragment extends BaseFragment<AuthLoginFragment.AuthLoginListener> implements BackPressListener {

    public static final String TAG = "AuthLoginFragment";

    public interface AuthLoginListener {
        void onLoginConfirmed(AuthLoginModel model);

        void onLoginRefused(AuthLoginModel model);

        void onBackRequested(AuthLoginModel model);
    }

    /**
     * The key is the model class's simple name, which onCreate and onSaveInstanceState also use.
     */
    public static AuthLoginFragment newInstance(AuthLoginModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AuthLoginModel.class.getSimpleName(), model);
        AuthLoginFragment authLoginFragment = new AuthLoginFragment();
        authLoginFragment.setArguments(bundle);
        return authLoginFragment;
    }

    private ImageView logoView;
    private TextView askPermissionView;

    private AuthLoginModel loginModel;

    /**
     * Created with no Looper argument, so it posts to the thread that builds the fragment. The
     * login callbacks go through it so the dialog and container calls run there, whatever thread
     * the response arrives on.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null state means first creation, so the model comes from the arguments; otherwise it
        // comes from the copy saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            loginModel = (AuthLoginModel) getArguments().getSerializable(AuthLoginModel.class.getSimpleName());
        } else {
            loginModel = (AuthLoginModel) savedInstanceState.getSerializable(AuthLoginModel.class.getSimpleName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(AuthLoginModel.class.getSimpleName(), loginModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.fragment_auth_login, null);
        logoView = root.findViewById(R.id.icvAuthLogo);
        askPermissionView = root.findViewById(R.id.tvAuthAskPermission);

        root.findViewById(R.id.tvAuthRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainer().onLoginRefused(loginModel);
            }
        });

        root.findViewById(R.id.tvAuthLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here and not in onCreate because showAppInfo writes into askPermissionView and
        // logoView, which onCreateView assigns.
        requestAppInfo();
    }

    // 显示标题，logo等信息
    private void showAppInfo(DiscoverAppletsModel model) {
        // The permission prompt is a format pattern filled with the app name from the response.
        String ask = this.getResources().getString(com.cydelor.zclient.R.string.third_app_auth_login_ask_permission);
        askPermissionView.setText(String.format(ask, model.getApp_name()));
        // logo icon
        Glide.with(this)
                .load(model.getApp_icon())
                .apply(ImageOptions.defaultOptions())
                .into(logoView);
    }

    public void requestAppInfo() {
        showProgressDialog(com.zalnonex.res.R.string.loading);
        Map<String, Object> params = new HashMap<>();
        // A single appid is sent under the plural "app_ids" key.
        params.put("app_ids", loginModel.appid);
        AppletsApi.getInstance().loadAllApps(params, requestTag, new HttpCallback<DiscoverAppletsModel>() {
            @Override
            public void onSuccessList(List<DiscoverAppletsModel> list, String code) {
                dismissProgressDialog();
                // Only a list with exactly one entry is shown; an empty list or several matches
                // leave the layout's default text and logo.
                if (list.size() == 1) {
                    showAppInfo(list.get(0));
                }
            }

            @Override
            public void onSuccess(DiscoverAppletsModel data, String code) {

            }

            @Override
            public void onFailure(int errCode, String msg) {
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Guards login(): taps while a request is in flight return at once instead of sending a second
     * request.
     */
    private boolean loggingIn = false;

    public void login() {
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        // The dialog is dismissed only inside the posted runnables, once the container has been
        // told.
        showProgressDialog();
        HttpApiClient.appLoginAuth(ZApplication.getInstance(), loginModel, new HttpApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        getContainer().onLoginConfirmed(loginModel);
                    }
                });
                // Cleared on the callback thread straight after posting, so it may reset before
                // the runnable has run.
                loggingIn = false;
            }

            @Override
            public void onError(int error, String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // A failed request is reported as a refusal, the same as tapping the
                        // refuse button.
                        getContainer().onLoginRefused(loginModel);
                    }
                });
                loggingIn = false;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back key and lets the container decide what back means, passing it the
        // model.
        getContainer().onBackRequested(loginModel);
        return true;
    }


}

/*
 * Authorisation screen for a web (H5) login identified by a code. The H5AuthLoginModel arrives in
 * the arguments and is re-saved in instance state. After the view is created, the app's logo and
 * name are fetched by code. Accept calls acceptH5WebLogin and keeps the button disabled until a
 * response comes back. Refuse, the close icon and back all call onAuthClosed.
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
import com.zalnonex.common.model.H5AuthInfoModel;
import com.zalnonex.common.model.H5AuthLoginModel;
import com.zalnonex.common.utils.JsonUtils;
import com.zalnonex.secret.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.pages.BaseFragment;

import java.util.List;

/**
 * H5登录授权
 */
public class H5AuthLoginFragment extends BaseFragment<H5AuthLoginFragment.H5AuthListener> implements View.OnClickListener, BackPressListener {

    public static final String TAG = "H5AuthLoginFragment";

    public interface H5AuthListener {
        void onAuthClosed();

        void onLoginSuccess();
    }

    /**
     * Stored under the model class's simple name, the same key used by onCreate and
     * onSaveInstanceState.
     */
    public static H5AuthLoginFragment newInstance(H5AuthLoginModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(H5AuthLoginModel.class.getSimpleName(), model);
        H5AuthLoginFragment authLoginFragment = new H5AuthLoginFragment();
        authLoginFragment.setArguments(bundle);
        return authLoginFragment;
    }


    private H5AuthLoginModel loginModel;

    /**
     * Posts to the thread that constructs the fragment, so the login callbacks touch views and the
     * container there.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation reads the arguments; recreation reads the model saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            loginModel = (H5AuthLoginModel) getArguments().getSerializable(H5AuthLoginModel.class.getSimpleName());
        } else {
            loginModel = (H5AuthLoginModel) savedInstanceState.getSerializable(H5AuthLoginModel.class.getSimpleName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(H5AuthLoginModel.class.getSimpleName(), loginModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the root's layout params are resolved against the container but
        // the view is not added to it; the fragment host adds it.
        View root = getLayoutInflater().inflate(R.layout.fragment_auth_login_h5, container, false);

        root.findViewById(R.id.tvAuthLogin).setOnClickListener(this);
        root.findViewById(R.id.tvAuthRefuse).setOnClickListener(this);
        root.findViewById(R.id.close_imageView).setOnClickListener(this);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestAuthInfo();
    }

    /**
     * The close icon and refuse share one outcome. Login gets the clicked view so performLogin can
     * disable it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_imageView || id == R.id.tvAuthRefuse) {
            getContainer().onAuthClosed();
        } else if (id == R.id.tvAuthLogin) {
            performLogin(v);
        }
    }

    // 显示标题，logo等信息
    private void showAuthInfo(H5AuthInfoModel model) {
        // A null model, missing data or a detached view returns silently, because the response can
        // arrive after the view has been destroyed.
        if (model == null) {
            return;
        }
        H5AuthInfoModel.DataBean data = model.getData();
        if (getView() == null || data == null) {
            return;
        }
        // Views are looked up from getView() at display time, not held in fields, and each lookup
        // is null-checked.
        ImageView imageView = getView().findViewById(R.id.icvAuthLogo);
        if (imageView != null) {
            // The same drawable is shown while loading and when loading fails.
            Glide.with(this)
                    .load(data.getAppIcon())
                    .placeholder(R.drawable.ico_wallet_notification_logo)
                    .error(R.drawable.ico_wallet_notification_logo)
                    .into(imageView);
        }
        TextView textView = getView().findViewById(R.id.tvAuthName);
        if (textView != null) {
            textView.setText(data.getAppName());
        }
    }

    public void requestAuthInfo() {
        showProgressDialog(com.zalnonex.res.R.string.loading);
        // Both response shapes are handled: a list counts only when it has exactly one item, while
        // a single object is shown directly, and both paths dismiss the dialog first.
        AppletsApi.getInstance().loadH5AuthInfo(loginModel.code, requestTag, new HttpCallback<H5AuthInfoModel>() {
            @Override
            public void onSuccessList(List<H5AuthInfoModel> list, String code) {
                dismissProgressDialog();
                if (list.size() == 1) {
                    showAuthInfo(list.get(0));
                }
            }

            @Override
            public void onSuccess(H5AuthInfoModel data, String code) {
                dismissProgressDialog();
                showAuthInfo(data);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    public void performLogin(final View view) {
        // Disabling the button blocks repeat taps while the request is in flight; both outcomes
        // re-enable it inside the posted runnable.
        view.setEnabled(false);
        showProgressDialog();
        HttpApiClient.acceptH5WebLogin(ZApplication.getInstance(), loginModel.code, new HttpApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        getContainer().onLoginSuccess();
                        view.setEnabled(true);
                    }
                });
            }

            @Override
            public void onError(int error, final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The error text is parsed as an AuthResult. A code of 200 still counts as
                        // success, so an error callback carrying code 200 calls onLoginSuccess.
                        // Any other code toasts its msg, and a null parse toasts the raw text.
                        AuthResult result = JsonUtils.fromJson(msg, AuthResult.class);
                        if (result != null) {
                            if (result.code == 200) {
                                getContainer().onLoginSuccess();
                            } else {
                                showToast(result.msg);
                            }
                        } else {
                            showToast(msg);
                        }
                        view.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Holds the code and msg read from an error body in performLogin.
     */
    private static class AuthResult {
        int code;
        String msg;
    }

    @Override
    public boolean onBackPressed() {
        getContainer().onAuthClosed();
        return true;
    }
}

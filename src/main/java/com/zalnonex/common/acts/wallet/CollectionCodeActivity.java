/*
 * Shows the current user's payment QR code with their avatar, name and handle, and saves the code
 * area as an image. onCreate loads the user through ConversationSharer and moves to the main
 * thread before showUserData fills the views. showQrCode uses the user's stored extid when there
 * is one and otherwise asks the server; a fetched extid is also saved back on the user, and a
 * failed request falls back to a JSON payload. Saving needs write-storage permission, requested
 * with code 1 and answered in onRequestPermissionsResult before saveQrCodeImage runs.
 */
package com.zalnonex.common.acts.wallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.UserDataCallback;
import com.zalnonex.common.httpapi.ExtIdHttpApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.QrCodeContentModel;
import com.zalnonex.common.model.SearchUserInfo;
import com.zalnonex.common.utils.BitmapSaver;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.UserInfoFormatter;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.res.theme.ThemeUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.cydelor.model.UserData;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.utils.SaveFileUtils;
import com.cydelor.zclient.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import scala.Some;

public class CollectionCodeActivity extends BaseActivity {

    private ImageView qrCodeView;
    private ChatHeadViewNew chatHeadView;

    @Override
    protected void applyThemeColors() {
        // The same color resource goes to setToolbarColor and to the toolbar's own background, the
        // dark theme choosing the first color and other themes the second.
        int bgColor = ThemeUtils.isDarkTheme(this) ? R.color.FF111111:R.color.FF2F90F9;
        setToolbarColor(R.id.toolbar, bgColor);
        findViewById(R.id.toolbar).setBackgroundResource(bgColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_code);
        Toolbar toolbar = ViewFinder.findView(this, R.id.toolbar);
        setToolbarNavigation(toolbar, this);
        qrCodeView = ViewFinder.findView(this, R.id.collection_qr_code);
        chatHeadView = ViewFinder.findView(this, R.id.collection_chat_head);
        saveCodeLayout = ViewFinder.findView(this, R.id.save_code_bitmap);
        qrContentLayout = ViewFinder.findView(this, R.id.fl_qr_content);
        profileHeadView = ViewFinder.findView(this, R.id.head_ImageView);
        nameView = ViewFinder.findView(this, R.id.name_textView);
        handleView = ViewFinder.findView(this, R.id.handle_textView);

        // onUserMissing does nothing, so without a current user the code area and texts stay
        // empty.
        ConversationSharer.instance.loadCurrentUser(new UserDataCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onUserLoaded(UserData userData) {
                // The user is re-emitted through Rx so showUserData runs on the main thread,
                // whatever thread loadCurrentUser called back on; the empty error consumer
                // swallows any error.
                Observable.just(userData).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) throws Exception {
                        showUserData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }

            @Override
            public void onUserMissing() {

            }
        });
    }

    private void showUserData(UserData user){
        showQrCode(user);
        // The handle is formatted first and gets an "@" prefix below only if it lacks one, so
        // "abc" shows as "@abc" and "@abc" stays as it is.
        String handleString = UserInfoFormatter.format(user.handle());
        chatHeadView.setUserData(user, false);
        saveCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawing cache is built on every tap, before the permission check, so the QR
                // area is ready whether the save happens now or after the permission reply.
                qrContentLayout.setDrawingCacheEnabled(true);
                qrContentLayout.buildDrawingCache();
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                } else {
                    saveQrCodeImage(saveCodeLayout, qrContentLayout);
                }
            }
        });
        profileHeadView.setUserData(user, false);
        nameView.setText(user.getDisplayNameForJava());
        if (!handleString.startsWith("@")) {
            handleString = "@" + handleString;
        }
        handleView.setText(handleString);
    }

    private void showQrCode(UserData user){
        // An extid that is undefined or empty means the code must come from the server; otherwise
        // it is built locally with no request.
        String extId = user.extid().isDefined() ? user.extid().get() : "";
        if (TextUtils.isEmpty(extId)){
            fetchQrCodeFromServer(user);
            return;
        }
        // The QR content is an https URI whose single path segment is the extid, and appendPath
        // encodes the extid as that one segment.
        Uri uri = new Uri.Builder().scheme("https").authority("pay.example").appendPath(extId).build();
        String qr_code_content = uri.toString();
        qrCodeView.setImageBitmap(WalletApi.getInstance().createQrCode(qr_code_content));
    }

    private void fetchQrCodeFromServer(UserData user){
        showProgressDialog(R.string.personal_wallet_loadData);
        // A progress dialog covers the request and is dismissed in each of the three callbacks.
        ExtIdHttpApi.getInstance().fetchExtId("/self/extid", null,
                false, requestTag, new HttpCallback<SearchUserInfo>() {
                    @Override
                    public void onSuccess(SearchUserInfo userInfo, String orgJson) {
                        Logger2.debug("CollectionCodeActivity","reqUserExtIdFor==object==orgJson="+orgJson);
                        // A null info or an empty extid counts as failure and shows a toast,
                        // leaving the QR view unset.
                        String extId = userInfo == null ? null : userInfo.getExtid();
                        if (!TextUtils.isEmpty(extId)){
                            Uri uri = new Uri.Builder().scheme("https").authority("pay.example").appendPath(extId).build();
                            String qr_code_content = uri.toString();
                            qrCodeView.setImageBitmap(WalletApi.getInstance().createQrCode(qr_code_content));
                            // Saving the user with the new extid lets the next showQrCode build
                            // the code locally without this request.
                            ConversationSharer.instance.saveUser(user.updatedExtid(new Some<String>(extId)));
                        }else {
                            ToastUtils.showToast(CollectionCodeActivity.this, R.string.secret_code_get_fail);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Logger2.debug("CollectionCodeActivity","reqUserExtIdFor=code="+code+"=err："+error);
                        // Fall back to a QR code built from the local user data
                        String user_id = user.id().str();
                        String user_name = UserInfoFormatter.format(user.handle());
                        String display_name = user.getDisplayNameForJava();
                        String user_icon = UserInfoFormatter.format(user);
                        QrCodeContentModel qrCodeContent = new QrCodeContentModel("1",user_id,user_icon,user_name,display_name);
                        String qr_code_content = qrCodeContent.createJson().toString();
                        qrCodeView.setImageBitmap(WalletApi.getInstance().createQrCode(qr_code_content));
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccessList(List<SearchUserInfo> list, String orgJson) {
                        // A list reply draws no code; only the dialog is closed.
                        Logger2.debug("CollectionCodeActivity","reqUserExtIdFor==list==orgJson="+orgJson);
                        dismissProgressDialog();
                    }
                });
    }


    @Override
    public boolean isBackEnabled() {
        return true;
    }

    private void requestStoragePermission() {
        // Request code 1 must match the case in onRequestPermissionsResult, where a grant leads to
        // saving.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }


    /**
     * saveCodeLayout is the tapped save control and qrContentLayout the view rendered to the
     * bitmap; both are bound in onCreate and reused after a permission grant.
     */
    private LinearLayout saveCodeLayout;
    private LinearLayout qrContentLayout;
    private void saveQrCodeImage(final View button, View view) {
        // The button stays disabled until showSaveResult re-enables it, which stops a second tap
        // from starting another save.
        button.setEnabled(false);
        // The image goes to the directory from SaveFileUtils.getSavePath; onSaved reports success,
        // and the Uri it passes is not used here.
        BitmapSaver.saveBitmap(CollectionCodeActivity.this, view, SaveFileUtils.getSavePath(), new BitmapSaver.SaveCallback() {
            @Override
            public void onSaved(Uri url) {
                showSaveResult(button, true);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void showSaveResult(final View button, boolean sucess) {
        // Observing on the main thread moves the button and toast work there, whatever thread the
        // save callback used.
        Observable.just(sucess).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (button != null) {
                    button.setEnabled(true);
                }
                // The message defaults to the failure text and switches to the success text only
                // for true.
                int msg = R.string.message_bottom_menu_action_save_fail;
                if (aBoolean) {
                    msg = R.string.message_bottom_menu_action_save_ok;
                }
                Toast.makeText(CollectionCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private TextView nameView;
    private TextView handleView;
    private ChatHeadViewNew profileHeadView;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults, as when the request is interrupted, is handled like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveQrCodeImage(saveCodeLayout, qrContentLayout);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.personal_wallet_open_permission))
                            .setMessage(getResources().getString(R.string.personal_wallet_open_tip_1) );
                    // Back and outside taps can't dismiss the dialog, so the user must choose
                    // refuse or open.
                    builder.setCancelable(false);
                    builder.setNegativeButton(getResources().getString(R.string.personal_wallet_refuse), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss(); }
                    }).setPositiveButton(getResources().getString(R.string.personal_wallet_open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = new Intent();
                            // Open takes the user to this app's system details page, where the
                            // permission can be granted by hand; the save is not retried on
                            // return.
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            localIntent.setData(uri);
                            startActivity(localIntent);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            }
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}

/*
 * Builds and sends a fixed-amount red envelope inside one conversation. The user picks a coin,
 * enters a per-envelope amount and a count, and sees the running total (amount × count). Optional
 * location and picture requirements are chosen in an advanced-settings popup and kept as two
 * flags. Pressing send fetches the user's wallets, matches one to the chosen coin, compares its
 * balance with the total, opens a payment popup, and then asks the server for the Google
 * verification status. Sending takes one of four paths (normal, location, picture, location plus
 * picture); each posts to the server, saves a local record, publishes a chat message on RxBus and
 * finishes the activity, reading the values that were frozen into fields when send was pressed.
 */
package com.zalnonex.common.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnonex.common.acts.LocationAmapActivity;
import com.zalnonex.common.acts.wallet.SelectWalletActivity;
import com.zalnonex.common.control.AMapLocationManage;
import com.zalnonex.common.dialog.RedBagAdvancedSettingPopupWindow;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.AmapLocationInfo;
import com.zalnonex.common.model.WalletConst;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.CreateRedEnvelopeBean;
import com.zalnonex.common.model.RedBagPicUploadInfo;
import com.zalnonex.common.model.RedEnvelopeInfoBean;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.zalnonex.common.utils.AppUtils;
import com.zalnonex.common.utils.DecimalInputFilter;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.TaskRunner;
import com.zalnonex.common.utils.image.ImageUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.views.GlideRoundTransform;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.pages.BaseFragment;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.IntentUtils;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 固定金额红包
 */
public class FixedAmountRedEnvelopeFragment extends BaseFragment implements View.OnClickListener,VerifyEditDialog.OnCodeCompleteListener {

    public static final String TAG = "com.zalnonex.common.fragment.FixedAmountRedEnvelopeFragment";
    private View rootView;
    private RelativeLayout transferTypeLayout;//转账类型
    private TextView coinTypeView;
    private ImageView transferTypeIcon;
    private TextView transferTypeName;
    private EditText singleAmountInput;//单个金额
    private EditText countInput;//红包数量
    private EditText titleInput;//标题
    private TextView totalAmountView;//红包总额度
    private TextView totalLabel;
    private LinearLayout advancedSettingLayout;//更多红包设置
    private View sendButton;//发红包

    /**
     * Filled from the wallet that matches the chosen coin in the send flow; walletId is later
     * posted as wallet_id and stored in the local record.
     */
    private int walletId;
    private double walletBalance;

    /**
     * Request code for SelectWalletActivity; onActivityResult handles the returned wallet under
     * the matching case 100.
     */
    private final int walletRequestCode = 100;


    private  VerifyEditDialog verifyDialog;
    private RedBagAdvancedSettingPopupWindow advancedSettingPopup;
    /**
     * Set only by the advanced popup's save button; together with pictureRequired it picks one of
     * the four send paths in onBtnClick and in the verification-status callback.
     */
    private boolean locationRequired=false;
    private boolean pictureRequired=false;
    /**
     * Null or empty means no picture is chosen; set from the gallery result and cleared by the
     * popup's delete button.
     */
    private String picPath;
    /**
     * Pixel size of the picked bitmap, filled asynchronously by Glide after the pick; both values
     * go into the image JSON of picture envelopes.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Set by the device location callback or by the map picker result; required before the save
     * button accepts a location envelope.
     */
    private AmapLocationInfo locationInfo;

    /**
     * Wallet list that SelectWalletActivity returns; handed back to it on the next launch and null
     * before the first selection.
     */
    private ArrayList<UserWalletModel> wallets;
    /**
     * Currently chosen coin; it supplies the amount precision, the input filter and the coin id
     * and logo that go into payloads. It is null until the cache or the network load provides one.
     */
    private SupportCoinModel supportCoin;


    /**
     * Conversation the envelope goes to; used in the post URL, the picture envelope body and the
     * local record.
     */
    private RConvId conversationId;
    /**
     * Snapshot of the inputs taken when send is pressed, so that the async send and record steps
     * read the same values even if the inputs change later.
     */
    private String amountValue;
    private String membersValue;
    private String titleValue;

    /**
     * Payment confirmation popup; it is created once per view and reused for every send attempt.
     */
    private TransferPopup payDialog;

    /**
     * Stores the conversation id in the arguments under the simple name of RConvId, the same key
     * that onCreate and onSaveInstanceState use.
     */
    public static final FixedAmountRedEnvelopeFragment newInstance(RConvId conversationId) {
        FixedAmountRedEnvelopeFragment fragment =new FixedAmountRedEnvelopeFragment();
        Bundle bundle =new Bundle();
        bundle.putSerializable(RConvId.class.getSimpleName(),conversationId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the id back under the same key so that it survives recreation of the fragment.
        outState.putSerializable(RConvId.class.getSimpleName(),conversationId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments; if both are missing, conversationId stays null and
        // later URL building would have no id.
        if (savedInstanceState != null){
            conversationId =(RConvId) savedInstanceState.getSerializable(RConvId.class.getSimpleName());
        }else if ( getArguments() != null){
            conversationId =(RConvId)getArguments().getSerializable(RConvId.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.fragment_fixed_red_envelope,container,false);
        // initViews looks views up from rootView, so rootView must be inflated first.
        initViews();
        return rootView;
    }

    /**
     * Binds views and click listeners, installs the total-amount watcher, and picks the starting
     * coin from the cache when possible or from the network otherwise.
     */
    private void initViews() {

        LinearLayout headerLayout = rootView.findViewById(R.id.ll_red_envelope_total);
        headerLayout.setVisibility(View.VISIBLE);
        totalAmountView = headerLayout.findViewById(R.id.tv_red_envelope_total_num);
        totalLabel = headerLayout.findViewById(R.id.tv_red_envelope_total);
        coinTypeView = headerLayout.findViewById(R.id.tv_red_envelope_total_type);
        totalLabel.setText(getResources().getString(R.string.conversation_red_packet_total_amount)+":");

        transferTypeIcon =rootView.findViewById(R.id.iv_transfer_type);
        transferTypeLayout =rootView.findViewById(R.id.rl_transfer_type);
        transferTypeName =rootView.findViewById(R.id.tv_transfer_type_name);
        singleAmountInput=rootView.findViewById(R.id.et_single_amount);
        countInput = rootView.findViewById(R.id.et_red_envelope_count);
        titleInput =rootView.findViewById(R.id.et_title);
        advancedSettingLayout =rootView.findViewById(R.id.ll_advanced_setting);
        sendButton = rootView.findViewById(R.id.bt_in_red_envelope);

        // The popup gets this fragment as its second argument; it is dismissed in onDestroy.
        payDialog =new TransferPopup(getActivity(),this);

        transferTypeLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        advancedSettingLayout.setOnClickListener(this);

        // Precision 0 is used here because no coin is known yet; setTotalAmount reformats the
        // total once a coin is set.
        totalAmountView.setText(WalletApi.roundToScale(String.valueOf(0),0));

        // One watcher instance is attached to both the amount and the count inputs, so editing
        // either one recomputes the total.
        SimpleTextWatcher watcher =new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Precision comes from the chosen coin, with a default of 8 while no coin is
                // loaded; parseInt throws if the coin's precision string is not an integer.
                int amountPrecision=0;
                if (supportCoin !=null){
                    amountPrecision=Integer.parseInt(supportCoin.getAmount_precision());
                }else {
                    amountPrecision=8;
                }
                // Empty or unparsable text becomes 0 through the default argument, which sends the
                // total to the zero branch instead of throwing.
                double amount=NumberUtils.parseDouble(singleAmountInput.getText().toString(),0);
                double count=NumberUtils.parseDouble(countInput.getText().toString(),0);
                // Example: amount "0.5" and count "3" give 1.5, whose string passes through
                // roundToScale with the coin precision. The raw double product can carry binary
                // noise (0.1 × 3 is 0.30000000000000004), so it is never shown unformatted.
                if(amount>0&&count>0){
                    totalAmountView.setText(WalletApi.roundToScale(String.valueOf(amount*count),amountPrecision));
                }else {
                    totalAmountView.setText(WalletApi.roundToScale(String.valueOf(0),amountPrecision));
                }
            }
        };

        singleAmountInput.addTextChangedListener(watcher);
        countInput.addTextChangedListener(watcher);

        // Looks for the coin with id SIE in the locally saved coin list; a null result starts a
        // network load that also saves the list.
        SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(getActivity(),"SIE");
        if (supportCoinModel == null){
            loadSupportCoins();
        }else{
            supportCoin =supportCoinModel;
            coinTypeView.setText(supportCoin.getId());
            transferTypeName.setText(supportCoin.getId());
            Glide.with(getActivity()).load(supportCoin.getLogo()).into(transferTypeIcon);
            // Limits the number of decimals that can be typed in the amount to the coin's
            // precision.
            singleAmountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(supportCoin.getAmount_precision()))});
            setTotalAmount(supportCoin,Integer.valueOf(supportCoin.getAmount_precision()));
            // The hint shows zero formatted to the coin's precision, giving a visible example of
            // the allowed decimals.
            singleAmountInput.setHint(WalletApi.roundToScale(String.valueOf(0),Integer.valueOf(supportCoin.getAmount_precision())));
        }

    }


    /**
     * Resets the total display to zero at the given precision; it does nothing when no coin is
     * given.
     */
    private void setTotalAmount(SupportCoinModel supportCoin,int amountPrecision) {
        if (supportCoin != null){
            totalAmountView.setText(WalletApi.roundToScale(String.valueOf(0),amountPrecision));
        }
    }

    /**
     * 显示GOOGLE验证码弹窗
     */
    private void showVerifyDialog() {
        // The dialog is created lazily and reused; its input is cleared on each show, and the
        // listener routes the entered code to onBtnClick.
        if (verifyDialog == null) {
            verifyDialog = new VerifyEditDialog(getContext());
        }
        verifyDialog.show();
        verifyDialog.resetInput();
        verifyDialog.setCodeListener(this);
    }

    /**
     * 隐藏GOOGLE验证码弹窗
     */
    private void dismissVerifyDialog() {
        // Dismisses only a dialog that exists and is showing, so calling it before the first show
        // is harmless.
        if (verifyDialog != null  &&  verifyDialog.isShowing()) verifyDialog.dismiss();
    }

    /**
     * Opens the gallery only once storage permission is held. Otherwise it requests the permission
     * under code 1004, whose grant path in onRequestPermissionsResult opens the gallery; the pick
     * returns in onActivityResult under 1003.
     */
    private void pickImage() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004);
        } else {
            Intent gallery =IntentUtils.getPickImageIntent();
            startActivityForResult(gallery, 1003);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1000 is used by the location-text click in the advanced popup. On grant the device
        // location is started, and its result fills locationInfo and updates the popup.
        if (requestCode == 1000) {
            if (!AppUtils.allGranted(grantResults)) {
                AppUtils.showPermissionDialog(getContext());
            } else {
                AMapLocationManage manage = new AMapLocationManage(getContext(), new AMapLocationManage.LocationCallback() {
                    @Override
                    public void onLocationResult(AmapLocationInfo locationInfo) {
                        if (locationInfo != null) {
                            FixedAmountRedEnvelopeFragment.this.locationInfo = locationInfo;
                            // The popup must exist here; this request code is only issued from
                            // inside the advanced popup.
                            advancedSettingPopup.setLocation(locationInfo);
                        }
                    }
                });
                manage.startLocation();
            }
        } else if (requestCode == 1001) {
            if (!AppUtils.allGranted(grantResults)) {
                AppUtils.showPermissionDialog(getContext());
            }
        } else if (requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent gallery =IntentUtils.getPickImageIntent();
                startActivityForResult(gallery, 1003);
            } else {
                // Explains the denial in a non-cancelable dialog, so the user must either refuse
                // or open the app settings.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.personal_wallet_open_permission)).setMessage(getResources().getString(R.string.personal_wallet_open_tip_1));
                builder.setCancelable(false);
                builder.setNegativeButton(getResources().getString(R.string.personal_wallet_refuse), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getResources().getString(R.string.personal_wallet_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent();
                        // Opens this app's detail page in system settings, where the permission
                        // can be granted by hand.
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(localIntent);
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }


    @Override
    public void onClick(View v) {

        // The switch dispatches on the three views that received this fragment as listener in
        // initViews.
        switch (v.getId()) {
            case R.id.rl_transfer_type:
                // Passes the last returned wallet list, null on the first launch; the result comes
                // back under walletRequestCode.
                SelectWalletActivity.launch(getActivity(), walletRequestCode, wallets, null);
                break;
            case R.id.ll_advanced_setting:
                // The popup is created on first use and reused; the listeners below are set again
                // on every open, replacing the earlier ones.
                if (advancedSettingPopup == null) advancedSettingPopup = new RedBagAdvancedSettingPopupWindow(getActivity());
                advancedSettingPopup.showWithAnimation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                advancedSettingPopup.locationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Locating starts here only when no location is held yet and the
                        // permission helper returns true; the same location start also appears
                        // under request code 1000 in onRequestPermissionsResult.
                        if ( locationInfo == null  && AppUtils.requestAppPermissions(getActivity(), 1000)) {
                            AMapLocationManage manage = new AMapLocationManage(getContext(), new AMapLocationManage.LocationCallback() {
                                @Override
                                public void onLocationResult(AmapLocationInfo locationInfo) {
                                    if (locationInfo != null) {
                                        FixedAmountRedEnvelopeFragment.this.locationInfo = locationInfo;
                                        advancedSettingPopup.setLocation(locationInfo);
                                    }
                                }
                            });
                            manage.startLocation();
                        }
                    }
                });
                advancedSettingPopup.searchLocationIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map picker is launched right after the permission request without
                        // waiting for its result; the chosen place returns under 1002.
                        AppUtils.requestAppPermissions(getActivity(), 1001);
                        LocationAmapActivity.startAmapForResult(FixedAmountRedEnvelopeFragment.this, 1002);
                    }
                });
                advancedSettingPopup.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the picture area opens the gallery only while no picture is
                        // set; replacing a picture means deleting it first.
                        if (StringUtils.isEmpty(picPath)) pickImage();
                    }
                });
                advancedSettingPopup.deletePictureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing picPath makes the save button reject a checked picture box
                        // until a new picture is picked.
                        picPath = "";
                        advancedSettingPopup.removePicture();
                    }
                });
                advancedSettingPopup.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes only when each checked requirement has its data: a
                        // location for the location box and a picture path for the picture box.
                        // Otherwise a toast is shown and the popup stays open.
                        if (advancedSettingPopup.locationCheckBox.isChecked()) {
                            if (locationInfo == null) {
                                Toast.makeText(context, getString(R.string.conversation_red_bag_location_save_setting_tip1), Toast.LENGTH_SHORT).show();
                            } else {
                                // locationRequired is set before the picture check, so it stays
                                // true even when the picture toast keeps the popup open.
                                locationRequired = true;
                                if (advancedSettingPopup.pictureCheckBox.isChecked()) {
                                    if (StringUtils.isEmpty(picPath)) {
                                        Toast.makeText(context, getString(R.string.conversation_red_bag_picture_tip1), Toast.LENGTH_SHORT).show();
                                    } else {
                                        pictureRequired = true;
                                        advancedSettingPopup.dismiss();
                                    }
                                } else {
                                    pictureRequired = false;
                                    advancedSettingPopup.dismiss();
                                }
                            }
                        } else {
                            // An unchecked location box clears the flag, but locationInfo itself
                            // is kept for a later save.
                            locationRequired = false;
                            if (advancedSettingPopup.pictureCheckBox.isChecked()) {
                                if (StringUtils.isEmpty(picPath)) {
                                    Toast.makeText(context, getString(R.string.conversation_red_bag_picture_tip1), Toast.LENGTH_SHORT).show();
                                } else {
                                    pictureRequired = true;
                                    advancedSettingPopup.dismiss();
                                }
                            } else {
                                pictureRequired = false;
                                advancedSettingPopup.dismiss();
                            }
                        }
                    }
                });
                break;
            case R.id.bt_in_red_envelope:
                // Both inputs are parsed with a zero default, so unparsable text is caught by the
                // zero checks below.
                double amountNum = NumberUtils.parseDouble(singleAmountInput.getText().toString(),0.0);
                double countNum =NumberUtils.parseDouble(countInput.getText().toString(),0.0);

                // Checks run in order and only the first failing one shows a toast: coin chosen,
                // amount entered, count entered, amount nonzero, count nonzero.
                if (supportCoin == null){
                    showToast(R.string.conversation_please_choose_currency_type);
                }else if (TextUtils.isEmpty(singleAmountInput.getText().toString())){
                    showToast(R.string.conversation_enter_red_packet_amount);
                }else if (TextUtils.isEmpty(countInput.getText().toString())){
                    showToast(R.string.conversation_enter_number_of_red_packet);
                }else if (amountNum == 0){
                    showToast(R.string.conversation_amount_cannot_be_zreo);
                }else if (countNum == 0){
                    showToast(R.string.conversation_at_least_one_red_envelope_should_be_set);
                }else {

                    KeyboardUtils.hideKeyboard(getActivity());

                    int amountPrecision;
                    // supportCoin is non-null here because the first validation branch excludes
                    // null, so the default of 8 is not reached on this path.
                    if (supportCoin != null) {
                        amountPrecision=Integer.parseInt(supportCoin.getAmount_precision());
                    }else {
                        amountPrecision=8;
                    }

                    // The amount is frozen as a rounded string, while the count is kept as raw
                    // text and parsed as an integer later in buildRedEnvelopeJson.
                    amountValue = WalletApi.roundToScale(singleAmountInput.getText().toString(),amountPrecision);
                    membersValue = countInput.getText().toString();
                    // A blank title falls back to the input's hint text, and the result is trimmed
                    // in both cases.
                    titleValue = TextUtils.isEmpty(titleInput.getText().toString().trim()) ? titleInput.getHint().toString() : titleInput.getText().toString();
                    titleValue = titleValue.trim();

                    showProgressDialog(false);

                    // Fetches the user's wallets; the list arrives in onSuccessList, and the
                    // single-object onSuccess is left empty.
                    HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), requestTag, new HttpCallback<RedEnvelopeInfoBean>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (getActivity() != null) {
                                dismissProgressDialog();
                                msg = WalletApi.getErrorMessage(code, getContext());
                                showToast(msg);
                            }
                        }

                        @Override
                        public void onSuccessList(List<RedEnvelopeInfoBean> b, String msg) {
                            if (getActivity() != null) {
                                dismissProgressDialog();

                                // The first wallet whose type equals the chosen coin id is used;
                                // with no match the user is told they have no wallet in that
                                // currency.
                                RedEnvelopeInfoBean selectedWallet = null;
                                if (supportCoin != null ) {
                                    Iterator<RedEnvelopeInfoBean> walletIterator = b.iterator();
                                    RedEnvelopeInfoBean walletModel;
                                    while (walletIterator.hasNext()) {
                                        walletModel = walletIterator.next();
                                        if (supportCoin != null && supportCoin.getId().equals(walletModel.getType())) {
                                            selectedWallet = walletModel;
                                            break;
                                        }
                                    }
                                }
                                if (selectedWallet != null) {
                                    walletId = selectedWallet.getWallet_id();
                                    walletBalance = selectedWallet.getWallet_balance();

                                    // The displayed total is compared with the wallet balance.
                                    // Example: a total of 1.5 against a balance of 1.2 shows the
                                    // lack-of-balance text and hides the fee, yet the popup still
                                    // opens.
                                    double totalMoney =NumberUtils.parseDouble(totalAmountView.getText().toString(),0);
                                    if (totalMoney > walletBalance) {
                                        payDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
                                        payDialog.hideChargeFee();
                                    } else {
                                        payDialog.lackOfBalanceText.setVisibility(View.GONE);
                                        payDialog.showChargeFee(supportCoin,totalAmountView.getText().toString());
                                    }
                                    // The popup is shown first and its texts are filled right
                                    // after; the order label is the coin id followed by a resource
                                    // suffix.
                                    payDialog.showWithAnimation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                                    payDialog.orderTypeText.setText(transferTypeName.getText().toString() +  getContext().getResources().getString(R.string.personal_wallet_r));
                                    payDialog.redEnvelopeText.setText(transferTypeName.getText().toString());
                                    payDialog.amountText.setText(totalAmountView.getText().toString());

                                    // The pay button listener is replaced on each send attempt, so
                                    // it always uses the flags current at that time.
                                    payDialog.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(false);
                                            // Before paying, the server's Google verification
                                            // status decides whether a code must be entered.
                                            GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback<CheckStatusModel>() {
                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    if (getActivity() != null) {
                                                        dismissProgressDialog();
                                                        showToast(R.string.verify_status_fail);
                                                    }
                                                }

                                                @Override
                                                public void onSuccessList(List<CheckStatusModel> b, String msg) {

                                                }

                                                @Override
                                                public void onSuccess(CheckStatusModel b, String msg) {
                                                    if (getActivity() != null) {
                                                        dismissProgressDialog();
                                                        // Status 1 opens the code dialog, whose result comes
                                                        // back through onBtnClick. Status 3 sends straight
                                                        // away with passcode 0 through the confirm methods,
                                                        // and any other status or a null body asks the user
                                                        // to bind verification.
                                                        if (b != null && b.getStatus() == 1) {
                                                            //显示G验证码输入框
                                                            showVerifyDialog();
                                                        } else if (b != null && b.getStatus() == 3){
                                                            //验证已通过
                                                            if (locationRequired) {
                                                                if (pictureRequired) {
                                                                    confirmLocationPictureSend();
                                                                } else {
                                                                    confirmLocationSend();
                                                                }
                                                            } else if (pictureRequired) {
                                                                confirmPictureSend();
                                                            } else {
                                                                confirmNormalSend();
                                                            }
                                                        } else {
                                                            //未绑定
                                                            showToast(R.string.please_bind_google_verify);
                                                        }
                                                    }
                                                }

                                            });

                                        }
                                    });

                                } else {
                                    // Shown when no fetched wallet has a type equal to the chosen
                                    // coin id.
                                    showToast(R.string.conversation_you_donnot_have_wallet_in_that_currency);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(RedEnvelopeInfoBean b, String msg) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Posts a normal envelope with the frozen inputs. pwd is the verification code as an int, or 0
     * when the status check allowed sending without one.
     */
    public void sendNormalRedEnvelope(int pwd) {
        showProgressDialog(false);

        postNormalRedEnvelope(walletId, amountValue, membersValue, titleValue, pwd, new HttpCallback2<CreateRedEnvelopeBean>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() != null) {
                    // A failure with code 201 still records the envelope, with a locally made id
                    // and waiting-for-confirmation set; other codes dismiss progress and show a
                    // mapped error message.
                    if (code == 201) {
                        sendRedEnvelopeOfType("0");
                    } else {
                        dismissProgressDialog();
                        msg = WalletApi.getErrorMessage(code, getContext());
                        showToast(msg);
                    }
                }
            }

            @Override
            public void onSuccess(CreateRedEnvelopeBean b, String msg) {
                // On success the server's redbag_id becomes the record id, under type "0".
                if (b != null  &&  getActivity() != null) sendRedEnvelopeOfTypeWithId(b.getRedbag_id(), "0");
            }
        });
    }

    /**
     * Same flow as the normal send, but through the location post and record type "1".
     */
    public void sendLocationRedEnvelope(int pwd) {
        showProgressDialog(false);
        postLocationRedEnvelope(walletId, amountValue, membersValue, titleValue, pwd, locationInfo, new HttpCallback2<CreateRedEnvelopeBean>() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == 201) {
                    sendRedEnvelopeOfType("1");
                } else {
                    dismissProgressDialog();
                    msg = WalletApi.getErrorMessage(code, getContext());
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(CreateRedEnvelopeBean b, String msg) {
                if (b != null  &&  getActivity() != null) sendRedEnvelopeOfTypeWithId(b.getRedbag_id(), "1");
            }
        });
    }

    /**
     * Compresses and uploads the picked picture first; only a successful upload leads to creating
     * the envelope, which is recorded as type "3" with the upload info.
     */
    public void sendLocationPictureRedEnvelope(int pwd) {
        showProgressDialog();
        WalletApi.getInstance().uploadRedEnvelopeType3Picture(ImageUtils.compressImage(picPath), requestTag, new HttpCallback2<RedBagPicUploadInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                msg = WalletApi.getErrorMessage(code, getContext());
                showToast(msg);
            }

            @Override
            public void onSuccess(final RedBagPicUploadInfo uploadInfo, String msg) {
                postLocationPictureRedEnvelope(walletId, amountValue, membersValue, titleValue, pwd, locationInfo, uploadInfo, new HttpCallback2<CreateRedEnvelopeBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == 201) {
                            // As in the other paths, code 201 records the envelope without a
                            // server id and marks it as waiting for confirmation.
                            saveRedBagRecord(null, "3", uploadInfo, true);
                        } else {
                            dismissProgressDialog();
                            msg = WalletApi.getErrorMessage(code, getContext());
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(CreateRedEnvelopeBean b, String msg) {
                        if (b != null  &&  getActivity() != null) {
                            saveRedBagRecord(b.getRedbag_id(), "3", uploadInfo, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picture-only variant of the upload-then-post flow; it uses the type-2 upload and records
     * type "2".
     */
    public void sendPictureRedEnvelope(final int pwd) {
        showProgressDialog();
        WalletApi.getInstance().uploadRedEnvelopeType2Picture(ImageUtils.compressImage(picPath), requestTag, new HttpCallback2<RedBagPicUploadInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                msg = WalletApi.getErrorMessage(code, getContext());
                showToast(msg);
            }

            @Override
            public void onSuccess(final RedBagPicUploadInfo uploadInfo, String msg) {
                postPictureRedEnvelope(walletId, amountValue, membersValue, titleValue, pwd, uploadInfo, new HttpCallback2<CreateRedEnvelopeBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == 201) {
                            saveRedBagRecord(null, "2", uploadInfo, true);
                        } else {
                            dismissProgressDialog();
                            msg = WalletApi.getErrorMessage(code, getContext());
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(CreateRedEnvelopeBean b, String msg) {
                        if (b != null  &&  getActivity() != null) saveRedBagRecord(b.getRedbag_id(), "2", uploadInfo, false);
                    }
                });
            }
        });
    }

    /**
     * Dismisses the payment popup so that it is not left attached after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        payDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The chosen wallet arrives as a Parcelable and the full list as a
                    // Serializable extra; the list is kept for the next SelectWalletActivity
                    // launch.
                    UserWalletModel walletModel = data.getParcelableExtra(UserWalletModel.class.getSimpleName());
                    wallets = (ArrayList<UserWalletModel>)data.getSerializableExtra("userWallets");
                    if (walletModel != null) {
                        // The wallet type is used as a coin id in the cached coin list; when no
                        // coin matches, the previous coin and views stay unchanged.
                        SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(getActivity(),walletModel.getType());
                        if (supportCoinModel !=null){
                            supportCoin =supportCoinModel;
                            coinTypeView.setText(supportCoin.getId());
                            transferTypeName.setText(supportCoin.getId());
                            Glide.with(getActivity()).load(supportCoin.getLogo()).into(transferTypeIcon);
                            singleAmountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(supportCoin.getAmount_precision()))});
                            setTotalAmount(supportCoin,Integer.valueOf(supportCoin.getAmount_precision()));
                            // The amount is cleared because its decimals were limited by the
                            // previous coin's precision; setting empty text also fires the
                            // watcher, which resets the total.
                            singleAmountInput.setText(null);
                            singleAmountInput.setHint(WalletApi.roundToScale(String.valueOf(0),Integer.valueOf(supportCoin.getAmount_precision())));
                        }
                    }
                    break;
                case 1002:
                    // The place chosen in the map picker; the popup is expected to exist because
                    // the picker is only opened from it.
                    locationInfo = data.getParcelableExtra(AmapLocationInfo.class.getSimpleName());
                    advancedSettingPopup.setLocation(locationInfo);
                    break;
                case 1003:
                    // A null path (no data, no cursor or no row) leaves the current picture
                    // unchanged.
                    String path = getImagePath(data);

                    if (StringUtils.isNotEmpty(path)) {
                        picPath = path;
                        // Loads the bitmap only to read its pixel size, which the image JSON needs
                        // later; the size is recorded asynchronously after this method returns.
                        Glide.with(this).asBitmap().load(picPath).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                updateImageSize(resource, transition);
                            }

                            public void updateImageSize(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Math.max keeps the stored size at zero or above.
                                imageWidth = Math.max(resource.getWidth(), 0);
                                imageHeight = Math.max(resource.getHeight(), 0);
                            }
                        });

                        // Shows the delete button now that a picture is set, allowing the user to
                        // clear and replace it.
                        advancedSettingPopup.deletePictureButton.setVisibility(View.VISIBLE);

                        Drawable drawable = advancedSettingPopup.buildPictureDrawable(getContext());
                        // Shows a thumbnail with rounded corners, using the popup's picture
                        // drawable as both the placeholder and the error image.
                        Glide.with(getContext())
                                .load(path)
                                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 5))
                                        .placeholder(drawable)
                                        .error(drawable)).into(advancedSettingPopup.pictureView);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves a gallery result to a file path; returns null when the intent or cursor is null or
     * the query has no rows.
     */
    private String getImagePath(Intent data) {
        if ( data == null) return null;

        String picturePath = null;
        String[] pojo = { MediaStore.Images.Media.DATA };

        // Queries the MediaStore DATA column for the picked URI.
        Cursor cursor = getActivity().getContentResolver().query(data.getData(), pojo, null, null, null);
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(pojo[0]);
                // A missing column or a null value falls back to WalletApi's URI-to-path helper.
                picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                if (picturePath == null) {
                    picturePath = WalletApi.getInstance().getFilePathFromUri(getContext(), data.getData());
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a column throws.
            cursor.close();
        }

        return picturePath;
    }

    /**
     * Loads the supported coins from the network, saves them for later cached lookups, and picks
     * the coin with id SIE, or the first coin when SIE is absent.
     */
    public void loadSupportCoins() {
        showProgressDialog(false);
        WalletApi.getInstance().getSupportCoins(requestTag, new HttpCallback2<SupportCoinModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() != null) {
                    dismissProgressDialog();
                    msg = WalletApi.getErrorMessage(code, getContext());
                    showToast(msg);
                }
            }

            @Override
            public void onSuccessList(List<SupportCoinModel> b, String msg) {
                if (getActivity() != null) {
                    dismissProgressDialog();

                    // The list is saved before any selection, so later cached lookups such as the
                    // one in onActivityResult can find coins from it.
                    WalletApi.getInstance().saveSupportCoins(b, getActivity());

                    // With an empty list, supportCoin and the coin views are left as they were.
                    if (b.size() != 0) {

                        Iterator<SupportCoinModel> supportCoinModelIterator = b.iterator();
                        SupportCoinModel supportCoinModel;
                        while (supportCoinModelIterator.hasNext()) {
                            supportCoinModel = supportCoinModelIterator.next();
                            if (supportCoinModel.getId().equals("SIE")) {
                                supportCoin = supportCoinModel;
                                break;
                            }
                        }

                        // Falls back to the first coin in the list when no entry has the id SIE.
                        if (supportCoin == null) {
                            supportCoin = b.get(0);
                        }

                        coinTypeView.setText(supportCoin.getId());
                        transferTypeName.setText(supportCoin.getId());
                        Glide.with(getActivity()).load(supportCoin.getLogo()).into(transferTypeIcon);
                        singleAmountInput.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(supportCoin.getAmount_precision()))});

                    }

                    // Resets the total display to zero at the precision of the coin that was
                    // picked.
                    if (supportCoin != null) {
                        setTotalAmount(supportCoin,Integer.valueOf(supportCoin.getAmount_precision()));
                    }

                }
            }
        });
    }




    /**
     * Adds i_type 0 to the shared body and posts it to the conversation endpoint; a JSONException
     * is only printed, and the callback is then never called.
     */
    public void postNormalRedEnvelope(int wallet_id, String amount, String members, String title, int passcode, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject jsonObject = buildRedEnvelopeJson(wallet_id, amount, members, title, passcode);

            jsonObject.put("i_type", 0);

            postRedEnvelope(jsonObject, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds i_type 1 and a location object built from the fragment's locationInfo field.
     */
    public void postLocationRedEnvelope(int wallet_id, String amount, String members, String title, int passcode, AmapLocationInfo locationInfo, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject jsonObject = buildRedEnvelopeJson(wallet_id, amount, members, title, passcode);

            jsonObject.put("i_type", 1);
            jsonObject.put("location", RedBagJsonModel.createLocationDataJson(this.locationInfo));

            postRedEnvelope(jsonObject, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds i_type 3, plus the location and picture fields when each one is present; the image
     * object carries the upload's URL and id and the recorded pixel size.
     */
    public void postLocationPictureRedEnvelope(int wallet_id, String amount, String members, String title, int passcode, AmapLocationInfo locationInfo, RedBagPicUploadInfo uploadInfo, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject jsonObject = buildRedEnvelopeJson(wallet_id, amount, members, title, passcode);

            jsonObject.put("i_type", 3);
            if (locationInfo != null) {
                jsonObject.put("location", RedBagJsonModel.createLocationDataJson(this.locationInfo));
            }
            if (uploadInfo != null) {
                jsonObject.put("pic_url", uploadInfo.getPic_id());
                jsonObject.put("image", RedBagJsonModel.createImageDataJson(uploadInfo.getPic_url(), uploadInfo.getPic_id(), imageWidth, imageHeight));
            }

            postRedEnvelope(jsonObject, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other three, this one posts to the public pay endpoint and puts the conversation
     * id into the body as cid, with i_type 2 and the picture id and image object.
     */
    public void postPictureRedEnvelope(int wallet_id, String amount, String members, String title, int passcode, RedBagPicUploadInfo uploadInfo, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject jsonObject = buildRedEnvelopeJson(wallet_id, amount, members, title, passcode);

            jsonObject.put("i_type", 2);
            jsonObject.put("cid", conversationId.str());
            if (uploadInfo != null) {
                jsonObject.put("pic_id", uploadInfo.getPic_id());
                jsonObject.put("image", RedBagJsonModel.createImageDataJson(uploadInfo.getPic_url(), uploadInfo.getPic_id(), imageWidth, imageHeight));
            }

            HttpClient.getInstance().request("/wallet/v2/redbag/public/pay", jsonObject, requestTag, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an envelope that has no server id; the true flag makes saveRedBagRecord generate the
     * id and mark the message as waiting for confirmation.
     */
    private void sendRedEnvelopeOfType(String type) {
        saveRedBagRecord(null, type, null, true);
    }

    /**
     * Records an envelope under the id the server returned, without the waiting flag.
     */
    private void sendRedEnvelopeOfTypeWithId(final String redEnvelopeId, final String type) {
        saveRedBagRecord(redEnvelopeId, type, null, false);
    }

    /**
     * 本地保存红包记录并发出红包消息，完成后关闭页面
     */
    private void saveRedBagRecord(final String redEnvelopeId, final String type, final RedBagPicUploadInfo uploadInfo, final boolean isBig) {
        // The record is built, stored and published on a background task; the result is handled in
        // onSuccess, which finishes the activity.
        TaskRunner.execute(new TaskRunner.AsyncCallback() {
            @Override
            public Integer doInBackground() {
                String selfId = UserUtils.getUserId(ZApplication.getInstance());
                RedBagJsonModel jsonModel = new RedBagJsonModel();
                // When there is no server id, the id is the own user id followed by the current
                // time in milliseconds.
                if (isBig) {
                    jsonModel.redBagId = selfId + System.currentTimeMillis();
                } else {
                    jsonModel.redBagId = redEnvelopeId;
                }
                jsonModel.walletId = String.valueOf(walletId);
                jsonModel.amount = amountValue;
                jsonModel.members = membersValue;
                // The record's type is always "1", matching the type that buildRedEnvelopeJson
                // posts; the envelope kind is stored in redPacketType.
                jsonModel.type = "1";
                jsonModel.title = titleValue;
                if (supportCoin != null ) {
                    jsonModel.moneyType = supportCoin.getId();
                    jsonModel.iconUrl = supportCoin.getLogo();
                }else {
                    jsonModel.moneyType = "SIE";
                    jsonModel.iconUrl = WalletConst.DEFAULT_COIN_URL_PINK;
                }
                jsonModel.redPacketType = type;
                // Location data goes with types "1" and "3", and image data with "2" and "3"; the
                // image branches read uploadInfo, which only the picture paths pass in.
                if ( "1".equals(type) ) {
                    jsonModel.locationMessageDataJson = RedBagJsonModel.createLocationDataJsonStr(locationInfo);
                } else if ( "2".equals(type) ) {
                    jsonModel.imageMessageDataJson = RedBagJsonModel.createImageDataJsonStr(uploadInfo.getPic_url(), uploadInfo.getPic_id(), imageWidth, imageHeight);
                } else if ( "3".equals(type) ) {
                    jsonModel.locationMessageDataJson = RedBagJsonModel.createLocationDataJsonStr(locationInfo);
                    jsonModel.imageMessageDataJson = RedBagJsonModel.createImageDataJsonStr(uploadInfo.getPic_url(), uploadInfo.getPic_id(), imageWidth, imageHeight);
                }
                // The own user id is passed in both sender positions, and the record belongs to
                // this conversation.
                RedBagJsonModel redBagJsonModel = RedBagJsonModel.newInstance(jsonModel, conversationId, selfId, null, selfId, null, false, false, false, null);

                // Copies the no-server-id state onto the record and, below, onto the outgoing
                // message.
                redBagJsonModel.waitingForConfirmation = isBig;
                JSONObject jsonObject = null;
                // Each of the four types has its own JSON builder; an unknown type leaves
                // jsonObject null, so nothing is stored or sent.
                if ( "0".equals(type) ) {
                    jsonObject = JsonUtils2.toNormalRedBagJson(redBagJsonModel);
                } else if ( "1".equals(type) ) {
                    jsonObject = JsonUtils2.toLocationRedBagJson(redBagJsonModel);
                } else if ( "2".equals(type) ) {
                    jsonObject = JsonUtils2.toPictureRedBagJson(redBagJsonModel);
                } else if ( "3".equals(type) ) {
                    jsonObject = JsonUtils2.toLocationPictureRedBagJson(redBagJsonModel);
                }
                if (jsonObject != null) {
                    redBagJsonModel.json = jsonObject.toString();
                    // The record is created or updated in the local database before the chat
                    // message is published.
                    ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(redBagJsonModel);

                    SendTextJsonMessageEntity textJsonMessageEntity = new SendTextJsonMessageEntity(FixedAmountRedEnvelopeFragment.this.getClass().getSimpleName(), "1", jsonObject.toString());
                    textJsonMessageEntity.waitingForConfirmation = isBig;
                    // Normal envelopes keep the entity's default message type, while the other
                    // three types are sent with message type "19".
                    if ( !"0".equals(type) ) {
                        textJsonMessageEntity.msgType = "19";
                    }
                    // The message entity is posted on RxBus for delivery elsewhere in the app.
                    RxBus.getInstance().post(textJsonMessageEntity);
                }

                return 0;
            }

            @Override
            public void onError(Throwable throwable) { }

            @Override
            public void onSuccess(Object param) {
                finishSave((Integer)param);
            }

            // Closes the progress dialog and finishes the hosting activity, if it still exists,
            // once the record task succeeds.
            public void finishSave(Integer result) {
                dismissProgressDialog();

                if ( getActivity() != null ) getActivity().finish();
            }
        });
    }

    /**
     * Posts to the conversation's v2 pay endpoint; the callback receives the created envelope or a
     * failure code.
     */
    private void postRedEnvelope(JSONObject jsonObject, HttpCallback<CreateRedEnvelopeBean> callback) {
        // Example: a conversation whose str() is "abc" gives "/conversations/abc/redbag/v2/pay".
        String url = String.format("/conversations/%1$s/redbag/v2/pay", conversationId.str());
        HttpClient.getInstance().request(url, jsonObject, requestTag, callback);
    }

    /**
     * Builds the body fields shared by every envelope kind: wallet, per-envelope amount, count,
     * type 1, title, passcode, total, and the coin id and icon.
     */
    private JSONObject buildRedEnvelopeJson(int wallet_id, String amount, String members, String title, int passcode) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wallet_id", wallet_id);
        jsonObject.put("amount", amount);
        // members must be an integer string; parseInt throws NumberFormatException for text like
        // "2.5".
        jsonObject.put("members", Integer.parseInt(members));
        jsonObject.put("type", Integer.parseInt("1"));
        jsonObject.put("title", title);
        jsonObject.put("passcode", passcode);
        // The total is the per-envelope amount times the count, written as a double string.
        // Example: amount "0.5" and members "4" give "2.0".
        jsonObject.put("total", String.valueOf(Double.parseDouble(amount) * Integer.parseInt(members)));
        // Without a chosen coin the coin id SIE and the default pink coin icon are used.
        if (supportCoin != null) {
            jsonObject.put("coin", supportCoin.getId());
            jsonObject.put("icon_url", supportCoin.getLogo());
        } else {
            jsonObject.put("coin", "SIE");
            jsonObject.put("icon_url", WalletConst.DEFAULT_COIN_URL_PINK);
        }
        return jsonObject;
    }


    /**
     * Called by the verification dialog with the entered code; an invalid code keeps the dialog
     * open and shows a toast.
     */
    @Override
    public void onBtnClick(String code) {
        if (!GoogleCodeVerifier.getInstance().isValidCode(code)) {
            showToast(R.string.google_code_tip_error);
        } else {
            dismissVerifyDialog();
            // The code is sent as an int passcode; the flags then pick the same send path as the
            // verified-status branch, but with this code instead of 0.
            int pwd = Integer.parseInt(code);
            if (locationRequired) {
                if (pictureRequired) {
                    sendLocationPictureRedEnvelope(pwd);
                } else {
                    sendLocationRedEnvelope(pwd);
                }
            } else if (pictureRequired) {
                sendPictureRedEnvelope(pwd);
            } else {
                sendNormalRedEnvelope(pwd);
            }
        }
    }

    /**
     * These four methods send with passcode 0 and are used when the status check reports
     * verification as already passed.
     */
    public void confirmNormalSend() {
        sendNormalRedEnvelope(0);
    }

    public void confirmLocationSend() {
        sendLocationRedEnvelope(0);
    }

    public void confirmLocationPictureSend() {
        sendLocationPictureRedEnvelope(0);
    }

    public void confirmPictureSend() {
        sendPictureRedEnvelope(0);
    }



}

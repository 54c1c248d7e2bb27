/*
 * Collects a random-split red envelope for one conversation and sends it, either as plain text or
 * with a location, a picture, or both. The user picks a coin and enters a total, a count and a
 * title. The advanced-setting popup can attach a location and a picked image, and its save button
 * sets locationEnabled and imageEnabled. Pressing send validates the fields and snapshots them
 * into amountText, countText and title, then checkWalletBalance finds the matching wallet and
 * opens the confirm popup. Its pay button runs checkGoogleVerifyStatus, which either asks for a
 * code (onBtnClick) or sends at once with passcode 0. Each send path posts a request, stores a
 * local message record, broadcasts it on RxBus and finishes the activity.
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
import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.cydelor.zclient.pages.BaseFragment;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.IntentUtils;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼手气红包
 */
public class LuckyRedEnvelopeFragment extends BaseFragment implements View.OnClickListener, VerifyEditDialog.OnCodeCompleteListener {

    /**
     * Conversation that receives the envelope. onCreate restores it from saved state or arguments,
     * and it feeds the pay URL, the image-only "cid" field and the stored message record.
     */
    private RConvId convId;
    private RelativeLayout transferTypeLayout;
    private TextView transferTypeName;
    private EditText totalAmountEdit;
    private EditText envelopeCountEdit;
    private EditText titleEdit;
    /**
     * Coin in use; its amount_precision sets the input filter, the zero hint, the minimum per
     * envelope and the rounding. It stays null until the local store or the network list supplies
     * a coin.
     */
    private SupportCoinModel selectedCoin;
    private ImageView transferTypeIcon;
    private View sendButton;
    /**
     * Balance of the wallet matching selectedCoin, refreshed on each checkWalletBalance and
     * compared with amountText before the confirm popup opens.
     */
    private double walletBalance;
    /**
     * Id of the wallet matching selectedCoin, written in checkWalletBalance before any send path
     * can run, so every request and record reads the latest value.
     */
    private int walletId;
    /**
     * Total rounded to the coin's scale and taken on the send click, so edits made while the
     * popups are open do not change what is sent.
     */
    private String amountText;
    private String countText;
    private String title;
    private TransferPopup confirmDialog;
    /**
     * Wallet list returned by SelectWalletActivity and handed back to it on the next launch; null
     * before the first selection.
     */
    private ArrayList<UserWalletModel> userWallets;

    private VerifyEditDialog verifyDialog;
    private View rootView;
    private LinearLayout advancedSettingLayout;
    /**
     * Created the first time advanced settings are opened. The location and picture flows start
     * from its views, so the results for 1000, 1002 and 1003 that call into it come after it
     * exists.
     */
    private RedBagAdvancedSettingPopupWindow advancedSettingPopup;
    /**
     * Set only by the popup's save button; chooses between the location and non-location send
     * paths in both checkGoogleVerifyStatus and onBtnClick.
     */
    private boolean locationEnabled = false;
    private AmapLocationInfo location;
    /**
     * True only after a save with the picture switch on and a picture held; reset to false at the
     * start of every save.
     */
    private boolean imageEnabled = false;
    /**
     * Path of the picked image; set from the picker result and set to the empty string by the
     * delete button. The picture view opens the picker only while this is empty or null.
     */
    private String imagePath;
    /**
     * Pixel size of the picked image, filled in when Glide finishes decoding it and written into
     * the image JSON of the request and the record; 0 until then.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Stores convId in the arguments under the RConvId simple class name, the same key onCreate
     * and onSaveInstanceState use.
     */
    public static final LuckyRedEnvelopeFragment newInstance(final RConvId convId) {
        final LuckyRedEnvelopeFragment fragment = new LuckyRedEnvelopeFragment();
        final Bundle args = new Bundle();
        args.putSerializable(RConvId.class.getSimpleName(), convId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving under the same key lets onCreate prefer this copy over the arguments when the
        // fragment is recreated.
        outState.putSerializable(RConvId.class.getSimpleName(), convId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments; when neither exists, convId stays null.
        if (savedInstanceState != null) {
            convId = (RConvId) savedInstanceState.getSerializable(RConvId.class.getSimpleName());
        } else if (getArguments() != null) {
            convId = (RConvId) getArguments().getSerializable(RConvId.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept because both popups are shown anchored to it and initViews looks up
        // every child from it.
        rootView = inflater.inflate(R.layout.fragment_lucky_red_envelope, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        transferTypeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_transfer_type);
        transferTypeName = (TextView) rootView.findViewById(R.id.tv_transfer_type_name);
        totalAmountEdit = (EditText) rootView.findViewById(R.id.et_total_amount);
        envelopeCountEdit = (EditText) rootView.findViewById(R.id.et_red_envelope_count);
        titleEdit = (EditText) rootView.findViewById(R.id.et_title);
        // The hint also serves as the default title: when the title field is blank or only spaces,
        // the send click uses this hint text.
        titleEdit.setHint(getResources().getString(R.string.conversation_best_wishes));
        transferTypeIcon = (ImageView) rootView.findViewById(R.id.iv_transfer_type);
        sendButton = rootView.findViewById(R.id.bt_in_red_envelope);
        advancedSettingLayout = (LinearLayout) rootView.findViewById(R.id.ll_advanced_setting);
        // Created once per view; onDestroy dismisses it, and checkWalletBalance fills and shows it
        // before each payment.
        confirmDialog = new TransferPopup(getActivity(), this);
        transferTypeLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        advancedSettingLayout.setOnClickListener(this);
        // Looks for the "SIE" coin in the local coin store first. When it is absent,
        // loadSupportCoins fetches the list and picks "SIE" or the first coin, then applies the
        // same filter and hint.
        selectedCoin = WalletApi.getSupportCoin(getActivity(), "SIE");
        if (selectedCoin == null) {
            loadSupportCoins();
        } else {
            transferTypeName.setText(selectedCoin.getId());
            Glide.with(getActivity()).load(selectedCoin.getLogo()).into(transferTypeIcon);
            // The filter limits the amount to amount_precision decimal places, which must be an
            // integer string for parseInt.
            totalAmountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(selectedCoin.getAmount_precision()))});
            // The hint shows zero rounded to the coin's scale, so its digits match the number of
            // decimals the filter allows.
            totalAmountEdit.setHint(WalletApi.roundToScale(String.valueOf(0), Integer.valueOf(selectedCoin.getAmount_precision())));
        }
    }

    /**
     * Returns true when the average per envelope, total divided by count, is at least one
     * precision step. For example, with a step of 0.01, a total of 0.05 across 10 envelopes
     * averages 0.005 and fails, while across 5 it averages 0.01 and passes. Empty fields return
     * false, and selectedCoin must be non-null, which the send click checks first.
     */
    boolean checkAmountValid() {
        if (TextUtils.isEmpty(totalAmountEdit.getText().toString()) || TextUtils.isEmpty(envelopeCountEdit.getText().toString())) {
            System.out.print("");
            return false;
        }

        double min = WalletApi.getPrecisionStep(Integer.parseInt(selectedCoin.getAmount_precision()));
        if ((Double.parseDouble(totalAmountEdit.getText().toString()) / Double.parseDouble(envelopeCountEdit.getText().toString())) >= min) {
            System.out.print("");
            return true;
        }
        System.out.print("");
        return false;
    }

    /**
     * Both branches end in onActivityResult with request 1003: directly when storage is already
     * granted, or through request 1004 in onRequestPermissionsResult after the user grants it.
     * Without an attached activity it does nothing.
     */
    private void requestStoragePermission() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004);
        } else {
            startActivityForResult(IntentUtils.getPickImageIntent(), 1003);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1000) {
            if (!AppUtils.allGranted(grantResults)) {
                AppUtils.showPermissionDialog(getContext());
            } else {
                // The fix starts only after a grant; a null result keeps whatever location was
                // held before.
                new AMapLocationManage(getContext(), new AMapLocationManage.LocationCallback() {
                    @Override
                    public void onLocationResult(AmapLocationInfo amapLocationInfo) {
                        if (amapLocationInfo != null) {
                            location = amapLocationInfo;
                            advancedSettingPopup.setLocation(location);
                        }
                    }
                }).startLocation();
            }
        } else if (requestCode == 1001) {
            if (!AppUtils.allGranted(grantResults)) {
                AppUtils.showPermissionDialog(getContext());
            }
        } else if (requestCode == 1004) {
            // Only the first result is checked because request 1004 asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(IntentUtils.getPickImageIntent(), 1003);
            } else {
                // On denial, a non-cancelable dialog offers to open this app's system settings
                // page; the refuse button only closes it.
                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
                dlg.setTitle(getResources().getString(R.string.personal_wallet_open_permission))
                        .setMessage(getResources().getString(R.string.personal_wallet_open_tip_1));
                dlg.setCancelable(false);

                dlg.setNegativeButton(getResources().getString(R.string.personal_wallet_refuse), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getResources().getString(R.string.personal_wallet_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI for this app makes the settings screen open on its
                        // details page.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                dlg.create().show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three clickable views registered in initViews: coin selection, advanced
        // settings and send.
        int vid = view.getId();
        if (vid == R.id.rl_transfer_type) {
            // The chosen wallet comes back in onActivityResult under WALLET_REQUEST_CODE.
            SelectWalletActivity.launch(getActivity(), WALLET_REQUEST_CODE, userWallets, null);
        } else if (vid == R.id.ll_advanced_setting) {
            if (advancedSettingPopup == null) {
                advancedSettingPopup = new RedBagAdvancedSettingPopupWindow(getActivity());
            }
            // The popup is shown at the bottom of the root view, and all of its listeners are
            // assigned again on every open. Each listener reads the fragment fields at click time,
            // so reopening keeps the state held so far.
            advancedSettingPopup.showWithAnimation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            advancedSettingPopup.locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A fix is requested only while no location is held; after that, only the
                    // search result (1002) replaces it.
                    if (location == null) {
                        // On a false return the fix is left to the 1000 branch of
                        // onRequestPermissionsResult, which starts its own fix after a grant.
                        if (!AppUtils.requestAppPermissions(getActivity(), 1000)) {
                            return;
                        }
                        new AMapLocationManage(getContext(), new AMapLocationManage.LocationCallback() {
                            @Override
                            public void onLocationResult(AmapLocationInfo amapLocationInfo) {
                                if (amapLocationInfo != null) {
                                    location = amapLocationInfo;
                                    advancedSettingPopup.setLocation(location);
                                }
                            }
                        }).startLocation();

                    }
                }
            });
            advancedSettingPopup.searchLocationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission request and the map screen start together; the chosen place
                    // returns through onActivityResult under 1002.
                    AppUtils.requestAppPermissions(getActivity(), 1001);
                    LocationAmapActivity.startAmapForResult(LuckyRedEnvelopeFragment.this, 1002);
                }
            });
            advancedSettingPopup.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new picture can be picked only after the current one is deleted.
                    if (StringUtils.isEmpty(imagePath)) {
                        requestStoragePermission();
                    }
                }
            });
            advancedSettingPopup.deletePictureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the path lets the picture view open the picker again; imageEnabled
                    // is worked out afresh on the next save.
                    imagePath = "";
                    advancedSettingPopup.removePicture();
                }
            });
            advancedSettingPopup.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes only when every enabled option has its data: a location for
                    // the location switch and a picked picture for the picture switch.
                    // locationEnabled follows the location switch on each save, and imageEnabled
                    // is true only when the picture switch is on with a picked picture.
                    imageEnabled = false;
                    if (advancedSettingPopup.locationCheckBox.isChecked()) {
                        if (location == null) {
                            // The popup stays open and locationEnabled keeps its value from the
                            // previous save, because this branch does not assign it.
                            Toast.makeText(context, getString(R.string.conversation_red_bag_location_save_setting_tip1), Toast.LENGTH_SHORT).show();
                        } else {
                            locationEnabled = true;
                            if (advancedSettingPopup.pictureCheckBox.isChecked()) {
                                if (StringUtils.isEmpty(imagePath)) {
                                    Toast.makeText(context, getString(R.string.conversation_red_bag_picture_tip1), Toast.LENGTH_SHORT).show();
                                } else {
                                    imageEnabled = true;
                                    advancedSettingPopup.dismiss();
                                }
                            } else {
                                advancedSettingPopup.dismiss();
                            }
                        }
                    } else {
                        // Turning the switch off clears the flag but keeps the held location, so
                        // turning it back on does not need a new fix.
                        locationEnabled = false;
                        if (advancedSettingPopup.pictureCheckBox.isChecked()) {
                            if (StringUtils.isEmpty(imagePath)) {
                                Toast.makeText(context, getString(R.string.conversation_red_bag_picture_tip1), Toast.LENGTH_SHORT).show();
                            } else {
                                imageEnabled = true;
                                advancedSettingPopup.dismiss();
                            }
                        } else {
                            advancedSettingPopup.dismiss();
                        }
                    }
                }
            });
        } else if (vid == R.id.bt_in_red_envelope) {
            // The checks run in order: coin, empty amount, amount above 0, empty count, count
            // above 0, then the minimum per envelope. The first one that fails shows its toast and
            // stops the send.
            if (selectedCoin == null) {
                showToast(R.string.conversation_please_choose_currency_type);
            } else if (TextUtils.isEmpty(totalAmountEdit.getText().toString())) {
                showToast(R.string.conversation_enter_red_packet_amount);
            } else if (Double.parseDouble(totalAmountEdit.getText().toString()) <= 0) {
                showToast(R.string.conversation_amount_cannot_be_zreo);
            } else if (TextUtils.isEmpty(envelopeCountEdit.getText().toString())) {
                showToast(R.string.conversation_number_of_red_packet);
            } else if (Double.parseDouble(envelopeCountEdit.getText().toString()) <= 0) {
                showToast(R.string.conversation_at_least_one_red_envelope_should_be_set);
            } else if (!checkAmountValid()) {
                // The smallest allowed amount per envelope is the precision step as text, put into
                // the localized limit message.
                String min = WalletApi.getPrecisionStepString(Integer.parseInt(selectedCoin.getAmount_precision()));
                showToast(String.format(getResources().getString(R.string.conversation_enter_red_packet_min_amount_limit), min));

            } else {
                // The precision comes from the coin, which the first check guarantees; 8 is only
                // the starting value.
                int precision = 8;
                if (selectedCoin != null) {
                    precision = Integer.parseInt(selectedCoin.getAmount_precision());
                }
                // Snapshot of the send fields that the send methods, the request builders and
                // persistRedBagMessage read later.
                amountText = WalletApi.roundToScale(totalAmountEdit.getText().toString(), precision);
                // A blank title falls back to the hint, and the chosen text is trimmed either way.
                title = (TextUtils.isEmpty(titleEdit.getText().toString().trim()) ? titleEdit.getHint().toString() : titleEdit.getText().toString()).trim();
                countText = envelopeCountEdit.getText().toString();
                KeyboardUtils.hideKeyboard(getActivity());
                // Next, the wallet list is fetched to find the balance and walletId for the chosen
                // coin.
                checkWalletBalance();
            }
        }
    }

    /**
     * Creates the dialog once, when an activity is attached. Each show clears the previous input
     * and makes this fragment the listener, so the entered code reaches onBtnClick.
     */
    private void showVerifyDialog() {
        if (verifyDialog == null && getActivity() != null) {
            verifyDialog = new VerifyEditDialog(getActivity());
        }
        if (verifyDialog != null) {
            verifyDialog.show();
            verifyDialog.resetInput();
            verifyDialog.setCodeListener(LuckyRedEnvelopeFragment.this);
        }
    }

    private void dismissVerifyDialog() {
        // Dismisses only a dialog that exists and is showing, so it is safe to call before the
        // dialog was ever created.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

    /**
     * Requests the wallet list with an empty body and takes the first wallet whose type equals
     * selectedCoin's id. It then fills and shows the confirm popup and wires its pay button to the
     * verification status check. A failure only shows the error message for the code.
     */
    private void checkWalletBalance() {
        dismissProgressDialog();
        HttpClient.getInstance().request("/wallet/wallets", new JSONObject(), requestTag, new HttpCallback2<RedEnvelopeInfoBean>() {
            @Override
            public void onFailure(final int code, final String msg) {
                dismissProgressDialog();
                showToast(WalletApi.getErrorMessage(code, getContext()));
            }

            @Override
            public void onSuccessList(final List<RedEnvelopeInfoBean> data, final String message) {
                // Drops the result when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                dismissProgressDialog();
                RedEnvelopeInfoBean info = null;
                // An empty list or no matching type leaves info null, which leads to the no-wallet
                // toast.
                if (selectedCoin != null && !data.isEmpty()) {
                    for (RedEnvelopeInfoBean model : data) {
                        if (selectedCoin == null || !selectedCoin.getId().equals(model.getType())) {
                            continue;
                        }
                        info = model;
                        break;
                    }
                }
                if (info != null) {
                    walletId = info.getWallet_id();
                    walletBalance = info.getWallet_balance();
                    // The total is compared with the balance as doubles. For example, 10.5 against
                    // a balance of 10 shows the lack-of-balance text and hides the fee, while 9
                    // shows the fee for the coin and amount.
                    if (Double.parseDouble(amountText) > walletBalance) {
                        confirmDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
                        confirmDialog.hideChargeFee();
                    } else {
                        confirmDialog.lackOfBalanceText.setVisibility(View.GONE);
                        confirmDialog.showChargeFee(selectedCoin, amountText);
                    }
                    confirmDialog.showWithAnimation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // The order label is the coin id followed by a localized suffix, and the
                    // envelope line shows the coin id alone.
                    confirmDialog.orderTypeText.setText(transferTypeName.getText().toString() + getContext().getResources().getString(R.string.personal_wallet_r));
                    confirmDialog.redEnvelopeText.setText(transferTypeName.getText().toString());
                    confirmDialog.amountText.setText(amountText);
                    // The listener is replaced on every balance check, so the pay button always
                    // acts on the latest snapshot.
                    confirmDialog.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkGoogleVerifyStatus();
                        }
                    });
                } else {
                    showToast(R.string.conversation_you_donnot_have_wallet_in_that_currency);
                }
            }
        });
    }

    /**
     * Status 1 opens the code dialog. Status 3 sends at once with passcode 0 on the path the two
     * flags select. Any other status asks the user to bind verification, and a null result does
     * nothing.
     */
    private void checkGoogleVerifyStatus() {
        dismissProgressDialog();
        GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback2<CheckStatusModel>() {

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                showToast(R.string.verify_status_fail);

            }

            @Override
            public void onSuccess(CheckStatusModel data, String msg) {
                dismissProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                if (data == null) {
                    return;
                }

                int status = data.getStatus();
                if (status == 1) {
                    showVerifyDialog();
                } else if (status == 3) {
                    // Uses the same four-way choice as onBtnClick: location plus image, location,
                    // image, or text.
                    if (locationEnabled) {
                        if (imageEnabled) {
                            onVerifiedLocationImageEnvelope();
                        } else {
                            onVerifiedLocationEnvelope();
                        }
                    } else {
                        if (imageEnabled) {
                            onVerifiedImageEnvelope();
                        } else {
                            onVerifiedTextEnvelope();
                        }
                    }
                } else {
                    showToast(R.string.please_bind_google_verify);
                }
            }
        });
    }

    /**
     * Sends a text envelope (record type "0") with the given passcode. A success stores the record
     * under the server's redbag id. A failure with code 201 stores it with a generated id marked
     * as waiting for confirmation. Any other failure shows the error message.
     */
    public void sendTextEnvelope(int code) {
        showProgressDialog();
        requestRedBag(walletId, amountText, countText, title, code, new HttpCallback2<CreateRedEnvelopeBean>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                if (code == 201) {
                    saveRedBagRecord("0");
                } else {
                    dismissProgressDialog();
                    showToast(WalletApi.getErrorMessage(code, getContext()));
                }
            }

            @Override
            public void onSuccess(CreateRedEnvelopeBean data, String msg) {
                if (data != null && getActivity() != null) {
                    saveRedBagRecordWithId(data.getRedbag_id(), "0");
                }
            }
        });
    }

    /**
     * Location envelope, record type "1"; its request carries the fragment's location field, and
     * the 201 and success handling match the text path.
     */
    public void sendLocationEnvelope(int code) {
        showProgressDialog();
        requestLocationRedBag(walletId, amountText, countText, title, code, location, new HttpCallback2<CreateRedEnvelopeBean>() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == 201) {
                    saveRedBagRecord("1");
                } else {
                    dismissProgressDialog();
                    showToast(WalletApi.getErrorMessage(code, getContext()));
                }
            }

            @Override
            public void onSuccess(CreateRedEnvelopeBean data, String msg) {
                if (data != null && getActivity() != null) {
                    saveRedBagRecordWithId(data.getRedbag_id(), "1");
                }
            }
        });
    }

    /**
     * Compresses and uploads the picture first, then sends the type 3 request with the upload
     * info. The record is stored with the server id on success, or marked as waiting on 201. An
     * upload failure stops before any envelope request is made.
     */
    public void sendLocationImageEnvelope(int code) {
        showProgressDialog();
        WalletApi.getInstance().uploadRedEnvelopeType3Picture(ImageUtils.compressImage(imagePath), requestTag, new HttpCallback2<RedBagPicUploadInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                showToast(WalletApi.getErrorMessage(code, getContext()));
            }

            @Override
            public void onSuccess(final RedBagPicUploadInfo data, String msg) {
                // Here `code` is the outer passcode parameter, since this callback has no
                // parameter of that name. The upload info `data` goes into both the request and
                // the stored record.
                requestLocationImageRedBag(walletId, amountText, countText, title, code, location, data, new HttpCallback2<CreateRedEnvelopeBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == 201) {
                            persistRedBagMessage(null, "3", data, true);
                        } else {
                            dismissProgressDialog();
                            showToast(WalletApi.getErrorMessage(code, getContext()));
                        }
                    }

                    @Override
                    public void onSuccess(CreateRedEnvelopeBean data1, String msg) {
                        if (data1 != null && getActivity() != null) {
                            persistRedBagMessage(data1.getRedbag_id(), "3", data, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picture-only envelope, record type "2"; the picture is uploaded through the type 2 upload
     * call before the request is sent.
     */
    public void sendImageEnvelope(int code) {
        showProgressDialog();
        WalletApi.getInstance().uploadRedEnvelopeType2Picture(ImageUtils.compressImage(imagePath), requestTag, new HttpCallback2<RedBagPicUploadInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                showToast(WalletApi.getErrorMessage(code, getContext()));
            }

            @Override
            public void onSuccess(final RedBagPicUploadInfo data, String msg) {
                // As in the location-picture path, `code` here is the method's passcode, and
                // `data` is the upload info reused by persistRedBagMessage.
                requestImageRedBag(walletId, amountText, countText, title, code, data, new HttpCallback2<CreateRedEnvelopeBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == 201) {
                            persistRedBagMessage(null, "2", data, true);
                        } else {
                            dismissProgressDialog();
                            showToast(WalletApi.getErrorMessage(code, getContext()));
                        }
                    }

                    @Override
                    public void onSuccess(CreateRedEnvelopeBean data1, String msg) {
                        if (data1 != null && getActivity() != null) {
                            persistRedBagMessage(data1.getRedbag_id(), "2", data, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Dismisses the confirm popup so it does not stay on screen after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        confirmDialog.dismiss();
    }

    /**
     * Request code for SelectWalletActivity, kept apart from the 1000 to 1004 codes used for
     * permissions, the map and the picker.
     */
    private final int WALLET_REQUEST_CODE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case WALLET_REQUEST_CODE:
                    // The chosen wallet and the full wallet list are read; the list is kept for
                    // the next launch of the selection screen.
                    UserWalletModel model = data.getParcelableExtra(UserWalletModel.class.getSimpleName());
                    userWallets = (ArrayList<UserWalletModel>) data.getSerializableExtra("userWallets");
                    if (model != null) {
                        // The coin is looked up by wallet type; when no coin matches, the previous
                        // coin and field settings stay.
                        SupportCoinModel coin = WalletApi.getInstance().getSupportCoin(getActivity(), model.getType());

                        if (coin != null) {
                            selectedCoin = coin;
                            transferTypeName.setText(selectedCoin.getId());
                            Glide.with(getActivity()).load(selectedCoin.getLogo()).into(transferTypeIcon);
                            totalAmountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(selectedCoin.getAmount_precision()))});
                            // The amount is cleared because the new filter may allow fewer
                            // decimals than the old text holds.
                            totalAmountEdit.setText(null);
                            totalAmountEdit.setHint(WalletApi.roundToScale(String.valueOf(0), Integer.valueOf(selectedCoin.getAmount_precision())));
                        }
                    }
                    break;
                case 1002:
                    // The picked place replaces any location held before and is shown in the
                    // popup.
                    location = data.getParcelableExtra(AmapLocationInfo.class.getSimpleName());
                    advancedSettingPopup.setLocation(location);
                    break;
                case 1003:
                    String imageAbsPath = getImagePath(data);
                    if (StringUtils.isNotEmpty(imageAbsPath)) {
                        imagePath = imageAbsPath;
                        // This decode only records the bitmap's width and height for the image
                        // JSON. It finishes later, so the size fields can still be 0 if a send
                        // happens first.
                        Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                recordImageSize((Bitmap) resource, transition);
                            }

                            public void recordImageSize(@NonNull Bitmap bitmap, @Nullable final Transition<? super Bitmap> transition) {
                                imageWidth = Math.max(bitmap.getWidth(), 0);
                                imageHeight = Math.max(bitmap.getHeight(), 0);
                            }
                        });
                        // The delete button appears and the thumbnail loads with rounded corners
                        // of 5, using the popup's drawable as both placeholder and error image.
                        advancedSettingPopup.deletePictureButton.setVisibility(View.VISIBLE);
                        Drawable drawable = advancedSettingPopup.buildPictureDrawable(getContext());
                        Glide.with(getContext()).load(imageAbsPath).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 5)).placeholder(drawable).error(drawable)).into(advancedSettingPopup.pictureView);
                    }
                    break;
            }
        }
    }

    /**
     * 通过data获取图片绝对路径
     */
    private String getImagePath(Intent data) {
        // A null intent, a null cursor or an empty cursor gives null. If the DATA column is
        // missing or null, the path is resolved from the URI instead. The cursor is closed on
        // every return after the query.
        if (data == null)
            return null;
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(data.getData(),
                filePathColumn, null, null, null);
        if (cursor == null)
            return null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // 获取图片的绝对路径
            path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            if (path == null) {
                path = WalletApi.getInstance().getFilePathFromUri(getContext(), data.getData());
            }
        }
        cursor.close();
        return path;
    }


    /**
     * Fetches the supported coins, saves them locally and chooses "SIE" or else the first coin. It
     * then updates the name, logo, filter and hint the same way initViews does. An empty list
     * leaves selectedCoin and the views as they were.
     */
    public void loadSupportCoins() {
        dismissProgressDialog();
        WalletApi.getInstance().getSupportCoins(requestTag, new HttpCallback2<SupportCoinModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                dismissProgressDialog();
                msg = WalletApi.getErrorMessage(code, getContext());
                showToast(msg);
            }

            @Override
            public void onSuccessList(final List<SupportCoinModel> data, String message) {
                if (getActivity() == null) {
                    return;
                }
                dismissProgressDialog();
                // Saving the list lets later local lookups, such as the coin match after a wallet
                // choice, find these coins.
                WalletApi.getInstance().saveSupportCoins(data, getActivity());
                if (data.size() != 0) {
                    for (SupportCoinModel model : data) {
                        if (model.getId().equals("SIE")) {
                            selectedCoin = model;
                            break;
                        }
                    }
                    // When called from initViews, selectedCoin is null on entry, so a null here
                    // means no "SIE" entry was found.
                    if (selectedCoin == null) {
                        //if no default sie, change to first one
                        selectedCoin = data.get(0);
                    }
                    transferTypeName.setText(selectedCoin.getId());
                    Glide.with(getActivity()).load(selectedCoin.getLogo()).into(transferTypeIcon);
                    totalAmountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(Integer.parseInt(selectedCoin.getAmount_precision()))});
                    totalAmountEdit.setHint(WalletApi.roundToScale(String.valueOf(0), Integer.valueOf(selectedCoin.getAmount_precision())));
                }
            }
        });
    }

    /**
     * Type 0 request posted to the conversation pay URL. On JSONException the trace is printed and
     * the callback is never called.
     */
    public void requestRedBag(final int walletId, final String amountText, final String countText, final String title, final int code, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject obj = buildRedBagJson(walletId, amountText, countText, title, code);
            obj.put("i_type", 0);
            postRedBag(obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 request; the location JSON is built from the fragment's location field, not from the
     * location parameter.
     */
    public void requestLocationRedBag(int walletId, String amountText, String countText, String title, final int code, AmapLocationInfo location, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject obj = buildRedBagJson(walletId, amountText, countText, title, code);
            obj.put("i_type", 1);
            obj.put("location", RedBagJsonModel.createLocationDataJson(this.location));
            postRedBag(obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 3 request: the location and the picture URL with image JSON are added only when their
     * inputs are non-null. The image JSON uses the recorded image width and height.
     */
    public void requestLocationImageRedBag(int walletId, String amountText, String countText, String title, int code, AmapLocationInfo location, RedBagPicUploadInfo info, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject obj = buildRedBagJson(walletId, amountText, countText, title, code);
            obj.put("i_type", 3);
            if (location != null) {
                obj.put("location", RedBagJsonModel.createLocationDataJson(this.location));
            }
            if (info != null) {
                obj.put("pic_url", info.getPic_url());
                obj.put("image", RedBagJsonModel.createImageDataJson(info.getPic_url(), info.getPic_id(), imageWidth, imageHeight));
            }
            postRedBag(obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The image-only request goes to a separate public pay endpoint. Unlike the conversation URL,
     * it carries the conversation as "cid" and sends pic_id where type 3 sends pic_url.
     */
    public void requestImageRedBag(int walletId, String amountText, String countText, String title, int code, RedBagPicUploadInfo info, final HttpCallback<CreateRedEnvelopeBean> callback) {
        try {
            JSONObject obj = buildRedBagJson(walletId, amountText, countText, title, code);
            obj.put("i_type", 2);
            obj.put("cid", convId.str());
            if (info != null) {
                obj.put("pic_id", info.getPic_id());
                obj.put("image", RedBagJsonModel.createImageDataJson(info.getPic_url(), info.getPic_id(), imageWidth, imageHeight));
            }
            HttpClient.getInstance().request("/wallet/v2/redbag/public/pay", obj, requestTag, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Record for a request answered with 201, which gets a generated, time-stamped id and is
     * marked as waiting for confirmation.
     */
    private void saveRedBagRecord(String redPacketType) {
        persistRedBagMessage(null, redPacketType, null, true);
    }

    /**
     * Record for a request the server accepted, stored under the redbag id it returned.
     */
    private void saveRedBagRecordWithId(String redBagId, String redPacketType) {
        persistRedBagMessage(redBagId, redPacketType, null, false);
    }

    /**
     * Builds the stored message model from the snapshot fields, converts it to JSON for its type
     * and saves it in the database. It then posts a SendTextJsonMessageEntity on RxBus and
     * finishes the activity. Types "2" and "3" read info, so their callers always pass the upload
     * result.
     */
    private void persistRedBagMessage(String redBagId, final String redPacketType, final RedBagPicUploadInfo info, final boolean waitingForConfirmation) {
        // Put json processing into background
        TaskRunner.execute(new TaskRunner.AsyncCallback<Integer>() {
            @Override
            public Integer doInBackground() {
                // The generated id serves as the message ids in newInstance. When the record is
                // waiting, it also forms the temporary redBagId together with the current
                // milliseconds.
                final String id = UserUtils.generateUuid(ZApplication.getInstance());
                RedBagJsonModel model = new RedBagJsonModel();
                if (waitingForConfirmation) {
                    model.redBagId = id + System.currentTimeMillis();
                } else {
                    model.redBagId = redBagId;
                }
                model.walletId = String.valueOf(walletId);
                model.amount = amountText;
                model.members = countText;
                // The envelope type is always "0" here, as it is in the request JSON;
                // redPacketType carries the text, location or picture kind.
                model.type = "0";
                model.title = title;
                if (selectedCoin != null) {
                    model.moneyType = selectedCoin.getId();
                    model.iconUrl = selectedCoin.getLogo();
                } else {
                    model.moneyType = "SIE";
                    model.iconUrl = WalletConst.DEFAULT_COIN_URL_PINK;
                }
                model.redPacketType = redPacketType;
                if ("1".equals(redPacketType)) {
                    model.locationMessageDataJson = RedBagJsonModel.createLocationDataJsonStr(location);
                } else if ("2".equals(redPacketType)) {
                    model.imageMessageDataJson = RedBagJsonModel.createImageDataJsonStr(info.getPic_url(), info.getPic_id(), imageWidth, imageHeight);
                } else if ("3".equals(redPacketType)) {
                    model.locationMessageDataJson = RedBagJsonModel.createLocationDataJsonStr(location);
                    model.imageMessageDataJson = RedBagJsonModel.createImageDataJsonStr(info.getPic_url(), info.getPic_id(), imageWidth, imageHeight);
                }
                // The waiting flag is copied onto the JSON model after construction, since
                // newInstance is given false for its flag arguments.
                RedBagJsonModel jsonModel = RedBagJsonModel.newInstance(model, convId, id, null, id, null, false, false, false, null);
                jsonModel.waitingForConfirmation = waitingForConfirmation;
                JSONObject json = null;
                if ("0".equals(redPacketType)) {
                    json = JsonUtils2.toNormalRedBagJson(jsonModel);

                } else if ("1".equals(redPacketType)) {
                    json = JsonUtils2.toLocationRedBagJson(jsonModel);
                } else if ("2".equals(redPacketType)) {
                    json = JsonUtils2.toPictureRedBagJson(jsonModel);
                } else if ("3".equals(redPacketType)) {
                    json = JsonUtils2.toLocationPictureRedBagJson(jsonModel);
                }
                // json stays null only for a type outside "0" to "3", in which case nothing is
                // stored or posted.
                if (json != null) {
                    jsonModel.json = json.toString();
                    ZApplication.getInstance().getDbHelper().createOrUpdateRedBagJsonModel(jsonModel);
                    SendTextJsonMessageEntity entity = new SendTextJsonMessageEntity(LuckyRedEnvelopeFragment.this.getClass().getSimpleName(), "1", json.toString());
                    entity.waitingForConfirmation = waitingForConfirmation;
                    // Every record type except plain text is broadcast with message type "19".
                    if (!"0".equals(redPacketType)) {
                        entity.msgType = "19";
                    }
                    RxBus.getInstance().post(entity);
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer r) {
                // Runs after the background work and finishes the hosting activity when it is
                // still attached; onError leaves the screen as it is.
                dismissProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    private void postRedBag(JSONObject obj, HttpCallback<CreateRedEnvelopeBean> callback) {
        // The conversation id goes into the path, as in /conversations/<id>/redbag/v2/pay. Types
        // 0, 1 and 3 go through here.
        String api = String.format("/conversations/%1$s/redbag/v2/pay", convId.str());
        HttpClient.getInstance().request(api, obj, requestTag, callback);
    }

    /**
     * Builds the fields shared by every request. members is countText parsed as an int, for
     * example "5" becomes 5, and "amount" and "total" carry the same rounded string. Without a
     * coin, the coin falls back to "SIE" with the default pink icon.
     */
    private JSONObject buildRedBagJson(int walletId, String amountText, String countText, String title, int code) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("wallet_id", walletId);
        obj.put("amount", amountText);
        obj.put("members", Integer.parseInt(countText));
        obj.put("type", Integer.parseInt("0"));
        obj.put("title", title);
        obj.put("passcode", code);
        obj.put("total", amountText);

        if (selectedCoin != null) {
            obj.put("coin", selectedCoin.getId());
            obj.put("icon_url", selectedCoin.getLogo());
        } else {
            obj.put("coin", "SIE");
            obj.put("icon_url", WalletConst.DEFAULT_COIN_URL_PINK);
        }

        return obj;
    }

    @Override
    public void onBtnClick(String code) {
        // The code is checked locally for format before it is parsed to an int and sent as the
        // passcode. An invalid code keeps the dialog open with an error toast.
        boolean result = GoogleCodeVerifier.getInstance().isValidCode(code);
        if (!result) {
            showToast(R.string.google_code_tip_error);
        } else {
            dismissVerifyDialog();
            int codeInt = Integer.parseInt(code);
            // The same four-way choice as the status-3 branch of checkGoogleVerifyStatus, here
            // with the entered code.
            if (locationEnabled) {
                if (imageEnabled) {
                    sendLocationImageEnvelope(codeInt);
                } else {
                    sendLocationEnvelope(codeInt);
                }
            } else {
                if (imageEnabled) {
                    sendImageEnvelope(codeInt);
                } else {
                    sendTextEnvelope(codeInt);
                }
            }
        }
    }

    /**
     * Passcode 0 is used when the status check returned 3, the case in which no code is asked for.
     */
    public void onVerifiedTextEnvelope() {
        sendTextEnvelope(0);
    }

    /**
     * Location send without a code, reached from status 3 when only the location option is on.
     */
    public void onVerifiedLocationEnvelope() {
        sendLocationEnvelope(0);
    }

    /**
     * Location-and-picture send without a code, reached from status 3 when both options are on.
     */
    public void onVerifiedLocationImageEnvelope() {
        sendLocationImageEnvelope(0);
    }

    /**
     * Picture-only send without a code, reached from status 3 when only the picture option is on.
     */
    public void onVerifiedImageEnvelope() {
        sendImageEnvelope(0);
    }


}

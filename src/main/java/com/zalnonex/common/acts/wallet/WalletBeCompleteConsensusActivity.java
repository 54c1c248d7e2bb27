/*
 * Lists the consensus entries of type 2 for one wallet and lets the user start, publish, cancel or
 * refuse each one. The wallet comes from the launching intent's "wallet_bundle". onCreate wires
 * the adapter's item listener, a load-more listener and row spacing, then calls loadConsensusList.
 * Starting an entry first asks GoogleCodeVerifier for a status, then opens the TransferPopup
 * through showPasscodeDialog, whose PasscodeCallback leads into submitTransfer. Successful start,
 * cancel and refuse actions remove the row by position, and start and refuse also send a status
 * object to the other party through ConversationSharer; consensusList backs the adapter for both
 * the first load and paging.
 */
package com.zalnonex.common.acts.wallet;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.adapter.EstablishedConsensusAdapter;
import com.zalnonex.common.dialog.TransferPopup;
import com.zalnonex.common.httpapi.AppletsApi;
import com.zalnonex.common.httpapi.ConsensusApi;
import com.zalnonex.common.httpapi.GoogleCodeVerifier;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.ConsensusListModel;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.db.ConsensusJsonModel;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.google_verificaiton_ui.view.VerifyEditDialog;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only so the activity can be passed to TransferPopup and
 * setToolbarNavigation; its own onClick does nothing.
 */
public class WalletBeCompleteConsensusActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read once in onCreate. Its type is the coin used in transfers and published models, and its
     * total balance is compared with the payment amount in showPasscodeDialog.
     */
    private UserWalletModel wallet;
    /**
     * One payment popup, created in onCreate and reused by every showPasscodeDialog call. It is
     * closed when a transfer's onComplete runs and in onDestroy.
     */
    private TransferPopup popupDialog;
    private RecyclerView consensusRecyclerView;
    private EstablishedConsensusAdapter adapter;
    /**
     * This same list object is given to the adapter, so clearing or appending here changes what
     * the adapter shows once notifyDataSetChanged runs. loadMoreConsensus casts its last element
     * to ConsensusListModel to get the paging id.
     */
    private List<MultiItemEntity> consensusList = new ArrayList<>();
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_complete_consensus);

        //从传来的数据中获取钱包对象
        Bundle bundleExtra = this.getIntent().getBundleExtra("wallet_bundle");
        // getBundleExtra is used without a null check, so the activity must be started with
        // "wallet_bundle" holding a "wallet" parcelable.
        wallet = bundleExtra.getParcelable("wallet");

        toolbar = (Toolbar) ViewFinder.findView(this, R.id.wallet_account_toolbar);
        popupDialog = new TransferPopup(this, this);
        consensusRecyclerView = (RecyclerView) ViewFinder.findView(this, R.id.be_complete_consensus_recycler);
        consensusRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setToolbarNavigation(toolbar, this);
        adapter = new EstablishedConsensusAdapter(this, consensusList);

        EstablishedConsensusAdapter.ConsensusItemListener consensusListener = new EstablishedConsensusAdapter.ConsensusItemListener() {

            @Override
            public void onStartConsensus(final ConsensusListModel model, final int position) {

                // The progress dialog stays up until the status check returns; both the success
                // and the failure branch dismiss it.
                showProgressDialog();

                GoogleCodeVerifier.getInstance().checkStatus(requestTag, new HttpCallback<CheckStatusModel>() {
                    @Override
                    public void onSuccess(CheckStatusModel result, String response) {

                        dismissProgressDialog();

                        //如果通过verify,显示passcodeDialog
                        if (null != result && result.getStatus() == 1) {

                            // Status 1 uses action 1: the popup's pay button opens a Google code
                            // dialog, and the code typed there becomes the transfer passcode.
                            showPasscodeDialog(model, 1, new PasscodeCallback() {

                                @Override
                                public void onPasscodeEntered(String passcode) {
                                    submitTransfer(model, passcode, position);
                                }

                                @Override
                                public void onPasscodeRejected() {
                                    showToast(R.string.incorrect_code_header);
                                }
                            });
                        }

                        else if(null != result && result.getStatus() == 3){
                            // Status 3 uses action 3: the pay button calls onPasscodeEntered with
                            // "0" without asking for a code, and this callback also sends "0" as
                            // the passcode.
                            showPasscodeDialog(model, 3, new PasscodeCallback() {

                                @Override
                                public void onPasscodeEntered(String passcode) {
                                    submitTransfer(model, "0", position);
                                }


                                @Override
                                public void onPasscodeRejected() {
                                    showToast(R.string.incorrect_code_header);
                                }
                            });
                        }
                        else {
                            // Any other status, or a null result, only asks the user to bind
                            // Google verification, and no popup is shown.
                            showToast(R.string.please_bind_google_verify);
                        }
                    }

                    @Override
                    public void onSuccessList(List<CheckStatusModel> dataList, String response) {

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // WalletApi turns the error code into a user message; every failure branch
                        // in this activity follows the same pattern.
                        final String msg = WalletApi.getErrorMessage(code, WalletBeCompleteConsensusActivity.this);
                        showToast(msg);
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onPublishConsensus(ConsensusListModel consensusModel, int position) {
                showProgressDialog();
                //调整发送数据的model
                ConsensusJsonModel sendMessageModel = new ConsensusJsonModel();
                sendMessageModel.totalAmount = consensusModel.getValue();
                sendMessageModel.payAmount = consensusModel.getValue2();
                sendMessageModel.paidAmount = consensusModel.getValue1();
                sendMessageModel.moneyType = wallet.getType();
                sendMessageModel.trade_no = consensusModel.getTrade_no2();
                sendMessageModel.merchant_id = consensusModel.getMerchant_id();
                sendMessageModel.merchant_uuid = consensusModel.getMerchant_uuid();
                sendMessageModel.orderNo = consensusModel.getOrder_id();
                sendMessageModel.hasBeenConverted = true;
                sendMessageModel.currentUserId = UserUtils.getUserId(WalletBeCompleteConsensusActivity.this);
                ((ZApplication) getApplication()).getDbHelper().createOrUpdateConsensusJsonModel(sendMessageModel);
                JSONObject jsonObject = JsonUtils2.toJson(sendMessageModel);
                ConversationSharer.instance.shareJsonToConversation(consensusModel.getOpen_id2(), jsonObject.toString(), WalletBeCompleteConsensusActivity.this);
                // Publishing makes no server request, so the dialog is dismissed and success is
                // shown as soon as the share call returns.
                dismissProgressDialog();
                showToast(getString(R.string.publish_success));

            }

            @Override
            public void onCancelConsensus(ConsensusListModel consensusModel, final int position) {
                showProgressDialog();
                // Operation code 2 with open_id1 cancels the entry. On success the row is removed,
                // but nothing is sent to the other party.
                ConsensusApi.getInstance()
                        .operateConsensus(2, consensusModel.getOpen_id1(), consensusModel.getOrder_id(), requestTag, new HttpCallback<HttpResponseBaseModel>() {
                            @Override
                            public void onSuccess(HttpResponseBaseModel result, String msg) {
                                dismissProgressDialog();
                                showToast(getString(R.string.personal_wallet_consensus_cancel_success));
                                adapter.remove(position);
                                // remove updates the adapter's data, and notifyDataSetChanged then
                                // redraws the whole list.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccessList(List<HttpResponseBaseModel> dataList, String msg) {
                            }


                            @Override
                            public void onFailure(int code, String errorInfo) {
                                dismissProgressDialog();
                                String msg = WalletApi.getErrorMessage(code, WalletBeCompleteConsensusActivity.this);
                                showToast(msg);
                            }

                        });
            }

            //拒绝申请
            @Override
            public void onRefuseConsensus(final ConsensusListModel model, final int position) {
                showProgressDialog();
                // Operation code 1 with open_id2 refuses the request. On success the counterpart
                // is told and the row is removed.
                ConsensusApi.getInstance()
                        .operateConsensus(1, model.getOpen_id2(), model.getOrder_id(), requestTag, new HttpCallback<HttpResponseBaseModel>() {
                            @Override
                            public void onSuccess(HttpResponseBaseModel result, String msg) {
                                dismissProgressDialog();
                                showToast(getString(R.string.personal_wallet_consensus_refuse_success));
                                // This local JSON object hides the consensusList field inside this
                                // method. Status "2" with the order id goes to open_id2 when this
                                // user's identity is 1, otherwise to open_id1.
                                JSONObject consensusList = JsonUtils2.buildStatusObject("2", model.getOrder_id());
                                ConversationSharer.instance.shareJsonToConversation((model.getIdentity() == 1 ? model.getOpen_id2() : model.getOpen_id1()), consensusList.toString(), WalletBeCompleteConsensusActivity.this);
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccessList(List<HttpResponseBaseModel> dataList, String msg) {
                            }


                            @Override
                            public void onFailure(int code, String errorInfo) {
                                dismissProgressDialog();
                                String msg = WalletApi.getErrorMessage(code, WalletBeCompleteConsensusActivity.this);
                                showToast(msg);
                            }
                        });
            }

            // Click, long-click and action events are accepted but have no effect on this screen.
            @Override
            public void onItemClick(ConsensusListModel consensusModel, int position) {

            }

            @Override
            public void onItemLongClick(ConsensusListModel consensusModel, int position) {

            }

            @Override
            public void onItemAction(ConsensusListModel consensusModel, int position) {
            }
        };

        adapter.setConsensusItemListener(consensusListener);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Paging starts only when more than 8 rows are loaded; with 8 or fewer, the first
                // load is treated as the whole list. Example: 5 rows ends load-more at once, while
                // 9 rows runs loadMoreConsensus 500 ms later on the main thread.
                if (consensusList != null && consensusList.size() > 8) {
                    consensusRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreConsensus();
                        }
                    }, 500L);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, consensusRecyclerView);

        consensusRecyclerView.setAdapter(adapter);

        consensusRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row gets 7.5 dp on the left and right and 7 dp below, converted to pixels
                // on every call; no top offset is set.
                int space = ScreenUtils.dip2px(WalletBeCompleteConsensusActivity.this, 7.5f);
                outRect.bottom = ScreenUtils.dip2px(WalletBeCompleteConsensusActivity.this, 7.0f);
                outRect.left = space;
                outRect.right = space;
            }
        });

        // The first load runs after the adapter and its listeners are in place, so results can be
        // shown right away.
        loadConsensusList();
    }


    /**
     * Fetches list type 2 for the current user and replaces consensusList. Results arrive only
     * through onSuccessList; onSuccess is left empty.
     */
    public void loadConsensusList() {

        showProgressDialog();

        ConsensusApi.getInstance().fetchConsensusList(UserUtils.getUserId(this), 2, requestTag, new HttpCallback<ConsensusListModel>() {

            @Override
            public void onSuccess(ConsensusListModel result, String msg) {

            }

            @Override
            public void onSuccessList(List<ConsensusListModel> dataList, String msg) {
                dismissProgressDialog();
                // Clearing before adding makes a reload replace the rows instead of duplicating
                // them.
                consensusList.clear();
                consensusList.addAll(dataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                final String msg = WalletApi.getErrorMessage(code, WalletBeCompleteConsensusActivity.this);
                showToast(msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests the next page of up to 10 entries after the last loaded entry's id, appends it, and
     * tells the adapter whether more remain.
     */
    public void loadMoreConsensus() {

        showProgressDialog();

        // The cursor is the last row's id as a string. The list is non-empty here because this is
        // only scheduled when onLoadMoreRequested sees more than 8 rows.
        final String id = ((ConsensusListModel) consensusList.get(consensusList.size() - 1)).getId() + "";
        ConsensusApi.getInstance().fetchConsensusPage(UserUtils.getUserId(this), 2, "10", id, requestTag, new HttpCallback<ConsensusListModel>() {

            @Override
            public void onSuccess(ConsensusListModel result, String msg) {
            }

            @Override
            public void onSuccessList(List<ConsensusListModel> dataList, String msg) {

                dismissProgressDialog();
                consensusList.addAll(dataList);

                // Fewer than 10 rows marks the last page. Example: 4 rows calls loadMoreEnd, while
                // exactly 10 calls loadMoreComplete so another load can follow.
                if (null != dataList && dataList.size() < 10) {
                    adapter.loadMoreEnd();
                }
                else{
                    adapter.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                final String msg = WalletApi.getErrorMessage(code, WalletBeCompleteConsensusActivity.this);
                showToast(msg);
                dismissProgressDialog();

                // Marks this load as failed rather than ended, so paging is not closed off.
                adapter.loadMoreFail();
            }
        });
    }



    //开始转账

    public void submitTransfer(final ConsensusListModel data_model, String passcode, final int position) {

        // Called from both passcode callbacks. A JSONException while building params is swallowed,
        // so no request is sent and no message is shown.
        try {
            JSONObject params = new JSONObject();
            params.put("type", 20);
            params.put("coin", wallet.getType());
            params.put("trade_no", data_model.getTrade_no2());
            params.put("remark", "共识支付");
            params.put("amount", data_model.getValue2());
            // The passcode is sent as an integer, so the string must be numeric; for status 3 it
            // is "0".
            params.put("passcode", Integer.valueOf(passcode));
            params.put("merchant_id", data_model.getMerchant_id());
            params.put("merchant_uuid", data_model.getMerchant_uuid());

            showProgressDialog();
            AppletsApi.getInstance()
                    .postWalletAppTrans(params, requestTag, new HttpCallback<AppletsTransResponseModel>() {

                        @Override
                        public void onSuccess(AppletsTransResponseModel result, String msg) {

                            dismissProgressDialog();
                            showToast(R.string.personal_wallet_consensus_start_success);

                            // Status "1" tells the counterpart that payment has started; the
                            // recipient is chosen by identity, as in the refuse path.
                            JSONObject consensusList = JsonUtils2.buildStatusObject("1", data_model.getOrder_id());
                            ConversationSharer.instance.shareJsonToConversation((data_model.getIdentity() == 1 ? data_model.getOpen_id2() : data_model.getOpen_id1()), consensusList.toString(), WalletBeCompleteConsensusActivity.this);
                            adapter.remove(position);
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onSuccessList(List<AppletsTransResponseModel> dataList, String msg) {

                        }

                        @Override
                        public void onFailure(int code, String errorInfo) {

                            dismissProgressDialog();
                            String msg = WalletApi.getErrorMessage(code, WalletBeCompleteConsensusActivity.this);
                            showToast(msg);
                        }

                        // Closes the payment popup in onComplete if it is still showing.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if (null != popupDialog && popupDialog.isShowing()) {
                                popupDialog.dismiss();
                            }
                        }
                    });
        } catch (JSONException ignore) {
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reports the result of the popup's pay button. onPasscodeEntered gets the code to send (a
     * Google code that passed isValidCode, or "0" for action 3), and onPasscodeRejected is called
     * when isValidCode fails.
     */
    public interface PasscodeCallback {

        void onPasscodeEntered(String code);

        void onPasscodeRejected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // popupDialog is created in onCreate, so it is non-null by the time the activity is
        // destroyed.
        popupDialog.dismiss();
    }

    //弹出密码框
    private void showPasscodeDialog(final ConsensusListModel data_model, final int action, final PasscodeCallback callback) {

        // Both strings are parsed as doubles, and the warning shows only when the payment exceeds
        // the balance. Example: 12.5 against 10 shows it, 10 against 10 hides it; the popup opens
        // in either case.
        if (Double.valueOf(data_model.getValue2()) > Double.valueOf(wallet.getTotal_balance())) {
            popupDialog.lackOfBalanceText.setVisibility(View.VISIBLE);
        } else {
            popupDialog.lackOfBalanceText.setVisibility(View.GONE);
        }

        popupDialog.showWithAnimation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        KeyboardUtils.hideKeyboard(this);

        popupDialog.orderTypeText.setText(wallet.getType() + getResources().getString(R.string.personal_wallet_sie_payment_1));
        popupDialog.redEnvelopeText.setText(wallet.getType());
        popupDialog.amountText.setText(data_model.getValue2());

        // The root listener closes the popup only for the root or close-icon ids.
        popupDialog.rootView.setOnClickListener(popupClickListener);


        // The listener is replaced on every call, so the button always acts on the latest entry,
        // action and callback.
        popupDialog.immediatePaymentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Only actions 1 and 3 react; any other value leaves the button with no effect.
                if (action == 1) {

                    final VerifyEditDialog dialog = new VerifyEditDialog(WalletBeCompleteConsensusActivity.this);
                    dialog.show();
                    dialog.showGoogleCodeMode();
                    dialog.setCodeListener(new VerifyEditDialog.OnCodeCompleteListener() {
                        @Override
                        public void onBtnClick(String code) {

                            // The code dialog closes before validation, so after a rejected code
                            // the user must tap pay again to retry.
                            dialog.dismiss();
                            if (GoogleCodeVerifier.getInstance().isValidCode(code)) {
                                callback.onPasscodeEntered(code);
                            } else {
                                callback.onPasscodeRejected();
                            }
                        }
                    });
                } else if (action == 3) {
                    callback.onPasscodeEntered("0");
                }
            }

        });
    }

    /**
     * Created as a field with the activity; it reads popupDialog only when clicked, by which point
     * onCreate has set it.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int viewId = view.getId();
            if (viewId == R.id.llPopTransferRoot ||
                    viewId == R.id.iv_close_popup_window) {

                popupDialog.dismiss();
            }
        }
    };

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }


}

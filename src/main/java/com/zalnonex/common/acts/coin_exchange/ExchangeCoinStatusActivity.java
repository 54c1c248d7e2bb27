/*
 * Shows the state of one coin exchange from a chat card and lets the other party pay into it.
 * start packs the exchange record, the counterpart user and the chat message id into the intent.
 * onCreate restores them from saved state or the intent, makes sure the coin list is saved
 * locally, and then calls loadExchangeData. That method fetches the order from the server and
 * shows one of three screens: a finished status, a pending status or the payment form. When it
 * sets the overdue or converted flags, it writes the record to the database on a worker thread,
 * and it posts an RxBus event so the chat card can refresh.
 */
package com.zalnonex.common.acts.coin_exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.fragment.coin_exchange.ExchangeCoinPaymentFragment;
import com.zalnonex.common.fragment.coin_exchange.ExchangeCoinStatusFragment;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CoinExchangeDataListModel;
import com.zalnonex.common.model.CoinExchangeDataModel;
import com.zalnonex.common.model.CoinExchangeDataResponseModel;
import com.zalnonex.common.model.CoinExchangeInfoModel;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.BBExchangeModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2;
import com.cydelor.model.MessageId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.UserUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ExchangeCoinStatusActivity extends BaseActivity {
    /**
     * Local database record for the exchange. orderNo keys the server request, fromUserId decides
     * which side's logic runs, and isOverdue and hasBeenConverted are set here and then persisted.
     */
    private BBExchangeModel exchangeModel;
    private UserIdName userIdName;
    /**
     * Identifies the chat message card. It is refreshed after every successful load and handed to
     * the payment form.
     */
    private MessageId messageId;
    private TextView titleView;

    /**
     * The extras are keyed by each class's simple name. onCreate and onSaveInstanceState use the
     * same keys, so a key must be changed in all three places together.
     */
    public static void start(Context context, BBExchangeModel exchangeModel, UserIdName userIdName, MessageId messageId) {
        Intent intent = new Intent(context, ExchangeCoinStatusActivity.class);
        intent.putExtra(BBExchangeModel.class.getSimpleName(), exchangeModel);
        intent.putExtra(UserIdName.class.getSimpleName(), userIdName);
        intent.putExtra(MessageId.class.getSimpleName(), messageId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_status);
        // Saved state wins over the intent. onSaveInstanceState writes the current fields, so
        // flags set during this session survive recreation instead of reverting to the launch
        // values.
        if (savedInstanceState != null) {
            this.exchangeModel = (BBExchangeModel) savedInstanceState.getSerializable(BBExchangeModel.class.getSimpleName());
            this.userIdName = savedInstanceState.getParcelable(UserIdName.class.getSimpleName());
            this.messageId = (MessageId) savedInstanceState.getSerializable(MessageId.class.getSimpleName());
        } else {
            this.exchangeModel = (BBExchangeModel) getIntent().getSerializableExtra(BBExchangeModel.class.getSimpleName());
            this.userIdName = (UserIdName) getIntent().getParcelableExtra(UserIdName.class.getSimpleName());
            this.messageId = (MessageId) getIntent().getSerializableExtra(MessageId.class.getSimpleName());
        }
        // A non-null lookup for the order's original currency means the coin list is already
        // saved, so loading starts at once.
        if (WalletApi.getSupportCoin(this, this.exchangeModel.orgCurrency) != null) {
            loadExchangeData();
            return;
        }
        // The pages' ≈$ figures take the coins' USD rates from the saved coin list; a phone that has
        // not saved it yet (no wallet screen opened) fetches it first, as CoinExchangeActivity does.
        WalletApi.getInstance().getSupportCoins(requestTag, new HttpCallback<SupportCoinModel>() {
            @Override
            public void onSuccessList(List<SupportCoinModel> coins, String msg) {
                WalletApi.getInstance().saveSupportCoins(coins, ExchangeCoinStatusActivity.this);
            }

            @Override
            public void onComplete() {
                // Loading starts from onComplete, after onSuccessList has had its chance to save
                // the list.
                loadExchangeData();
            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BBExchangeModel.class.getSimpleName(), this.exchangeModel);
        outState.putParcelable(UserIdName.class.getSimpleName(), this.userIdName);
        outState.putSerializable(MessageId.class.getSimpleName(), this.messageId);
    }

    // 请求兑换信息，并根据兑换状态显示对应的页面
    private void loadExchangeData() {
        // Views are bound here rather than in onCreate. titleView must be assigned before any show
        // method runs, because each of those methods sets its text.
        Toolbar toolbar = (Toolbar) ViewFinder.findView(this, R.id.exchange_status_tool);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeCoinStatusActivity.this.finish();
            }
        });
        titleView = (TextView) ViewFinder.findView(this, R.id.exchange_status_tool_title);
        CoinExchangeInfoModel model = new CoinExchangeInfoModel();
        // The order number is the exchange's ctc_id.
        model.setCtc_id(this.exchangeModel.orderNo);
        model.setOffset(0);
        // With offset 0 and limit 1000, one page holds up to 1000 accept records, and the sum
        // below counts only the records in this page.
        model.setLimit(1000);
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), false);
        WalletApi.getInstance().getExchangeInfo(model, requestTag, new HttpCallback<CoinExchangeDataModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                // The server message is shown as a toast only when handleErrorCode reports that it
                // did not handle the code itself.
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccessList(List<CoinExchangeDataModel> datas, String msg) {

            }

            @Override
            public void onSuccess(CoinExchangeDataModel data, String msg) {
                dismissProgressDialog();
                // 供求的数据
                CoinExchangeDataResponseModel response = data == null ? new CoinExchangeDataResponseModel() : data.getInfo();
                List<CoinExchangeDataListModel> acceptsList = data == null ? null : data.getAccepts();
                // Example: accepts with ex_num 3 and 2 give haveExchangedNum 5. If the order's
                // ex_num is also 5, the exchange counts as fully converted.
                int haveExchangedNum = 0;
                if (acceptsList != null && acceptsList.size() != 0) {
                    for (CoinExchangeDataListModel dataListModel : acceptsList) {
                        haveExchangedNum += dataListModel.getEx_num();
                    }
                }

                // 自己主动发起的兑换
                if (ExchangeCoinStatusActivity.this.exchangeModel.fromUserId
                        .equalsIgnoreCase(UserUtils.getUserId(ExchangeCoinStatusActivity.this))) {
                    if (acceptsList == null || acceptsList.size() == 0) {
                        // 存在未兑换
                        if (ExchangeCoinStatusActivity.this.exchangeModel.isOverdue) {
                            showFinishedStatus(data);
                        } else {
                            try {
                                long cDateMillionSeconds = ExchangeCoinStatusActivity.this.parseCdate(response
                                        .getCdate());
                                long currentTimeMillis = System.currentTimeMillis();
                                // daysBetween(now, created) gives whole elapsed days, truncated.
                                // An order created 23 hours ago gives 0 and stays pending. One
                                // created 25 hours ago gives 1, so it is marked overdue, persisted
                                // and shown as finished. An unparseable cdate falls back to
                                // pending instead of expiring.
                                int daysBetween = ExchangeCoinStatusActivity.this.daysBetween(currentTimeMillis, cDateMillionSeconds);
                                if (daysBetween > 0) {
                                    ExchangeCoinStatusActivity.this.exchangeModel.isOverdue = true;
                                    ExchangeCoinStatusActivity.this.saveExchangeModel("001");
                                    showFinishedStatus(data);
                                } else {
                                    showPendingStatus(data);
                                }
                            } catch (ParseException e) {
                                showPendingStatus(data);
                            }
                        }
                    } else {
                        // 符合
                        if (haveExchangedNum == response.getEx_num()) {
                            ExchangeCoinStatusActivity.this.exchangeModel.hasBeenConverted = true;
                            ExchangeCoinStatusActivity.this.saveExchangeModel("002");
                        }
                        showPendingStatus(data);
                    }
                } else {
                    // 兑换他人的coin
                    if (ExchangeCoinStatusActivity.this.exchangeModel.isOverdue) {
                        showFinishedStatus(data);
                    } else {
                        // If the accepted amounts equal the order total, nothing is left to pay.
                        // The record is marked converted and the status view is shown instead of
                        // the form.
                        if (response.getEx_num() == haveExchangedNum) {
                            ExchangeCoinStatusActivity.this.exchangeModel.hasBeenConverted = true;
                            ExchangeCoinStatusActivity.this.saveExchangeModel("003");
                            showPendingStatus(data);
                        } else {
                            try {
                                long cDateMillionSeconds = ExchangeCoinStatusActivity.this.parseCdate(response
                                        .getCdate());
                                long currentTimeMillis = System.currentTimeMillis();
                                // The same one-day rule applies here. A fresh or unparseable date
                                // opens the payment form, and an expired one shows the finished
                                // view.
                                int daysBetween = ExchangeCoinStatusActivity.this.daysBetween(currentTimeMillis, cDateMillionSeconds);
                                if (daysBetween > 0) {
                                    ExchangeCoinStatusActivity.this.exchangeModel.isOverdue = true;
                                    ExchangeCoinStatusActivity.this.saveExchangeModel("day > 0");
                                    showFinishedStatus(data);
                                } else {
                                    showPaymentFragment(data, ExchangeCoinStatusActivity.this.messageId);
                                }
                            } catch (ParseException e) {
                                showPaymentFragment(data, ExchangeCoinStatusActivity.this.messageId);
                            }
                        }
                    }
                }

                // 更新本地的消息卡片
                RxBus.getInstance().post(new SendTextJsonMessageEntity(ExchangeCoinStatusActivity.this.getClass().getSimpleName(), 0, ExchangeCoinStatusActivity.this.messageId.str()));
            }
        });
    }

    /**
     * The current exchangeModel, including any flags just set, is written through the
     * application's database helper on a worker thread, which keeps the UI thread free. The msg
     * argument is not passed on.
     */
    private void saveExchangeModel(final String msg) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                ((ZApplication) ExchangeCoinStatusActivity.this.getApplication()).getDbHelper().createOrUpdateBBExchangeModel(ExchangeCoinStatusActivity.this.exchangeModel);
            }
        });
    }

    /**
     * showFinishedStatus and showPendingStatus differ only in the flag given to
     * ExchangeCoinStatusFragment: true here, false for pending. Both replace the same container
     * under the same tag.
     */
    private void showFinishedStatus(CoinExchangeDataModel data) {
        titleView.setText(getResources().getString(R.string.coin_exchange_exchange_status));
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fl_exchange_content, ExchangeCoinStatusFragment.newInstance(data, ExchangeCoinStatusActivity.this.userIdName, true), ExchangeCoinStatusFragment.TAG)
                .commit();
    }

    private void showPendingStatus(CoinExchangeDataModel data) {
        titleView.setText(getResources().getString(R.string.coin_exchange_exchange_status));
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fl_exchange_content, ExchangeCoinStatusFragment.newInstance(data, ExchangeCoinStatusActivity.this.userIdName, false), ExchangeCoinStatusFragment.TAG)
                .commit();
    }

    /**
     * Unlike the status views, the payment form gets the full record and the message id, and the
     * toolbar switches to the exchange title.
     */
    private void showPaymentFragment(CoinExchangeDataModel data, MessageId messageId) {
        titleView.setText(getResources().getString(R.string.coin_exchange_title));
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fl_exchange_content, ExchangeCoinPaymentFragment.newInstance(this.exchangeModel, this.userIdName, data, messageId), ExchangeCoinPaymentFragment.LOG_TAG)
                .commit();
    }

    /**
     * A day is 86,400,000 ms, which fits in an int. Integer division truncates toward zero, so 36
     * hours gives 1 and 20 hours gives 0, and a bdate later than smdate gives a negative or zero
     * result.
     */
    public int daysBetween(long smdate, long bdate) {
        int timeLong = 1000 * 60 * 60 * 24;
        return (int) ((smdate - bdate) / timeLong);
    }

    /**
     * The pattern has no zone, so the text is read in the device's default time zone. Text that
     * does not match throws ParseException, which both callers catch. A new formatter is made on
     * each call.
     */
    public long parseCdate(String cdate) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cdate).getTime();
    }

    /**
     * Only delegates to the base class. Callbacks are registered with requestTag, which the base
     * class owns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

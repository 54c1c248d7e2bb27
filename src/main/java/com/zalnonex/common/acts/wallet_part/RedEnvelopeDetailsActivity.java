/*
 * Shows the result of an opened red envelope: the sender, its title, whether it is lucky or fixed,
 * the user's own share, and a list of everyone who accepted it. onCreate reads the envelope,
 * sender and conversation from the extras written by start, then builds the views and calls
 * loadRedBag. loadRedBag resolves the coin name from the cached coin list, fetching that list
 * first when the coin is not cached. Records come from one endpoint, either in pages of limit rows
 * or, when redPacketType is "2", in a single request. Each success refills the shared acceptList
 * shown by the adapter, and bindDetails fills the header.
 */
package com.zalnonex.common.acts.wallet_part;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.acts.wallet.AccountControlActivity;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.ObtainRedEnvelopeChildBean;
import com.zalnonex.common.model.RedBagMsgInfo;
import com.zalnonex.common.model.RedEnvelopeQueryBean;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.model.WalletConst;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.common.views.UserNameTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView closeButton;
    private TextView recordButton;
    private LinearLayout detailsLayout;

    private RedBagJsonModel redBag;
    private UserIdName senderInfo;
    private ConversationInfo conversation;
    private RecyclerView recyclerView;
    private RedEnvelopeDetailAdapter adapter;

    /**
     * The activity owns this list and passes it to the adapter, so the load callbacks change it in
     * place and then notify the adapter.
     */
    private List<ObtainRedEnvelopeChildBean> acceptList = new ArrayList<>();
    /**
     * Row offset of the next page request. It starts at 0, grows by limit on each load-more and
     * goes back one page on failure, so 0 always means the first page and the third page is
     * requested with offset 100.
     */
    private int offset = 0;
    private int limit = 50;

    private View toolbarView;
    private ChatHeadViewNew chatHead;
    private TextView senderName;
    private TextView titleText;
    private TextView amountText;
    private TextView typeText;
    private TextView promptText;
    private TextView coinNameText;
    private ImageView iconView;
    private TextView detailDescText;

	/**
	 * Each extra is keyed by its class's simple name, and onCreate reads it back with the same
	 * key, so both places must change together.
	 */
	public static final void start(Context context, RedBagJsonModel redBag, UserIdName senderInfo, ConversationInfo conversation) {
		Intent intent = new Intent(context, RedEnvelopeDetailsActivity.class);
		intent.putExtra(RedBagJsonModel.class.getSimpleName(), redBag);
		intent.putExtra(UserIdName.class.getSimpleName(), senderInfo);
		intent.putExtra(ConversationInfo.class.getSimpleName(), conversation);
		context.startActivity(intent);
	}

    @Override
    public void applyTopArcBackground(){
        super.applyTopArcBackground();
        // Repaints the toolbar area with the red envelope arc color after the base class has
        // applied its own background.
        setViewBackgroundColor(R.id.rlTool ,R.color.redEnvelopTopArcBg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_details);

        // The extras must be read before initViews, because initViews dereferences senderInfo and
        // redBag directly.
        senderInfo = getIntent().getParcelableExtra(UserIdName.class.getSimpleName());
        redBag = (RedBagJsonModel) getIntent().getSerializableExtra(RedBagJsonModel.class.getSimpleName());
        conversation = (ConversationInfo) getIntent().getSerializableExtra(ConversationInfo.class.getSimpleName());

        initViews();
        loadRedBag();
    }

    private void initViews() {
        toolbarView = findViewById(R.id.rlTool);
        recyclerView = findViewById(R.id.rv_red_envelope_details_list);
        closeButton = findViewById(R.id.tv_red_envelope_close);
        recordButton = findViewById(R.id.tv__red_wallet_record);
        detailsLayout = findViewById(R.id.ll_red_envelope_details);

        chatHead = findViewById(R.id.chatHeadView);
        senderName = findViewById(R.id.tvSendName);
        titleText = findViewById(R.id.tvRedBagTitle);
        amountText = findViewById(R.id.tvRedBagAmountCurrency);
        typeText = findViewById(R.id.tvRedBagType);
        promptText = findViewById(R.id.tvPrompt);
        coinNameText = findViewById(R.id.tvCoinNameType);
        iconView = findViewById(R.id.ivIcon);
        detailDescText = findViewById(R.id.tvDetailDesc);

        chatHead.setUserId(new UserId(senderInfo.getUserId()));
        senderName.setText(senderInfo.getUserName());
        titleText.setText(redBag.title);
        // Type "0" gets the lucky label; any other value, null included, gets the fixed label.
        if ("0".equals(redBag.type)) {
            typeText.setText(getResources().getString(R.string.conversation_lucky));
        } else {
            typeText.setText(getResources().getString(R.string.conversation_fixed));
        }

        // The raw coin id shows until loadRedBag or loadCoinList replaces it with the formatted
        // coin name.
        coinNameText.setText(redBag.moneyType);

        adapter = new RedEnvelopeDetailAdapter(this, acceptList, redBag);
        // On load-more, exclusive envelopes fetch the whole list again, which ends loading. Other
        // envelopes first advance offset by one page, for example from 0 to 50, and then request
        // it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                boolean isExclusive = "2".equalsIgnoreCase(redBag.redPacketType);
                if (isExclusive) {
                    loadAllRecords(false);
                } else {
                    offset += limit;
                    loadRecordsPage(false);
                }
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        SmartRefreshLayout layout = findViewById(R.id.refresh_layout);
        // Pure scroll mode keeps the overscroll effect without pull-to-refresh or load actions.
        layout.setEnablePureScrollMode(true);
    }

    public void showLoading(boolean canDismissProgress) {
        showProgressDialog(getResources().getString(com.cydelor.zclient.R.string.personal_wallet_loadData), canDismissProgress);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    private void loadRedBag() {
        // When the coin is cached, records load at once; otherwise the coin list is fetched first
        // and its success callback loads the records.
        SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(this, redBag.moneyType);

        if (supportCoinModel == null) {
            loadCoinList(true);
        } else {
            String prefix = getResources().getString(R.string.conversation_has_saved_to_red_packet);
            // The format string receives the coin's display name and then its id.
            coinNameText.setText(String.format(prefix, supportCoinModel.getName(), redBag.moneyType));

            boolean isExclusive = "2".equalsIgnoreCase(redBag.redPacketType);
            if (isExclusive) {
                loadAllRecords(true);
            } else {
                loadRecordsPage(true);
            }
        }
    }

    /**
     * Fetches the supported coins and stores them through saveSupportCoins. The flag only decides
     * whether records are loaded afterwards; the dialog is shown either way. On failure the dialog
     * is dismissed, a toast is shown, and no records are requested.
     */
    public void loadCoinList(boolean canDismissProgress) {
        showLoading(false);
        WalletApi.getInstance().getSupportCoins(requestTag, new HttpCallback2<SupportCoinModel>() {
            @Override
            public void onFailure(int retCode, String retMsg) {
                hideLoading();
                Toast.makeText(RedEnvelopeDetailsActivity.this, retMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessList(List<SupportCoinModel> models, String message) {
                WalletApi.getInstance().saveSupportCoins(models, RedEnvelopeDetailsActivity.this);
                // Coins are matched by id against moneyType and the loop stops at the first match;
                // with no match the coin text stays as it was.
                for (int i = 0; i < models.size(); i++) {
                    SupportCoinModel supportCoinModel = models.get(i);
                    if (supportCoinModel.getId().equals(redBag.moneyType)) {
                        String prefix = getResources().getString(R.string.conversation_has_saved_to_red_packet);
                        coinNameText.setText(String.format(prefix, supportCoinModel.getName(), redBag.moneyType));
                        break;
                    }
                }

                // loadRedBag passes true, so in that path the records request follows straight
                // after the coin list is stored.
                if (canDismissProgress) {
                    boolean isExclusive = "2".equalsIgnoreCase(redBag.redPacketType);
                    if (isExclusive) {
                        loadAllRecords(true);
                    } else {
                        loadRecordsPage(true);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with RESULT_OK, the same way as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    /**
     * The details layout gets this listener only in bindDetails, and only when the user has a
     * share to show.
     */
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_red_envelope_close) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.tv__red_wallet_record) {
            startActivity(new Intent(this, RedEnvelopeRecordActivity.class));
        } else if (id == R.id.ll_red_envelope_details) {
            openWalletAccount();
        }
    }

    /**
     * Fetches the wallets and opens the account screen for the first wallet whose type equals the
     * envelope's moneyType; if no wallet matches, nothing opens. The "account_type" and
     * "wallet_bundle" extras are what the account screen is started with.
     */
    public void openWalletAccount() {
        showLoading(false);
        WalletApi.getInstance().getWallets(requestTag, new HttpCallback2<UserWalletModel>() {
            @Override
            public void onFailure(int retCode, String retMsg) {
                Toast.makeText(RedEnvelopeDetailsActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onSuccessList(List<UserWalletModel> userWalletModels, String msg) {
                hideLoading();
                WalletApi.getInstance().bindSupportCoinInfo(userWalletModels, RedEnvelopeDetailsActivity.this);
                UserWalletModel walletModel;
                for (UserWalletModel model : userWalletModels) {
                    if (model.getType().equals(redBag.moneyType)) {
                        walletModel = model;

                        Intent intent = new Intent();
                        intent.putExtra("account_type", "wallet");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("wallet", walletModel);
                        intent.putExtra("wallet_bundle", bundle);
                        intent.setClass(RedEnvelopeDetailsActivity.this, AccountControlActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Requests one page with redbag_id, offset and limit. The flag decides whether a progress
     * dialog is shown and hidden; load-more passes false because the adapter shows its own footer.
     */
    public void loadRecordsPage(boolean canCancelProgress) {
    	if (canCancelProgress) {
            showLoading(false);
        }

        JSONObject params = new JSONObject();
        try {
            params.put("redbag_id", Long.valueOf(redBag.redBagId));
            params.put("offset", offset);
            params.put("limit", limit);
        } catch (JSONException | NumberFormatException e) {
        }

        HttpClient.getInstance().request("/wallet/v2/redbag/info", params, requestTag, new HttpCallback2<RedEnvelopeQueryBean>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (canCancelProgress) {
                    hideLoading();
                }
                // A failed load-more at offset 100 goes back to 50, so a retry after loadMoreFail
                // asks for the same page. A failed first page, at offset 0, leaves both the offset
                // and the footer alone.
                if (offset > 0) {
                    offset -= limit;
                    adapter.loadMoreFail();
                }
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(RedEnvelopeQueryBean bean, String message) {
                if (canCancelProgress) {
                    hideLoading();
                }

                SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(RedEnvelopeDetailsActivity.this, redBag.moneyType);

                if (supportCoinModel != null) {
                    Glide.with(RedEnvelopeDetailsActivity.this).load(supportCoinModel.getLogo()).apply(CircleConstant.circleCropOptions).into(iconView);
                }

                // The first page replaces the list; later pages append to it.
                if (offset == 0) {
                    acceptList.clear();
                }

                List<ObtainRedEnvelopeChildBean> accepts = bean.getAccepts();
                int newCount = accepts == null ? 0 : accepts.size();
                if (newCount > 0) {
                    acceptList.addAll(accepts);
                }

                // A full page means more records may follow
                if (limit == newCount) {
                    adapter.loadMoreComplete();
                } else {
                    // A short page, such as 37 rows when limit is 50, ends load-more, and passing
                    // true hides the end footer.
                    adapter.loadMoreEnd(true);
                }

                // The response's best value is what the adapter compares with each row's uuid to
                // decide where to show the tag.
                adapter.setMyUuid(bean.getBest());

                adapter.notifyDataSetChanged();
                bindDetails(bean);
            }
        });
    }

    /**
     * The unpaged variant, used when redPacketType is "2". It sends only redbag_id, always
     * replaces the whole list and ends load-more, so the footer does not request again.
     */
    public void loadAllRecords(boolean canDismissProgress) {
        if (canDismissProgress) {
            showLoading(false);
        }

        JSONObject params = new JSONObject();
        try {
            params.put("redbag_id", Long.valueOf(redBag.redBagId));
        } catch (JSONException | NumberFormatException e) {
        }

        HttpClient.getInstance().request("/wallet/v2/redbag/info", params, requestTag, new HttpCallback2<RedEnvelopeQueryBean>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (canDismissProgress) {
                    hideLoading();
                }
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(RedEnvelopeQueryBean bean, String message) {
                if (canDismissProgress) {
                    hideLoading();
                }

                SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(RedEnvelopeDetailsActivity.this, redBag.moneyType);

                // Glide refuses to load for an activity that is already destroyed, and this
                // callback can arrive after the screen has closed.
                if (supportCoinModel != null && !RedEnvelopeDetailsActivity.this.isDestroyed()) {
                    Glide.with(RedEnvelopeDetailsActivity.this).load(supportCoinModel.getLogo()).apply(CircleConstant.circleCropOptions).into(iconView);
                }

                acceptList.clear();

                List<ObtainRedEnvelopeChildBean> accepts = bean.getAccepts();
                int newCount = accepts == null ? 0 : accepts.size();
                if (newCount > 0) {
                    acceptList.addAll(accepts);
                }

                adapter.loadMoreEnd(true);

                adapter.setMyUuid(bean.getBest());

                adapter.notifyDataSetChanged();
                bindDetails(bean);
            }
        });
    }

    /**
     * A null response leaves the header as it is; a non-null one must carry info, because msgInfo
     * is dereferenced without a check.
     */
    private void bindDetails(RedEnvelopeQueryBean bean) {
        if (bean != null) {
            RedBagMsgInfo msgInfo = bean.getInfo();

            String amount = msgInfo.getAmount();
            // Compares the strings exactly, so "1.0" and "1" count as different and the prompt is
            // shown.
            if (amount.equals(redBag.amount)) {
                promptText.setVisibility(View.GONE);
            } else {
                promptText.setVisibility(View.VISIBLE);
            }

            // The user's own share appears only when the envelope is marked as picked up by self
            // and the response includes the user's accept. Otherwise the better-luck text is
            // shown, the icon is hidden, and the details layout goes invisible but keeps its
            // space.
            if (redBag.hasBeenPickedUpBySelf && bean.getMyAccept() != null) {
                amountText.setText(bean.getMyAccept().getAmount());
                iconView.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
                detailsLayout.setOnClickListener(this);
            } else {
                amountText.setText(getResources().getString(R.string.conversation_better_luck_next_time));
                iconView.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.INVISIBLE);
            }

            int amountPrecision = getAmountPrecision();
            String getAmount = "0";
            // Null is mapped to an empty string so the switch cannot throw. Lucky type "0" shows
            // the amount rounded to precision. Fixed type "1" shows the per-share amount times
            // members, so 0.5 with 4 members gives 2.0. Any other type leaves "0".
            switch (redBag.type == null ? "" : redBag.type) {
                case "0":
                    getAmount = WalletApi.roundToScale(amount, amountPrecision);
                    break;
                case "1":
                    getAmount = WalletApi.multiplyAndFormat(new BigDecimal(amount).multiply(new BigDecimal(bean.getInfo().getMembers())), amountPrecision);
                    break;
            }

            detailDescText.setText(getString(R.string.conversation_red_packet_receive_detail,
                    msgInfo.getAcceptCount(), msgInfo.getMembers(), msgInfo.getAcceptSumAmount(), getAmount, redBag.moneyType
            ));
        }
    }

    /**
     * The precision comes from the cached coin, parsed from its string form, and falls back to the
     * default constant when the coin is not cached.
     */
    private int getAmountPrecision() {
        SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(this, redBag.moneyType);
        if (supportCoinModel != null) {
            return Integer.parseInt(supportCoinModel.getAmount_precision());
        }
        return WalletConst.DEFAULT_PRECISION;
    }

    /**
     * Binds each accept row. The amount precision is fixed when the adapter is built, so a coin
     * list fetched later does not change how row amounts are rounded.
     */
    private static class RedEnvelopeDetailAdapter extends BaseQuickAdapter<ObtainRedEnvelopeChildBean, BaseViewHolder> {
        private RedBagJsonModel redBag = null;
        private String myUuid = null;
        private int amountPrecision = WalletConst.DEFAULT_PRECISION;

        RedEnvelopeDetailAdapter(Context context, @Nullable List<ObtainRedEnvelopeChildBean> data, RedBagJsonModel redBagJsonModel) {
            super(R.layout.item_red_envelope_details, data);
            this.redBag = redBagJsonModel;
            SupportCoinModel supportCoinModel = WalletApi.getSupportCoin(context, redBag.moneyType);
            if (supportCoinModel != null) {
                amountPrecision = Integer.parseInt(supportCoinModel.getAmount_precision());
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ObtainRedEnvelopeChildBean item) {
            ChatHeadViewNew avatarView = helper.getView((R.id.redenvelope_headview));
            avatarView.setUserId(UserId.apply(item.getUuid()));

            UserNameTextView nameText = helper.getView((R.id.tv_red_envelope_name));
            nameText.showUserName(UserId.apply(item.getUuid()));

            TextView amountText = helper.getView((R.id.tv_amount));
            amountText.setText(WalletApi.roundToScale(item.getAmount(), amountPrecision));

            TextView timeText = helper.getView((R.id.tv_time));
            timeText.setText(item.getCdate());

            TextView currencyText = helper.getView((R.id.tv_currency_type));
            currencyText.setText(redBag.moneyType);

            TextView bestText = helper.getView((R.id.tv_type));
            // The tag appears only on lucky envelopes, and only on the row whose uuid equals the
            // value last passed to setMyUuid.
            if ("0".equals(redBag.type) && TextUtils.equals(item.getUuid(), myUuid)) {
                bestText.setVisibility(View.VISIBLE);
            } else {
                bestText.setVisibility(View.GONE);
            }
        }

        public void setMyUuid(String myWireId) {
            this.myUuid = myWireId;
        }
    }
}

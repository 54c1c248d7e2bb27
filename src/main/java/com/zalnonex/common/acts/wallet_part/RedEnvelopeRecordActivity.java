/*
 * Fetches up to 100 red envelope records from the /wallet/redbag/acceptinfo endpoint and lists
 * them, one row per record with avatar, user name, amount with coin suffix and date. onCreate
 * inflates the layout, then initViews wires the toolbar and finds the list, then loadRecords shows
 * a progress dialog and sends the request. The list-success callback hides the dialog and installs
 * a new layout manager and adapter. The adapter constructor replaces the activity's records field,
 * and the inner view holder reads rows from that same field, so the adapter and holders share this
 * one list.
 */
package com.zalnonex.common.acts.wallet_part;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.httpapi.HttpClient;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.RedEnvelopeDetailsBean;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.WalletConst;
import com.cydelor.model.UserId;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.common.views.UserNameTextView;
import com.cydelor.zclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeRecordActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerAdpter adapter;
    /**
     * Starts empty and is replaced by the RecyclerAdpter constructor;
     * RedEnvelopeViewHolder.bindRecord reads rows from it by adapter position.
     */
    private List<RedEnvelopeDetailsBean> records = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_record);
        initViews();

        // Runs after initViews because the success callback uses recyclerView, which initViews
        // assigns.
        loadRecords();
    }

    private void initViews() {
        final Toolbar toolbar = findViewById(R.id.t_red_envelope_record_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.rv_red_envelope_record_list);
    }

    public void showLoading(boolean delay) {
        showProgressDialog(getResources().getString(R.string.personal_wallet_loadData), delay);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Asks for the first page only: offset 0, at most 100 items, type 1. If a put throws
     * JSONException the trace is printed and the request still goes out with whatever keys were
     * already set.
     */
    public void loadRecords() {
        showLoading(false);

        JSONObject params = new JSONObject();
        try {
            params.put("offset", 0);
            params.put("limit", 100);
            params.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.getInstance().request("/wallet/redbag/acceptinfo", params, requestTag, new HttpCallback<RedEnvelopeDetailsBean>() {

            @Override
            public void onFailure(int code, String message) {
                // The dialog is dismissed on failure as well as on success, and the server's
                // message is shown as a short toast.
                hideLoading();
                Toast.makeText(RedEnvelopeRecordActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessList(List<RedEnvelopeDetailsBean> data, String message) {
                hideLoading();

                // The layout manager and adapter are set only after a successful list response, so
                // until then the list shows nothing; each call to loadRecords builds a fresh
                // adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(RedEnvelopeRecordActivity.this));
                adapter = new RecyclerAdpter(RedEnvelopeRecordActivity.this, data);
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onSuccess(RedEnvelopeDetailsBean data, String message) {

            }

        });
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * A non-static inner class, so bindRecord can read the enclosing activity's records list
     * directly.
     */
    class RedEnvelopeViewHolder extends RecyclerView.ViewHolder {

        private final ChatHeadViewNew   avatarView;     //头像

        private final UserNameTextView  nameView;       //名字

        private final TextView          typeView;       //货币类型

        private final TextView          moneyView;      //领取大小

        private final TextView          dateView;

        private            Context      context;


        public RedEnvelopeViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            avatarView = itemView.findViewById(R.id.red_envelope_record_img);
            nameView = itemView.findViewById(R.id.red_envelope_record_nickName);
            typeView = itemView.findViewById(R.id.red_envelope_record_type);
            moneyView = itemView.findViewById(R.id.red_envelope_record_money);
            dateView = itemView.findViewById(R.id.red_envelope_record_date);
        }

        /**
         * Builds the amount text from the coin's amount_precision, or
         * WalletConst.DEFAULT_PRECISION when WalletApi has no model for this type, then appends
         * the type with no space after the truncated amount; typeView is left untouched.
         */
        void bindRecord(final int position) {
            final RedEnvelopeDetailsBean redEnvelopeRecordModel = records.get(position);
            String type = redEnvelopeRecordModel.getType();

            UserId userId = UserId.apply(redEnvelopeRecordModel.getUuid());
            avatarView.setUserId(userId);
            nameView.showUserName(userId);
            SupportCoinModel model = WalletApi.getSupportCoin(context, type);
            // Integer.parseInt throws NumberFormatException if amount_precision is not a plain
            // decimal integer string.
            int amountPrecision = model != null ? Integer.parseInt(model.getAmount_precision()) : WalletConst.DEFAULT_PRECISION;
            StringBuilder builder = new StringBuilder();
            builder.append(WalletApi.truncateDecimal(redEnvelopeRecordModel.getAmount(), amountPrecision));
            if (!StringUtils.isEmpty(type)) {
                builder.append(type);
            }
            moneyView.setText(builder.toString());
            dateView.setText(redEnvelopeRecordModel.getCdate());
        }
    }

    public class RecyclerAdpter extends RecyclerView.Adapter {

        private Context context;

        public RecyclerAdpter(Context context, List<RedEnvelopeDetailsBean> data) {
            this.context = context;
            // Writes the outer records field, which getItemCount and bindRecord both use; null
            // data gives zero rows.
            records = data;
        }

        public RedEnvelopeViewHolder createRecordHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_red_envelope_record, parent, false);
            return new RedEnvelopeViewHolder(context, view);

        }

        public void bindRecordHolder(final RedEnvelopeViewHolder holder, final int position) {
            holder.bindRecord(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return createRecordHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindRecordHolder((RedEnvelopeViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return records == null ? 0 : records.size();
        }
    }
}

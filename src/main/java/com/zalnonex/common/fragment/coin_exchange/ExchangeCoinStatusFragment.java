/*
 * Shows the state of one coin exchange offer: the sender's avatar and name, what is paid and what
 * is received with dollar estimates, the system and offered ratios, and how many of the offered
 * units have been accepted. newInstance packs the exchange model, the sender and a timeout flag
 * into the arguments. onCreateView reads them back under the same keys, copies the accept records
 * into acceptList, looks up the views and only then calls bindData, which needs both the data
 * fields and the view fields set. Coin rates and logos come from WalletApi.getSupportCoin by coin
 * type, and accepted records are listed in a RecyclerView sized to hold every row.
 */
package com.zalnonex.common.fragment.coin_exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnonex.common.adapter.ExchangeRecordAdapter;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CoinExchangeDataListModel;
import com.zalnonex.common.model.CoinExchangeDataModel;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.model.UserId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.common.views.ChatHeadViewNew;
import com.cydelor.zclient.pages.BaseFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换状态
 */
public class ExchangeCoinStatusFragment extends BaseFragment {

    public static final String TAG = ExchangeCoinStatusFragment.class.getSimpleName();

    //字段
    private CoinExchangeDataModel exchangeData;
    /**
     * Sender shown in the header; its id drives the avatar and its name starts the sent-by text.
     */
    private UserIdName userIdName;
    /**
     * Read from the over_time argument; it only matters when no record was accepted, where it
     * picks the timed-out text over the empty text.
     */
    private boolean overTime;//是否超时
    /**
     * Sum of ex_num over all accept records, reset to zero at the start of each bindData so a
     * repeated bind does not double count; compared with the offer's ex_num to decide whether the
     * tip shows.
     */
    private int exchangedTotal = 0;//已经兑换个数
    /**
     * The list handed to the adapter; it stays empty when the model has no accept records.
     */
    private List<CoinExchangeDataListModel> acceptList = new ArrayList<>();

    //UI
    private ChatHeadViewNew chatHeadView;
    private TextView userNameView;
    private TextView currentRatioView;//当前汇率
    private TextView systemRatioView;//系统汇率
    private TextView remarkView;//兑换备注

    private TextView paymentTypeText;//支付类型
    private TextView relativePaymentTypeText;//换算支付类型
    private TextView paymentNumberText;//支付数量
    private TextView relativePaymentNumberText;//换算支付数量
    private ImageView paymentTypeIcon;//支付icon

    private TextView exchangeTypeText;//兑换类型
    private TextView relativeExchangeTypeText;//换算兑换类型
    private TextView exchangeNumberText;//兑换数量
    private TextView relativeExchangeNumberText;//换算兑换数量
    private ImageView exchangeTypeIcon;//兑换icon

    private TextView partText;//兑换部分
    private TextView statusText;//状态显示
    private TextView hasExchangeNumberText;//已兑换数量
    private LinearLayout emptyLayout;
    private RelativeLayout partLayout;
    private RecyclerView recyclerView;

    //已兑换部分提示标签
    private View tipView;

    /**
     * Stores the exchange data as Serializable and the user as Parcelable under their class simple
     * names, with the flag under over_time; onCreateView reads the same keys, so a key changed
     * here must change there too.
     */
    public static ExchangeCoinStatusFragment newInstance(CoinExchangeDataModel data, UserIdName userIdName, boolean isOverTime) {

        ExchangeCoinStatusFragment fragment = new ExchangeCoinStatusFragment();

        Bundle bdl = new Bundle();
        bdl.putSerializable(CoinExchangeDataModel.class.getSimpleName(), data);
        bdl.putParcelable(UserIdName.class.getSimpleName(), userIdName);
        bdl.putBoolean("over_time", isOverTime);
        fragment.setArguments(bdl);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_status, container, false);
        exchangeData = (CoinExchangeDataModel) getArguments().getSerializable(CoinExchangeDataModel.class.getSimpleName());
        userIdName = getArguments().getParcelable(UserIdName.class.getSimpleName());
        overTime = getArguments().getBoolean("over_time");
        // Clearing before refilling keeps a single copy of the records when the view is created
        // again for the same fragment.
        acceptList.clear();
        List<CoinExchangeDataListModel> list = exchangeData.getAccepts();
        if (list != null) {
            acceptList.addAll(list);
        }
        // Views must be found before bindData, which writes to them.
        findViews(view);
        bindData();
        return view;
    }

    /**
     * Looks up every view bindData writes to; each cast must match the widget type in
     * fragment_exchange_status or it throws ClassCastException.
     */
    private void findViews(View view) {
        currentRatioView = (TextView) ViewFinder.findView(view, R.id.ttvCurrentExchangeRatio);
        systemRatioView = (TextView) ViewFinder.findView(view, R.id.ttvSystemExchangeRatio);
        chatHeadView = (ChatHeadViewNew) ViewFinder.findView(view, R.id.cvHeadView);
        userNameView = (TextView) ViewFinder.findView(view, R.id.exchange_user_name);

        paymentNumberText = (TextView) ViewFinder.findView(view, R.id.tv_payment_number);
        relativePaymentNumberText = (TextView) ViewFinder.findView(view, R.id.tv_relative_payment_number);
        paymentTypeIcon = (ImageView) ViewFinder.findView(view, R.id.ivPaymentType);
        paymentTypeText = (TextView) ViewFinder.findView(view, R.id.tvPaymentType);
        relativePaymentTypeText = (TextView) ViewFinder.findView(view, R.id.tvRelativePaymentType);

        exchangeNumberText = (TextView) ViewFinder.findView(view, R.id.tv_exchange_number);
        relativeExchangeNumberText = (TextView) ViewFinder.findView(view, R.id.tv_relative_exchage_number);
        exchangeTypeIcon = (ImageView) ViewFinder.findView(view, R.id.ivExchangeType);
        exchangeTypeText = (TextView) ViewFinder.findView(view, R.id.tvExchangeType);
        relativeExchangeTypeText = (TextView) ViewFinder.findView(view, R.id.tvRelativeExchangeType);

        remarkView = (TextView) ViewFinder.findView(view, R.id.tv_exchange_remark);
        emptyLayout = (LinearLayout) ViewFinder.findView(view, R.id.exchange_empty);
        recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.exchange_recycle);
        partLayout = (RelativeLayout) ViewFinder.findView(view, R.id.rl_exchange_part);
        partText = (TextView) ViewFinder.findView(view, R.id.tv_exchange_part);
        statusText = (TextView) ViewFinder.findView(view, R.id.tv_exchange_status);
        hasExchangeNumberText = (TextView) ViewFinder.findView(view, R.id.tv_exchange_hasEx_number);

        //已兑换部分提示标签
        tipView = ViewFinder.findView(view, R.id.exchange_tip);

    }

    /**
     * Fills the screen from exchangeData, userIdName and overTime in four parts: the accepted
     * total, the header, the payment and receive columns with their ratios, and the status
     * section, whose layout depends on whether any record was accepted.
     */
    private void bindData() {
        //已兑换个数

        exchangedTotal = 0;
        // A null or empty accept list leaves the total at zero; for example, records with ex_num 2
        // and 1 give a total of 3.
        if (exchangeData.getAccepts() != null &&
                exchangeData.getAccepts().size() != 0) {
            for (CoinExchangeDataListModel model : exchangeData.getAccepts()) {
                exchangedTotal += model.getEx_num();
            }
        }

        // The offer's total unit count, which is also the denominator of the accepted counter
        // below.
        partText.setText(String.valueOf(exchangeData.getInfo().getEx_num()));
        remarkView.setText(exchangeData.getInfo().getMemo());

        chatHeadView.setUserId(new UserId(userIdName.getUserId()));
        // Sender name followed directly by a localized suffix, with no separator added.
        userNameView.setText(userIdName.getUserName() + getResources().getString(R.string.coin_exchange_exchange_send_user));

        /**
         * 设置支付、兑换部分UI
         */
        SupportCoinModel fromModel = WalletApi.getSupportCoin(getActivity(), exchangeData.getInfo().getFrom_stype());
        // Both coin types must be known to WalletApi; if either lookup returns null, the ratio
        // texts are blanked and the payment and receive views keep their layout defaults.
        SupportCoinModel toModel = WalletApi.getSupportCoin(getActivity(), exchangeData.getInfo().getTo_stype());

        if (fromModel == null || toModel == null) {
            systemRatioView.setText("");
            currentRatioView.setText("");

        } else {

            paymentTypeText.setText(exchangeData.getInfo().getFrom_stype());
            // Unit rate of the paid coin, shown as a dollar estimate beside its type.
            relativePaymentTypeText.setText("≈" + fromModel.getRate() + "$");
            Glide.with(getActivity())
                    .load(fromModel.getLogo())
                    .apply(CircleConstant.circleCropOptions)
                    .into(paymentTypeIcon);
            // Amount, a space, then the coin type.
            paymentNumberText.setText(exchangeData.getInfo().getFrom_amount() + " " + exchangeData.getInfo().getFrom_stype());
            // Fiat value is the rate times from_amount, kept to 8 decimals. For example, rate 2 and
            // from_amount 3 give "6.00000000". toPlainString keeps small values out of exponent form.
            BigDecimal rmbBigDecimal = new BigDecimal(fromModel.getRate()).multiply(new BigDecimal(exchangeData.getInfo().getFrom_amount()));
            // ROUND_HALF_DOWN rounds an exact tie at the ninth decimal toward zero, so 1.000000005
            // becomes 1.00000000.
            rmbBigDecimal = rmbBigDecimal.setScale(8, BigDecimal.ROUND_HALF_DOWN);
            relativePaymentNumberText.setText("≈" + rmbBigDecimal.toPlainString() + "$");

            exchangeTypeText.setText(exchangeData.getInfo().getTo_stype());
            relativeExchangeTypeText.setText("≈" + toModel.getRate() + "$");
            Glide.with(getActivity())
                    .load(toModel.getLogo())
                    .apply(CircleConstant.circleCropOptions)
                    .into(exchangeTypeIcon);
            // Amount received, laid out the same way as the payment amount.
            exchangeNumberText.setText(exchangeData.getInfo().getTo_amount() + " " + exchangeData.getInfo().getTo_stype());
            // The same calculation as the payment side, using the target coin's rate and to_amount.
            BigDecimal rmbBigDecimalSum = new BigDecimal(toModel.getRate()).multiply(new BigDecimal(exchangeData.getInfo().getTo_amount()));
            rmbBigDecimalSum = rmbBigDecimalSum.setScale(8, BigDecimal.ROUND_HALF_DOWN);
            relativeExchangeNumberText.setText("≈" + rmbBigDecimalSum.toPlainString() + "$");


            //设置当前汇率和系统汇率
            try {
                //系统汇率 支付资产与兑换资产法币价格的比值
                BigDecimal systemBigDecimal = new BigDecimal(fromModel.getRate()).divide(new BigDecimal(toModel.getRate()), 8, BigDecimal.ROUND_HALF_DOWN);
                //当前汇率 支付数量和兑换数量的比值
                BigDecimal currentBigDecimal = new BigDecimal(exchangeData.getInfo().getFrom_amount()).divide(new BigDecimal(exchangeData.getInfo().getTo_amount()), 8, BigDecimal.ROUND_HALF_DOWN);
                // Both ratios are computed before either text is set. For example, rates 6 and 3
                // give a system ratio of 2.00000000, and amounts 10 and 4 give a current ratio of
                // 2.50000000.
                systemRatioView.setText(systemBigDecimal.toPlainString());
                currentRatioView.setText(currentBigDecimal.toPlainString());
            } catch (Exception e) {
                // A parse or division error, such as a zero rate or a zero to_amount, is printed,
                // and both ratios are shown blank instead of ending the screen.
                e.printStackTrace();
                systemRatioView.setText("");
                currentRatioView.setText("");

            }
        }

        /**
         * 设置兑换状态
         */
        if (acceptList.isEmpty()) {
            // With no accepts the counter reads zero over ex_num, the list and tip are hidden, and
            // the empty panel is shown.
            hasExchangeNumberText.setText("(0" + "/" + exchangeData.getInfo().getEx_num() + ")");

            recyclerView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);

            emptyLayout.setVisibility(View.VISIBLE);
            // Timed-out offers get their own text; otherwise the plain empty text is used.
            if (overTime) {
                statusText.setText(getResources().getString(R.string.coin_exchange_exchange_over_time));
            } else {
                statusText.setText(getResources().getString(R.string.coin_exchange_exchange_empty));
            }

        } else {

            // Example: ex_num 5 with accepted counts 2 and 1 shows (3/5).
            hasExchangeNumberText.setText("(" + exchangedTotal + "/" + exchangeData.getInfo().getEx_num() + ")");

            // The tip is hidden only when the accepted total equals the offer's ex_num exactly;
            // any other total, including one above it, shows it.
            if (exchangedTotal == exchangeData.getInfo().getEx_num()) {

                tipView.setVisibility(View.GONE);

            } else {

                tipView.setVisibility(View.VISIBLE);

            }

            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            //要兑换币种数量
            for (CoinExchangeDataListModel listModel : acceptList) {
                // Copies the offer's from_amount and both coin types onto each record before the
                // records are handed to the adapter.
                listModel.setExchangeNumber(exchangeData.getInfo().getFrom_amount());
                listModel.setExchangeType(exchangeData.getInfo().getTo_stype());
                listModel.setPaymentType(exchangeData.getInfo().getFrom_stype());
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter receives the fragment itself as well as the context and the list.
            ExchangeRecordAdapter adapter = new ExchangeRecordAdapter(getContext(), acceptList, this);
            recyclerView.setAdapter(adapter);

            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // Fixed height of one item height per record, so every row fits in the laid-out area;
            // getDimension returns pixels as a float and the cast drops the fraction, so 3 rows at
            // 48.5 px give 145.
            linearParams.height = (int) (acceptList.size() * getResources().getDimension(R.dimen.coin_exchange_status_list_item_height));
            recyclerView.setLayoutParams(linearParams);
        }
    }

}

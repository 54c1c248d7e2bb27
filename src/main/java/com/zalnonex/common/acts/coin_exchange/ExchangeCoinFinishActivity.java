/*
 * Shows the completion screen of a coin exchange. openFinish packs the exchange record, the
 * receiving user and a multiplier into the Intent. onCreate reads them back from the saved Bundle
 * after recreation, or from the Intent otherwise. onSaveInstanceState writes the same three values
 * under the same keys, so both sources are read alike. The amount shown is the record's
 * targetAmount times the multiplier, and tapping the finish view closes the screen.
 */
package com.zalnonex.common.acts.coin_exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.BBExchangeModel;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;

import java.math.BigDecimal;

public class ExchangeCoinFinishActivity extends BaseActivity implements View.OnClickListener{

    private TextView finishView;
    private TextView amountView;
    private TextView typeView;
    private TextView paymentTypeView;
    private TextView getCoinMenView;
    private BBExchangeModel exchangeModel;
    private UserIdName    userIdName;
    /**
     * Factor applied to targetAmount. It is stored under the "hasEx" key and falls back to 1 when
     * that key is absent.
     */
    private int multiplier;

    /**
     * exchangeModel and userIdName should be non-null, because bindData dereferences both without
     * checks.
     */
    public static void openFinish(Context context, BBExchangeModel exchangeModel, UserIdName userIdName, int multiplier) {
        Intent intent = new android.content.Intent(context, ExchangeCoinFinishActivity.class);
        intent.putExtra(BBExchangeModel.class.getSimpleName(), exchangeModel);
        intent.putExtra(UserIdName.class.getSimpleName(), userIdName);
        intent.putExtra("hasEx", multiplier);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydelor.zclient.R.layout.activity_exchange_finish);
        // A non-null Bundle means the activity is being recreated, and onSaveInstanceState put the
        // values there, so they are taken from it instead of the Intent.
        if(savedInstanceState != null ){
            exchangeModel = (BBExchangeModel) savedInstanceState.getSerializable(BBExchangeModel.class.getSimpleName());
            userIdName = savedInstanceState.getParcelable(UserIdName.class.getSimpleName());
            multiplier = savedInstanceState.getInt("hasEx", 1);
        }else {
            exchangeModel = (BBExchangeModel) getIntent().getSerializableExtra(BBExchangeModel.class.getSimpleName());
            userIdName = getIntent().getParcelableExtra(UserIdName.class.getSimpleName());
            multiplier = getIntent().getIntExtra("hasEx", 1);
        }
        // initViews must run before bindData, which writes into the views it looks up.
        initViews();
        bindData();
    }

    private void initViews() {
        finishView = (TextView) ViewFinder.findView(this, com.cydelor.zclient.R.id.tv_exchange_finish);
        amountView = (TextView) ViewFinder.findView(this, com.cydelor.zclient.R.id.tv_exchange_amount);
        typeView = (TextView) ViewFinder.findView(this, com.cydelor.zclient.R.id.tv_exchange_type);
        paymentTypeView = (TextView) ViewFinder.findView(this, com.cydelor.zclient.R.id.tv_payment_type);
        getCoinMenView = (TextView) ViewFinder.findView(this, com.cydelor.zclient.R.id.tv_get_coin_men);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys as in openFinish are used, so onCreate can read either source the same
        // way.
        outState.putSerializable(BBExchangeModel.class.getSimpleName(), exchangeModel);
        outState.putParcelable(UserIdName.class.getSimpleName(), userIdName);
        outState.putInt("hasEx", multiplier);
    }

    private void bindData() {
        finishView.setOnClickListener(this);

        // Multiplies in BigDecimal rather than floating point. Example: targetAmount 12.5 with
        // multiplier 3 gives exactly 37.5.
        BigDecimal result = new BigDecimal(exchangeModel.targetAmount).multiply(new BigDecimal(multiplier));

        // toPlainString never uses exponent notation, so a value such as 1E+3 is shown as "1000".
        amountView.setText(result.toPlainString());
        typeView.setText(exchangeModel.targetCurrency);
        // Concatenates orgCurrency, a slash, targetCurrency and the localized exchange label with
        // no spaces between them.
        paymentTypeView.setText(exchangeModel.orgCurrency + "/"+ exchangeModel.targetCurrency + getResources().getString(com.cydelor.zclient.R.string.coin_exchange_exchange));
        getCoinMenView.setText(userIdName.getUserName());
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than tv_exchange_finish fall through and do nothing.
        int id = v.getId();
        if (id == com.cydelor.zclient.R.id.tv_exchange_finish) {
            finish();
        }
    }
}

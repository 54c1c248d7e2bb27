/*
 * Offers three entry points for a red-envelope wallet: move funds in, move funds out, and view the
 * bill. The wallet passed to newInstance is read back from the arguments in onCreateView. Each tap
 * forwards it, wrapped in its own Bundle under wallet_bundle, to the activity that handles that
 * action.
 */
package com.zalnonex.common.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalnonex.common.acts.wallet.RedEnvelopeBillActivity;
import com.zalnonex.common.acts.wallet.RedEnvelopeChangeActivity;
import com.zalnonex.common.model.UserWalletModel;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

public class RedEnvelopeControlFragment extends BaseFragment<Object> implements View.OnClickListener {
    public static final String TAG = RedEnvelopeControlFragment.class.getSimpleName();


    private LinearLayout intoLayout;
    private LinearLayout outLayout;
    private LinearLayout billLayout;

    /**
     * Read from the wallet argument in onCreateView; it is null until then and is passed on to
     * each launched activity.
     */
    private UserWalletModel wallet;

    public static RedEnvelopeControlFragment newInstance(UserWalletModel wallet) {
        RedEnvelopeControlFragment f = new RedEnvelopeControlFragment();
        final Bundle args = new Bundle();
        args.putParcelable("wallet", wallet);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_red_envelope_control, container, false);
        intoLayout = contentView.findViewById(R.id.ll_red_envelope_into);
        outLayout = contentView.findViewById(R.id.ll_red_envelope_out);
        billLayout = contentView.findViewById(R.id.ll_red_envelope_bill);

        wallet = getArguments().getParcelable("wallet");
        setClickListeners();
        return contentView;
    }

    private void setClickListeners() {
        intoLayout.setOnClickListener(this);
        outLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id. Both transfer rows open RedEnvelopeChangeActivity and differ only
        // in change_type, change_into or change_out, while the bill row opens
        // RedEnvelopeBillActivity with no change_type; taps on any other id do nothing.
        int id = v.getId();
        if (id == R.id.ll_red_envelope_into) {
            Intent changeIntent = new Intent(getContext(), RedEnvelopeChangeActivity.class);
            changeIntent.putExtra("change_type", "change_into");
            Bundle bdl = new Bundle();
            bdl.putParcelable("wallet", wallet);
            // The wallet travels inside a nested Bundle, so the receiving activity must read the
            // wallet_bundle extra and then the wallet key inside it.
            changeIntent.putExtra("wallet_bundle", bdl);
            startActivity(changeIntent);
        } else if (id == R.id.ll_red_envelope_out) {
            Intent changeIntent = new Intent(getContext(), RedEnvelopeChangeActivity.class);
            changeIntent.putExtra("change_type", "change_out");
            Bundle bdl = new Bundle();
            bdl.putParcelable("wallet", wallet);
            changeIntent.putExtra("wallet_bundle", bdl);
            startActivity(changeIntent);
        } else if (id == R.id.ll_red_envelope_bill) {
            Intent billIntent = new Intent(getContext(), RedEnvelopeBillActivity.class);
            Bundle bdl = new Bundle();
            bdl.putParcelable("wallet", wallet);
            billIntent.putExtra("wallet_bundle", bdl);
            startActivity(billIntent);
        }
    }

}

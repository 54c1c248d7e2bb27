/*
 * Receives the verification status check made after a consensus has started and picks how the user
 * confirms it. Both the failure and success paths close the progress dialog that was opened on the
 * submit tap. Status 1 opens a confirm step that needs a typed code. Status 3 opens one that
 * submits "0". A null model or any other status only shows a toast asking the user to bind
 * verification.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.CheckStatusModel;
import com.zalnonex.common.model.StartConsensusResponseModel;
import com.cydelor.zclient.R;

import java.util.List;

public final class ConsensusCheckStatusCallback extends HttpCallback<CheckStatusModel> {

    public ConsensusCheckStatusCallback(StartConsensusCallback outer, StartConsensusResponseModel model) {
        this.outer = outer;
        this.model = model;
    }

    /**
     * The start-consensus response, which the confirm callbacks pass on to submitConsensus.
     */
    public final StartConsensusResponseModel model;

    private final StartConsensusCallback outer;

    public StartConsensusCallback getOuter() {
        return outer;
    }

    @Override
    public void onFailure(int code, String msg) {
        String errorMsg = WalletApi.getErrorMessage(code, outer.getOuter().getActivity());

        outer.getOuter().getActivity().showToast(errorMsg);

        outer.getOuter().getActivity().dismissProgressDialog();
    }

    @Override
    public void onSuccess(CheckStatusModel checkStatusModel, String msg) {
        outer.getOuter().getActivity().dismissProgressDialog();

        if(checkStatusModel != null && checkStatusModel.getStatus() == 1) {
            outer.getOuter().getActivity().showConsensusConfirm(outer.amount, outer.maxAmount, 1, new ConsensusCodeCallback(this));
        } else if(checkStatusModel != null && checkStatusModel.getStatus() == 3) {
            outer.getOuter().getActivity().showConsensusConfirm(outer.amount, outer.maxAmount, 3, new ConsensusZeroCodeCallback(this));
        } else {
            outer.getOuter().getActivity().showToast(R.string.please_bind_google_verify);
        }
    }

    @Override
    public void onSuccessList(List<CheckStatusModel> list, String msg) {

    }
}

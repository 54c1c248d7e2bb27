/*
 * Completes a reject request. On success it closes the progress dialog, marks the record rejected
 * in the local database and posts a SendTextJsonMessageEntity on RxBus with the record's
 * messageId. It then shares a status JSON built from "2" and the order number into the activity's
 * conversation, shows the refusal toast and finishes the activity. On failure it closes the
 * progress dialog and shows the WalletApi error text, leaving the activity open.
 */
package com.zalnonex.common.acts;

import org.json.JSONObject;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.zalnonex.common.model.SendTextJsonMessageEntity;
import com.zalnonex.common.utils.JsonUtils2;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ZApplication;

import java.util.List;

public final class RejectResponseCallback extends HttpCallback<HttpResponseBaseModel> {
    private final RejectClickListener clickListener;

    public RejectResponseCallback(RejectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(int code, String msg) {
        clickListener.getActivity().dismissProgressDialog();
        clickListener.getActivity().showToast(WalletApi.getErrorMessage(code, clickListener.getActivity()));
    }

    @Override
    public void onSuccessList(List<HttpResponseBaseModel> lists, String msg) {

    }

    @Override
    public void onSuccess(HttpResponseBaseModel data, String msg) {
        clickListener.getActivity().dismissProgressDialog();
        ZApplication.getInstance().getDbHelper()
                .updateConsensusRejectByTradeNo(clickListener.getActivity().getConsensusModel());
        RxBus.getInstance().post(new SendTextJsonMessageEntity(ConsensusPayActivity.class.getSimpleName(),
                1,
                clickListener.getActivity().getConsensusModel().messageId));
        // The object is serialized to text before sharing, so the conversation receives a JSON
        // string.
        JSONObject messageObj = JsonUtils2.buildStatusObject(
                "2",
                this.clickListener.getActivity().getConsensusModel().orderNo);
        ConversationSharer.instance.shareJsonToConversation(
                clickListener.getActivity().getConversationId(), messageObj.toString(), clickListener.getActivity());
        clickListener.getActivity().showToast(
                clickListener.getActivity().getString(R.string.personal_wallet_consensus_refuse_success));
        // Finishing comes last, after the activity has served as the context for the share call
        // and the toast.
        clickListener.getActivity().finish();
    }
}

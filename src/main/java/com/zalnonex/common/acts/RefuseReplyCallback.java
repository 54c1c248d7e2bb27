/*
 * Handles the server reply to the refuse request sent by RefuseReplyListener, and reaches the
 * consensus screen through that listener. On success it reports the refusal, posts a JSON notice
 * into the screen's conversation and closes the screen. On failure it shows an error message
 * chosen by the numeric code and leaves the screen open.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.ConversationSharer;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.model.HttpResponseBaseModel;
import com.zalnonex.common.utils.JsonUtils2;
import com.cydelor.zclient.R;

import java.util.List;

import org.json.JSONObject;

public final class RefuseReplyCallback extends HttpCallback<HttpResponseBaseModel> {
    /**
     * The listener that started the request; it is used only to reach the activity.
     */
    private final RefuseReplyListener listener;

    @Override
    public void onSuccess(HttpResponseBaseModel result, String msg) {
        // The progress dialog opened in RefuseReplyListener.onClick is dismissed on both outcomes.
        listener.getActivity().dismissProgressDialog();
        listener.getActivity().showToast(listener.getActivity().getString(R.string.personal_wallet_consensus_refuse_success));
        // The fixed code "5" and the activity's current remark form the message that is shared
        // into the conversation before the screen closes.
        JSONObject json = JsonUtils2.buildConsensusJson("5", listener.getActivity().getRemark());
        ConversationSharer.instance.shareJsonToConversation(listener.getActivity().getConversationId(), json.toString(), listener.getActivity());
        listener.getActivity().finish();
    }

    @Override
    public void onSuccessList(List<HttpResponseBaseModel> resultList, String msg) {
    }

    @Override
    public void onFailure(int code, String msg) {
        // The server's msg text is ignored; the text shown comes from the code alone.
        String errorMessage = WalletApi.getErrorMessage(code, listener.getActivity());
        listener.getActivity().showToast(errorMessage);
        listener.getActivity().dismissProgressDialog();
    }

    public RefuseReplyCallback(RefuseReplyListener listener) {
        this.listener = listener;
    }
}

package com.zalnonex.common.httpapi;

import com.uber.autodispose.ScopeProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consensus (joint payment) endpoints ({@code /wallet/consensus/...}): start one with another
 * user, apply to, cancel, refuse or operate on (pay or reject) one, and list them.
 */
public class ConsensusApi {
    private static volatile ConsensusApi instance;

    public static ConsensusApi getInstance() {
        if (instance == null) {
            synchronized (ConsensusApi.class) {
                if (instance == null) {
                    instance = new ConsensusApi();
                }
            }
        }
        return instance;
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** Starts a consensus in the conversation with the user: the amount asked and the amount paid now. */
    public void startConsensus(String convId, String userId, String amount, String payAmount, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/consensus/start", json("cid", convId, "to_uuid", userId, "amount", amount,
                "pay_amount", payAmount), scope, callback);
    }

    public void apply(int type, String consensusId, String remark, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/consensus/apply", json("type", type, "id", consensusId, "remark", remark), scope, callback);
    }

    public void cancel(int type, String consensusId, String convId, String remark, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/consensus/cancel", json("type", type, "id", consensusId, "cid", convId,
                "remark", remark), scope, callback);
    }

    public void refuse(int type, String consensusId, String remark, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/consensus/refuse", json("type", type, "id", consensusId, "remark", remark), scope, callback);
    }

    /** Pays (type 0) or rejects (type 1) the consensus order as the user openId. */
    public void operateConsensus(int type, String openId, String orderNo, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/consensus/operate", json("type", type, "open_id", openId, "order_no", orderNo),
                scope, callback);
    }

    /** The user's consensuses of the type (1 started by the user, 2 waiting for the user). */
    public void fetchConsensusList(String userId, int type, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/consensus/list", json("uuid", userId, "type", type), scope, callback);
    }

    /** The next page (limit entries) after the consensus lastId. */
    public void fetchConsensusPage(String userId, int type, String limit, String lastId, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/wallet/consensus/list", json("uuid", userId, "type", type, "limit", limit,
                "last_id", lastId), scope, callback);
    }
}

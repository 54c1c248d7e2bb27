/*
 * Parses an auto-reply message envelope, a msgType string and a msgData object, into this class
 * with a nested AutoReplyMsgData. The String entry points parse the text and catch JSONException
 * and NullPointerException, printing the trace and returning null.
 */
package com.zalnonex.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoreplyMsgContentData {
    public AutoReplyMsgData msgData;
    public String msgType;

    public static AutoreplyMsgContentData parseJson(String json) {
        try {
            return parseJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Not null-safe: a null obj throws. When msgData is absent, the nested JSONObject parser
     * receives null and throws NullPointerException, which only the String overload catches.
     */
    public static AutoreplyMsgContentData parseJson(JSONObject obj) {
        AutoreplyMsgContentData autoreplyMsgContentData = new AutoreplyMsgContentData();
        autoreplyMsgContentData.msgData = AutoReplyMsgData.parseJson(obj.optJSONObject("msgData"));
        autoreplyMsgContentData.msgType = obj.optString("msgType");
        return autoreplyMsgContentData;
    }

    public static class AutoReplyMsgData {
        public String conversationId;
        public String description;
        public String fromUserId;
        public String parentMessageId;
        public String replyContent;
        public String replyType;
        public String toUserId;

        /**
         * Same guard as the outer String parser, for message data given on its own.
         */
        public static AutoReplyMsgData parseJson(String json) {
            try {
                return parseJson(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Each field becomes an empty string when its key is missing.
         */
        public static AutoReplyMsgData parseJson(JSONObject obj) {
            AutoReplyMsgData autoReplyMsgData = new AutoReplyMsgData();
            autoReplyMsgData.fromUserId = obj.optString("fromUserId");
            autoReplyMsgData.toUserId = obj.optString("toUserId");
            autoReplyMsgData.parentMessageId = obj.optString("parentMessageId");
            autoReplyMsgData.replyContent = obj.optString("replyContent");
            autoReplyMsgData.replyType = obj.optString("replyType");
            autoReplyMsgData.conversationId = obj.optString("conversationId");
            autoReplyMsgData.description = obj.optString("description");
            return autoReplyMsgData;
        }
    }
}

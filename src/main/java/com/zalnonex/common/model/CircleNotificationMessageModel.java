/*
 * Holds one circle notification built from an org.json object: a top-level type string plus a
 * MessageBody made from the nested "msg_body" object. parseJson reads every field with the
 * throwing getters, so a missing or mistyped key prints the stack trace and returns null rather
 * than a partly filled model, and callers must check for null.
 */
package com.zalnonex.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleNotificationMessageModel {
    private MessageBody messageBody;//消息内容
    private String type;//消息类型

    public CircleNotificationMessageModel() {
    }

    public MessageBody getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(MessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static CircleNotificationMessageModel parseJson(JSONObject data) {
        try {
            CircleNotificationMessageModel model = new CircleNotificationMessageModel();
            model.setType(data.getString("type"));

            JSONObject jsonObject = data.getJSONObject("msg_body");
            String uid = jsonObject.getString("uid");
            long nid = jsonObject.getLong("nid");
            // This int type belongs to msg_body and is separate from the outer string type read
            // above; for {"type":"x","msg_body":{...,"type":2}} the model type is "x" and the body
            // type is 2, equal to PUBLIC_COMMUNITY.
            int type = jsonObject.getInt("type");
            int notify_type = jsonObject.getInt("notify_type");
            MessageBody messageBody = new MessageBody(uid, nid, type, notify_type);
            model.setMessageBody(messageBody);

            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class MessageBody {
        /**
         * These are candidate values for the body's type field; parseJson stores whatever int
         * arrives without checking it against them.
         */
        public final static int CIRCLE_MOMENT = 1;//朋友圈仅朋友
        public final static int PUBLIC_COMMUNITY = 2;//公域社区
        public final static int PRIVATE_COMMUNITY = 3;//私域社区

        private String uid;//用户id
        private long nid;//通知动态id
        private int type;//通知动态话题类型
        private int notify_type;//通知动态的操作类型

        /**
         * The argument order uid, nid, type, notify_type must match the call in parseJson, since
         * type and notify_type are both ints and swapping them would still compile.
         */
        public MessageBody(String uid, long nid, int type, int notify_type) {
            this.uid = uid;
            this.nid = nid;
            this.type = type;
            this.notify_type = notify_type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public long getNid() {
            return nid;
        }

        public void setNid(long nid) {
            this.nid = nid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNotify_type() {
            return notify_type;
        }

        public void setNotify_type(int notify_type) {
            this.notify_type = notify_type;
        }
    }
}

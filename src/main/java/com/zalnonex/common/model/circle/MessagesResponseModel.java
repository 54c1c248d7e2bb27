/*
 * Models a list of circle notification messages as public fields only. Each message has an nid, a
 * uid, a type and a nested content object naming the post, community, moment, reply and event time
 * it refers to.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

public class MessagesResponseModel implements Serializable {


    public List<CircleNotificationMessageModel> messages;


    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class CircleNotificationMessageModel implements Serializable {
        public long nid;
        public String uid;//面具id
        public int type;
        public CircleNotificationMessageContent content;

        public static class CircleNotificationMessageContent implements Serializable {
            public String post_uid;//点赞   评论-- 面具id
            public String cid;//社区id
            public int type;
            public long mid;
            public int rid;//评论回复id
            public String uid;//点赞  评论回复方面具id
            public String avatar;
            public String text;
            public String nickname;

            public String reply_uid;
            public String reply_cid;
            /**
             * A plain String, unlike the outer message's content field, which holds this whole
             * object.
             */
            public String content;
            public long event_time;
        }
    }


}

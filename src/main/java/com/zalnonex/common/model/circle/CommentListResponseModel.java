package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/** The comments and likes of a moment. */
public class CommentListResponseModel implements Serializable {
    private List<CommentsBean> comments;
    private List<OpinionDetailModel> opinions;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public List<OpinionDetailModel> getOpinions() {
        return opinions;
    }

    /** One comment with its answers; extend says whether its answers are shown. */
    public static class CommentsBean implements Serializable {
        private long cid;
        private String uid;
        private long reply_cid;
        private String reply_uid;
        private String text;
        private long comment_time;
        private String nickname;
        private String avatar;
        private long like_cnt;
        private int like_flag;
        private String reply_nickname;
        private List<CommentDetailModel> child_comments;
        private transient boolean extend;

        public long getCid() {
            return cid;
        }

        public String getUid() {
            return uid;
        }

        public long getReply_cid() {
            return reply_cid;
        }

        public String getReply_uid() {
            return reply_uid;
        }

        public String getText() {
            return text;
        }

        public long getComment_time() {
            return comment_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getLike_cnt() {
            return like_cnt;
        }

        public int getLike_flag() {
            return like_flag;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public List<CommentDetailModel> getChild_comments() {
            return child_comments;
        }

        public boolean isExtend() {
            return extend;
        }

        public void setExtend(boolean extend) {
            this.extend = extend;
        }
    }
}

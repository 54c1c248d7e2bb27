/*
 * Holds a moment's top-level comments, each carrying its replies in child_comments, together with
 * the likes. CommentsBean's copy constructor turns a reply into a row of its own, so one list can
 * mix comments and flattened replies.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A moment's comments (replies listed under their comment) and likes.
 */
public class CommentListResponseModel implements Serializable {
    private List<CommentsBean> comments;
    private List<OpinionDetailModel> opinions;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<OpinionDetailModel> getOpinions() {
        return opinions;
    }

    public void setOpinions(List<OpinionDetailModel> opinions) {
        this.opinions = opinions;
    }

    /** A comment with its replies; extend tells whether its replies are shown. */
    public static class CommentsBean extends CommentDetailModel {
        /**
         * Starts as an empty list, so it is non-null under either constructor until
         * setChild_comments is given null.
         */
        private List<CommentDetailModel> child_comments = new ArrayList<>();
        /**
         * Defaults to false, so replies start hidden until setExtend(true) is called.
         */
        private boolean extend;

        public CommentsBean() {
        }

        /** A reply shown in the list as a row of its own. */
        public CommentsBean(CommentDetailModel child) {
            // Copies twelve fields of the reply through its getters. The new row keeps an empty
            // child_comments and extend false, so a flattened reply never carries nested replies.
            // Any field of CommentDetailModel not copied here is left at its default.
            setKey(child.getKey());
            setCid(child.getCid());
            setUid(child.getUid());
            setReply_cid(child.getReply_cid());
            setReply_uid(child.getReply_uid());
            setText(child.getText());
            setComment_time(child.getComment_time());
            setNickname(child.getNickname());
            setAvatar(child.getAvatar());
            setLike_cnt(child.getLike_cnt());
            setLike_flag(child.getLike_flag());
            setReply_nickname(child.getReply_nickname());
        }

        public List<CommentDetailModel> getChild_comments() {
            return child_comments;
        }

        public void setChild_comments(List<CommentDetailModel> child_comments) {
            this.child_comments = child_comments;
        }

        public boolean isExtend() {
            return extend;
        }

        public void setExtend(boolean extend) {
            this.extend = extend;
        }
    }
}

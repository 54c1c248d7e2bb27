/*
 * Serializable row for one comment, stored through ORM annotations: @Table names the table
 * CommentDetailModel, and each field's @Column gives its column name. Besides the comment's own
 * id, uid, text, time, nickname and avatar, it keeps the replied-to comment id, uid and nickname,
 * plus the like count and flag. It has only plain accessors; nothing here computes or validates
 * values.
 */
package com.zalnonex.common.model.circle;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("CommentDetailModel")
public class CommentDetailModel implements Serializable {
    /**
     * Doubles as the primary key's column name, so queries can name that column through this
     * constant instead of a literal.
     */
    public static final String KEY = "key";
    /**
     * With BY_MYSELF the ORM does not generate the key, so the caller must set a distinct key
     * before saving; rows are identified by this key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(KEY)
    private String key;
    @Column("cid")
    private long cid;
    @Column("uid")
    private String uid;
    @Column("reply_cid")
    private long reply_cid;
    @Column("reply_uid")
    private String reply_uid;
    @Column("text")
    private String text;
    /**
     * The column name cicomment_timed differs from the field name comment_time, so raw queries
     * must use the column name.
     */
    @Column("cicomment_timed")
    private long comment_time;
    @Column("nickname")
    private String nickname;
    @Column("avatar")
    private String avatar;

    /**
     * like_flag : 点赞状态
     * like_cnt : 赞数
     */
    @Column("like_cnt")
    private long like_cnt;

    @Column("like_flag")
    private int like_flag;
    @Column("reply_nickname")
    private String reply_nickname;



    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getReply_cid() {
        return reply_cid;
    }

    public void setReply_cid(long reply_cid) {
        this.reply_cid = reply_cid;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getComment_time() {
        return comment_time;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(long like_cnt) {
        this.like_cnt = like_cnt;
    }

    public int getLike_flag() {
        return like_flag;
    }

    public void setLike_flag(int like_flag) {
        this.like_flag = like_flag;
    }
    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }
}

/*
 * Holds one circle post as a LiteOrm table row, an Android Parcelable and a Serializable, plus
 * public flags for publish and playback state. A post is filled through setters, or from a local
 * PublishEntity by setData or setCommunityData. Those two also read the current user through
 * UserUtils and flag the post for publishing. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, and CREATOR connects them to Android's parcel machinery.
 * equals and hashCode use only mid, type, uuid and uid, so posts that differ elsewhere still match
 * in sets and maps.
 */
package com.zalnonex.common.model.circle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;
import com.cydelor.zclient.utils.UserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table("MomentDetailModel")
public class MomentDetailModel implements Parcelable,Serializable {
    /**
     * Primary key of the local row. BY_MYSELF means LiteOrm does not generate it, so the caller
     * supplies it through setKey. The column name equals the KEY constant below.
     */
    @Column("key")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String key;

    /**
     * setData and setCommunityData set shouldPublish and republish to true and publishing to
     * false. These three flags, like the playback fields below, are carried through writeToParcel.
     */
    public boolean shouldPublish = false;
    public boolean republish=false;
    public boolean publishing=false;
    public long publishKey;
    public int playPosition=0;
    public long duration=0;//当前视频总时长
    /**
     * Written by setData as the entity's video width, then "x", then its height, so 720 and 1280
     * give "720x1280". setCommunityData leaves it unchanged.
     */
    public String image_size;
    public long currentPosition=0;
    public boolean isCompletion = true;
    public boolean isPlaying = false;

    @Column("mid")
    private long mid;
    @Column("uuid")
    private String uuid;
    @Column("uid")
    private String uid;
    @Column("text")
    private String text;
    @Column("type")
    private int type;
    /**
     * Number of media items. Both publish setters set it to the media list size, or to 0 when that
     * list is null.
     */
    private int cnt;
    private int state;
    /**
     * Both publish setters take this from the first media item's duration only, even when there
     * are several items.
     */
    @Column("media_time")
    private long media_time;
    @Column("forward_cnt")
    private int forward_cnt;
    /**
     * setData sets this to the string resource text for the entity's checkedStateResId.
     */
    private String state_desc;
    private String fids;
    private String samples;
    private String repost_url;
    private String repost_image;
    private String repost_title;
    private String client_time;
    /**
     * LiteOrm one-to-many relations. The publish setters replace files with a fresh list, and the
     * Parcel constructor rebuilds all three lists as new ArrayLists.
     */
    @Mapping(Relation.OneToMany)
    private List<FileDetailModel> files;
    @Mapping(Relation.OneToMany)
    private List<CommentDetailModel> comments;
    @Mapping(Relation.OneToMany)
    private List<OpinionDetailModel> opinions;
    @Column("post_time")
    private long post_time;
    @Column("fileSize")
    private long fileSize;
    @Column("comment_cnt")
    private int comment_cnt;
    @Column("like_cnt")
    private int like_cnt;
    @Column("like_flag")
    private int like_flag;
    private String fee;
    @Column("play_time")
    private String play_time;
    @Column("nickname")
    private String nickname;
    private String location_gps;
    private String location_name;

    private long forward_mid;
    private String forward_text;
    private String forward_uid;
    @Column("friend_or_community")
    private String friend_or_community;
    private String community_name;

    private String forward_nickname;
    @Column("avatar")
    private String avatar;
    private String forward_avatar;
    /**
     * Parcelled as a typed list through ForwardUserInfoModel.CREATOR, unlike files, comments and
     * opinions, which use writeList.
     */
    private List<ForwardUserInfoModel> user_info;
    @Column("isPreviewChecked")
    public boolean isPreviewChecked;
    private boolean isLike;
    /**
     * Both publish setters copy this from the entity; it is parcelled but not printed by toString.
     */
    private long createTime;
    private float progress = 0;
    /**
     * writeToParcel does not write videoPath, playTime, playCount, md5, key, cid, fileSize,
     * friend_or_community, community_name or isPreviewChecked, so a copy rebuilt from a Parcel
     * holds their default values.
     */
    @Column("videoPath")
    private String videoPath;
    @Column("playTime")
    private long playTime;
    @Column("playCount")
    private int playCount;

    private String md5;

    public MomentDetailModel() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isRepublish() {
        return republish;
    }

    public void setRepublish(boolean republish) {
        this.republish = republish;
    }

    /**
     * True only when detailModel is non-null and its type lies in the inclusive range
     * TYPE_TEXT_FORWARDING to TYPE_VOICE_FORWARDING (4 to 7). For example, type 6 gives true,
     * while 3 or TYPE_UNKNOW (-1) give false. This relies on the four forwarding constants staying
     * contiguous.
     */
    public static final boolean isForwardModel(MomentDetailModel detailModel){
        return detailModel != null && detailModel.getType() >= TYPE_TEXT_FORWARDING && detailModel.getType() <= TYPE_VOICE_FORWARDING;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    /**
     * Declared after its accessors. It is not part of equals, toString or the Parcel layout.
     */
    private long cid;

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public int getForward_cnt() {
        return forward_cnt;
    }

    public void setForward_cnt(int forward_cnt) {
        this.forward_cnt = forward_cnt;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getMedia_time() {
        return media_time;
    }

    public void setMedia_time(long media_time) {
        this.media_time = media_time;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getFids() {
        return fids;
    }

    public String getFriend_or_community() {
        return friend_or_community;
    }

    public void setFriend_or_community(String friend_or_community) {
        this.friend_or_community = friend_or_community;
    }

    public void setFids(String fids) {
        this.fids = fids;
    }

    public String getSamples() {
        return samples;
    }

    public void setSamples(String samples) {
        this.samples = samples;
    }

    public String getRepost_url() {
        return repost_url;
    }

    public void setRepost_url(String repost_url) {
        this.repost_url = repost_url;
    }

    public String getRepost_image() {
        return repost_image;
    }

    public void setRepost_image(String repost_image) {
        this.repost_image = repost_image;
    }

    public String getRepost_title() {
        return repost_title;
    }

    public void setRepost_title(String repost_title) {
        this.repost_title = repost_title;
    }

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public List<FileDetailModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDetailModel> files) {
        this.files = files;
    }

    public List<CommentDetailModel> getComments() {
        return comments;
    }

    public void setComments(List<CommentDetailModel> comments) {
        this.comments = comments;
    }

    public List<OpinionDetailModel> getOpinions() {
        return opinions;
    }

    public void setOpinions(List<OpinionDetailModel> opinions) {
        this.opinions = opinions;
    }

    public long getPost_time() {
        return post_time;
    }

    public void setPost_time(long post_time) {
        this.post_time = post_time;
    }

    public int getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(int comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public int getLike_flag() {
        return like_flag;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public void setLike_flag(int like_flag) {
        this.like_flag = like_flag;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLocation_gps() {
        return location_gps;
    }

    public void setLocation_gps(String location_gps) {
        this.location_gps = location_gps;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public long getForward_mid() {
        return forward_mid;
    }

    public void setForward_mid(long forward_mid) {
        this.forward_mid = forward_mid;
    }

    public String getForward_text() {
        return forward_text;
    }

    public void setForward_text(String forward_text) {
        this.forward_text = forward_text;
    }

    public String getForward_uid() {
        return forward_uid;
    }

    public void setForward_uid(String forward_uid) {
        this.forward_uid = forward_uid;
    }

    public List<ForwardUserInfoModel> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<ForwardUserInfoModel> user_info) {
        this.user_info = user_info;
    }

    public String getForward_nickname() {
        return forward_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setForward_nickname(String forward_nickname) {
        this.forward_nickname = forward_nickname;
    }

    public String getForward_avatar() {
        return forward_avatar;
    }

    public void setForward_avatar(String forward_avatar) {
        this.forward_avatar = forward_avatar;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    /**
     * Two models are equal when they have exactly the same class, the same mid and type, and equal
     * uuid and uid, with two nulls counting as equal. Text, counts, files and every other field
     * are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MomentDetailModel that = (MomentDetailModel) o;

        if (mid != that.mid) return false;
        if (type != that.type) return false;
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
        return uid != null ? uid.equals(that.uid) : that.uid == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit mid into an int by XOR-ing its high and low halves, then mixes in uuid,
        // uid and type with the usual 31 multiplier. It uses exactly the fields equals compares,
        // so equal models always hash alike.
        int result = (int) (mid ^ (mid >>> 32));
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        // Prints mid through progress, but leaves out key, cid, image_size, the public publish and
        // playback flags, fileSize, createTime, forward_avatar, the community fields, videoPath,
        // play counters and md5.
        return "MomentDetailModel{" +
                "mid=" + mid +
                ", uuid='" + uuid + '\'' +
                ", uid='" + uid + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", cnt=" + cnt +
                ", state=" + state +
                ", media_time=" + media_time +
                ", forward_cnt=" + forward_cnt +
                ", state_desc='" + state_desc + '\'' +
                ", fids='" + fids + '\'' +
                ", samples='" + samples + '\'' +
                ", repost_url='" + repost_url + '\'' +
                ", repost_image='" + repost_image + '\'' +
                ", repost_title='" + repost_title + '\'' +
                ", client_time='" + client_time + '\'' +
                ", files=" + files +
                ", comments=" + comments +
                ", opinions=" + opinions +
                ", post_time=" + post_time +
                ", comment_cnt=" + comment_cnt +
                ", like_cnt=" + like_cnt +
                ", like_flag=" + like_flag +
                ", fee='" + fee + '\'' +
                ", play_time='" + play_time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", location_gps='" + location_gps + '\'' +
                ", location_name='" + location_name + '\'' +
                ", forward_mid=" + forward_mid +
                ", forward_text='" + forward_text + '\'' +
                ", forward_uid='" + forward_uid + '\'' +
                ", forward_nickname='" + forward_nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", user_info=" + user_info +
                ", isLike=" + isLike +
                ", progress=" + progress +
                '}';
    }

    /**
     * Turns a local PublishEntity into a post by the current user and flags it for publishing. It
     * copies type, text, location and audio samples from the entity and reads uid, uuid, nickname
     * and avatar through UserUtils. It maps the chosen visibility to a label and a state, and
     * builds one FileDetailModel per media item. mContext is dereferenced for resources and the
     * application context.
     */
    public void setData(PublishEntity entity, Context mContext) {
        shouldPublish = true;
        republish=true;
        publishing=false;
        image_size=entity.videoWidth+"x"+entity.videoHeight;
        setType(entity.type);
        setUid(UserUtils.getUserId(mContext));
        setUuid(UserUtils.getUuid(mContext));
        // The nickname is set only when checkedStateResId differs from NONAME_STR; otherwise the
        // model keeps whatever nickname it already had.
        if (entity.checkedStateResId != CircleConstant.PublishVisible.NONAME_STR) {
            setNickname(UserUtils.getNickname(mContext, ""));
        }
        setText(entity.publishText);
        setLocation_name(entity.addressName);
        // Location is stored as the entity's x and y joined by a comma, with no spaces.
        setLocation_gps(entity.x+","+entity.y);
        // The same checkedStateResId is used twice: as a string resource id for the visible label,
        // and as the lookup key into PublishVisible.KEYS for the numeric state.
        setState_desc(mContext.getResources().getString(entity.checkedStateResId));
        setState(CircleConstant.PublishVisible.KEYS.get(entity.checkedStateResId));
        setAvatar(UserUtils.getAvatar(mContext.getApplicationContext(), ""));
        this.cnt = entity.medias != null ? entity.medias.size() : 0;
        // files is replaced by a new list even when there is no media, so after this call getFiles
        // returns a non-null list whose size equals cnt.
        files = new ArrayList<>();
        if (entity.medias != null && entity.medias.size() > 0) {
            //视频类型时长
            this.media_time=entity.medias.get(0).getDuration();
            FileDetailModel fileDetailModel;
            // index records each item's position in medias, so order is kept; url is the local
            // path and thumbnail is the media's video frame.
            for (int i = 0; i < entity.medias.size(); i++) {
                LocalMedia media = entity.medias.get(i);
                fileDetailModel = new FileDetailModel();
                fileDetailModel.setIndex(i);
                fileDetailModel.setUrl(media.getPath());
                fileDetailModel.setThumbnail(media.getVideoFrame());
                // Every item gets the same thumbnail_size, taken from the entity's video size
                // rather than from each media item.
                fileDetailModel.setThumbnail_size(entity.videoWidth+"x"+entity.videoHeight);
                files.add(fileDetailModel);
            }
        }
        this.samples=entity.audioOverview;
        // post_time is in whole seconds and client_time is in milliseconds as text. For example,
        // 12345678 ms gives post_time 12345 and client_time "12345678". The clock is read twice,
        // so the two values can differ slightly.
        this.post_time = System.currentTimeMillis() / 1000;
        this.client_time = System.currentTimeMillis() + "";
        this.createTime = entity.createTime;
    }

    public String getImage_size() {
        return image_size;
    }

    public void setImage_size(String image_size) {
        this.image_size = image_size;
    }

    /**
     * Follows the same flow as setData for a community post, with these differences: image_size,
     * nickname and state_desc are not set, and file items get no thumbnail_size.
     */
    public void setCommunityData(PublishEntity entity, Context mContext) {
        shouldPublish = true;
        republish = true;
        publishing = false;
        setType(entity.type);
        setUid(UserUtils.getUserId(mContext));
        setUuid(UserUtils.getUuid(mContext));
        setText(entity.publishText);
        setLocation_name(entity.addressName);
        setLocation_gps(entity.x + "," + entity.y);
        // Unlike setData, the state takes checkedStateResId directly, with no KEYS lookup.
        setState(entity.checkedStateResId);
        setAvatar(UserUtils.getAvatar(mContext.getApplicationContext(), ""));
        this.cnt = entity.medias != null ? entity.medias.size() : 0;
        files = new ArrayList<>();
        if (entity.medias != null && entity.medias.size() > 0) {
            //视频类型时长
            this.media_time=entity.medias.get(0).getDuration();
            FileDetailModel fileDetailModel;
            for (int i = 0; i < entity.medias.size(); i++) {
                LocalMedia media = entity.medias.get(i);
                fileDetailModel = new FileDetailModel();
                fileDetailModel.setIndex(i);
                fileDetailModel.setUrl(media.getPath());
                fileDetailModel.setThumbnail(media.getVideoFrame());
                files.add(fileDetailModel);
            }
        }
        this.samples = entity.audioOverview;
        this.post_time = System.currentTimeMillis() / 1000;
        this.client_time = System.currentTimeMillis() + "";
        this.createTime = entity.createTime;
    }

    /**
     * Lets Android rebuild models from a Parcel through the protected Parcel constructor and
     * allocate typed arrays of them.
     */
    public static final Creator<MomentDetailModel> CREATOR = new Creator<MomentDetailModel>() {
        @Override
        public MomentDetailModel createFromParcel(Parcel in) {
            return new MomentDetailModel(in);
        }

        @Override
        public MomentDetailModel[] newArray(int size) {
            return new MomentDetailModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side alone shifts every later read. Booleans travel as one byte, where any
     * nonzero value means true.
     */
    protected MomentDetailModel(Parcel in) {
        shouldPublish = in.readByte() != 0;
        republish = in.readByte() != 0;
        publishing = in.readByte() != 0;
        publishKey = in.readLong();
        playPosition = in.readInt();
        duration = in.readLong();
        image_size = in.readString();
        currentPosition = in.readLong();
        isCompletion = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
        mid = in.readLong();
        uuid = in.readString();
        uid = in.readString();
        text = in.readString();
        type = in.readInt();
        cnt = in.readInt();
        state = in.readInt();
        media_time = in.readLong();
        forward_cnt = in.readInt();
        state_desc = in.readString();
        fids = in.readString();
        samples = in.readString();
        repost_url = in.readString();
        repost_image = in.readString();
        repost_title = in.readString();
        client_time = in.readString();
        // files, comments and opinions are always fresh ArrayLists here, and readList fills them
        // using each element type's class loader.
        files=new ArrayList<>();
        in.readList(files,FileDetailModel.class.getClassLoader());
        comments=new ArrayList<>();
        in.readList(comments, CommentDetailModel.class.getClassLoader());
        opinions=new ArrayList<>();
        in.readList(opinions, OpinionDetailModel.class.getClassLoader());
        post_time = in.readLong();
        comment_cnt = in.readInt();
        like_cnt = in.readInt();
        like_flag = in.readInt();
        fee = in.readString();
        play_time = in.readString();
        nickname = in.readString();
        location_gps = in.readString();
        location_name = in.readString();
        forward_mid = in.readLong();
        forward_text = in.readString();
        forward_uid = in.readString();
        forward_nickname = in.readString();
        avatar = in.readString();
        // createTypedArrayList returns null when a null list was written, so user_info can be null
        // after unparcelling while the three lists above cannot.
        user_info = in.createTypedArrayList(ForwardUserInfoModel.CREATOR);
        isLike = in.readByte() != 0;
        createTime = in.readLong();
        progress = in.readFloat();
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor field by field, including the four
     * leading flags and the three playback fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (shouldPublish ? 1 : 0));
        dest.writeByte((byte) (republish ? 1 : 0));
        dest.writeByte((byte) (publishing ? 1 : 0));
        dest.writeLong(publishKey);
        dest.writeInt(playPosition);
        dest.writeLong(duration);
        dest.writeString(image_size);
        dest.writeLong(currentPosition);
        dest.writeByte((byte) (isCompletion ? 1 : 0));
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeLong(mid);
        dest.writeString(uuid);
        dest.writeString(uid);
        dest.writeString(text);
        dest.writeInt(type);
        dest.writeInt(cnt);
        dest.writeInt(state);
        dest.writeLong(media_time);
        dest.writeInt(forward_cnt);
        dest.writeString(state_desc);
        dest.writeString(fids);
        dest.writeString(samples);
        dest.writeString(repost_url);
        dest.writeString(repost_image);
        dest.writeString(repost_title);
        dest.writeString(client_time);
        // writeList stores each element together with its type, so elements must be values Parcel
        // can write, such as Parcelable or Serializable objects.
        dest.writeList(files);
        dest.writeList(comments);
        dest.writeList(opinions);
        dest.writeLong(post_time);
        dest.writeInt(comment_cnt);
        dest.writeInt(like_cnt);
        dest.writeInt(like_flag);
        dest.writeString(fee);
        dest.writeString(play_time);
        dest.writeString(nickname);
        dest.writeString(location_gps);
        dest.writeString(location_name);
        dest.writeLong(forward_mid);
        dest.writeString(forward_text);
        dest.writeString(forward_uid);
        dest.writeString(forward_nickname);
        dest.writeString(avatar);
        // Paired with createTypedArrayList on ForwardUserInfoModel.CREATOR; elements are written
        // without their class names.
        dest.writeTypedList(user_info);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeFloat(progress);
    }


    /**
     * Each forwarding type equals its plain type plus 4: text 0 becomes 4, images 1 becomes 5,
     * video 2 becomes 6, and voice 3 becomes 7. isForwardModel checks the range 4 to 7.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGES = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_TEXT_FORWARDING = 4;
    public static final int TYPE_IMAGES_FORWARDING = 5;
    public static final int TYPE_VIDEO_FORWARDING = 6;
    public static final int TYPE_VOICE_FORWARDING = 7;
    public static final int TYPE_UNKNOW = -1;


    /**
     * One user entry for user_info. It is parcelled as uid, nickname, then avatar, and its Parcel
     * constructor reads them back in that same order.
     */
    public static class ForwardUserInfoModel implements Parcelable,Serializable{
        @Column("uid")
        private String uid;
        @Column("nickname")
        private String nickname;
        @Column("avatar")
        private String avatar;

        public ForwardUserInfoModel() {
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public static final Creator<ForwardUserInfoModel> CREATOR = new Creator<ForwardUserInfoModel>() {
            @Override
            public ForwardUserInfoModel createFromParcel(Parcel in) {
                return new ForwardUserInfoModel(in);
            }

            @Override
            public ForwardUserInfoModel[] newArray(int size) {
                return new ForwardUserInfoModel[size];
            }
        };

        public ForwardUserInfoModel(Parcel in) {
            uid = in.readString();
            nickname = in.readString();
            avatar = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(nickname);
            dest.writeString(avatar);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

    public static final String KEY = "key";//本地数据库的key
    public static final String PLAY_TIME = "playTime";
    public static final String friend = "FRIEND";
    public static final String community = "COMMUNITY";

}

/*
 * Stand-in for the media-picker fork's com.picture.entity.PublishDraft: a draft's description that
 * the community screens also post on the bus when the selected community changes (version names
 * the change; the other fields carry the community).
 */
package com.picture.entity;

public class PublishDraft {
    private long id;
    private int version;
    private String title;
    private String url;
    private String thumbUrl;
    private String shareUrl;
    private int type;
    private int duration;
    private long timestamp;
    private int order;
    private String benefitsNum;
    private boolean changeFragment;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbUrl() { return thumbUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public String getBenefitsNum() { return benefitsNum; }
    public void setBenefitsNum(String benefitsNum) { this.benefitsNum = benefitsNum; }
    public boolean isChangeFragment() { return changeFragment; }
    public void setChangeFragment(boolean changeFragment) { this.changeFragment = changeFragment; }
}

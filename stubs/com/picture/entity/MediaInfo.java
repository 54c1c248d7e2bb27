/*
 * Stand-in for the media-picker fork's com.picture.entity.MediaInfo: a media description that the
 * community screens also post on the bus to tell each other of a community change (count names
 * the change; the other fields carry the community).
 */
package com.picture.entity;

public class MediaInfo {
    private long id;
    private String name;
    private String title;
    private String thumbnail;
    private String url;
    private String note;
    private int type;
    private int count;
    private int start;
    private int end;
    private String width;
    private int height;
    private long duration;
    private int momentsNum;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getStart() { return start; }
    public void setStart(int start) { this.start = start; }
    public int getEnd() { return end; }
    public void setEnd(int end) { this.end = end; }
    public String getWidth() { return width; }
    public void setWidth(String width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getMomentsNum() { return momentsNum; }
    public void setMomentsNum(int momentsNum) { this.momentsNum = momentsNum; }
}

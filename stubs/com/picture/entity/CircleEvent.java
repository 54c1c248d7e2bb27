/* Stand-in for the media-picker fork's com.picture.entity: the moments bus event (what happened to which moment, and its counts). */
package com.picture.entity;

public class CircleEvent {
    private int what;
    private long mid;
    private int likeCount;
    private int commitCount;
    private int forwardCount;
    public int isLike;
    public int position;

    public CircleEvent() {
    }

    public CircleEvent(int what) {
        this.what = what;
    }

    public int getWhat() { return what; }
    public void setWhat(int what) { this.what = what; }
    public long getMid() { return mid; }
    public void setMid(long mid) { this.mid = mid; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getCommitCount() { return commitCount; }
    public void setCommitCount(int commitCount) { this.commitCount = commitCount; }
    public int getForwardCount() { return forwardCount; }
    public void setForwardCount(int forwardCount) { this.forwardCount = forwardCount; }
    public void setLike(int isLike) { this.isLike = isLike; }
    public void setPosition(int position) { this.position = position; }
}

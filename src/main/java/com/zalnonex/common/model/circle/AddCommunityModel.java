package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * The answer to joining a community: the community's rank in the joiner's list.
 */
public class AddCommunityModel implements Serializable {
    private long cid;
    private int rank;
    private int top;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

}

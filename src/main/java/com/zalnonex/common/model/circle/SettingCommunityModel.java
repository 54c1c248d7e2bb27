/*
 * Serializable holder for three values: res and top as ints and rank as a long. Each has a plain
 * getter and setter, and each defaults to zero until set.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class SettingCommunityModel implements Serializable {
    private int res;
    private long rank;
    private int top;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}

package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** The answer of joining a community: the member's rank. */
public class AddCommunityModel implements Serializable {
    private long rank;

    public long getRank() {
        return rank;
    }
}

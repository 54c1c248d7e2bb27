package com.zalnonex.common.model;

import java.io.Serializable;

/** A user as the backend's user lookups answer: id, the public extid, name and handle. */
public class SearchUserInfo implements Serializable {
    private String id;
    private String extid;
    private String name;
    private String handle;

    public String getId() {
        return id;
    }

    public String getExtid() {
        return extid;
    }

    public String getName() {
        return name;
    }
}

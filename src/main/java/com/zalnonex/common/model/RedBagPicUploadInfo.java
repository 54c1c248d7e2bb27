package com.zalnonex.common.model;

import java.io.Serializable;

/** An uploaded red-envelope picture: its id and address. */
public class RedBagPicUploadInfo implements Serializable {
    private String pic_id;
    private String pic_url;

    public String getPic_id() {
        return pic_id;
    }

    public String getPic_url() {
        return pic_url;
    }
}

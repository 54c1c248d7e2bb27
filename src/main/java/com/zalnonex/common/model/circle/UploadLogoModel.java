/*
 * Serializable holder for a single string, fileurl, accessed through a getter and setter. It stays
 * null until set.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class UploadLogoModel implements Serializable {

    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}

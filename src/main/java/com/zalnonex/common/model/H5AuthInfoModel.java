package com.zalnonex.common.model;

import java.io.Serializable;

/**
 * The answer about a web page asking to log in with the user's account
 * (/users/secret/h5web2d/login/appinfo): the whole answer, whose data is the page's applet.
 */
public class H5AuthInfoModel extends HttpResponseBaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The applet behind the page: its icon and name. */
    public static class DataBean implements Serializable {
        private String appIcon;
        private String appName;

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppName() {
            return appName;
        }
    }
}

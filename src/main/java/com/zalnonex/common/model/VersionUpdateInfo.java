/*
 * Carries app update details: an Android download link, a list of blacklisted integers and the
 * oldest accepted version number.
 */
package com.zalnonex.common.model;

import java.io.Serializable;
import java.util.List;

public class VersionUpdateInfo implements Serializable{
    public String android_url;
    /**
     * 黑名单
     */
    public List<Integer> blacklisted;

    /**
     * 刷新 版本理论上最老版本
     */
    public int oldestAccepted;

}

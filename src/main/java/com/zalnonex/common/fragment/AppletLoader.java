package com.zalnonex.common.fragment;

import java.io.File;

/**
 * Finds the page of a downloaded applet. AppletDownloadTask unpacks each applet into
 * rootPath/appId/, so its start page is rootPath/appId + appUrl; the WebView loads it from there.
 */
public final class AppletLoader {

    private static final AppletLoader INSTANCE = new AppletLoader();

    private String rootPath;

    private AppletLoader() {
    }

    public static AppletLoader getInstance() {
        return INSTANCE;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getServerUrl(String appId, String appUrl) {
        String page = appUrl == null ? "" : appUrl;
        if (!page.startsWith("/")) {
            page = "/" + page;
        }
        return "file://" + new File(rootPath, appId).getAbsolutePath() + page;
    }
}

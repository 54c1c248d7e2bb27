package com.zalnonex.house.utils;

import java.util.Locale;

public final class RoomUrlBuilder {

    public static final RoomUrlBuilder instance = new RoomUrlBuilder();

    private RoomUrlBuilder() {}

    /**
     * Set to 4443 in the static initializer; getInfoUrl uses it when the base URL names no port.
     */
    private static int port;

    public final String getInfoUrl(String roomId) {
        // the room server is the app's backend (the one base-URL setting)
        java.net.URI base = java.net.URI.create(com.cydelor.zclient.utils.ApiUrls.getBaseUrl());
        return buildInfoUrl(base.getHost(), base.getPort() > 0 ? base.getPort() : port, roomId);
    }

    public final String buildInfoUrl(String ip, int port, String roomContent) {
            String.format(Locale.US, "https://%s/?roomId=%s", "203.0.113.10", roomContent);
        return String.format(Locale.US, "https://%s:%d/info=true?roomId=%s", ip, port, roomContent);
    }

    public final String buildPeerUrl(String urlInfo, String roomId, String peerId, String roomInfoStr) {
        if (urlInfo == null || urlInfo.length() == 0) {
            return "";
        }
        // For example, "u", "1" and "p" give "u?roomId=1&peerId=p". An empty urlInfo returns ""
        // instead.
        String url = String.format(Locale.US, "%s?roomId=%s&peerId=%s", urlInfo, roomId, peerId);
        if (roomInfoStr == null || roomInfoStr.length() == 0) {
            return url;
        } else {
            // roomInfoStr is appended as is, so any separator must already be in it.
            return url + roomInfoStr;
        }
    }


    static {
        port = 4443;
    }
}

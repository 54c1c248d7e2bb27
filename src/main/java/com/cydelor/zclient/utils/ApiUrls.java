package com.cydelor.zclient.utils;

/**
 * The one setting for the app's backend address. Every HTTP client of the app (wallet, applets,
 * moments, accounts, voice rooms) and every URL built on the backend's host reads it here.
 * It comes from the system property {@code app.backend} (set by the tests and the start command to
 * the backend stand-in on 127.0.0.1); without it the app talks to 127.0.0.1:8080.
 */
public final class ApiUrls {
    public static final String PROPERTY = "app.backend";

    private ApiUrls() {
    }

    /** The backend's base URL, without a trailing slash, e.g. {@code http://127.0.0.1:43123}. */
    public static String getBaseUrl() {
        String url = System.getProperty(PROPERTY, "http://127.0.0.1:8080");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Forgets what this setting keeps for an account that has been deleted. The base URL is one
     * setting shared by every account, so no account has anything of its own here to drop.
     */
    public static void removeUser(String userId) {
    }
}

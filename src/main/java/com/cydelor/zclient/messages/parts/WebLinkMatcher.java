/*
 * Recognises two kinds of links in message text. parseWebLink turns a link that starts with one of
 * two base URLs into a LinkPreview of fixed keys plus the remaining path. isValidShareLink accepts
 * links on one of three listed hosts whose last path segment is a 10-character alphanumeric code.
 * The singleton's fields are constants read through the getters.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.utils.wrappers.URI$;

import java.util.regex.Pattern;

import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Some;

public final class WebLinkMatcher {
    public static WebLinkMatcher INSTANCE;

    static {
        new WebLinkMatcher();
    }

    private final String[] hosts = new String[]{"messenger.example", "www.messenger.example", "chatlink.example"};
    private final int codeLength = 10;
    private final String pathSeparator = "/";
    private final String hotBaseUrl = "https://feed.messenger.example";
    private final String forumBaseUrl = "https://forum.devsite.example";

    private WebLinkMatcher() {
        INSTANCE = this;
    }

    private String[] getHosts() {
        return hosts;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public String getPathSeparator() {
        return pathSeparator;
    }

    private String getHotBaseUrl() {
        return hotBaseUrl;
    }

    private String getForumBaseUrl() {
        return forumBaseUrl;
    }

    public Option<WebLinkPartView.LinkPreview> parseWebLink(String text) {
        // Both the base followed by "/" and the bare base are removed. For example, the base plus
        // "/abc" leaves "abc", and the bare base leaves "". replace removes every occurrence, not
        // only the prefix.
        if (text.startsWith(getHotBaseUrl())) {
            String group = text.replace(new StringBuilder()
                    .append(getHotBaseUrl())
                    .append("/")
                    .toString(), "")
                    .replace(getHotBaseUrl(), "");
            return new Some(
                    new WebLinkPartView.LinkPreview("HOT_APP_ID", "HOT_APP_KEY", "HOT_APP_SECRET", "HOT_APP_CODE", group)
            );
        }
        else if (text.startsWith(getForumBaseUrl())){
            return new Some(
                    new WebLinkPartView.LinkPreview("FORUM_APP_ID", "FORUM_APP_KEY",
                            "FORUM_APP_SECRET", "FORUM_APP_CODE",
                            text.replace(getForumBaseUrl() + "/", "").replace(getForumBaseUrl(), ""))
            );
        }else {
            // Text that starts with neither base URL yields an empty Option.
            return Option$.MODULE$.empty();
        }

    }

    // A share link points to a known host and ends with a 10-character alphanumeric code
    public boolean isValidShareLink(String text) {
        String host = URI$.MODULE$.parse(text).getHost();
        // A link without a host, or with a host outside the three listed, is rejected before the
        // length and path checks.
        if (host == null || !Predef$.MODULE$.refArrayOps((Object[]) getHosts()).contains(host)) {
            return false;
        }
        // A link must be longer than the 10-character code, or it cannot hold a host and a code.
        if (text.length() <= getCodeLength()) {
            return false;
        }
        if (!text.contains(getPathSeparator())) {
            return false;
        }
        // String.split drops trailing empty segments, so a link ending in "/" still has its code
        // checked. The regex fixes the length at 10, which matches codeLength.
        String[] parts = text.split(getPathSeparator());
        return Pattern.matches("^[A-Za-z0-9]{10}$", parts[parts.length - 1]);
    }
}

package com.cydelor.utils;

import com.zalnonex.common.utils.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import scala.Option;
import scala.Some;

/** Reading the server's text-JSON messages. */
public final class ServerTextJsonParseUtils$ {
    public static final ServerTextJsonParseUtils$ MODULE$ = new ServerTextJsonParseUtils$();

    private ServerTextJsonParseUtils$() {
    }

    /** The message's content type: its "msgType" field (or the given key); None when absent or not JSON. */
    public Option<String> getTextJsonContentType(String json, String key) {
        if (json == null) return Option.empty();
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has(key) || object.isNull(key)) return Option.empty();
            String type = String.valueOf(object.get(key));
            return type.isEmpty() ? Option.<String>empty() : new Some<>(type);
        } catch (JSONException e) {
            return Option.empty();
        }
    }

    public String getTextJsonContentType$default$2() {
        return "msgType";
    }

    /** A group member's report that the group blocked. */
    public boolean isGroupReportBlocked(Option<String> contentType) {
        return is(contentType, JsonUtils2.TextUtils2.GROUP_REPORT_BLOCKED);
    }

    /** A group applet's notice to the group. */
    public boolean isGroupAppletNotice(Option<String> contentType) {
        return is(contentType, JsonUtils2.TextUtils2.GROUP_APPLET_NOTICE);
    }

    /** A test version of a group applet offered to the group (GroupAppletTestModel). */
    public boolean isGroupAppletTest(Option<String> contentType) {
        return is(contentType, JsonUtils2.TextUtils2.GROUP_APPLET_TEST);
    }

    /** The voice-room applet's notice in a group that a room started or ended (SecretHouseNotifyMode). */
    public boolean isAppletHouseStartEndNotice(Option<String> contentType) {
        return is(contentType, JsonUtils2.TextUtils2.HOUSE_NOTIFY_TYPE);
    }

    private static boolean is(Option<String> contentType, String type) {
        return contentType != null && contentType.isDefined() && type.equals(contentType.get());
    }
}

package com.cydelor.utils;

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
}

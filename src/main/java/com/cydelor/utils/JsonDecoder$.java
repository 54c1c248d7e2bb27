/*
 * Optional-field readers over org.json objects, each keyed by a Scala Symbol whose name is the
 * field name. All of them check the field through has first. The string-based readers (instant,
 * name, web app id) build on decodeOptString, so a field holding a number reads as None for them.
 */
package com.cydelor.utils;

import com.cydelor.model.WebAppId;
import com.cydelor.model.package_;

import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeParseException;

import scala.Option;
import scala.Some;
import scala.Symbol;

/**
 * JsonDecoder's companion: reading optional fields. A field that is missing, null or of another
 * type reads as None.
 */
public final class JsonDecoder$ {
    public static final JsonDecoder$ MODULE$ = new JsonDecoder$();

    private JsonDecoder$() {
    }

    /**
     * False both for an absent key and for a key holding JSON null, so {"a": null} and {} read
     * alike.
     */
    private static boolean has(Symbol key, JSONObject json) {
        return json.has(key.name()) && !json.isNull(key.name());
    }

    public Option<String> decodeOptString(Symbol key, JSONObject json) {
        if (!has(key, json)) return Option.empty();
        Object value = json.opt(key.name());
        return value instanceof String ? new Some<>((String) value) : Option.<String>empty();
    }

    public Option<Object> decodeOptInt(Symbol key, JSONObject json) {
        if (!has(key, json)) return Option.empty();
        Object value = json.opt(key.name());
        // Numbers are narrowed with intValue: 3.7 reads as 3, and a long beyond the int range
        // wraps.
        if (value instanceof Number) return new Some<>(((Number) value).intValue());
        if (value instanceof String) {
            try {
                // Numeric strings are accepted too: "42" gives 42, while "4.2" or "abc" give None.
                return new Some<>(Integer.parseInt((String) value));
            } catch (NumberFormatException e) {
                return Option.empty();
            }
        }
        return Option.empty();
    }

    public Option<Object> decodeOptBoolean(Symbol key, JSONObject json) {
        if (!has(key, json)) return Option.empty();
        Object value = json.opt(key.name());
        if (value instanceof Boolean) return new Some<>(value);
        // Only the exact lowercase strings count: "true" gives true, while "TRUE" or "1" give
        // None.
        if ("true".equals(value) || "false".equals(value)) return new Some<>(Boolean.valueOf((String) value));
        return Option.empty();
    }

    /** The flag, false when it is missing. */
    public boolean decodeBool(Symbol key, JSONObject json) {
        Option<Object> value = decodeOptBoolean(key, json);
        // Also false when the field holds anything other than true or "true".
        return value.isDefined() && Boolean.TRUE.equals(value.get());
    }

    /** An ISO-8601 instant ("2019-03-02T08:15:30Z"). */
    public Option<Instant> decodeOptISOInstant(Symbol key, JSONObject json) {
        Option<String> text = decodeOptString(key, json);
        if (text.isEmpty()) return Option.empty();
        try {
            // Text that is not an ISO-8601 instant, such as "2019-03-02" with no time, gives None
            // instead of throwing.
            return new Some<>(Instant.parse(text.get()));
        } catch (DateTimeParseException e) {
            return Option.empty();
        }
    }

    public Option<package_.Name> decodeOptName(Symbol key, JSONObject json) {
        Option<String> text = decodeOptString(key, json);
        return text.isEmpty() ? Option.<package_.Name>empty() : new Some<>(new package_.Name(text.get()));
    }

    /** A web app (applet) id. */
    public Option<WebAppId> decodeOptWebAppId(Symbol key, JSONObject json) {
        Option<String> text = decodeOptString(key, json);
        return text.isEmpty() ? Option.<WebAppId>empty() : new Some<>(new WebAppId(text.get()));
    }
}

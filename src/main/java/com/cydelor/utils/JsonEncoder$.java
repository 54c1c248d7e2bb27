package com.cydelor.utils;

import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeFormatter;

import scala.Function1;

/** JsonEncoder's companion: building an object and writing instants. */
public final class JsonEncoder$ {
    public static final JsonEncoder$ MODULE$ = new JsonEncoder$();

    private JsonEncoder$() {
    }

    /** A new object, filled by the given function. */
    public JSONObject apply(Function1<JSONObject, ?> fill) {
        JSONObject json = new JSONObject();
        fill.apply(json);
        return json;
    }

    /** The instant in ISO-8601 UTC form ("2019-03-02T08:15:30.120Z"). */
    public String encodeISOInstant(Instant instant) {
        return DateTimeFormatter.ISO_INSTANT.format(instant);
    }
}

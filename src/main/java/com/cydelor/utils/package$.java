package com.cydelor.utils;

import org.json.JSONObject;
import org.threeten.bp.Instant;

import scala.util.Either;

/** The utils package object: the values its rich wrappers extend. */
public final class package$ {
    public static final package$ MODULE$ = new package$();

    private package$() {
    }

    public JSONObject RichJSON(JSONObject json) {
        return json;
    }

    public Instant RichInstant(Instant instant) {
        return instant;
    }

    public <L, R> Either<L, R> RichEither(Either<L, R> either) {
        return either;
    }
}

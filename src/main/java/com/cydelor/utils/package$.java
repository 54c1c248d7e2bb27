/*
 * Returns each argument unchanged. These identity wrappers let JSON objects, remote instants,
 * instants and Eithers be passed to the matching extension classes through the shared MODULE$
 * instance.
 */
package com.cydelor.utils;

import com.cydelor.model.RemoteInstant;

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

    public RemoteInstant RichWireInstant(RemoteInstant instant) {
        return instant;
    }

    public Instant RichInstant(Instant instant) {
        return instant;
    }

    public <L, R> Either<L, R> RichEither(Either<L, R> either) {
        return either;
    }
}

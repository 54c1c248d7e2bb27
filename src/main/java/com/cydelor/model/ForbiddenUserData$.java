/*
 * Builds, matches and converts ForbiddenUserData values. apply and unapply construct and take
 * apart one record, while encode and decode move a whole list to and from a JSON array of objects
 * with "user" and "end_time" keys. A single instance lives in MODULE$, set by the private
 * constructor when the class is first loaded, and deserialization resolves back to that instance.
 */
package com.cydelor.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.collection.mutable.ArrayBuffer;

/**
 * Companion of ForbiddenUserData: apply, unapply and the defaults of its parameters.
 */
public final class ForbiddenUserData$ implements Serializable {
    public static ForbiddenUserData$ MODULE$;

    static {
        // The constructor stores itself in MODULE$, so the new object needs no assignment here.
        new ForbiddenUserData$();
    }

    private ForbiddenUserData$() {
        MODULE$ = this;
    }

    public ForbiddenUserData apply(String user, long endTime) {
        return new ForbiddenUserData(user, endTime);
    }

    /**
     * A null record gives None; otherwise endTime is boxed into the pair as an Object.
     */
    public Option<Tuple2<String, Object>> unapply(final ForbiddenUserData x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>(x.user(), (Object) x.endTime()));
    }

    /**
     * A missing endTime falls back to 0; this method and the next must return the same value.
     */
    public long apply$default$2() {
        return 0L;
    }

    public long $lessinit$greater$default$2() {
        return 0L;
    }

    /**
     * Reads the JSON array encode writes: [{"user": ..., "end_time": ...}]. Text that is no JSON array gives no users.
     */
    public Seq<ForbiddenUserData> decode(final String json) {
        final ArrayBuffer<ForbiddenUserData> users = new ArrayBuffer<>();
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject o = array.getJSONObject(i);
                // A missing or non-numeric end_time becomes 0, but a missing user throws and ends
                // the whole decode.
                users.$plus$eq(new ForbiddenUserData(o.getString("user"), o.optLong("end_time", 0L)));
            }
        } catch (JSONException e) {
            // Users read before the failure are dropped, so [{"user":"a"},{}] gives an empty Seq,
            // not one user.
            return scala.collection.Seq$.MODULE$.empty();
        }
        return users;
    }

    public String encode(final Seq<ForbiddenUserData> users) {
        final JSONArray array = new JSONArray();
        final Iterator<ForbiddenUserData> it = users.iterator();
        try {
            while (it.hasNext()) {
                final ForbiddenUserData user = it.next();
                array.put(new JSONObject().put("user", user.user()).put("end_time", user.endTime()));
            }
        } catch (JSONException e) {
            // JSON errors surface as an unchecked IllegalArgumentException, so callers need no
            // checked handling.
            throw new IllegalArgumentException(e);
        }
        return array.toString();
    }

    @Override
    public String toString() {
        return "ForbiddenUserData";
    }

    /**
     * Deserialization returns the shared MODULE$ instead of a second instance.
     */
    private Object readResolve() {
        return MODULE$;
    }
}

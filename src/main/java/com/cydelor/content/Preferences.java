/*
 * Wraps a private SharedPreferences file as typed values: preference() pairs a key with a codec,
 * and each Preference reads and writes one string through it. Writes commit synchronously before
 * returning.
 */
package com.cydelor.content;

import android.content.Context;
import android.content.SharedPreferences;

import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/** One account's preferences, kept in its own SharedPreferences file. */
public final class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context, String name) {
        // Each name opens its own file, private to the app.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Drops every preference of the account. */
    public void clear() {
        // commit writes before returning.
        prefs.edit().clear().commit();
    }

    public <T> Preference<T> preference(String key, PreferenceCodecs.Codec<T> codec) {
        return new Preference<>(key, codec);
    }

    /** One value under one key, read and written through its codec. */
    public final class Preference<T> {
        private final String key;
        private final PreferenceCodecs.Codec<T> codec;

        Preference(String key, PreferenceCodecs.Codec<T> codec) {
            this.key = key;
            this.codec = codec;
        }

        public T get() {
            // A missing key gives null to decode, so the codec decides the default.
            return codec.decode(prefs.getString(key, null));
        }

        public Future<T> read() {
            return Future$.MODULE$.successful(get());
        }

        public Future<BoxedUnit> update(T value) {
            // When encode returns null, putString removes the key, as SharedPreferences does for
            // null; the returned future is already complete.
            prefs.edit().putString(key, codec.encode(value)).commit();
            return Future$.MODULE$.successful(BoxedUnit.UNIT);
        }
    }
}

/*
 * Converts preference values to and from the strings Preferences stores; a missing key reaches
 * decode as null.
 */
package com.cydelor.content;

import com.cydelor.model.Uid;

import scala.Option;
import scala.Option$;

/** How preference values are written as text and read back. */
public final class PreferenceCodecs {
    private PreferenceCodecs() {
    }

    public interface Codec<T> {
        String encode(T value);

        T decode(String text);
    }

    public static final class Codecs {
        public static final Codecs INSTANCE = new Codecs();

        private Codecs() {
        }

        public Codec<Object> booleanCodec() {
            return new Codec<Object>() {
                @Override
                public String encode(Object value) {
                    // String.valueOf gives "true" or "false" for a Boolean.
                    return String.valueOf(value);
                }

                @Override
                public Object decode(String text) {
                    // Only "true", in any case, decodes as true; null or any other text gives
                    // false, so a missing key reads as false.
                    return Boolean.valueOf(text);
                }
            };
        }

        public Codec<Option<Uid>> uidOptionCodec() {
            return new Codec<Option<Uid>>() {
                @Override
                public String encode(Option<Uid> value) {
                    // None is written as null.
                    return value.isEmpty() ? null : value.get().str();
                }

                @Override
                public Option<Uid> decode(String text) {
                    // A null value, which is also what a missing key gives, decodes as None, so
                    // None round-trips.
                    return text == null ? Option$.MODULE$.<Uid>empty() : Option$.MODULE$.apply(new Uid(text));
                }
            };
        }
    }
}

/*
 * Shared bodies of JsonDecoder's members, written as static methods that take the decoder as self.
 */
package com.cydelor.utils;

import org.json.JSONObject;

import scala.Function1;

/** JsonDecoder's trait implementation: the shared members of every decoder. */
public abstract class JsonDecoder$class {
    private JsonDecoder$class() {
    }

    public static void $init$(JsonDecoder<?> self) {
    }

    public static <T, B> JsonDecoder<B> map(JsonDecoder<T> self, Function1<T, B> f) {
        return new JsonDecoder<B>() {
            @Override
            public B apply(JSONObject json) {
                // Decodes with self first and then applies f. The returned decoder's own map nests
                // through this same helper, so chained maps run in the order they were added.
                return f.apply(self.apply(json));
            }

            @Override
            public <C> JsonDecoder<C> map(Function1<B, C> g) {
                return JsonDecoder$class.map(this, g);
            }
        };
    }
}

/*
 * Shared bodies of JsonEncoder's members, written as static methods that take the encoder as self.
 */
package com.cydelor.utils;

import org.json.JSONObject;

import scala.Function1;

/** JsonEncoder's trait implementation: the shared members of every encoder. */
public abstract class JsonEncoder$class {
    private JsonEncoder$class() {
    }

    public static void $init$(JsonEncoder<?> self) {
    }

    public static <T, B> JsonEncoder<B> comap(JsonEncoder<T> self, Function1<B, T> f) {
        return new JsonEncoder<B>() {
            @Override
            public JSONObject apply(B value) {
                // Converts the B to a T with f before self writes it, the reverse order of a
                // decoder's map. Chained comaps nest through this helper, so the last one added
                // runs first.
                return self.apply(f.apply(value));
            }

            @Override
            public <C> JsonEncoder<C> comap(Function1<C, B> g) {
                return JsonEncoder$class.comap(this, g);
            }
        };
    }
}

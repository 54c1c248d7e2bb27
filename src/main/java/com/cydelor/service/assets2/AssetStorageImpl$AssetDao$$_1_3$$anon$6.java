/*
 * Writes a one-field record holding a Vector of floats as {"levels": [...]}, with each element
 * encoded as a JSON number by Circe's float encoder.
 */
package com.cydelor.service.assets2;

import io.circe.ArrayEncoder;
import io.circe.Encoder$;
import io.circe.JsonObject;
import io.circe.JsonObject$;
import io.circe.generic.encoding.ReprObjectEncoder;

import scala.MatchError;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.HNil$;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$6 extends ReprObjectEncoder {
    /**
     * Composed from Circe's vector and float encoders; the elements are typed Object, so each must
     * be a boxed Float for encodeFloat to accept it.
     */
    private final ArrayEncoder<Vector<Object>> circeGenericInstanceForlevels = Encoder$.MODULE$.encodeVector(Encoder$.MODULE$.encodeFloat());

    public final JsonObject encodeProduct(final $colon$colon<Vector<Object>, HNil> r) {
        if (r != null) {
            Vector<Object> levels = r.head();
            // Exactly one element followed by HNil is accepted; anything else, or a null list,
            // ends in MatchError.
            if (HNil$.MODULE$.equals(r.tail())) {
                return JsonObject$.MODULE$.fromIterable((scala.collection.Iterable) Vector$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new Tuple2[]{new Tuple2<>("levels", this.circeGenericInstanceForlevels.apply(levels))})));
            }
        }
        throw new MatchError(r);
    }

    @Override
    public final JsonObject encodeObject(Object obj) {
        return encodeProduct(($colon$colon<Vector<Object>, HNil>) obj);
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anon$6(AssetStorageImpl._AssetDao$._1_3 _1_3) {
    }
}

/*
 * Writes a two-field record, a Duration followed by a Loudness, as a JSON object with the keys
 * "duration" and "loudness" in that order. The duration encoder is taken directly from
 * DurationEncoder() on the AssetDao companion when the field is initialised. The loudness encoder
 * is fetched through a thunk from the enclosing instance's loudnessEncoder(). encodeObject casts
 * its argument and delegates to encodeProduct.
 */
package com.cydelor.service.assets2;

import io.circe.Encoder;
import io.circe.Encoder$;
import io.circe.JsonObject;
import io.circe.JsonObject$;
import io.circe.generic.encoding.DerivedObjectEncoder;
import io.circe.generic.encoding.ReprObjectEncoder;

import org.threeten.bp.Duration;

import scala.MatchError;
import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Vector$;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.HNil$;
import shapeless.Lazy$;
import shapeless.lazily$;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$7 extends ReprObjectEncoder {
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * Java runs this initializer before the constructor body, so this encoder does not depend on
     * $outer being set.
     */
    private final Encoder<Duration> circeGenericInstanceForduration = AssetStorageImpl._AssetDao$.MODULE$.DurationEncoder();
    private final Encoder<Loudness> circeGenericInstanceForloudness;

    public AssetStorageImpl._AssetDao$._1_3 outer() {
        return $outer;
    }

    public final JsonObject encodeProduct(final $colon$colon<Duration, $colon$colon<Loudness, HNil>> r) {
        if (r != null) {
            Duration duration = r.head();
            $colon$colon<Loudness, HNil> tail = r.tail();
            if (tail != null) {
                Loudness loudness = tail.head();
                // Only exactly two elements ending in HNil produce output; a null list or tail, or
                // an extra element, raises MatchError.
                if (HNil$.MODULE$.equals(tail.tail())) {
                    // For example, a duration d and a loudness l give {"duration":
                    // DurationEncoder(d), "loudness": enc(l)}.
                    return JsonObject$.MODULE$.fromIterable((scala.collection.Iterable) Vector$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new Tuple2[]{new Tuple2<>("duration", this.circeGenericInstanceForduration.apply(duration)), new Tuple2<>("loudness", this.circeGenericInstanceForloudness.apply(loudness))})));
                }
            }
        }
        throw new MatchError(r);
    }

    @Override
    public final JsonObject encodeObject(Object obj) {
        return encodeProduct(($colon$colon<Duration, $colon$colon<Loudness, HNil>>) obj);
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anon$7(AssetStorageImpl._AssetDao$._1_3 _1_3) {
        if (_1_3 == null) {
            throw null;
        }
        // Must come before the thunk is created, because the thunk reads this field through
        // outer() when lazily unwraps the Lazy below.
        this.$outer = _1_3;
        final class _AssetDao$$_1_3$$anon$7$$anonfun$15 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$7 $outer;

            public _AssetDao$$_1_3$$anon$7$$anonfun$15(AssetStorageImpl$AssetDao$$_1_3$$anon$7 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<Loudness> encoder() {
                return $outer.outer().loudnessEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        this.circeGenericInstanceForloudness = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$7$$anonfun$15(this))));
    }
}

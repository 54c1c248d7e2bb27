/*
 * Writes a two-field record, a Dim2 followed by an AssetTag, as a JSON object with the keys
 * "dimensions" and "tag" in that order. The field encoders come from the enclosing _1_3 instance's
 * dim2Encoder and assetTagEncoder accessors. Each is reached through a thunk built in the
 * constructor and kept in a final field. encodeObject casts its argument to the record's list form
 * and passes it to encodeProduct, which unpacks the two heads and checks that nothing follows.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import io.circe.Encoder;
import io.circe.Encoder$;
import io.circe.JsonObject;
import io.circe.JsonObject$;
import io.circe.generic.encoding.DerivedObjectEncoder;
import io.circe.generic.encoding.ReprObjectEncoder;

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

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$5 extends ReprObjectEncoder {
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    private final Encoder<Dim2> circeGenericInstanceFordimensions;
    private final Encoder<AssetTag> circeGenericInstanceFortag;

    public AssetStorageImpl._AssetDao$._1_3 outer() {
        return $outer;
    }

    public final JsonObject encodeProduct(final $colon$colon<Dim2, $colon$colon<AssetTag, HNil>> r) {
        if (r != null) {
            Dim2 dim = r.head();
            $colon$colon<AssetTag, HNil> tail = r.tail();
            if (tail != null) {
                AssetTag tag = tail.head();
                // Only a list of exactly two elements ending in HNil matches; a null list, a null
                // tail or any extra element falls through to MatchError.
                if (HNil$.MODULE$.equals(tail.tail())) {
                    // Each field goes through its own encoder, so dims d and tag t give
                    // {"dimensions": enc(d), "tag": enc(t)}.
                    return JsonObject$.MODULE$.fromIterable((scala.collection.Iterable) Vector$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new Tuple2[]{new Tuple2<>("dimensions", this.circeGenericInstanceFordimensions.apply(dim)), new Tuple2<>("tag", this.circeGenericInstanceFortag.apply(tag))})));
                }
            }
        }
        throw new MatchError(r);
    }

    @Override
    public final JsonObject encodeObject(Object obj) {
        // The cast checks only the list class; an element of the wrong type surfaces later, when
        // its encoder receives it.
        return encodeProduct(($colon$colon<Dim2, $colon$colon<AssetTag, HNil>>) obj);
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anon$5(AssetStorageImpl._AssetDao$._1_3 _1_3) {
        if (_1_3 == null) {
            throw null;
        }
        // Set before the thunks run, since each one reaches dim2Encoder or assetTagEncoder through
        // outer().
        this.$outer = _1_3;
        final class _AssetDao$$_1_3$$anon$5$$anonfun$13 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$5 $outer;

            public _AssetDao$$_1_3$$anon$5$$anonfun$13(AssetStorageImpl$AssetDao$$_1_3$$anon$5 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<Dim2> encoder() {
                return $outer.outer().dim2Encoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        // lazily returns the Lazy's value, so the enclosing instance's dim2Encoder is called here,
        // during construction.
        this.circeGenericInstanceFordimensions = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$5$$anonfun$13(this))));
        final class _AssetDao$$_1_3$$anon$5$$anonfun$14 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$5 $outer;

            public _AssetDao$$_1_3$$anon$5$$anonfun$14(AssetStorageImpl$AssetDao$$_1_3$$anon$5 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<AssetTag> encoder() {
                return $outer.outer().assetTagEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        this.circeGenericInstanceFortag = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$5$$anonfun$14(this))));
    }
}

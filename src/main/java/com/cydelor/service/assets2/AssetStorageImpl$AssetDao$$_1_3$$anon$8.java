/*
 * Turns a value of a four-way sum of AudioDetails, BlobDetails$, ImageDetails and VideoDetails
 * into a JSON object. The object has one key naming the alternative present, with that
 * alternative's encoding as the value. The constructor stores the enclosing _1_3 instance and
 * builds four encoders, each from a thunk that calls the matching accessor on it. encodeObject
 * casts its argument and hands it to encodeCoproduct, which descends the Inl/Inr chain one level
 * per alternative, in the order listed above.
 */
package com.cydelor.service.assets2;

import io.circe.Encoder;
import io.circe.Encoder$;
import io.circe.JsonObject;
import io.circe.JsonObject$;
import io.circe.generic.encoding.DerivedObjectEncoder;
import io.circe.generic.encoding.ReprObjectEncoder;

import scala.MatchError;
import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.sys.package$;

import shapeless.$colon$plus$colon;
import shapeless.CNil;
import shapeless.Inl;
import shapeless.Inr;
import shapeless.Lazy$;
import shapeless.lazily$;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$8 extends ReprObjectEncoder {
    /**
     * Source of the four detail encoders; each thunk reads it through outer().
     */
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * One encoder per alternative; their order matches the depth at which encodeCoproduct checks
     * for Inl.
     */
    private final Encoder<AudioDetails> circeGenericInstanceForAudioDetails;
    private final Encoder<BlobDetails$> circeGenericInstanceForBlobDetails;
    private final Encoder<ImageDetails> circeGenericInstanceForImageDetails;
    private final Encoder<VideoDetails> circeGenericInstanceForVideoDetails;

    public AssetStorageImpl._AssetDao$._1_3 outer() {
        return $outer;
    }

    // Encodes the active alternative as a single-field object keyed by its name.
    public final JsonObject encodeCoproduct(final $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> r) {
        try {
            // Inr(r).tail() gives r back, so the first check is against AudioDetails.
            $colon$plus$colon value = ($colon$plus$colon) new Inr<>(r).tail();
            if (value instanceof Inl) {
                return JsonObject$.MODULE$.singleton("AudioDetails", this.circeGenericInstanceForAudioDetails.apply((AudioDetails) ((Inl) value).head()));
            }
            if (!(value instanceof Inr)) {
                throw new MatchError(value);
            }
            // An Inr at depth one means the value is one of the last three alternatives; the same
            // test repeats one level deeper for each.
            $colon$plus$colon tail = ($colon$plus$colon) ((Inr) value).tail();
            if (tail instanceof Inl) {
                return JsonObject$.MODULE$.singleton("BlobDetails", this.circeGenericInstanceForBlobDetails.apply((BlobDetails$) ((Inl) tail).head()));
            }
            if (!(tail instanceof Inr)) {
                throw new MatchError(tail);
            }
            // For example, Inr(Inr(Inl(i))) passes AudioDetails and BlobDetails$ and returns
            // {"ImageDetails": encoded i}.
            $colon$plus$colon tail2 = ($colon$plus$colon) ((Inr) tail).tail();
            if (tail2 instanceof Inl) {
                return JsonObject$.MODULE$.singleton("ImageDetails", this.circeGenericInstanceForImageDetails.apply((ImageDetails) ((Inl) tail2).head()));
            }
            if (!(tail2 instanceof Inr)) {
                throw new MatchError(tail2);
            }
            $colon$plus$colon tail3 = ($colon$plus$colon) ((Inr) tail2).tail();
            if (tail3 instanceof Inl) {
                return JsonObject$.MODULE$.singleton("VideoDetails", this.circeGenericInstanceForVideoDetails.apply((VideoDetails) ((Inl) tail3).head()));
            }
            // Reaching Inr after VideoDetails means CNil, which holds no values, so sys.error
            // throws a RuntimeException with a fixed message.
            if (tail3 instanceof Inr) {
                throw package$.MODULE$.error("Cannot encode CNil");
            }
            throw new MatchError(tail3);
        } catch (Throwable undeclared$) {
            // MatchError, the CNil error and any failure from an alternative's encoder all leave
            // this method unchanged.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final JsonObject encodeObject(Object obj) {
        // Erasure means this cast checks only that the argument is a coproduct; a head of the
        // wrong type surfaces later, at the cast inside encodeCoproduct.
        return encodeCoproduct(($colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>>) obj);
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anon$8(AssetStorageImpl._AssetDao$._1_3 _1_3) {
        // A null enclosing instance makes throw null raise NullPointerException, so no encoder is
        // built.
        if (_1_3 == null) {
            throw null;
        }
        // Assigned before any thunk is created, since lazily unwraps each Lazy at once and the
        // thunk reads this field through outer().
        this.$outer = _1_3;
        final class _AssetDao$$_1_3$$anon$8$$anonfun$16 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$8 $outer;

            public _AssetDao$$_1_3$$anon$8$$anonfun$16(AssetStorageImpl$AssetDao$$_1_3$$anon$8 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<AudioDetails> encoder() {
                return $outer.outer().audioDetailsEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        // The constructor calls audioDetailsEncoder, blobDetailsEncoder, imageDetailsEncoder and
        // videoDetailsEncoder on the enclosing instance in that order, one per thunk.
        this.circeGenericInstanceForAudioDetails = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$8$$anonfun$16(this))));
        final class _AssetDao$$_1_3$$anon$8$$anonfun$17 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$8 $outer;

            public _AssetDao$$_1_3$$anon$8$$anonfun$17(AssetStorageImpl$AssetDao$$_1_3$$anon$8 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<BlobDetails$> encoder() {
                return $outer.outer().blobDetailsEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        this.circeGenericInstanceForBlobDetails = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$8$$anonfun$17(this))));
        final class _AssetDao$$_1_3$$anon$8$$anonfun$18 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$8 $outer;

            public _AssetDao$$_1_3$$anon$8$$anonfun$18(AssetStorageImpl$AssetDao$$_1_3$$anon$8 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<ImageDetails> encoder() {
                return $outer.outer().imageDetailsEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        this.circeGenericInstanceForImageDetails = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$8$$anonfun$18(this))));
        final class _AssetDao$$_1_3$$anon$8$$anonfun$19 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$8 $outer;

            public _AssetDao$$_1_3$$anon$8$$anonfun$19(AssetStorageImpl$AssetDao$$_1_3$$anon$8 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<VideoDetails> encoder() {
                return $outer.outer().videoDetailsEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        // Last of the four; after this line every field that encodeCoproduct uses is set.
        this.circeGenericInstanceForVideoDetails = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$8$$anonfun$19(this))));
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

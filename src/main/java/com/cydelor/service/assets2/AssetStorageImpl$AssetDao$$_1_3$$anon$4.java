/*
 * Turns a value of a three-way sum of Empty$, Medium$ and Preview$ into a JSON object. The
 * object's single key names the alternative that is present, and its value is that alternative's
 * own encoding. The constructor stores the enclosing _1_3 instance and builds one Encoder per
 * alternative from a thunk that calls the matching accessor on it (emptyEncoder, mediumEncoder,
 * previewEncoder). encodeObject casts its argument and hands it to encodeCoproduct, which walks
 * the Inl/Inr chain to find the alternative.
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

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$4 extends ReprObjectEncoder {
    /**
     * Enclosing instance that supplies the per-alternative encoders; it is set once in the
     * constructor and read through outer() by the thunks.
     */
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * Encoders for each alternative, fixed at construction; the order Empty, Medium, Preview
     * matches the depth at which encodeCoproduct checks for Inl.
     */
    private final Encoder<Empty$> circeGenericInstanceForEmpty;
    private final Encoder<Medium$> circeGenericInstanceForMedium;
    private final Encoder<Preview$> circeGenericInstanceForPreview;

    public AssetStorageImpl._AssetDao$._1_3 outer() {
        return $outer;
    }

    // Encodes the active alternative as a single-field object keyed by its name.
    public final JsonObject encodeCoproduct(final $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>> r) {
        try {
            // Wrapping r in Inr and taking its tail gives r itself back, so matching starts at the
            // first alternative.
            $colon$plus$colon value = ($colon$plus$colon) new Inr<>(r).tail();
            if (value instanceof Inl) {
                return JsonObject$.MODULE$.singleton("Empty", this.circeGenericInstanceForEmpty.apply((Empty$) ((Inl) value).head()));
            }
            if (!(value instanceof Inr)) {
                throw new MatchError(value);
            }
            // A value that is not Inl at the first level is Inr, and its tail holds the remaining
            // two alternatives; for example, Inr(Inl(m)) skips Empty here and yields {"Medium":
            // encoded m}.
            $colon$plus$colon tail = ($colon$plus$colon) ((Inr) value).tail();
            if (tail instanceof Inl) {
                return JsonObject$.MODULE$.singleton("Medium", this.circeGenericInstanceForMedium.apply((Medium$) ((Inl) tail).head()));
            }
            if (!(tail instanceof Inr)) {
                throw new MatchError(tail);
            }
            $colon$plus$colon tail2 = ($colon$plus$colon) ((Inr) tail).tail();
            if (tail2 instanceof Inl) {
                return JsonObject$.MODULE$.singleton("Preview", this.circeGenericInstanceForPreview.apply((Preview$) ((Inl) tail2).head()));
            }
            // An Inr after all three alternatives would be CNil, which has no values, so sys.error
            // raises a RuntimeException instead of producing JSON.
            if (tail2 instanceof Inr) {
                throw package$.MODULE$.error("Cannot encode CNil");
            }
            throw new MatchError(tail2);
        } catch (Throwable undeclared$) {
            // Every throwable from the match leaves this method unchanged, including MatchError,
            // the CNil error and any failure inside an alternative's encoder.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final JsonObject encodeObject(Object obj) {
        // The cast checks only the coproduct class, so an argument that is not a coproduct fails
        // here with ClassCastException.
        return encodeCoproduct(($colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>) obj);
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anon$4(AssetStorageImpl._AssetDao$._1_3 _1_3) {
        // Throwing null raises NullPointerException, so a missing enclosing instance stops
        // construction before any encoder is built.
        if (_1_3 == null) {
            throw null;
        }
        // Assigned before the thunks are created because shapeless lazily returns the Lazy's value
        // at once. That runs the thunk, which reaches the enclosing instance through outer().
        this.$outer = _1_3;
        final class _AssetDao$$_1_3$$anon$4$$anonfun$10 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$4 $outer;

            public _AssetDao$$_1_3$$anon$4$$anonfun$10(AssetStorageImpl$AssetDao$$_1_3$$anon$4 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<Empty$> encoder() {
                return $outer.outer().emptyEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        // Each thunk only forwards to the enclosing instance's accessor; the result is turned into
        // an Encoder and kept for every later call.
        this.circeGenericInstanceForEmpty = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$4$$anonfun$10(this))));
        final class _AssetDao$$_1_3$$anon$4$$anonfun$11 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$4 $outer;

            public _AssetDao$$_1_3$$anon$4$$anonfun$11(AssetStorageImpl$AssetDao$$_1_3$$anon$4 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<Medium$> encoder() {
                return $outer.outer().mediumEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        this.circeGenericInstanceForMedium = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$4$$anonfun$11(this))));
        final class _AssetDao$$_1_3$$anon$4$$anonfun$12 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;
            private final AssetStorageImpl$AssetDao$$_1_3$$anon$4 $outer;

            public _AssetDao$$_1_3$$anon$4$$anonfun$12(AssetStorageImpl$AssetDao$$_1_3$$anon$4 encoder) {
                if (encoder == null) {
                    throw null;
                }
                $outer = encoder;
            }

            public final DerivedObjectEncoder<Preview$> encoder() {
                return $outer.outer().previewEncoder();
            }

            @Override
            public final Object apply() {
                return encoder();
            }
        }
        this.circeGenericInstanceForPreview = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new _AssetDao$$_1_3$$anon$4$$anonfun$12(this))));
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Decodes a JSON object's dimensions and duration fields into a Dim2 :: Duration :: HNil list,
 * with one field decoder per element. The Dim2 decoder comes from the enclosing instance's
 * derivedDim2Decoder through a small thunk class, and the Duration decoder comes from
 * DurationDecoder on the AssetDao module. apply fails fast on the first bad field, while
 * decodeAccumulating collects failures from both.
 */
package com.cydelor.service.assets2;

import cats.data.NonEmptyList;
import cats.data.Validated;

import com.cydelor.model.Dim2;

import io.circe.AccumulatingDecoder$;
import io.circe.Decoder;
import io.circe.Decoder$;
import io.circe.DecodingFailure;
import io.circe.HCursor;
import io.circe.generic.decoding.DerivedDecoder;
import io.circe.generic.decoding.ReprDecoder;
import io.circe.generic.decoding.ReprDecoder$;

import org.threeten.bp.Duration;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.util.Either;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.Lazy$;
import shapeless.lazily$;

public final class AssetStorageImpl$AssetDao$$_1$$anon$35 extends ReprDecoder<$colon$colon<Dim2, $colon$colon<Duration, HNil>>> {
    private final AssetStorageImpl._AssetDao$._1 $outer;
    private final Decoder<Dim2> dimensionsDecoder;
    private final Decoder<Duration> durationDecoder;

    @Override
    public final Either<DecodingFailure, $colon$colon<Dim2, $colon$colon<Duration, HNil>>> apply(HCursor cursor) {
        // A failure in dimensions is the one returned even when duration also fails, since the
        // head result is combined first.
        return ReprDecoder$.MODULE$.consResults(this.dimensionsDecoder.tryDecode(cursor.downField("dimensions")), ReprDecoder$.MODULE$.consResults(this.durationDecoder.tryDecode(cursor.downField("duration")), ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance()), Decoder$.MODULE$.resultInstance());
    }

    @Override
    public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<Dim2, $colon$colon<Duration, HNil>>> decodeAccumulating(HCursor cursor) {
        // With both fields missing this returns two failures, dimensions before duration.
        return ReprDecoder$.MODULE$.consResults(this.dimensionsDecoder.tryDecodeAccumulating(cursor.downField("dimensions")), ReprDecoder$.MODULE$.consResults(this.durationDecoder.tryDecodeAccumulating(cursor.downField("duration")), ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.resultInstance()), AccumulatingDecoder$.MODULE$.resultInstance());
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$35(AssetStorageImpl._AssetDao$._1 outer) {
        // $outer must be set before the next line, because lazily$ takes the value out of the Lazy
        // at once, running the thunk, which reads outer().
        this.$outer = outer;
        // The Dim2 decoder is derived lazily through the enclosing instance.
        this.dimensionsDecoder = Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new AssetStorageImpl$AssetDao$$_1$$anon$35$$anonfun$21(this))));
        this.durationDecoder = AssetStorageImpl._AssetDao$.MODULE$.DurationDecoder();
    }

    public AssetStorageImpl._AssetDao$._1 outer() {
        return this.$outer;
    }

    private final class AssetStorageImpl$AssetDao$$_1$$anon$35$$anonfun$21 extends AbstractFunction0 implements Serializable
    {
        public static final long serialVersionUID = 0L;
        private final AssetStorageImpl$AssetDao$$_1$$anon$35 $outer;

        public final DerivedDecoder<Dim2> derivedDecoder() {
            // Reaches the Dim2 decoder through two hops: this thunk's $outer, then that decoder's
            // own enclosing instance.
            return this.$outer.outer().derivedDim2Decoder();
        }

        @Override
        public final Object apply() {
            return derivedDecoder();
        }

        public AssetStorageImpl$AssetDao$$_1$$anon$35$$anonfun$21(AssetStorageImpl$AssetDao$$_1$$anon$35 assetStorageImpl$AssetDao$$_1$$anon$35) {
            // A null enclosing decoder makes throw null raise a NullPointerException before any
            // field is set.
            if (assetStorageImpl$AssetDao$$_1$$anon$35 == null) {
                throw null;
            }
            this.$outer = assetStorageImpl$AssetDao$$_1$$anon$35;
        }
    }
}

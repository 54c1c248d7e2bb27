/*
 * Decodes a JSON object into a two-element shapeless list holding its width and height integers,
 * in that order. apply stops at the first failing field, while decodeAccumulating gathers the
 * failures of both.
 */
package com.cydelor.service.assets2;

import cats.data.NonEmptyList;
import cats.data.Validated;

import io.circe.AccumulatingDecoder$;
import io.circe.Decoder;
import io.circe.Decoder$;
import io.circe.DecodingFailure;
import io.circe.HCursor;
import io.circe.generic.decoding.ReprDecoder;
import io.circe.generic.decoding.ReprDecoder$;

import scala.util.Either;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1$$anon$34 extends ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>> {
    // One decoder serves both the width and the height field.
    private final Decoder<Object> heightDecoder;

    @Override
    public final Either<DecodingFailure, $colon$colon<Object, $colon$colon<Object, HNil>>> apply(HCursor cursor) {
        // Both fields are decoded before consResults joins them under the Either instance, so a
        // failure on width wins; for {"width":640,"height":480} the result is 640 :: 480 :: HNil.
        return ReprDecoder$.MODULE$.consResults(this.heightDecoder.tryDecode(cursor.downField("width")), ReprDecoder$.MODULE$.consResults(this.heightDecoder.tryDecode(cursor.downField("height")), ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance()), Decoder$.MODULE$.resultInstance());
    }

    @Override
    public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<Object, $colon$colon<Object, HNil>>> decodeAccumulating(HCursor cursor) {
        // Under the Validated instance failures add up with width's first, so an object missing
        // both fields yields a list of two failures rather than one.
        return ReprDecoder$.MODULE$.consResults(this.heightDecoder.tryDecodeAccumulating(cursor.downField("width")), ReprDecoder$.MODULE$.consResults(this.heightDecoder.tryDecodeAccumulating(cursor.downField("height")), ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.resultInstance()), AccumulatingDecoder$.MODULE$.resultInstance());
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$34(AssetStorageImpl._AssetDao$._1 outer) {
        this.heightDecoder = Decoder$.MODULE$.decodeInt();
    }
}

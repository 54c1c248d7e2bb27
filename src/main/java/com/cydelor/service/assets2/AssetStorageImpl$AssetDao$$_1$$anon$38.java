/*
 * Decodes a JSON object into a one-element HList holding its "levels" field as a Vector of floats,
 * for example {"levels": [1, 2.5]} gives Vector(1.0f, 2.5f) :: HNil. apply returns the first
 * failure, while decodeAccumulating uses the vector decoder's accumulating mode.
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

import scala.collection.immutable.Vector;
import scala.util.Either;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1$$anon$38 extends ReprDecoder<$colon$colon<Vector<Object>, HNil>> {
    /**
     * Elements are typed Object because Vector stores the Float values boxed.
     */
    private final Decoder<Vector<Object>> circeGenericInstanceForlevels;
    
    @Override
    public final Either<DecodingFailure, $colon$colon<Vector<Object>, HNil>> apply(final HCursor hCursor) {
        return ReprDecoder$.MODULE$.consResults(this.circeGenericInstanceForlevels.tryDecode(hCursor.downField("levels")), ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance());
    }
    
    @Override
    public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<Vector<Object>, HNil>> decodeAccumulating(final HCursor hCursor) {
        return ReprDecoder$.MODULE$.consResults(this.circeGenericInstanceForlevels.tryDecodeAccumulating(hCursor.downField("levels")), ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.resultInstance());
    }
    
    /**
     * The decoder is built only from the library's vector and float decoders, so nothing from the
     * enclosing _1 instance is used.
     */
    public AssetStorageImpl$AssetDao$$_1$$anon$38(final AssetStorageImpl._AssetDao$._1 $outer) {
        this.circeGenericInstanceForlevels = Decoder$.MODULE$.decodeVector(Decoder$.MODULE$.decodeFloat());
    }
}

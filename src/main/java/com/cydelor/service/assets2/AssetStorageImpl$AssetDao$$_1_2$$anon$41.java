/*
 * Decodes a JSON object into a one-element HList holding the string under the key str. apply stops
 * at the first failure and returns an Either. decodeAccumulating returns a Validated that collects
 * every failure.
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

public final class AssetStorageImpl$AssetDao$$_1_2$$anon$41 extends ReprDecoder<$colon$colon<String, HNil>>
{
	public AssetStorageImpl$AssetDao$$_1_2$$anon$41(AssetStorageImpl._AssetDao$._1_2 $outer)
	{
	}

	/**
	 * This single string decoder serves both decoding paths.
	 */
	private final Decoder<String> circeGenericInstanceForstr = Decoder$.MODULE$.decodeString();

	@Override
	public final Either<DecodingFailure, $colon$colon<String, HNil>> apply(HCursor c)
	{
		// The decoded field is consed onto the empty tail. A missing or non-string str yields a
		// DecodingFailure from tryDecode, so the result is a failure rather than a list.
		return ReprDecoder$.MODULE$.consResults(
				circeGenericInstanceForstr.tryDecode(c.downField("str")),
				ReprDecoder$.MODULE$.hnilResult(),
				Decoder$.MODULE$.resultInstance());
	}

	@Override
	public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<String, HNil>> decodeAccumulating(HCursor c)
	{
		return ReprDecoder$.MODULE$.consResults(
				circeGenericInstanceForstr.tryDecodeAccumulating(c.downField("str")),
				ReprDecoder$.MODULE$.hnilResultAccumulating(),
				AccumulatingDecoder$.MODULE$.resultInstance());
	}
}

/*
 * Decodes a JSON error object with an int "code" and string "message" and "label" into the
 * three-element HList behind ErrorResponse. apply returns an Either holding the first failure, and
 * decodeAccumulating returns a Validated that gathers every failing field into a NonEmptyList.
 */
package com.cydelor.sync.client;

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

public final class TeamsClientImpl$_1$$anon$9 extends ReprDecoder<$colon$colon<Object, $colon$colon<String, $colon$colon<String, HNil>>>> {
  /**
   * A number outside int range makes the "code" field, and so the whole object, fail.
   */
  private final Decoder<Object> intDecoder = Decoder$.MODULE$.decodeInt();
  /**
   * One string decoder serves both "message" and "label"; neither is optional, so a missing value
   * in either is a failure.
   */
  private final Decoder<String> stringDecoder = Decoder$.MODULE$.decodeString();

  @Override
  public final Either<DecodingFailure, $colon$colon<Object, $colon$colon<String, $colon$colon<String, HNil>>>> apply(final HCursor cursor) {

    // The nesting fixes the HList order as code, message, label, the order the ErrorResponse
    // Generic unpacks.
    return ReprDecoder$.MODULE$.consResults(
        intDecoder.tryDecode(cursor.downField("code")),
        ReprDecoder$.MODULE$.consResults(
          stringDecoder.tryDecode(cursor.downField("message")),
          ReprDecoder$.MODULE$.consResults(
            stringDecoder.tryDecode(cursor.downField("label")),
            ReprDecoder$.MODULE$.hnilResult(),
            Decoder$.MODULE$.resultInstance()),
            Decoder$.MODULE$.resultInstance()),
      Decoder$.MODULE$.resultInstance());
  }

  @Override
  public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<Object, $colon$colon<String, $colon$colon<String, HNil>>>> decodeAccumulating(final HCursor cursor) {
    // Example: an object holding only "code" yields failures for both message and label here,
    // while apply reports only the first, for message.
    return ReprDecoder$.MODULE$.consResults(
        intDecoder.tryDecodeAccumulating(cursor.downField("code")),
        ReprDecoder$.MODULE$.consResults(
          stringDecoder.tryDecodeAccumulating(cursor.downField("message")),
          ReprDecoder$.MODULE$.consResults(
            stringDecoder.tryDecodeAccumulating(cursor.downField("label")),
            ReprDecoder$.MODULE$.hnilResultAccumulating(),
            AccumulatingDecoder$.MODULE$.resultInstance()),
            AccumulatingDecoder$.MODULE$.resultInstance()),
      AccumulatingDecoder$.MODULE$.resultInstance());
  }

  public TeamsClientImpl$_1$$anon$9(final TeamsClientImpl._1 $outer) {

  }

}

/*
 * Decodes a JSON object with long fields "self" and "copy" into the two-element HList form of
 * TeamsClient.Permissions. apply stops at the first failure and returns an Either, while
 * decodeAccumulating collects every field failure into a NonEmptyList.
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

public final class TeamsClientImpl$1_1$$anon$10 extends ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>> {
  /**
   * One long decoder serves both fields; because it isn't optional, an absent field is a failure.
   */
  private final Decoder<Object> longDecoder = Decoder$.MODULE$.decodeLong();

  /**
   * The holder instance is not kept, since nothing here calls back into it.
   */
  public TeamsClientImpl$1_1$$anon$10(final TeamsClientImpl$1_1 outer) {}

  @Override
  public final Either<DecodingFailure, $colon$colon<Object, $colon$colon<Object, HNil>>> apply(final HCursor cursor) {
    // Both tryDecode calls run before consResults combines them, and the nesting puts self at the
    // head and copy second, the order the Permissions Generic reads.
    return ReprDecoder$.MODULE$.consResults(longDecoder.tryDecode(cursor.downField("self")),
        ReprDecoder$.MODULE$.consResults(longDecoder.tryDecode(cursor.downField("copy")),
        ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance()), Decoder$.MODULE$.resultInstance());
  }

  @Override
  public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<Object, $colon$colon<Object, HNil>>> decodeAccumulating(final HCursor cursor) {
    return ReprDecoder$.MODULE$.consResults(longDecoder.tryDecodeAccumulating(cursor.downField("self")),
        ReprDecoder$.MODULE$.consResults(longDecoder.tryDecodeAccumulating(cursor.downField("copy")),
        ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.resultInstance()), AccumulatingDecoder$.MODULE$.resultInstance());
  }
}

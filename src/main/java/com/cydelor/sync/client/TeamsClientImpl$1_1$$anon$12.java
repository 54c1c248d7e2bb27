/*
 * Decodes a JSON object with a "members" array into the one-element HList behind
 * TeamsClient.TeamMembers. Each array element is decoded with the holder's cached
 * teamMemberDecoder, reached through a thunk. apply fails fast with an Either, and
 * decodeAccumulating collects failures into a NonEmptyList.
 */
package com.cydelor.sync.client;

import shapeless.lazily$;

import cats.data.NonEmptyList;
import cats.data.Validated;

import io.circe.AccumulatingDecoder$;
import io.circe.Decoder;
import io.circe.Decoder$;
import io.circe.DecodingFailure;
import io.circe.HCursor;
import io.circe.generic.decoding.DerivedDecoder;
import io.circe.generic.decoding.ReprDecoder;
import io.circe.generic.decoding.ReprDecoder$;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction0;
import scala.util.Either;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.Lazy$;

public final class TeamsClientImpl$1_1$$anon$12 extends ReprDecoder<$colon$colon<Seq<TeamsClient.TeamMember>, HNil>> {
  /**
   * The holder that owns both the cached member decoder and this repr decoder.
   */
  private final TeamsClientImpl$1_1 $outer;
  private final Decoder<Seq<TeamsClient.TeamMember>> membersDecoder;

  public TeamsClientImpl$1_1$$anon$12(final TeamsClientImpl$1_1 outer) {
    if (outer == null) {
      throw null;
    }
    // $outer is set before the thunk is built because the thunk reaches the holder through
    // getOuter, which reads this field.
    $outer = outer;
    // Resolves the TeamMember decoder only when it is first needed
    final class TeamMemberDecoderThunk extends AbstractFunction0 implements Serializable {
      public static final long serialVersionUID = 0L;
      private final TeamsClientImpl$1_1$$anon$12 $outer;

      public TeamMemberDecoderThunk(final TeamsClientImpl$1_1$$anon$12 $outer) {
        if ($outer == null) {
          throw null;
        }
        this.$outer = $outer;
      }

      public final DerivedDecoder<TeamsClient.TeamMember> getDecoder() {
        return $outer.getOuter().teamMemberDecoder();
      }

      @Override
      public final Object apply() {
        return getDecoder();
      }
    }
    // decodeSeq reads a JSON array element by element, so an empty array yields an empty Seq;
    // because the decoder isn't optional, a missing "members" field fails.
    membersDecoder = Decoder$.MODULE$.decodeSeq(Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new TeamMemberDecoderThunk(this)))));
  }

  public TeamsClientImpl$1_1 getOuter() {
    return $outer;
  }

  @Override
  public final Either<DecodingFailure, $colon$colon<Seq<TeamsClient.TeamMember>, HNil>> apply(final HCursor cursor) {
    // The result is members :: HNil, or the failure from the members decoder.
    return ReprDecoder$.MODULE$.consResults(membersDecoder.tryDecode(cursor.downField("members")),
        ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance());
  }

  @Override
  public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<Seq<TeamsClient.TeamMember>, HNil>> decodeAccumulating(final HCursor cursor) {
    return ReprDecoder$.MODULE$.consResults(membersDecoder.tryDecodeAccumulating(cursor.downField("members")),
        ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.resultInstance());
  }
}

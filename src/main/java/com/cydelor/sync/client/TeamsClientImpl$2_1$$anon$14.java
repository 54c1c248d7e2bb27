/*
 * Decodes a team member object into user :: permissions :: created_by :: HNil. "user" must be
 * present and is read with UserIdDecoder from the TeamsClientImpl behind the holder. "permissions"
 * and "created_by" are optional, and the nested Permissions decoder is taken from the holder's
 * cache. apply yields the first failure, and decodeAccumulating yields every failing field.
 */
package com.cydelor.sync.client;

import shapeless.lazily$;

import cats.data.NonEmptyList;
import cats.data.Validated;

import com.cydelor.model.UserId;

import io.circe.AccumulatingDecoder$;
import io.circe.Decoder;
import io.circe.Decoder$;
import io.circe.DecodingFailure;
import io.circe.HCursor;
import io.circe.generic.decoding.DerivedDecoder;
import io.circe.generic.decoding.ReprDecoder;
import io.circe.generic.decoding.ReprDecoder$;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.util.Either;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.Lazy$;

public final class TeamsClientImpl$2_1$$anon$14
    extends ReprDecoder<$colon$colon<UserId, $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>>>> {
  /**
   * The holder this decoder is cached in; through its getOuter this decoder reaches UserIdDecoder.
   */
  private final TeamsClientImpl$2_1 $outer;
  private final Decoder<UserId> userDecoder;
  private final Decoder<Option<TeamsClient.Permissions>> optionalPermissionsDecoder;
  private final Decoder<Option<UserId>> optionalCreatedByDecoder;

  public TeamsClientImpl$2_1$$anon$14(final TeamsClientImpl$2_1 outer) {
    // A null holder raises NullPointerException before any field is assigned.
    if (outer == null) {
      throw null;
    }
    // This must be assigned before the thunk is created, because the thunk reads it through
    // getOuter to find permissionsDecoder.
    $outer = outer;
    userDecoder = outer.getOuter().UserIdDecoder();
    // Resolves the Permissions decoder only when it is first needed
    final class PermissionsDecoderThunk extends AbstractFunction0 implements Serializable {
      public static final long serialVersionUID = 0L;
      private final TeamsClientImpl$2_1$$anon$14 $outer;

      public PermissionsDecoderThunk(final TeamsClientImpl$2_1$$anon$14 $outer) {
        if ($outer == null) {
          throw null;
        }
        this.$outer = $outer;
      }

      public final DerivedDecoder<TeamsClient.Permissions> getDecoder() {
        return $outer.getOuter().permissionsDecoder();
      }

      @Override
      public final Object apply() {
        return getDecoder();
      }
    }
    // Wrapping in decodeOption means an absent or null "permissions" value becomes None. The
    // underlying decoder is the holder's single cached Permissions decoder.
    optionalPermissionsDecoder = Decoder$.MODULE$.decodeOption(Decoder$.MODULE$.importedDecoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new PermissionsDecoderThunk(this)))));
    // Uses the same UserIdDecoder as "user" but allows the field to be missing.
    optionalCreatedByDecoder = Decoder$.MODULE$.decodeOption(outer.getOuter().UserIdDecoder());
  }

  public TeamsClientImpl$2_1 getOuter() {
    return $outer;
  }

  @Override
  public final Either<DecodingFailure, $colon$colon<UserId, $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>>>> apply(final HCursor cursor) {
    // Example: a member object with a valid "user" and no other fields gives user :: None :: None
    // :: HNil; an object without "user" fails whatever else it holds.
    return ReprDecoder$.MODULE$.consResults(userDecoder.tryDecode(cursor.downField("user")),
        ReprDecoder$.MODULE$.consResults(optionalPermissionsDecoder.tryDecode(cursor.downField("permissions")),
        ReprDecoder$.MODULE$.consResults(optionalCreatedByDecoder.tryDecode(cursor.downField("created_by")),
        ReprDecoder$.MODULE$.hnilResult(), Decoder$.MODULE$.resultInstance()), Decoder$.MODULE$.resultInstance()), Decoder$.MODULE$.resultInstance());
  }

  @Override
  public final Validated<NonEmptyList<DecodingFailure>, $colon$colon<UserId, $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>>>> decodeAccumulating(final HCursor cursor) {
    // In this mode a bad "user" does not hide a bad "permissions" or "created_by"; all of them are
    // reported together.
    return ReprDecoder$.MODULE$.consResults(userDecoder.tryDecodeAccumulating(cursor.downField("user")),
        ReprDecoder$.MODULE$.consResults(optionalPermissionsDecoder.tryDecodeAccumulating(cursor.downField("permissions")),
        ReprDecoder$.MODULE$.consResults(optionalCreatedByDecoder.tryDecodeAccumulating(cursor.downField("created_by")),
        ReprDecoder$.MODULE$.hnilResultAccumulating(), AccumulatingDecoder$.MODULE$.resultInstance()), AccumulatingDecoder$.MODULE$.resultInstance()),
        AccumulatingDecoder$.MODULE$.resultInstance());
  }
}

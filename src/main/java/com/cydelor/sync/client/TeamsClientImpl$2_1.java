/*
 * Builds the circe decoders for TeamsClient.Permissions and TeamMember, and the repr decoders they
 * depend on, on first use and then reuses them. Each public accessor checks one bit of initBits
 * without a lock and falls back to a synchronized builder that rechecks the bit, stores the value
 * and only then sets the bit. The TeamMember repr decoder takes the Permissions decoder from this
 * same holder, so both share one cached instance.
 */
package com.cydelor.sync.client;

import com.cydelor.model.UserId;

import io.circe.generic.decoding.DerivedDecoder;
import io.circe.generic.decoding.DerivedDecoder$;
import io.circe.generic.decoding.ReprDecoder;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Symbol;
import scala.Symbol$;
import scala.runtime.BoxedUnit;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.LabelledGeneric$;
import shapeless.Lazy$;
import shapeless.Witness$;
import shapeless.ops.hlist;

public final class TeamsClientImpl$2_1 implements Serializable {
  /**
   * Field-name Symbols, shared across instances and turned into key witnesses when the decoders
   * are derived.
   */
  private static Symbol copySymbol = Symbol$.MODULE$.apply("copy");
  private static Symbol selfSymbol = Symbol$.MODULE$.apply("self");
  private static Symbol createdBySymbol = Symbol$.MODULE$.apply("created_by");
  private static Symbol permissionsSymbol = Symbol$.MODULE$.apply("permissions");
  private static Symbol userSymbol = Symbol$.MODULE$.apply("user");
  /**
   * Bits 1, 2, 4 and 8 mark permissionsRepr, permissionsDecoder, teamMemberRepr and
   * teamMemberDecoder as built. The volatile write after each field store publishes that field to
   * the unlocked fast path.
   */
  private volatile byte initBits;

  public TeamsClientImpl getOuter() {
    return outer;
  }

  private ReprDecoder permissionsReprInst;
  private ReprDecoder buildPermissionsRepr() {
    // The second check under the lock stops a thread that lost the race from replacing a value
    // already stored. The monitor is reentrant, so nested builds on one thread proceed.
    synchronized (this) {
      if ((int) (initBits & 1) == 0) {
          permissionsReprInst = new TeamsClientImpl$2_1$$anon$13(this);
          initBits = (byte)(initBits | 1);
      }
    }
    return permissionsReprInst;
  }

  public ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>> permissionsRepr() {
    // Once bit 1 is set, this returns the cached field without locking.
    return ((int) (initBits & 1) == 0 ? buildPermissionsRepr() : permissionsReprInst);
  }

  private DerivedDecoder permissionsDecoderInst;
  private DerivedDecoder buildPermissionsDecoder() {
    synchronized (this) {
      if ((int) (initBits & 2) == 0) {
          // Witnesses nest from the last field outward, with copy inside self, so the keys come
          // out self then copy and line up with the Generic's HList. The Lazy argument points back
          // at permissionsRepr.
          permissionsDecoderInst = DerivedDecoder$.MODULE$.deriveDecoder(LabelledGeneric$.MODULE$.materializeProduct(new TeamsClientImpl$2_1$$anon$5(this),
              new TeamsClientImpl$2_1$2_1_(this),
              hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hnilZipWithKeys(), Witness$.MODULE$.mkWitness(copySymbol)),
              Witness$.MODULE$.mkWitness(selfSymbol)), Predef$.MODULE$.$conforms()),
              Lazy$.MODULE$.apply(new TeamsClientImpl$2_1$$anonfun$inst$macro$532$1(this)));
          initBits = (byte)(initBits | 2);
      }
    }
    return permissionsDecoderInst;
  }

  public DerivedDecoder<TeamsClient.Permissions> permissionsDecoder() {
    return ((int) (initBits & 2) == 0 ? buildPermissionsDecoder() : permissionsDecoderInst);
  }

  private ReprDecoder teamMemberReprInst;
  private ReprDecoder buildTeamMemberRepr() {
    synchronized (this) {
      if ((int) (initBits & 4) == 0) {
          teamMemberReprInst = new TeamsClientImpl$2_1$$anon$14(this);
          initBits = (byte)(initBits | 4);
      }
    }
    return teamMemberReprInst;
  }

  public ReprDecoder<$colon$colon<UserId, $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>>>> teamMemberRepr() {
    return ((int) (initBits & 4) == 0 ? buildTeamMemberRepr() : teamMemberReprInst);
  }

  private DerivedDecoder teamMemberDecoderInst;
  private DerivedDecoder buildTeamMemberDecoder() {
    synchronized (this) {
      if ((int) (initBits & 8) == 0) {
          // Three fields use the same layout, created_by innermost, then permissions, then user,
          // which gives keys in field order; the Lazy argument reaches teamMemberRepr.
          teamMemberDecoderInst = DerivedDecoder$.MODULE$.deriveDecoder(LabelledGeneric$.MODULE$.materializeProduct(new TeamsClientImpl$2_1$$anon$6(this),
              new TeamsClientImpl$2_1$1_1_(this),
              hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hnilZipWithKeys(),
              Witness$.MODULE$.mkWitness(createdBySymbol)), Witness$.MODULE$.mkWitness(permissionsSymbol)), Witness$.MODULE$.mkWitness(userSymbol)),
              Predef$.MODULE$.$conforms()),
              Lazy$.MODULE$.apply(new TeamsClientImpl$2_1$$anonfun$inst$macro$522$1(this)));
          // Setting the bit after the assignment keeps the fast path from seeing the bit before
          // the field.
          initBits = (byte)(initBits | 8);
      }
    }
    return teamMemberDecoderInst;
  }

  public DerivedDecoder<TeamsClient.TeamMember> teamMemberDecoder() {
    return ((int) (initBits & 8) == 0 ? buildTeamMemberDecoder() : teamMemberDecoderInst);
  }

  private final TeamsClientImpl outer;
  public TeamsClientImpl$2_1(final TeamsClientImpl outer) {
    // A null TeamsClientImpl raises NullPointerException before any decoder can be built.
    if (outer == null) {
      throw null;
    }
    this.outer = outer;
  }
}

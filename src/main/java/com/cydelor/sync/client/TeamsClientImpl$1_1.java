/*
 * Lazily builds and caches, once per instance, the circe decoders for TeamsClient.Permissions,
 * TeamMember and TeamMembers and the HList-level repr decoders they rest on. Each public accessor
 * reads a bit of initBits without locking. If the bit is clear, it calls a synchronized builder
 * that rechecks the bit, stores the value and then sets the bit. The repr decoders for members
 * call back into this holder for nested decoders, so every nested decoder comes from the same
 * cache.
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
import scala.collection.Seq;
import scala.runtime.BoxedUnit;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.LabelledGeneric$;
import shapeless.Lazy$;
import shapeless.Witness$;
import shapeless.ops.hlist;

public final class TeamsClientImpl$1_1 implements Serializable {
  /**
   * Symbols for every field name, shared by all instances and fed to Witness.mkWitness as the JSON
   * keys.
   */
  private static Symbol copySymbol = Symbol$.MODULE$.apply("copy");
  private static Symbol selfSymbol = Symbol$.MODULE$.apply("self");
  private static Symbol createdBySymbol = Symbol$.MODULE$.apply("created_by");
  private static Symbol permissionsSymbol = Symbol$.MODULE$.apply("permissions");
  private static Symbol userSymbol = Symbol$.MODULE$.apply("user");
  private static Symbol membersSymbol = Symbol$.MODULE$.apply("members");
  /**
   * One bit per cached value: 1 is permissionsRepr, 2 permissionsDecoder, 4 teamMemberRepr, 8
   * teamMemberDecoder, 16 teamMembersRepr and 32 teamMembersDecoder. Because the field is
   * volatile, a set bit read without the lock also makes the matching field, written just before
   * it, visible.
   */
  private volatile byte initBits;

  /**
   * Gives the TeamsClientImpl these decoders were built for; the repr decoders use it to reach
   * UserIdDecoder.
   */
  public TeamsClientImpl getOuter() {
    return outer;
  }

  private ReprDecoder permissionsReprInst;
  private ReprDecoder buildPermissionsRepr() {
    // Rechecking inside the lock keeps two racing threads from building two instances. The lock is
    // reentrant, so a build that calls another accessor on this holder from the same thread does
    // not deadlock.
    synchronized (this) {
      if ((int) (initBits & 1) == 0) {
          permissionsReprInst = new TeamsClientImpl$1_1$$anon$10(this);
          // The bit is set only after the field is assigned; reversing the two lines could let the
          // fast path return null.
          initBits = (byte)(initBits | 1);
      }
    }
    return permissionsReprInst;
  }

  public ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>> permissionsRepr() {
    // Once bit 1 is set, the cached repr decoder is returned without taking the lock.
    return ((int) (initBits & 1) == 0 ? buildPermissionsRepr() : permissionsReprInst);
  }

  private DerivedDecoder permissionsDecoderInst;
  private DerivedDecoder buildPermissionsDecoder() {
    synchronized (this) {
      if ((int) (initBits & 2) == 0) {
          // hconsZipWithKeys nests from the tail: copy wraps the empty case first and self wraps
          // that, so the keys read self then copy, the same order as the Generic's HList.
          permissionsDecoderInst = DerivedDecoder$.MODULE$.deriveDecoder(LabelledGeneric$.MODULE$.materializeProduct(new TeamsClientImpl$1_1$$anon$2(this),
              new TeamsClientImpl$1_1$3_1_(this),
              hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hnilZipWithKeys(), Witness$.MODULE$.mkWitness(copySymbol)),
              Witness$.MODULE$.mkWitness(selfSymbol)), Predef$.MODULE$.$conforms()),
              Lazy$.MODULE$.apply(new TeamsClientImpl$1_1$$anonfun$inst$macro$442$1(this)));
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
          teamMemberReprInst = new TeamsClientImpl$1_1$$anon$11(this);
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
          // The keys nest created_by innermost, then permissions, then user, so the key list reads
          // user, permissions, created_by and matches the member HList.
          teamMemberDecoderInst = DerivedDecoder$.MODULE$.deriveDecoder(LabelledGeneric$.MODULE$.materializeProduct(new TeamsClientImpl$1_1$$anon$3(this),
              new TeamsClientImpl$1_1$2_1_(this),
              hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hnilZipWithKeys(),
              Witness$.MODULE$.mkWitness(createdBySymbol)), Witness$.MODULE$.mkWitness(permissionsSymbol)), Witness$.MODULE$.mkWitness(userSymbol)),
              Predef$.MODULE$.$conforms()),
              Lazy$.MODULE$.apply(new TeamsClientImpl$1_1$$anonfun$inst$macro$432$1(this)));
          initBits = (byte)(initBits | 8);
      }
    }
    return teamMemberDecoderInst;
  }

  public DerivedDecoder<TeamsClient.TeamMember> teamMemberDecoder() {
    return ((int) (initBits & 8) == 0 ? buildTeamMemberDecoder() : teamMemberDecoderInst);
  }

  private ReprDecoder teamMembersReprInst;
  private ReprDecoder buildTeamMembersRepr() {
    synchronized (this) {
      if ((int) (initBits & 16) == 0) {
          // The members repr decoder looks up teamMemberDecoder on this holder, so the member
          // decoder is built only once, under bit 8.
          teamMembersReprInst = new TeamsClientImpl$1_1$$anon$12(this);
          initBits = (byte)(initBits | 16);
      }
    }
    return teamMembersReprInst;
  }

  public ReprDecoder<$colon$colon<Seq<TeamsClient.TeamMember>, HNil>> teamMembersRepr() {
    return ((int) (initBits & 16) == 0 ? buildTeamMembersRepr() : teamMembersReprInst);
  }

  private DerivedDecoder teamMembersDecoderInst;
  private DerivedDecoder buildTeamMembersDecoder() {
    synchronized (this) {
      if ((int) (initBits & 32) == 0) {
          teamMembersDecoderInst = DerivedDecoder$.MODULE$.deriveDecoder(LabelledGeneric$.MODULE$.materializeProduct(new TeamsClientImpl$1_1$$anon$4(this),
              new TeamsClientImpl$1_1$1_1_(this),
              hlist.ZipWithKeys$.MODULE$.hconsZipWithKeys(hlist.ZipWithKeys$.MODULE$.hnilZipWithKeys(), Witness$.MODULE$.mkWitness(membersSymbol)),
              Predef$.MODULE$.$conforms()),
              Lazy$.MODULE$.apply(new TeamsClientImpl$1_1$$anonfun$inst$macro$426$1(this)));
          initBits = (byte)(initBits | 32);
      }
    }
    return teamMembersDecoderInst;
  }

  public DerivedDecoder<TeamsClient.TeamMembers> teamMembersDecoder() {
    return ((int) (initBits & 32) == 0 ? buildTeamMembersDecoder() : teamMembersDecoderInst);
  }

  private final TeamsClientImpl outer;
  public TeamsClientImpl$1_1(final TeamsClientImpl outer) {
    // A null TeamsClientImpl raises NullPointerException at construction.
    if (outer == null) {
      throw null;
    }
    this.outer = outer;
  }
}

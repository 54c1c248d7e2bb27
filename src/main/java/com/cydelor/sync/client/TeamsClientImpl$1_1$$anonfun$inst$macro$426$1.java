/*
 * Zero-argument function that returns the holder's teamMembersRepr. Wrapping it in Lazy defers
 * building the "members" repr decoder until the value is requested, and the holder then builds it
 * once and caches it.
 */
package com.cydelor.sync.client;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class TeamsClientImpl$1_1$$anonfun$inst$macro$426$1 extends AbstractFunction0 implements Serializable {
  public static final long serialVersionUID = 0L;
  private final TeamsClientImpl$1_1 $outer;

  public TeamsClientImpl$1_1$$anonfun$inst$macro$426$1(final TeamsClientImpl$1_1 $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  public final ReprDecoder<$colon$colon<Seq<TeamsClient.TeamMember>, HNil>> getRepr() {
    return $outer.teamMembersRepr();
  }

  @Override
  public final Object apply() {
    return getRepr();
  }
}

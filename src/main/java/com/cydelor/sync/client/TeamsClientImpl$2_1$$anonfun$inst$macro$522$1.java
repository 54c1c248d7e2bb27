/*
 * Zero-argument function that yields the holder's teamMemberRepr. Inside Lazy it postpones
 * building the three-field member repr decoder until first request, after which the holder keeps
 * and reuses it.
 */
package com.cydelor.sync.client;

import com.cydelor.model.UserId;

import io.circe.generic.decoding.ReprDecoder;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class TeamsClientImpl$2_1$$anonfun$inst$macro$522$1 extends AbstractFunction0 implements Serializable {
  public static final long serialVersionUID = 0L;
  private final TeamsClientImpl$2_1 $outer;

  public TeamsClientImpl$2_1$$anonfun$inst$macro$522$1(final TeamsClientImpl$2_1 $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  public final ReprDecoder<$colon$colon<UserId, $colon$colon<Option<TeamsClient.Permissions>, $colon$colon<Option<UserId>, HNil>>>> getRepr() {
    return $outer.teamMemberRepr();
  }

  @Override
  public final Object apply() {
    return getRepr();
  }
}

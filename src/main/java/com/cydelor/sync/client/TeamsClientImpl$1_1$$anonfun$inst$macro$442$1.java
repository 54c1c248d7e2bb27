/*
 * Zero-argument function that returns the holder's permissionsRepr, the self/copy repr decoder.
 * The holder wraps it in Lazy, which defers building that decoder until first request; the holder
 * builds it once and caches it.
 */
package com.cydelor.sync.client;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class TeamsClientImpl$1_1$$anonfun$inst$macro$442$1 extends AbstractFunction0 implements Serializable {
  public static final long serialVersionUID = 0L;
  private final TeamsClientImpl$1_1 $outer;

  public TeamsClientImpl$1_1$$anonfun$inst$macro$442$1(final TeamsClientImpl$1_1 $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  public final ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>> getRepr() {
    return $outer.permissionsRepr();
  }

  @Override
  public final Object apply() {
    return getRepr();
  }
}

/*
 * Zero-argument function that returns errorResponseRepr from the instance it holds, so the
 * three-field error repr decoder is fetched only when a Lazy wrapping this function is forced. A
 * null instance raises NullPointerException at construction.
 */
package com.cydelor.sync.client;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class TeamsClientImpl$_1$$anonfun$inst$macro$404$1 extends AbstractFunction0 implements Serializable {
  public static final long serialVersionUID = 0L;
  private final TeamsClientImpl._1 $outer;

  @Override
  public final Object apply() {
    return getRepr();
  }

  public final ReprDecoder<$colon$colon<Object, $colon$colon<String, $colon$colon<String, HNil>>>> getRepr() {
    return $outer
      .errorResponseRepr();
  }

  public TeamsClientImpl$_1$$anonfun$inst$macro$404$1 (final TeamsClientImpl._1 $outer) {
    if ($outer == null) {
        throw null;
    }
    this.$outer = $outer;
  }
}

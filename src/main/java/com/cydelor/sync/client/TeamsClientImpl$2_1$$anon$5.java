/*
 * Supplies the TeamsClient.Permissions field labels. apply returns self :: copy :: HNil, built
 * from two Symbols created once when the class loads, in the same order as the Generic's fields.
 */
package com.cydelor.sync.client;

import scala.Symbol;
import scala.Symbol$;

import shapeless.$colon$colon;
import shapeless.DefaultSymbolicLabelling;
import shapeless.HNil;
import shapeless.HNil$;

public final class TeamsClientImpl$2_1$$anon$5 implements DefaultSymbolicLabelling<TeamsClient.Permissions> {

  private static Symbol selfLabel;
  private static Symbol copyLabel;
  static {
    selfLabel = Symbol$.MODULE$.apply("self");
    copyLabel = Symbol$.MODULE$.apply("copy");
  }

  public TeamsClientImpl$2_1$$anon$5(final TeamsClientImpl$2_1 outer) {
  }

  @Override
  public final $colon$colon<Symbol, $colon$colon<Symbol, HNil>> apply() {
    // The cells are new on each call, but the Symbols are shared.
    return new $colon$colon<>(selfLabel, new $colon$colon<>(copyLabel, HNil$.MODULE$));
  }
}

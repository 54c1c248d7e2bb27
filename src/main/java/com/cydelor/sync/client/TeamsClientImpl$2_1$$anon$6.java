/*
 * Supplies the TeamsClient.TeamMember field labels. apply builds a user :: permissions ::
 * created_by :: HNil list on each call from Symbols made once in the static initializer, in the
 * order the member HList uses.
 */
package com.cydelor.sync.client;

import scala.Symbol;
import scala.Symbol$;

import shapeless.$colon$colon;
import shapeless.DefaultSymbolicLabelling;
import shapeless.HNil;
import shapeless.HNil$;

public final class TeamsClientImpl$2_1$$anon$6 implements DefaultSymbolicLabelling<TeamsClient.TeamMember> {

  private static Symbol userLabel;
  private static Symbol permissionsLabel;
  private static Symbol createdByLabel;
  static {
    userLabel = Symbol$.MODULE$.apply("user");
    permissionsLabel = Symbol$.MODULE$.apply("permissions");
    createdByLabel = Symbol$.MODULE$.apply("created_by");
  }

  public TeamsClientImpl$2_1$$anon$6(final TeamsClientImpl$2_1 outer) {
  }

  @Override
  public final $colon$colon<Symbol, $colon$colon<Symbol, $colon$colon<Symbol, HNil>>> apply() {
    // The order must stay in step with the Generic's toHList, or keys would pair with the wrong
    // values.
    return new $colon$colon<>(userLabel, new $colon$colon<>(permissionsLabel, new $colon$colon<>(createdByLabel, HNil$.MODULE$)));
  }
}

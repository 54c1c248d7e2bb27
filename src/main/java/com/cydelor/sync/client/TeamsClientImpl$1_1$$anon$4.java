/*
 * Holds the single TeamsClient.TeamMembers field label "members" as a Symbol, created when the
 * class loads, for the holder's LabelledGeneric.
 */
package com.cydelor.sync.client;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class TeamsClientImpl$1_1$$anon$4 implements DefaultSymbolicLabelling<TeamsClient.TeamMembers> {

  private static Symbol membersLabel;
  static {
    membersLabel = Symbol$.MODULE$.apply("members");
  }

  public TeamsClientImpl$1_1$$anon$4(final TeamsClientImpl$1_1 outer) {
  }
}

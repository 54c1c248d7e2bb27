/*
 * Holds the field labels "self" and "copy" of TeamsClient.Permissions as Symbols, created once in
 * the static initializer, for the holder's LabelledGeneric.
 */
package com.cydelor.sync.client;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class TeamsClientImpl$1_1$$anon$2 implements DefaultSymbolicLabelling<TeamsClient.Permissions> {

  private static Symbol selfLabel;
  private static Symbol copyLabel;
  static {
    selfLabel = Symbol$.MODULE$.apply("self");
    copyLabel = Symbol$.MODULE$.apply("copy");
  }

  public TeamsClientImpl$1_1$$anon$2(final TeamsClientImpl$1_1 outer) {
  }
}

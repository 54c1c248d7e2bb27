/*
 * Holds the ErrorResponse field labels "code", "message" and "label" as Symbols created once when
 * the class loads; the constructor ignores the instance it is given.
 */
package com.cydelor.sync.client;

import com.cydelor.api.impl.ErrorResponse;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class TeamsClientImpl$_1$$anon$1 implements DefaultSymbolicLabelling<ErrorResponse> {

  private static Symbol codeLabel;
  private static Symbol messageLabel;
  private static Symbol labelLabel;
  static {
    codeLabel = Symbol$.MODULE$.apply("code");
    messageLabel = Symbol$.MODULE$.apply("message");
    labelLabel = Symbol$.MODULE$.apply("label");
  }

  public TeamsClientImpl$_1$$anon$1(final TeamsClientImpl._1 $outer) {

  }

}

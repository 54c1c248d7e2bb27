/*
 * Singleton companion for OtrClientAddEvent. Extending AbstractFunction1 lets the object itself be
 * passed wherever a function from Client to event is expected.
 */
package com.cydelor.model;

import com.cydelor.model.otr.Client;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

public final class OtrClientAddEvent$ extends AbstractFunction1<Client, OtrClientAddEvent> implements Serializable {
  public static OtrClientAddEvent$ MODULE$ = null;

  static {
    new OtrClientAddEvent$();
  }

  private OtrClientAddEvent$() {
    MODULE$ = this;
  }

  private Object readResolve() { return MODULE$; }

  @Override
  public final String toString() {
    return "OtrClientAddEvent";
  }

  @Override
  public OtrClientAddEvent apply(Client client) {
      return new OtrClientAddEvent(client);
  }

  /**
   * Gives None for a null event, otherwise Some of its client.
   */
  public Option<Client> unapply(OtrClientAddEvent z) {
    return z == null ? (Option<Client>)(Option) None$.MODULE$ : new Some<>(z.client());
  }
}

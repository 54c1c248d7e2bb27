/*
 * Creates ContactJoinEvent values from a user id and a name, and takes them apart again. The
 * constructor publishes the shared instance in MODULE$, and unapply returns the user and name as a
 * Tuple2, or None for a null event.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.runtime.AbstractFunction2;

public final class ContactJoinEvent$ extends AbstractFunction2<UserId, package_.Name, ContactJoinEvent> implements Serializable {
  public static ContactJoinEvent$ MODULE$;

  static {
    new ContactJoinEvent$();
  }

  @Override
  public final String toString() {
    return "ContactJoinEvent";
  }

  @Override
  public ContactJoinEvent apply(final UserId user, final package_.Name name) {
    return new ContactJoinEvent(user, name);
  }

  public Option<Tuple2<UserId, package_.Name>> unapply(final ContactJoinEvent event) {
    return (event == null) ? (Option<Tuple2<UserId, package_.Name>>) (Option) None$.MODULE$ : new Some<>(new Tuple2<>(event.user(), event.name()));
  }

  /**
   * Replaces a deserialized copy with MODULE$, so one shared instance stays in use.
   */
  private Object readResolve() {
    return ContactJoinEvent$.MODULE$;
  }

  private ContactJoinEvent$() {
    ContactJoinEvent$.MODULE$ = this;
  }
}

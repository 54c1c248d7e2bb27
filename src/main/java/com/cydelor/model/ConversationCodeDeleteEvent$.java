/*
 * Creates and matches ConversationCodeDeleteEvent values, which carry only a conversation id, a
 * time, a sender and an optional message id. Because it extends the typed AbstractFunction4, apply
 * needs no casts. The shared instance sits in MODULE$.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple4;
import scala.runtime.AbstractFunction4;

public final class ConversationCodeDeleteEvent$ extends AbstractFunction4<RConvId, RemoteInstant, UserId, Option<MessageId>, ConversationCodeDeleteEvent> implements Serializable {
  public static ConversationCodeDeleteEvent$ MODULE$;

  static {
    new ConversationCodeDeleteEvent$();
  }

  @Override
  public final String toString() {
    return "ConversationCodeDeleteEvent";
  }

  @Override
  public ConversationCodeDeleteEvent apply(final RConvId convId, final RemoteInstant time, final UserId from, final Option<MessageId> eid) {
    return new ConversationCodeDeleteEvent(convId, time, from, eid);
  }

  public Option<Tuple4<RConvId, RemoteInstant, UserId, Option<MessageId>>> unapply(final ConversationCodeDeleteEvent event) {
    // Returns None for a null event; otherwise it returns the four fields in constructor order.
    return (event == null) ? (Option<Tuple4<RConvId, RemoteInstant, UserId, Option<MessageId>>>) (Option) None$.MODULE$ : new Some<>(new Tuple4<>(event.convId(), event.time(), event.from(), event.eid()));
  }

  private Object readResolve() {
    return ConversationCodeDeleteEvent$.MODULE$;
  }

  private ConversationCodeDeleteEvent$() {
    ConversationCodeDeleteEvent$.MODULE$ = this;
  }
}

/*
 * Creates and matches ConversationCodeUpdateEvent values. These carry a ConversationData.Link as
 * well as the conversation id, time, sender and optional message id. The class extends the typed
 * AbstractFunction5, so apply passes its arguments straight to the constructor, and unapply
 * returns them as a Tuple5 in the same order.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple5;
import scala.runtime.AbstractFunction5;

public final class ConversationCodeUpdateEvent$ extends AbstractFunction5<RConvId, RemoteInstant, UserId, ConversationData.Link, Option<MessageId>, ConversationCodeUpdateEvent> implements Serializable {
  public static ConversationCodeUpdateEvent$ MODULE$;

  static {
    new ConversationCodeUpdateEvent$();
  }

  @Override
  public final String toString() {
    return "ConversationCodeUpdateEvent";
  }

  @Override
  public ConversationCodeUpdateEvent apply(final RConvId convId, final RemoteInstant time, final UserId from, final ConversationData.Link link, final Option<MessageId> eid) {
    return new ConversationCodeUpdateEvent(convId, time, from, link, eid);
  }

  public Option<Tuple5<RConvId, RemoteInstant, UserId, ConversationData.Link, Option<MessageId>>> unapply(final ConversationCodeUpdateEvent event) {
    // A null event gives None rather than a NullPointerException, so a pattern match on null
    // simply fails to match.
    return (event == null) ? (Option<Tuple5<RConvId, RemoteInstant, UserId, ConversationData.Link, Option<MessageId>>>) (Option) None$.MODULE$ : new Some<>(new Tuple5<>(event.convId(), event.time(), event.from(), event.link(), event.eid()));
  }

  private Object readResolve() {
    return ConversationCodeUpdateEvent$.MODULE$;
  }

  private ConversationCodeUpdateEvent$() {
    ConversationCodeUpdateEvent$.MODULE$ = this;
  }
}

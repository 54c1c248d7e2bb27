/*
 * Creates and matches ConversationAccessEvent values. It extends the generically typed
 * AbstractFunction6, so its single apply already receives typed arguments: the conversation id,
 * time, sender, the set of IConversation.Access values, the access role and the optional message
 * id. No casting or unboxing is needed. unapply returns these six fields as a Tuple6, or None for
 * a null event.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple6;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction6;

public final class ConversationAccessEvent$ extends AbstractFunction6<RConvId, RemoteInstant, UserId, Set<IConversation.Access>, IConversation.AccessRole, Option<MessageId>, ConversationAccessEvent> implements Serializable {
  public static ConversationAccessEvent$ MODULE$;

  static {
    new ConversationAccessEvent$();
  }

  @Override
  public final String toString() {
    return "ConversationAccessEvent";
  }

  @Override
  public ConversationAccessEvent apply(final RConvId convId, final RemoteInstant time, final UserId from, final Set<IConversation.Access> access, final IConversation.AccessRole accessRole, final Option<MessageId> eid) {
    return new ConversationAccessEvent(convId, time, from, access, accessRole, eid);
  }

  public Option<Tuple6<RConvId, RemoteInstant, UserId, Set<IConversation.Access>, IConversation.AccessRole, Option<MessageId>>> unapply(final ConversationAccessEvent event) {
    // The access set is returned as the event holds it, so the tuple shares that immutable Set
    // with the event.
    return (event == null) ? (Option<Tuple6<RConvId, RemoteInstant, UserId, Set<IConversation.Access>, IConversation.AccessRole, Option<MessageId>>>) (Option) None$.MODULE$ : new Some<>(new Tuple6<>(event.convId(), event.time(), event.from(), event.access(), event.accessRole(), event.eid()));
  }

  /**
   * Returns the shared instance so that deserialization cannot leave a second instance in use.
   */
  private Object readResolve() {
    return ConversationAccessEvent$.MODULE$;
  }

  private ConversationAccessEvent$() {
    ConversationAccessEvent$.MODULE$ = this;
  }
}

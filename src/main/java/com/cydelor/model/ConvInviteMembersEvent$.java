/*
 * Creates and matches ConvInviteMembersEvent values through MODULE$. The typed apply takes eight
 * fields, two of them ints: convType and inviteType. The Object-typed override is the untyped
 * AbstractFunction8 entry point; it casts each argument and unboxes those two ints before it
 * delegates. unapply turns an event back into a Tuple8 with the ints boxed, or returns None for
 * null.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple8;
import scala.runtime.AbstractFunction8;
import scala.runtime.BoxesRunTime;

public final class ConvInviteMembersEvent$ extends AbstractFunction8 implements Serializable {
  public static ConvInviteMembersEvent$ MODULE$;

  static {
    new ConvInviteMembersEvent$();
  }

  @Override
  public final String toString() {
    return "ConvInviteMembersEvent";
  }

  public ConvInviteMembersEvent apply(final RConvId convId, final int convType, final RemoteInstant time, final UserId from, final String contentString, final String code, final int inviteType, final Option<MessageId> eid) {
    return new ConvInviteMembersEvent(convId, convType, time, from, contentString, code, inviteType, eid);
  }

  @Override
  public Object apply(final Object convId, final Object convType, final Object time, final Object from, final Object contentString, final Object code, final Object inviteType, final Object eid) {
    return apply((RConvId) convId, BoxesRunTime.unboxToInt(convType), (RemoteInstant) time, (UserId) from, (String) contentString, (String) code, BoxesRunTime.unboxToInt(inviteType), (Option) eid);
  }

  public Option<Tuple8<RConvId, Object, RemoteInstant, UserId, String, String, Object, Option<MessageId>>> unapply(final ConvInviteMembersEvent event) {
    // The Tuple8 keeps the constructor order, with convType in slot two and inviteType in slot
    // seven as boxed Integers.
    return (event == null) ? (Option<Tuple8<RConvId, Object, RemoteInstant, UserId, String, String, Object, Option<MessageId>>>) (Option) None$.MODULE$ : new Some<>(new Tuple8<>(event.convId(), BoxesRunTime.boxToInteger(event.convType()), event.time(), event.from(), event.contentString(), event.code(), BoxesRunTime.boxToInteger(event.inviteType()), event.eid()));
  }

  private Object readResolve() {
    return ConvInviteMembersEvent$.MODULE$;
  }

  private ConvInviteMembersEvent$() {
    ConvInviteMembersEvent$.MODULE$ = this;
  }
}

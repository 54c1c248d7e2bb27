/*
 * Creates and matches ConvChangeTypeEvent values through the shared MODULE$ instance. The typed
 * apply takes convType and newType as plain ints. The Object-typed apply is the untyped
 * AbstractFunction6 entry point: it casts each argument, unboxes the two ints, and then calls the
 * typed apply. unapply does the reverse and boxes convType and newType into the Object slots of a
 * Tuple6.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple6;
import scala.runtime.AbstractFunction6;
import scala.runtime.BoxesRunTime;

public final class ConvChangeTypeEvent$ extends AbstractFunction6 implements Serializable {
  public static ConvChangeTypeEvent$ MODULE$;

  static {
    new ConvChangeTypeEvent$();
  }

  @Override
  public final String toString() {
    return "ConvChangeTypeEvent";
  }

  public ConvChangeTypeEvent apply(final RConvId convId, final int convType, final RemoteInstant time, final UserId from, final int newType, final Option<MessageId> eid) {
    return new ConvChangeTypeEvent(convId, convType, time, from, newType, eid);
  }

  @Override
  public Object apply(final Object convId, final Object convType, final Object time, final Object from, final Object newType, final Object eid) {
    return apply((RConvId) convId, BoxesRunTime.unboxToInt(convType), (RemoteInstant) time, (UserId) from, BoxesRunTime.unboxToInt(newType), (Option) eid);
  }

  public Option<Tuple6<RConvId, Object, RemoteInstant, UserId, Object, Option<MessageId>>> unapply(final ConvChangeTypeEvent event) {
    // The second and fifth tuple slots hold boxed Integers, which is why the tuple declares them
    // as Object.
    return (event == null) ? (Option<Tuple6<RConvId, Object, RemoteInstant, UserId, Object, Option<MessageId>>>) (Option) None$.MODULE$ : new Some<>(new Tuple6<>(event.convId(), BoxesRunTime.boxToInteger(event.convType()), event.time(), event.from(), BoxesRunTime.boxToInteger(event.newType()), event.eid()));
  }

  private Object readResolve() {
    return ConvChangeTypeEvent$.MODULE$;
  }

  private ConvChangeTypeEvent$() {
    ConvChangeTypeEvent$.MODULE$ = this;
  }
}

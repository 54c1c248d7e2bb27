/*
 * Creates and matches ConvUpdateSettingSingleEvent values. Its fields are the same as
 * ConvUpdateSettingEvent's: conversation id, int type, time, sender, content string and optional
 * message id. The Object-typed apply, reached through the untyped AbstractFunction6 view, casts
 * the arguments and unboxes convType before it calls the typed apply. unapply gives the fields
 * back as a Tuple6 with convType boxed, or None for null.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple6;
import scala.runtime.AbstractFunction6;
import scala.runtime.BoxesRunTime;

public final class ConvUpdateSettingSingleEvent$ extends AbstractFunction6 implements Serializable {
  public static ConvUpdateSettingSingleEvent$ MODULE$;

  static {
    new ConvUpdateSettingSingleEvent$();
  }

  @Override
  public final String toString() {
    return "ConvUpdateSettingSingleEvent";
  }

  public ConvUpdateSettingSingleEvent apply(final RConvId convId, final int convType, final RemoteInstant time, final UserId from, final String contentString, final Option<MessageId> eid) {
    return new ConvUpdateSettingSingleEvent(convId, convType, time, from, contentString, eid);
  }

  @Override
  public Object apply(final Object convId, final Object convType, final Object time, final Object from, final Object contentString, final Object eid) {
    return apply((RConvId) convId, BoxesRunTime.unboxToInt(convType), (RemoteInstant) time, (UserId) from, (String) contentString, (Option) eid);
  }

  public Option<Tuple6<RConvId, Object, RemoteInstant, UserId, String, Option<MessageId>>> unapply(final ConvUpdateSettingSingleEvent event) {
    return (event == null) ? (Option<Tuple6<RConvId, Object, RemoteInstant, UserId, String, Option<MessageId>>>) (Option) None$.MODULE$ : new Some<>(new Tuple6<>(event.convId(), BoxesRunTime.boxToInteger(event.convType()), event.time(), event.from(), event.contentString(), event.eid()));
  }

  /**
   * Returns MODULE$ so that deserialization never leaves a second instance in use.
   */
  private Object readResolve() {
    return ConvUpdateSettingSingleEvent$.MODULE$;
  }

  private ConvUpdateSettingSingleEvent$() {
    ConvUpdateSettingSingleEvent$.MODULE$ = this;
  }
}

/*
 * Creates and matches ConvExpiry values, each of which wraps one FiniteDuration. apply wraps the
 * duration, and unapply returns it, or None for a null expiry. The shared instance lives in
 * MODULE$, and readResolve keeps deserialized copies pointing at it.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.AbstractFunction1;

public final class ConvExpiry$ extends AbstractFunction1<FiniteDuration, ConvExpiry> implements Serializable {
  public static ConvExpiry$ MODULE$;

  static {
    new ConvExpiry$();
  }

  @Override
  public final String toString() {
    return "ConvExpiry";
  }

  @Override
  public ConvExpiry apply(final FiniteDuration duration) {
    return new ConvExpiry(duration);
  }

  public Option<FiniteDuration> unapply(final ConvExpiry expiry) {
    return (expiry == null) ? (Option<FiniteDuration>) (Option) None$.MODULE$ : new Some<>(expiry.duration());
  }

  private Object readResolve() {
    return ConvExpiry$.MODULE$;
  }

  private ConvExpiry$() {
    ConvExpiry$.MODULE$ = this;
  }
}

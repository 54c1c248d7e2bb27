package com.cydelor.model;

import scala.Function1;
import scala.Function1$class;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

/**
 * Singleton companion for ConvId. It is also a String-to-ConvId function for use where a Function1
 * is expected.
 */
public final class ConvId$ implements Function1<String, ConvId>, Serializable {
  public static ConvId$ MODULE$;

  static {
    // The constructor publishes itself into MODULE$, so this one construction yields the only
    // instance.
    new ConvId$();
  }

  /**
   * The no-argument form produces a random id through ConvId$Id$ instead of wrapping a given
   * string.
   */
  public ConvId apply() {
    return ConvId$Id$.MODULE$.random();
  }

  @Override
  public ConvId apply(final String str) {
    return new ConvId(str);
  }

  public Option<String> unapply(final ConvId id) {
    // A null id gives None. Otherwise Some wraps the id's string.
    return (id == null) ? (Option<String>) (Option) None$.MODULE$ : new Some<>(id.str());
  }

  private Object readResolve() {
    // Deserialization must return the existing MODULE$ so that only one instance ever exists.
    return ConvId$.MODULE$;
  }

  @Override
  public <A> Function1<String, A> andThen(final Function1<ConvId, A> g) {
    return Function1$class.andThen(this, g);
  }

  @Override
  public double apply$mcDD$sp(final double v) {
    return Function1$class.apply$mcDD$sp(this, v);
  }

  @Override
  public double apply$mcDF$sp(final float v) {
    return Function1$class.apply$mcDF$sp(this, v);
  }

  @Override
  public double apply$mcDI$sp(final int v) {
    return Function1$class.apply$mcDI$sp(this, v);
  }

  @Override
  public double apply$mcDJ$sp(final long v) {
    return Function1$class.apply$mcDJ$sp(this, v);
  }

  @Override
  public float apply$mcFD$sp(final double v) {
    return Function1$class.apply$mcFD$sp(this, v);
  }

  @Override
  public float apply$mcFF$sp(final float v) {
    return Function1$class.apply$mcFF$sp(this, v);
  }

  @Override
  public float apply$mcFI$sp(final int v) {
    return Function1$class.apply$mcFI$sp(this, v);
  }

  @Override
  public float apply$mcFJ$sp(final long v) {
    return Function1$class.apply$mcFJ$sp(this, v);
  }

  @Override
  public int apply$mcID$sp(final double v) {
    return Function1$class.apply$mcID$sp(this, v);
  }

  @Override
  public int apply$mcIF$sp(final float v) {
    return Function1$class.apply$mcIF$sp(this, v);
  }

  @Override
  public int apply$mcII$sp(final int v) {
    return Function1$class.apply$mcII$sp(this, v);
  }

  @Override
  public int apply$mcIJ$sp(final long v) {
    return Function1$class.apply$mcIJ$sp(this, v);
  }

  @Override
  public long apply$mcJD$sp(final double v) {
    return Function1$class.apply$mcJD$sp(this, v);
  }

  @Override
  public long apply$mcJF$sp(final float v) {
    return Function1$class.apply$mcJF$sp(this, v);
  }

  @Override
  public long apply$mcJI$sp(final int v) {
    return Function1$class.apply$mcJI$sp(this, v);
  }

  @Override
  public long apply$mcJJ$sp(final long v) {
    return Function1$class.apply$mcJJ$sp(this, v);
  }

  @Override
  public void apply$mcVD$sp(final double v) {
    Function1$class.apply$mcVD$sp(this, v);
  }

  @Override
  public void apply$mcVF$sp(final float v) {
    Function1$class.apply$mcVF$sp(this, v);
  }

  @Override
  public void apply$mcVI$sp(final int v) {
    Function1$class.apply$mcVI$sp(this, v);
  }

  @Override
  public void apply$mcVJ$sp(final long v) {
    Function1$class.apply$mcVJ$sp(this, v);
  }

  @Override
  public boolean apply$mcZD$sp(final double v) {
    return Function1$class.apply$mcZD$sp(this, v);
  }

  @Override
  public boolean apply$mcZF$sp(final float v) {
    return Function1$class.apply$mcZF$sp(this, v);
  }

  @Override
  public boolean apply$mcZI$sp(final int v) {
    return Function1$class.apply$mcZI$sp(this, v);
  }

  @Override
  public boolean apply$mcZJ$sp(final long v) {
    return Function1$class.apply$mcZJ$sp(this, v);
  }

  @Override
  public <A> Function1<A, ConvId> compose(final Function1<A, String> g) {
    return Function1$class.compose(this, g);
  }

  @Override
  public String toString() {
    return Function1$class.toString(this);
  }

  private ConvId$() {
    // MODULE$ is set before the Function1 initializer so that the initializer already sees the
    // singleton.
    ConvId$.MODULE$ = this;
    Function1$class.$init$(this);
  }
}

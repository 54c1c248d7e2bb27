/*
 * Builds ContactId values and takes them apart again, through one shared instance. The static
 * initializer runs the private constructor, and the constructor stores that instance in MODULE$,
 * so callers reach it through that field. apply(String) wraps a given string, and apply() with no
 * argument asks ContactId$Id$.MODULE$ for a random id. unapply reverses apply(String). Because the
 * class implements scala.Function1<String, ContactId>, the instance can be passed wherever a
 * string-to-ContactId function is expected, and its inherited Function1 methods forward to the
 * shared Function1$class defaults.
 */
package com.cydelor.model;

import scala.Function1;
import scala.Function1$class;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

public final class ContactId$ implements Function1<String, ContactId>, Serializable {
  /**
   * Assigned inside the private constructor, so it is set once class initialization has finished;
   * readResolve also returns it.
   */
  public static ContactId$ MODULE$;

  static {
    // The new object is discarded here because the constructor has already stored it in MODULE$.
    new ContactId$();
  }

  /**
   * Makes a fresh id instead of wrapping a caller's string; ContactId$Id$ decides how the random
   * value is produced.
   */
  public ContactId apply() {
    return ContactId$Id$.MODULE$.random();
  }

  @Override
  public ContactId apply(final String str) {
    return new ContactId(str);
  }

  /**
   * A null argument gives None, so a match on a null ContactId falls through instead of throwing;
   * otherwise the result is Some of the wrapped str(). The double cast only fits the shared None$
   * singleton to the generic return type.
   */
  public Option<String> unapply(final ContactId id) {
    return (id == null) ? (Option<String>) (Option) None$.MODULE$ : new Some<>(id.str());
  }

  /**
   * When an instance is deserialized, the object that was read is replaced by MODULE$, so only one
   * live instance remains in use.
   */
  private Object readResolve() {
    return ContactId$.MODULE$;
  }

  /**
   * The returned function first turns the string into a ContactId, then applies g to it.
   */
  @Override
  public <A> Function1<String, A> andThen(final Function1<ContactId, A> g) {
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

  /**
   * The returned function runs g first to get the string, then wraps that string as a ContactId.
   */
  @Override
  public <A> Function1<A, ContactId> compose(final Function1<A, String> g) {
    return Function1$class.compose(this, g);
  }

  /**
   * Uses Function1's default text instead of a fixed type name, unlike the event companions in
   * this package.
   */
  @Override
  public String toString() {
    return Function1$class.toString(this);
  }

  /**
   * MODULE$ is assigned before the trait initializer runs, so it already points here while that
   * initializer runs.
   */
  private ContactId$() {
    ContactId$.MODULE$ = this;
    Function1$class.$init$(this);
  }
}

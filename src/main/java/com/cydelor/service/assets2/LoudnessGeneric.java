package com.cydelor.service.assets2;

import scala.MatchError;
import scala.collection.immutable.Vector;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

/** Converts between {@link Loudness} and its HList representation. */
public final class LoudnessGeneric
  implements Generic
{
  /**
   * $outer is accepted but not kept, because the conversion needs no state.
   */
  public LoudnessGeneric(AssetStorageImpl._AssetDao$.AssetDecoders $outer) {}
  
  /**
   * Only a non-null one-element list ending in HNil is accepted. Anything else throws MatchError.
   */
  public Loudness fromHList($colon$colon<Vector<Object>, HNil> hlist)
  {
    if (hlist != null)
    {
      Vector<Object> levels = hlist.a();
      HNil nil = hlist.b();
      if (HNil$.MODULE$.equals(nil))
      {
        return new Loudness(levels);
      }
    }
    throw new MatchError(hlist);
  }
  
  /**
   * Null input throws MatchError. A null levels vector is passed through as it is.
   */
  public $colon$colon<Vector<Object>, HNil> toHList(Loudness loudness)
  {
    if (loudness == null)
    {
      throw new MatchError(loudness);
    }
    Vector<Object> levels = loudness.levels();
    return new $colon$colon<>(levels, HNil$.MODULE$);
  }

  /**
   * The cast is unchecked, so a non-list argument throws ClassCastException.
   */
  @Override
  public Object from(Object o)
  {
    return fromHList(($colon$colon) o);
  }

  @Override
  public Object to(Object o)
  {
    return toHList((Loudness) o);
  }
}

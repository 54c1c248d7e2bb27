package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import scala.MatchError;
import scala.runtime.BoxesRunTime;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

/** Converts between {@link Dim2} and its HList of boxed width and height. */
public final class Dim2Generic
  implements Generic
{
  /**
   * $outer is accepted but not kept, because the conversion needs no state.
   */
  public Dim2Generic(AssetStorageImpl._AssetDao$.AssetDecoders $outer) {}
  
  /**
   * A null list or tail throws MatchError. A non-Integer element throws ClassCastException.
   */
  public Dim2 fromHList($colon$colon<Object, $colon$colon<Object, HNil>> hlist)
  {
    if (hlist != null)
    {
      // A null element unboxes to 0 rather than failing. For example, a null width with height 480
      // yields Dim2(0, 480).
      int width = BoxesRunTime.unboxToInt(hlist.a());
      $colon$colon<Object, HNil> tail = hlist.b();
      if (tail != null)
      {
        int height = BoxesRunTime.unboxToInt(tail.a());
        HNil nil = tail.b();
        if (HNil$.MODULE$.equals(nil))
        {
          return new Dim2(width, height);
        }
      }
    }
    throw new MatchError(hlist);
  }
  
  /**
   * Null input throws MatchError. Width and height are boxed to Integer, width first, matching
   * fromHList.
   */
  public $colon$colon<Object, $colon$colon<Object, HNil>> toHList(Dim2 dim)
  {
    if (dim == null)
    {
      throw new MatchError(dim);
    }
    int width = dim.width();
    int height = dim.height();
    return new $colon$colon<>(BoxesRunTime.boxToInteger(width),
      new $colon$colon<>(BoxesRunTime.boxToInteger(height), HNil$.MODULE$));
  }

  @Override
  public Object from(Object o)
  {
    return fromHList(($colon$colon) o);
  }

  @Override
  public Object to(Object o)
  {
    return toHList((Dim2) o);
  }
}

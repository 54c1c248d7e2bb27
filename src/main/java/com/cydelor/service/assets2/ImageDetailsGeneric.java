package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import scala.MatchError;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

/** Converts between {@link ImageDetails} and its HList representation. */
public final class ImageDetailsGeneric
  implements Generic
{
  /**
   * $outer is accepted but not kept, because the conversion needs no state.
   */
  public ImageDetailsGeneric(AssetStorageImpl._AssetDao$.AssetDecoders $outer) {}
  
  /**
   * Only a non-null two-element list ending in HNil is accepted. A null list or null tail throws
   * MatchError.
   */
  public ImageDetails fromHList($colon$colon<Dim2, $colon$colon<AssetTag, HNil>> hlist)
  {
    if (hlist != null)
    {
      Dim2 dimensions = hlist.a();
      $colon$colon<AssetTag, HNil> tail = hlist.b();
      if (tail != null)
      {
        AssetTag tag = tail.a();
        HNil nil = tail.b();
        if (HNil$.MODULE$.equals(nil))
        {
          return new ImageDetails(dimensions, tag);
        }
      }
    }
    throw new MatchError(hlist);
  }
  
  /**
   * Null input throws MatchError. Dimensions go first and tag second, the order fromHList reads
   * back.
   */
  public $colon$colon<Dim2, $colon$colon<AssetTag, HNil>> toHList(ImageDetails details)
  {
    if (details == null)
    {
      throw new MatchError(details);
    }
    Dim2 dimensions = details.dimensions();
    AssetTag tag = details.tag();
    return new $colon$colon<>(dimensions, new $colon$colon<>(tag, HNil$.MODULE$));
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
    return toHList((ImageDetails) o);
  }
}

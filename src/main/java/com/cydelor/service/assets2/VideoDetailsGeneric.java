package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import org.threeten.bp.Duration;

import scala.MatchError;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

/** Converts between {@link VideoDetails} and its HList representation. */
public final class VideoDetailsGeneric
  implements Generic
{
  /**
   * $outer is accepted but not kept, because the conversion needs no state.
   */
  public VideoDetailsGeneric(AssetStorageImpl._AssetDao$.AssetDecoders $outer) {}
  
  /**
   * Only a non-null two-element list ending in HNil is accepted. A null list or null tail throws
   * MatchError.
   */
  public VideoDetails fromHList($colon$colon<Dim2, $colon$colon<Duration, HNil>> hlist)
  {
    if (hlist != null)
    {
      Dim2 dimensions = hlist.a();
      $colon$colon<Duration, HNil> tail = hlist.b();
      if (tail != null)
      {
        Duration duration = tail.a();
        HNil nil = tail.b();
        if (HNil$.MODULE$.equals(nil))
        {
          return new VideoDetails(dimensions, duration);
        }
      }
    }
    throw new MatchError(hlist);
  }
  
  /**
   * Null input throws MatchError. Dimensions go first and duration second, the order fromHList
   * reads back.
   */
  public $colon$colon<Dim2, $colon$colon<Duration, HNil>> toHList(VideoDetails details)
  {
    if (details == null)
    {
      throw new MatchError(details);
    }
    Dim2 dimensions = details.dimensions();
    Duration duration = details.duration();
    return new $colon$colon<>(dimensions, new $colon$colon<>(duration, HNil$.MODULE$));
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
    return toHList((VideoDetails) o);
  }
}

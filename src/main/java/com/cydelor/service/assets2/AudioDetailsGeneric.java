package com.cydelor.service.assets2;

import org.threeten.bp.Duration;

import scala.MatchError;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

/** Converts between {@link AudioDetails} and its HList representation. */
public final class AudioDetailsGeneric
  implements Generic
{
  /**
   * $outer is accepted but not kept, because the conversion needs no state.
   */
  public AudioDetailsGeneric(AssetStorageImpl._AssetDao$.AssetDecoders $outer) {}
  
  /**
   * Only a non-null two-element list ending in HNil is accepted. A null list or null tail throws
   * MatchError instead of building a partial AudioDetails.
   */
  public AudioDetails fromHList($colon$colon<Duration, $colon$colon<Loudness, HNil>> hlist)
  {
    if (hlist != null)
    {
      Duration duration = hlist.a();
      $colon$colon<Loudness, HNil> tail = hlist.b();
      if (tail != null)
      {
        Loudness loudness = tail.a();
        HNil nil = tail.b();
        if (HNil$.MODULE$.equals(nil))
        {
          return new AudioDetails(duration, loudness);
        }
      }
    }
    throw new MatchError(hlist);
  }
  
  /**
   * Null input throws MatchError. Duration goes first and loudness second, the order fromHList
   * reads back.
   */
  public $colon$colon<Duration, $colon$colon<Loudness, HNil>> toHList(AudioDetails details)
  {
    if (details == null)
    {
      throw new MatchError(details);
    }
    Duration duration = details.duration();
    Loudness loudness = details.loudness();
    return new $colon$colon<>(duration, new $colon$colon<>(loudness, HNil$.MODULE$));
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
    return toHList((AudioDetails) o);
  }
}

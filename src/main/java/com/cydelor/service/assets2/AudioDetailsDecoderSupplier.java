/*
 * Supplies the audio-details HList decoder, a duration followed by loudness, as a serializable
 * Scala Function0, taking it from the outer AssetDecoders on each call. apply just delegates to
 * audioDetailsDecoder, so both return the object that outer's audioDetailsReprDecoder returns.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import org.threeten.bp.Duration;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

/** Lazily supplies the HList decoder for audio details. */
public final class AudioDetailsDecoderSupplier
  extends AbstractFunction0<ReprDecoder<$colon$colon<Duration, $colon$colon<Loudness, HNil>>>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public AudioDetailsDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<$colon$colon<Duration, $colon$colon<Loudness, HNil>>>audioDetailsDecoder()
  {
    return this.outer
      .audioDetailsReprDecoder();
  }

  @Override
  public final ReprDecoder<$colon$colon<Duration, $colon$colon<Loudness, HNil>>>apply()
  {
    return audioDetailsDecoder();
  }
}

/*
 * Supplies the one-element HList decoder for the loudness levels vector as a serializable Scala
 * Function0. The decoder is obtained from the outer AssetDecoders' loudnessReprDecoder each time
 * apply or loudnessVectorDecoder is called.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

/** Lazily supplies the HList decoder for loudness levels. */
public final class LoudnessVectorDecoderSupplier
  extends AbstractFunction0<ReprDecoder<$colon$colon<Vector<Object>, HNil>>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public LoudnessVectorDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<$colon$colon<Vector<Object>, HNil>>loudnessVectorDecoder()
  {
    return this.outer
      .loudnessReprDecoder();
  }

  @Override
  public final ReprDecoder<$colon$colon<Vector<Object>, HNil>>apply()
  {
    return loudnessVectorDecoder();
  }
}

/*
 * Supplies the HList decoder for two boxed ints, width then height, as a serializable Scala
 * Function0. It takes the decoder from the outer AssetDecoders' dim2ReprDecoder on every call, and
 * apply simply delegates to dimensionsDecoder.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

/** Lazily supplies the HList decoder for width and height. */
public final class DimensionsDecoderSupplier
  extends AbstractFunction0<ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public DimensionsDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>>dimensionsDecoder()
  {
    return this.outer
      .dim2ReprDecoder();
  }

  @Override
  public final ReprDecoder<$colon$colon<Object, $colon$colon<Object, HNil>>>apply()
  {
    return dimensionsDecoder();
  }
}

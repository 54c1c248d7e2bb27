/*
 * Supplies the coproduct decoder for the three tag singletons Empty$, Medium$ and Preview$, in
 * that slot order, as a serializable Scala Function0. The decoder is fetched from the outer
 * AssetDecoders' assetTagReprDecoder on every call, and apply delegates to imageTypeDecoder, so
 * both return the object outer returns.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$plus$colon;
import shapeless.CNil;

/** Lazily supplies the coproduct decoder for the image tag variants. */
public final class ImageTypeDecoderSupplier
  extends AbstractFunction0<
  ReprDecoder<$colon$plus$colon<Empty$, 
  $colon$plus$colon<Medium$, 
  $colon$plus$colon<Preview$, 
  CNil>>>>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public ImageTypeDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<$colon$plus$colon<Empty$, 
    $colon$plus$colon<Medium$, 
    $colon$plus$colon<Preview$, 
    CNil>>>>imageTypeDecoder()
  {
    return this.outer
      .assetTagReprDecoder();
  }

  @Override
  public final ReprDecoder<$colon$plus$colon<Empty$, 
    $colon$plus$colon<Medium$, 
    $colon$plus$colon<Preview$, 
    CNil>>>>apply()
  {
    return imageTypeDecoder();
  }
}

/*
 * Hands out the outer AssetDecoders' coproduct decoder for the four asset detail variants as a
 * serializable zero-argument Scala function, so it can be passed wherever a Function0 is expected.
 * Both apply and assetDetailsDecoder read the decoder from outer at call time, and the supplier
 * holds no other state.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$plus$colon;
import shapeless.CNil;

/** Lazily supplies the coproduct decoder for the asset detail variants. */
public final class AssetDetailsDecoderSupplier
  extends AbstractFunction0<
  ReprDecoder<$colon$plus$colon<AudioDetails, 
  $colon$plus$colon<BlobDetails$, 
  $colon$plus$colon<ImageDetails, 
  $colon$plus$colon<VideoDetails, 
  CNil>>>>>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public AssetDetailsDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<$colon$plus$colon<AudioDetails,
    $colon$plus$colon<BlobDetails$, 
    $colon$plus$colon<ImageDetails, 
    $colon$plus$colon<VideoDetails, 
    CNil>>>>>assetDetailsDecoder()
  {
    // The decoder is fetched on every call and not cached here, so each apply returns whatever
    // outer's assetDetailsReprDecoder returns at that moment.
    return this.outer
      .assetDetailsReprDecoder();
  }

  @Override
  public final ReprDecoder<$colon$plus$colon<AudioDetails,
    $colon$plus$colon<BlobDetails$, 
    $colon$plus$colon<ImageDetails, 
    $colon$plus$colon<VideoDetails, 
    CNil>>>>>apply()
  {
    return assetDetailsDecoder();
  }
}

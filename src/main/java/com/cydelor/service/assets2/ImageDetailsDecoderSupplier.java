/*
 * Supplies the HList decoder for dimensions followed by an asset tag as a serializable Scala
 * Function0. The decoder is read from the outer AssetDecoders' imageDetailsReprDecoder each time
 * apply or imageDetailsDecoder runs, and the two return the same object.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

/** Lazily supplies the HList decoder for image details. */
public final class ImageDetailsDecoderSupplier
  extends AbstractFunction0<ReprDecoder<$colon$colon<Dim2, $colon$colon<AssetTag, HNil>>>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public ImageDetailsDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<$colon$colon<Dim2, $colon$colon<AssetTag, HNil>>>imageDetailsDecoder()
  {
    return this.outer
      .imageDetailsReprDecoder();
  }

  @Override
  public final ReprDecoder<$colon$colon<Dim2, $colon$colon<AssetTag, HNil>>>apply()
  {
    return imageDetailsDecoder();
  }
}

/*
 * Supplies the HList decoder for dimensions followed by duration as a serializable Scala
 * Function0, taking it from the outer AssetDecoders' videoDetailsReprDecoder on every call. apply
 * and dimDurationDecoder both return the object that outer returns.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import io.circe.generic.decoding.ReprDecoder;

import org.threeten.bp.Duration;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

/** Lazily supplies the HList decoder for video details. */
public final class DimDurationDecoderSupplier
  extends AbstractFunction0<ReprDecoder<$colon$colon<Dim2, $colon$colon<Duration, HNil>>>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public DimDurationDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<$colon$colon<Dim2, $colon$colon<Duration, HNil>>>dimDurationDecoder()
  {
    return this.outer
      .videoDetailsReprDecoder();
  }

  @Override
  public final ReprDecoder<$colon$colon<Dim2, $colon$colon<Duration, HNil>>>apply()
  {
    return dimDurationDecoder();
  }
}

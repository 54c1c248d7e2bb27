/*
 * Supplies the empty-HList decoder as a serializable Scala Function0, taking it from the outer
 * AssetDecoders' hnilReprDecoder on each call. apply delegates to emptyDecoder, and the class
 * keeps no state besides outer.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.HNil;

/** Lazily supplies the decoder for an empty HList. */
public final class EmptyDecoderSupplier
  extends AbstractFunction0<ReprDecoder<HNil>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public EmptyDecoderSupplier(AssetStorageImpl._AssetDao$.AssetDecoders outer)
  {
    this.outer = outer;
  }

  public final ReprDecoder<HNil>emptyDecoder()
  {
    return this.outer
      .hnilReprDecoder();
  }

  @Override
  public final ReprDecoder<HNil>apply()
  {
    return emptyDecoder();
  }
}

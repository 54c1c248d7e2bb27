/*
 * Behaves the same as EmptyDecoderSupplier: it is a serializable Scala Function0 that returns the
 * outer AssetDecoders' hnilReprDecoder on every apply, going through emptyDecoder.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.HNil;

/** Lazily supplies the decoder for an empty HList. */
public final class EmptyDecoderSupplier4
  extends AbstractFunction0<ReprDecoder<HNil>>
  implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final AssetStorageImpl._AssetDao$.AssetDecoders outer;

  public EmptyDecoderSupplier4(AssetStorageImpl._AssetDao$.AssetDecoders outer)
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

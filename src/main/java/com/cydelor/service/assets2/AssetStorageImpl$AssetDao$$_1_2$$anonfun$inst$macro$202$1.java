/*
 * Defers lookup of the RConvId representation decoder. apply calls decoder, which asks the
 * enclosing instance for rConvIdReprDecoder only when it is invoked.
 */
package com.cydelor.service.assets2;

import io.circe.generic.decoding.ReprDecoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_2$$anonfun$inst$macro$202$1 extends AbstractFunction0 implements Serializable
{
	public static final long serialVersionUID = 0;

	public AssetStorageImpl$AssetDao$$_1_2$$anonfun$inst$macro$202$1(AssetStorageImpl._AssetDao$._1_2 outer)
	{
		// The enclosing instance is required, because decoder reads it. A null outer throws
		// NullPointerException here.
		if (outer == null)
			throw null;
		else
			this.outer = outer;
	}

	public final ReprDecoder<$colon$colon<String, HNil>> decoder()
	{
		return outer.rConvIdReprDecoder();
	}

	@Override
	public final Object apply()
	{
		return this.decoder();
	}

	private final AssetStorageImpl._AssetDao$._1_2 outer;
}

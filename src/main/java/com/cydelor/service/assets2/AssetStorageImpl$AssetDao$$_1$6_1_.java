/*
 * Maps the Preview$ singleton to and from the empty HList, since the case carries no fields.
 * toPreview accepts only a value equal to HNil.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class AssetStorageImpl$AssetDao$$_1$6_1_ implements Generic
{
	public AssetStorageImpl$AssetDao$$_1$6_1_(AssetStorageImpl._AssetDao$._1 outer)
	{
	}

	public Preview$ toPreview(final HNil x)
	{
		if (HNil$.MODULE$.equals(x))
			return Preview$.MODULE$;
		else
			throw new MatchError(x);
	}

	public HNil fromPreview(final Preview$ x)
	{
		// A null Preview$ fails with MatchError instead of yielding HNil.
		if (x == null)
			throw new MatchError(x);
		else
			return HNil$.MODULE$;
	}

	@Override
	public Object from(Object x)
	{
		return toPreview((HNil)x);
	}

	@Override
	public Object to(Object x)
	{
		return fromPreview((Preview$)x);
	}
}

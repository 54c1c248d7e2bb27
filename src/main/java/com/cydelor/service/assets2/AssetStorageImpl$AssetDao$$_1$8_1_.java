/*
 * Maps the Empty$ singleton to and from the empty HList, since the case carries no fields. toEmpty
 * accepts only a value equal to HNil.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class AssetStorageImpl$AssetDao$$_1$8_1_ implements Generic
{
	public AssetStorageImpl$AssetDao$$_1$8_1_(AssetStorageImpl._AssetDao$._1 outer)
	{
	}

	public Empty$ toEmpty(final HNil x)
	{
		if (HNil$.MODULE$.equals(x))
			return Empty$.MODULE$;
		else
			throw new MatchError(x);
	}

	public HNil fromEmpty(final Empty$ x)
	{
		// A null Empty$ fails with MatchError instead of yielding HNil.
		if (x == null)
			throw new MatchError(x);
		else
			return HNil$.MODULE$;
	}

	@Override
	public Object from(Object x)
	{
		return toEmpty((HNil)x);
	}

	@Override
	public Object to(Object x)
	{
		return fromEmpty((Empty$)x);
	}
}

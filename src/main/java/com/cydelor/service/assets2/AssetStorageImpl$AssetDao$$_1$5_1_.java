/*
 * Converts between an AssetTag value and a shapeless coproduct of its three singleton cases,
 * Empty$, Medium$ and Preview$, in that order. toCoproduct finds the case by reference identity
 * and wraps the value at that case's position. fromCoproduct unwraps the value the coproduct
 * holds. from and to are untyped entry points that cast their argument and delegate.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.$colon$plus$colon;
import shapeless.CNil;
import shapeless.Coproduct$;
import shapeless.Generic;

public final class AssetStorageImpl$AssetDao$$_1$5_1_ implements Generic
{
	public AssetStorageImpl$AssetDao$$_1$5_1_(AssetStorageImpl._AssetDao$._1 outer)
	{
	}

	public AssetTag fromCoproduct(final $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>> c)
	{
		return (AssetTag)Coproduct$.MODULE$.unsafeGet(c);
	}

	public $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>> toCoproduct(final AssetTag value)
	{
		// position of the case within the coproduct
		final int index;

		if (value == Empty$.MODULE$)
		{
			// Positions follow the coproduct type, so Medium is wrapped at position 1 and Preview
			// at position 2.
			index = 0;
		}
		else if (value == Medium$.MODULE$)
		{
			index = 1;
		}
		else if (value == Preview$.MODULE$)
		{
			index = 2;
		}
		else
		{
			// Null, or any AssetTag that is not one of the three singletons, is rejected here.
			throw new MatchError(value);
		}

		return ($colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>)Coproduct$.MODULE$.unsafeMkCoproduct(index, value);
	}

	@Override
	public Object from(Object x)
	{
		return fromCoproduct(($colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>)x);
	}

	@Override
	public Object to(Object x)
	{
		return toCoproduct((AssetTag)x);
	}
}

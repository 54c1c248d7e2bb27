/*
 * Converts an RConvId to a one-element HList of its str value and back. from and to cast untyped
 * input and delegate to the typed methods.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.RConvId;

import scala.MatchError;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class AssetStorageImpl$AssetDao$$_1_2$1_1 implements Generic
{
	public AssetStorageImpl$AssetDao$$_1_2$1_1(AssetStorageImpl._AssetDao$._1_2 outer)
	{
	}

	public RConvId toRConvId(final $colon$colon<String, HNil> x)
	{
		if (x != null)
		{
			final String s = x.head();
			final HNil hn = x.tail();

			// The id is built from the head only when the tail equals HNil. A null list or any
			// other tail fails with MatchError.
			if (HNil$.MODULE$.equals(hn))
				return new RConvId(s);
			else
				throw new MatchError(x);
		}
		else
		{
			throw new MatchError(x);
		}
	}

	public $colon$colon<String, HNil> fromRConvId(final RConvId x)
	{
		// A null id is rejected instead of producing a list with a null head.
		if (x == null)
			throw new MatchError(x);
		else
		{
			String s = x.str();

			return new $colon$colon<>(s, HNil$.MODULE$);
		}
	}

	@Override
	public Object from(Object x)
	{
		return toRConvId(($colon$colon<String, HNil>)x);
	}

	@Override
	public Object to(Object x)
	{
		return fromRConvId((RConvId)x);
	}
}

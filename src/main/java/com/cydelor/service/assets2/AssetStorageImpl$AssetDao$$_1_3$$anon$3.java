/*
 * Encodes an empty field list into an empty JSON object. encodeObject casts its argument to HNil,
 * and encodeEmpty accepts only a value equal to HNil.
 */
package com.cydelor.service.assets2;

import io.circe.JsonObject;
import io.circe.JsonObject$;
import io.circe.generic.encoding.ReprObjectEncoder;

import scala.MatchError;
import scala.collection.immutable.Nil$;
import scala.collection.immutable.Vector$;

import shapeless.HNil;
import shapeless.HNil$;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$3 extends ReprObjectEncoder
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$3(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	public final JsonObject encodeEmpty(final HNil x)
	{
		// Any value other than HNil fails with MatchError. HNil produces an object with no keys.
		if (HNil$.MODULE$.equals(x))
		{
			return JsonObject$.MODULE$.fromIterable((scala.collection.Iterable)Vector$.MODULE$.apply(Nil$.MODULE$));
		}
		else
			throw new MatchError(x);
	}

	@Override
	public final JsonObject encodeObject(Object x)
	{
		return encodeEmpty((HNil)x);
	}
}

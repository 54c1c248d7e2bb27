/*
 * Encodes a two-element HList of boxed ints into a JSON object with the keys width and then
 * height. encodeObject casts the untyped representation and delegates to encodeWidthHeight.
 * encodeWidthHeight unpacks the head, the second element and the empty tail.
 */
package com.cydelor.service.assets2;

import io.circe.Encoder;
import io.circe.Encoder$;
import io.circe.JsonObject;
import io.circe.JsonObject$;
import io.circe.generic.encoding.ReprObjectEncoder;

import scala.MatchError;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.immutable.Vector$;
import scala.runtime.BoxesRunTime;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.HNil$;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$1 extends ReprObjectEncoder
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$1(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	/**
	 * One int encoder is applied to both the width and the height values.
	 */
	private final Encoder<Object> circeGenericInstanceForheight = Encoder$.MODULE$.encodeInt();

	public final JsonObject encodeWidthHeight(final $colon$colon<Object, $colon$colon<Object, HNil>> x)
	{
		if (x != null)
		{
			final int $width = BoxesRunTime.unboxToInt(x.head());
			final $colon$colon<Object, HNil> rest = x.tail();

			if (rest != null)
			{
				final int $height = BoxesRunTime.unboxToInt(rest.head());
				final HNil hn = rest.tail();

				// A null list cell, or a tail other than HNil, fails with MatchError.
				if (HNil$.MODULE$.equals(hn))
				{
					// Fields are written in list order, so a list of 640 and 480 becomes {"width":
					// 640, "height": 480}.
					return JsonObject$.MODULE$.fromIterable(
							(scala.collection.Iterable)Vector$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new Tuple2[] {
							new Tuple2<>("width", circeGenericInstanceForheight.apply(BoxesRunTime.boxToInteger($width))),
							new Tuple2<>("height", circeGenericInstanceForheight.apply(BoxesRunTime.boxToInteger($height)))
					})));
				}
				else
					throw new MatchError(x);
			}
			else
				throw new MatchError(x);
		}
		else
			throw new MatchError(x);
	}

	@Override
	public final JsonObject encodeObject(Object x)
	{
		return encodeWidthHeight(($colon$colon<Object, $colon$colon<Object, HNil>>)x);
	}
}

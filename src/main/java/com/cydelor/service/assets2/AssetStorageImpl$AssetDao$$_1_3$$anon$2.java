/*
 * Encodes a field list holding a Dim2 followed by a Duration into a JSON object with the keys
 * dimensions and duration. The constructor builds both field encoders. The dimensions encoder
 * comes through a Lazy wrapper that asks the enclosing instance for its Dim2 encoder. The duration
 * encoder is the shared DurationEncoder. encodeObject casts its argument and delegates to
 * encodeDimensionsAndDuration.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import io.circe.Encoder;
import io.circe.Encoder$;
import io.circe.JsonObject;
import io.circe.JsonObject$;
import io.circe.generic.encoding.DerivedObjectEncoder;
import io.circe.generic.encoding.ReprObjectEncoder;

import org.threeten.bp.Duration;

import scala.MatchError;
import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Vector$;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;
import shapeless.HNil$;
import shapeless.Lazy$;
import shapeless.lazily$;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$2 extends ReprObjectEncoder
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$2(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
		super();

		// A null enclosing instance throws NullPointerException before any encoder is built.
		if ($outer == null)
			throw null;
		else
			this.outer = $outer;

		// lazily resolves the derived encoder for the dimensions field
		final class DimensionsEncoderFn extends AbstractFunction0 implements Serializable
		{
			public static final long serialVersionUID = 0;

			public DimensionsEncoderFn(AssetStorageImpl$AssetDao$$_1_3$$anon$2 $c)
			{
				if ($c == null)
					throw null;
				else
					$outer = $c;
			}

			public final DerivedObjectEncoder<Dim2> dimensionsEncoder()
			{
				// Reaches two levels up: first this encoder's enclosing instance, then its
				// dim2Encoder.
				return $outer.$outer().dim2Encoder();
			}

			@Override
			public final Object apply()
			{
				return dimensionsEncoder();
			}

			private final AssetStorageImpl$AssetDao$$_1_3$$anon$2 $outer;
		}

		// The wrapped function reads this encoder's outer field through $outer(), so outer must be
		// assigned before this line runs.
		this.circeGenericInstanceFordimensions = Encoder$.MODULE$.importedEncoder(lazily$.MODULE$.apply(Lazy$.MODULE$.apply(new DimensionsEncoderFn(this))));
		this.circeGenericInstanceForduration = AssetStorageImpl._AssetDao$.MODULE$.DurationEncoder();
	}

	private final AssetStorageImpl._AssetDao$._1_3 outer;
	private final Encoder<Dim2> circeGenericInstanceFordimensions;
	private final Encoder<Duration> circeGenericInstanceForduration;

	/**
	 * Exposes the enclosing instance so the nested function can reach dim2Encoder.
	 */
	public AssetStorageImpl._AssetDao$._1_3 $outer()
	{
		return outer;
	}

	public final JsonObject encodeDimensionsAndDuration(final $colon$colon<Dim2, $colon$colon<Duration, HNil>> x)
	{
		if (x != null)
		{
			final Dim2 _dimensions = x.head();
			final $colon$colon<Duration, HNil> rest = x.tail();

			if (rest != null)
			{
				final Duration _duration = rest.head();
				final HNil hn = rest.tail();

				// A null list cell, or a tail other than HNil, fails with MatchError. Otherwise
				// the object holds dimensions and then duration, each written by its own field
				// encoder.
				if (HNil$.MODULE$.equals(hn))
				{
					return JsonObject$.MODULE$.fromIterable((scala.collection.Iterable)Vector$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new Tuple2[] {
							new Tuple2<>("dimensions", circeGenericInstanceFordimensions.apply(_dimensions)),
							new Tuple2<>("duration", circeGenericInstanceForduration.apply(_duration)) })));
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
		return encodeDimensionsAndDuration(($colon$colon<Dim2, $colon$colon<Duration, HNil>>)x);
	}
}

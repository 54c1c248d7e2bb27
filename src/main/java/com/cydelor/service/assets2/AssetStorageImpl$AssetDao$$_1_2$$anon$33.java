/*
 * Supplies the field labels for RConvId as a one-element HList holding the symbol str, which
 * matches its single str field.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.RConvId;

import scala.Symbol;
import scala.Symbol$;

import shapeless.$colon$colon;
import shapeless.DefaultSymbolicLabelling;
import shapeless.HNil;
import shapeless.HNil$;

public final class AssetStorageImpl$AssetDao$$_1_2$$anon$33 implements DefaultSymbolicLabelling<RConvId>
{
	public AssetStorageImpl$AssetDao$$_1_2$$anon$33(AssetStorageImpl._AssetDao$._1_2 $outer)
	{
	}

	/**
	 * Created once when the class loads and reused by every apply call, while each call builds a
	 * new list.
	 */
	private static Symbol strSymbol = Symbol$.MODULE$.apply("str");

	@Override
	public final $colon$colon<Symbol, HNil> apply()
	{
		return new $colon$colon<>(strSymbol, HNil$.MODULE$);
	}
}

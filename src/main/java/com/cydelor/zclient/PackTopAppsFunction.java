/*
 * Function that packs a TopAppsData sequence into a triple with the conversation id held by the
 * outer function and the boolean fixed at construction.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.TopAppsData;

import scala.Serializable;
import scala.Tuple3;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PackTopAppsFunction extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final DetailSignalFunction $outer;
	/**
	 * Boolean fixed when this function is built and copied into every triple it returns.
	 */
	private final boolean selfIsCreator;

	public PackTopAppsFunction(DetailSignalFunction outerFunction,
                                                                                                              boolean z) {
		if (outerFunction == null) {
			throw null;
		}
		this.$outer = outerFunction;
		this.selfIsCreator = z;
	}

	@Override
	public final Object apply(Object v1) {
		return packTopApps((Seq<TopAppsData>) v1);
	}

	public final Tuple3<Seq<TopAppsData>, ConvId, Object> packTopApps(Seq<TopAppsData> topApps) {
		// Boxed because the third slot is typed Object; a sequence S with selfIsCreator true gives
		// (S, cId$1, true).
		return new Tuple3<>(topApps, $outer.cId$1, BoxesRunTime.boxToBoolean(this.selfIsCreator));
	}
}

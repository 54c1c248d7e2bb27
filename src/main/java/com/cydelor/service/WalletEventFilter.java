/*
 * Predicate that returns a UserWalletEvent's wallet flag, boxed to a Boolean so it fits the
 * Function1 interface. The constructor keeps nothing from its argument.
 */
package com.cydelor.service;

import com.cydelor.model.UserWalletEvent;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class WalletEventFilter extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public WalletEventFilter(WalletConvUpdater outer) {
	}

	public final boolean isWallet(UserWalletEvent event) {
		return event.wallet();
	}

	@Override
	public final Object apply(Object obj) {
		UserWalletEvent event = (UserWalletEvent) obj;
		boolean res = this.isWallet(event);
		return BoxesRunTime.boxToBoolean(res);
	}
}

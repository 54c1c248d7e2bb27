/*
 * Copies a ConversationData with its seventh field set to the current remote time and its eighth
 * to the enclosing updater's newWallet flag. Every other field keeps the value that the case-class
 * copy$default$N accessor returns, which is the field's current value. ConversationWalletUpdater
 * passes an instance to conversationStorage.updateOrCreate as the function applied to an existing
 * conversation.
 */
package com.cydelor.service;

import com.cydelor.model.ConversationData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationWalletCopy extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationWalletUpdater outer;

	public ConversationWalletCopy(ConversationWalletUpdater outer) {
		super();
		// throw null raises a NullPointerException here, so withWalletFlag can read
		// outer.newWallet later without a check.
		if (outer == null)
			throw null;
		this.outer = outer;
	}

	@Override
	public final Object apply(Object obj) {
		final ConversationData conversationData = (ConversationData) obj;
		return this.withWalletFlag(conversationData);
	}

	public final ConversationData withWalletFlag(ConversationData data) {
		// The flag is read from a final field of outer, so every copy made through one instance
		// carries the same value.
		boolean wallet = outer.newWallet;
		// Now() is taken on each call, so applying this twice stamps two different times.
		RemoteInstant now = RemoteInstant$.MODULE$.Now();
		// Only positions 7 and 8 change. Arguments are matched by position, so a shifted argument
		// of the same type would still compile and would silently overwrite the wrong field.
		return data.copy(data.copy$default$1(), data.copy$default$2(), data.copy$default$3(), data.copy$default$4(), data.copy$default$5(), data.copy$default$6(), now, wallet, data.copy$default$9(), data.copy$default$10(), data.copy$default$11(), data.copy$default$12(), data.copy$default$13(), data.copy$default$14(), data.copy$default$15(), data.copy$default$16(), data.copy$default$17(), data.copy$default$18(), data.copy$default$19(), data.copy$default$20(), data.copy$default$21(), data.copy$default$22(), data.copy$default$23(), data.copy$default$24(), data.copy$default$25(), data.copy$default$26(), data.copy$default$27(), data.copy$default$28(), data.copy$default$29(), data.copy$default$30(), data.copy$default$31(), data.copy$default$32(), data.copy$default$33(), data.copy$default$34(), data.copy$default$35(), data.copy$default$36(), data.copy$default$37(), data.copy$default$38(), data.copy$default$39(), data.copy$default$40(), data.copy$default$41(), data.copy$default$42(), data.copy$default$43(), data.copy$default$44(), data.copy$default$45(), data.copy$default$46(), data.copy$default$47(), data.copy$default$48(), data.copy$default$49(), data.copy$default$50(), data.copy$default$51(), data.copy$default$52(), data.copy$default$53(), data.copy$default$54(), data.copy$default$55(), data.copy$default$56(), data.copy$default$57(), data.copy$default$58(), data.copy$default$59(), data.copy$default$60(), data.copy$default$61(), data.copy$default$62(), data.copy$default$63(), data.copy$default$64(), data.copy$default$65(), data.copy$default$66(), data.copy$default$67(), data.copy$default$68(), data.copy$default$69(), data.copy$default$70(), data.copy$default$71(), data.copy$default$72(), data.copy$default$73(), data.copy$default$74(), data.copy$default$75());
	}
}

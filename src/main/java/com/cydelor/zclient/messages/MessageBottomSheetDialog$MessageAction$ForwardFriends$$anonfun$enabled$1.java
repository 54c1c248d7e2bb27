/*
 * Supplies an empty string each time it is applied, as a zero-argument fallback for the
 * ForwardFriends enabled check.
 */
package com.cydelor.zclient.messages;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class MessageBottomSheetDialog$MessageAction$ForwardFriends$$anonfun$enabled$1 extends AbstractFunction0<Object> implements Serializable {
    public static final long serialVersionUID = 0;

    @Override // scala.Function0
    public final Object apply() {
        return getEmptyString();
    }

    public MessageBottomSheetDialog$MessageAction$ForwardFriends$$anonfun$enabled$1() {
    }

    public final String getEmptyString() {
        return "";
    }
}

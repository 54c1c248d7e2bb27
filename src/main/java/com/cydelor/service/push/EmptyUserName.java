/*
 * Supplies Name.Empty() as the fallback display name for a missing user record. UserNameOrDefault
 * calls it only when the lookup Option is empty.
 */
package com.cydelor.service.push;

import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class EmptyUserName extends AbstractFunction0<package_.Name> implements Serializable {
    public static final long serialVersionUID = 0L;

    public final package_.Name apply() {
        return package_.Name$.MODULE$.Empty();
    }

    public EmptyUserName(UserNameOrDefault userNameOrDefault) {
    }
}

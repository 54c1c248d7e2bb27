/*
 * Zero-argument Scala function that supplies package_.Name$.MODULE$.Empty() as the fold default
 * when ConversationNameResolver finds no connected user.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class EmptyNameFallback extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0;

    public final package_.Name emptyName() {
        return package_.Name$.MODULE$.Empty();
    }

    @Override
    public final Object apply() {
        return emptyName();
    }
}

/*
 * Function object passed to foreach on notDisturbCallback(): for each NotDisturbCallback it calls
 * removeNotDisturbConversationFragment, and apply returns BoxedUnit.UNIT. The outer function given
 * to the constructor is not stored.
 */
package com.zalnonex.common.fragment;

import com.zalnonex.common.callback.NotDisturbCallback;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NotDisturbFragment$$anonfun$onViewCreated$3$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final void removeFragment(NotDisturbCallback x$7) {
        x$7.removeNotDisturbConversationFragment();
    }

    @Override
    public final Object apply(Object v1) {
        removeFragment((NotDisturbCallback) v1);
        return BoxedUnit.UNIT;
    }

    public NotDisturbFragment$$anonfun$onViewCreated$3$$anonfun$apply$1(NotDisturbFragment$$anonfun$onViewCreated$3 outer) {
    }
}

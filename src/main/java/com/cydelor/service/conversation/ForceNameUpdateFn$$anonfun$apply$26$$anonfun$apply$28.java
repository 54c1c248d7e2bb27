/*
 * Continuation for the loadUsers call in ForceNameUpdateFn$$anonfun$apply$26. skipSync ignores its
 * argument and returns an already completed Future of None, so that path ends with no conversation
 * pair.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.SyncId;

import scala.None$;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

public final class ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$28 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$28(ForceNameUpdateFn$$anonfun$apply$26 outer) {
    }

    public final Future<None$> skipSync(SyncId id) {
        return Future$.MODULE$.<None$>successful(None$.MODULE$);
    }

    @Override
    public final Object apply(Object v1) {
        return skipSync((SyncId)v1);
    }
}

/*
 * Continuation for the loadUsers call in ForceNameUpdateFn$$anonfun$apply$22. It ends that chain
 * with an already completed Future of None, so that path yields no conversation pair, whatever was
 * loaded.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.SyncId;

import scala.None$;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

public final class ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$25 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$25(ForceNameUpdateFn$$anonfun$apply$22 outer) {
    }

    public final Future<None$> skipSync(SyncId id) {

        return Future$.MODULE$.<None$>successful(None$.MODULE$);
    }

    @Override
    public final Object apply(Object v1) {
        return skipSync(null);
    }
}

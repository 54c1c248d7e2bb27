/*
 * Zero-argument fallback for the remark fold in
 * ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27. When there is no remark, it reads its
 * owner's user field and returns that user's name.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.package_;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27$$anonfun$13 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * Enclosing update function; its public user field is the only thing read here.
     */
    private final ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27 owner;

    public ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27$$anonfun$13(ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27 owner) {
        this.owner = owner;
    }

    public final package_.Name remarkName() {
        return owner.user.name();
    }

    @Override
    public final Object apply() {
        return remarkName();
    }
}

/*
 * Function applied to a ServiceContext. It reads the current value of the activity's zms signal,
 * tagged with the activity's logTag, and passes it through foreach to the inner apply$1 function.
 * That function treats the value as the current conversation and posts input$1 through the
 * captured ServiceContext's asset service. input$1 is public so the inner function can read it,
 * and apply returns Unit after the call.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.ServiceContext;
import com.cydelor.service.assets.AssetService;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupHeadPortraitActivity $outer;
    public final AssetService.AssetInput input$1;

    @Override
    public final Object apply(Object obj) {
        applyToZms((ServiceContext) obj);
        return BoxedUnit.UNIT;
    }

    public final void applyToZms(ServiceContext zms) {
        this.$outer.getZmsProvider().getZmsSignal().currentValue(this.$outer.logTag()).foreach(new GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1$$anonfun$apply$1(this, zms));
    }

    public GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1(GroupHeadPortraitActivity $outer, AssetService.AssetInput input) {
        if ($outer == null) {
            throw new NullPointerException();
        }
        this.$outer = $outer;
        this.input$1 = input;
    }
}

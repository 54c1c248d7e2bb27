/*
 * Predicate over spinner states that is true only for a Show state. The back-press action passes
 * it to exists to find out whether a spinner is currently showing.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.SpinnerController;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PreferencesAdaptActivity$$anonfun$onBackPressed$1$$anonfun$apply$mcV$sp$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    public final boolean isShow(SpinnerController.State state) {
        return state instanceof SpinnerController.Show;
    }
    
    @Override
    public final Object apply(Object state) {
        // The boolean is boxed so it can be returned through the generic Function1 apply.
        return BoxesRunTime.boxToBoolean(isShow((SpinnerController.State)state));
    }
    
    public PreferencesAdaptActivity$$anonfun$onBackPressed$1$$anonfun$apply$mcV$sp$1(PreferencesAdaptActivity$$anonfun$onBackPressed$1 $outer) {
    }
}

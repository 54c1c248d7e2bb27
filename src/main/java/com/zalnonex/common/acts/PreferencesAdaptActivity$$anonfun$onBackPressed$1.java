/*
 * Back-press action for the preferences screen. If the spinner's current state is Show, the press
 * is ignored. Otherwise it asks the back navigator to go back and finishes the activity only when
 * goBack returns false.
 */
package com.zalnonex.common.acts;

import scala.Serializable;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.BoxedUnit;

public final class PreferencesAdaptActivity$$anonfun$onBackPressed$1 extends AbstractFunction0$mcV$sp implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PreferencesAdaptActivity $outer;
    
    @Override
    public final Object apply() {
        apply$mcV$sp();
        return BoxedUnit.UNIT;
    }
    
    @Override
    public void apply$mcV$sp() {
        if (!this.$outer.spinnerController().state().currentValue(this.$outer.logTag()).exists(new PreferencesAdaptActivity$$anonfun$onBackPressed$1$$anonfun$apply$mcV$sp$1(this)))
        { if (!this.$outer.backNavigator().goBack()) this.$outer.finish();
         }
    }
    
    public PreferencesAdaptActivity$$anonfun$onBackPressed$1(PreferencesAdaptActivity $outer) {
        // A null outer activity is rejected here with a NullPointerException, since apply uses it
        // on every call.
        if ($outer == null)
        { throw null;
         }
        this.$outer = $outer;
    }
}

/*
 * Function object that holds a SearchEditText and sets that field's cursor colour to the integer
 * it receives. The generic apply(Object) unboxes its argument, runs the int version and returns
 * Unit. apply(int) hands off to apply$mcVI$sp, which makes the actual call.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.usersearch.views.SearchEditText;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class SelectConsensusFriendActivity$$anonfun$com$jsy$common$acts$SelectConsensusFriendActivity$$searchBox$1 extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SearchEditText vh$1;
    
    @Override
    public final void apply(int v1) {
        apply$mcVI$sp(v1);
    }
    
    @Override
    public void apply$mcVI$sp(int v1) {
        // Every call changes the same captured field, so one instance is tied to one search box.
        this.vh$1.setCursorColor(v1);
    }
    
    @Override
    public final BoxedUnit apply(Object v1) {
        apply(BoxesRunTime.unboxToInt(v1));
        return BoxedUnit.UNIT;
    }
    
    public SelectConsensusFriendActivity$$anonfun$com$jsy$common$acts$SelectConsensusFriendActivity$$searchBox$1(SelectConsensusFriendActivity $outer, SearchEditText vh$1) {
        this.vh$1 = vh$1;
    }
}

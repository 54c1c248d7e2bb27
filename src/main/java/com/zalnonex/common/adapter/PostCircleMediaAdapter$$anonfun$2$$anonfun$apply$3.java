/*
 * Filter predicate over UserData that is true only when the user's nature equals Type_Normal;
 * apply boxes the result so it can be used as a Scala filter.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.NatureTypes$;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction0$mcI$sp;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PostCircleMediaAdapter$$anonfun$2$$anonfun$apply$3 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    
    public final boolean isNormalNature(final UserData u) {
        // Users without a nature count as normal
        return BoxesRunTime.unboxToInt(u.nature().getOrElse(new AbstractFunction0$mcI$sp() {
            public static final long serialVersionUID = 0L;
            
            @Override
            public final Object apply() {
                return BoxesRunTime.boxToInteger(this.apply$mcI$sp());
            }
            
            @Override
            public int apply$mcI$sp() {
                return NatureTypes$.MODULE$.Type_Normal();
            }
        })) == NatureTypes$.MODULE$.Type_Normal();
    }
    
    @Override
    public final Object apply(final Object o) {
        return BoxesRunTime.boxToBoolean(this.isNormalNature((UserData) o));
    }
    
    public PostCircleMediaAdapter$$anonfun$2$$anonfun$apply$3(final PostCircleMediaAdapter$$anonfun$2 $outer) {
    }
}

/*
 * Loop body for one index in a search of the activity's appletModels for the enclosing task's app
 * id. At the first index whose model's app id equals that id, it writes the index into the shared
 * IntRef and throws the break exception to end the range loop early.
 */
package com.cydelor.zclient;

import android.text.TextUtils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.control.Breaks$;

public final class ConversationActivity$$anonfun$changeCurrentTab$1$$anonfun$apply$mcV$sp$1 extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID = (long)0L;
    // $FF: synthetic field
    private final ConversationActivity$$anonfun$changeCurrentTab$1 $outer;

    public ConversationActivity$$anonfun$changeCurrentTab$1$$anonfun$apply$mcV$sp$1(ConversationActivity$$anonfun$changeCurrentTab$1 $outer) {
        if($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    @Override
    public final Object apply(Object v1) {
        this.apply(BoxesRunTime.unboxToInt(v1));
        return BoxedUnit.UNIT;
    }

    @Override
    public final void apply(int a1) {
        this.apply$mcVI$sp(a1);
    }

    @Override
    public void apply$mcVI$sp(int idx) {
        try {
            // TextUtils.equals treats two nulls as equal, so a model with no app id matches a null
            // target id.
            if(TextUtils.equals(((DiscoverAppletsModel)this.$outer.getActivity().appletModels().get(idx)).getApp_id(), this.$outer.appId$1)) {
                this.$outer.appIdIndex$1.elem = idx;
                // Without this break the loop would keep going, and a later duplicate app id would
                // overwrite the stored index with the last match instead of the first.
                throw Breaks$.MODULE$.scala$util$control$Breaks$$breakException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    // Rethrows without declaring it, so the break reaches the enclosing breakable block.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

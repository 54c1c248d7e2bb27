/*
 * Loop body for one index in a search of tabAppletModels for the enclosing task's app id. At the
 * first match it selects that tab with empty page data and the applet test model captured by the
 * enclosing task, then breaks out of the loop. Unlike the page-data variant, it sets no flag, so
 * nothing here reports whether a tab was found.
 */
package com.cydelor.zclient;

import android.text.TextUtils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.control.Breaks$;

public final class ConversationActivity$$anonfun$changeCurrentTab$3$$anonfun$apply$mcV$sp$3 extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID = (long)0L;
    // $FF: synthetic field
    private final ConversationActivity$$anonfun$changeCurrentTab$3 $outer;

    public ConversationActivity$$anonfun$changeCurrentTab$3$$anonfun$apply$mcV$sp$3(ConversationActivity$$anonfun$changeCurrentTab$3 $outer) {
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
            if(TextUtils.equals(((DiscoverAppletsModel)this.$outer.getActivity().tabAppletModels().get(idx)).getApp_id(), this.$outer.appId$2)) {
                // Empty page data is passed here. The test model comes from the enclosing task,
                // not from the activity.
                this.$outer.getActivity().selectTab(idx, this.$outer.getActivity().tabContainer(), "", this.$outer.appletTestModel$1);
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

/*
 * Loop body for one index in a search of tabAppletModels for the enclosing task's app id. At the
 * first match it selects that tab in the tab container, passing the page data and the activity's
 * group applet test model. It then sets the shared flag to true and breaks out of the loop.
 */
package com.cydelor.zclient;

import android.text.TextUtils;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.control.Breaks$;

public final class ConversationActivity$$anonfun$changeCurrentTab$2$$anonfun$apply$mcV$sp$2 extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID = (long)0L;
    // $FF: synthetic field
    private final ConversationActivity$$anonfun$changeCurrentTab$2 $outer;

    public ConversationActivity$$anonfun$changeCurrentTab$2$$anonfun$apply$mcV$sp$2(ConversationActivity$$anonfun$changeCurrentTab$2 $outer) {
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
            // This indexes into tabAppletModels, not appletModels, so the matched index is a tab
            // position that selectTab can use directly.
            if(TextUtils.equals(((DiscoverAppletsModel)this.$outer.getActivity().tabAppletModels().get(idx)).getApp_id(), this.$outer.appId$1)) {
                this.$outer.getActivity().selectTab(idx, this.$outer.getActivity().tabContainer(), this.$outer.pageData$1, this.$outer.getActivity().groupAppletTestModel());
                // The flag lets the caller see that a tab was selected. It stays as the caller set
                // it when no tab matches.
                this.$outer.isExecute$1.elem = true;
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

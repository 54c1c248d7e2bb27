/*
 * Opens MomentNotSeeManageActivity after wrapping the context with Option.apply, which maps null
 * to None. A null context therefore starts nothing.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

import scala.Option$;
import scala.runtime.BoxedUnit;

public final class MomentNotSeeRouter {
    public static MomentNotSeeRouter instance = null;

    private MomentNotSeeRouter() {
        instance = this;
    }

    static {
        // Runs at class initialization, so the single instance exists before any outside read of
        // instance.
        new MomentNotSeeRouter();
    }

    public final void openMomentNotSee(Context context) {
        Option$.MODULE$.apply(context).foreach(new scala.runtime.AbstractFunction1<Context, BoxedUnit>() {
            public final BoxedUnit apply(final Context it) {
                Intent intent = new Intent(it, MomentNotSeeManageActivity.class);
                it.startActivity(intent);
                return BoxedUnit.UNIT;
            }
        });
    }
}

/*
 * Opens LanguageActivity after wrapping the context with Option.apply, which turns null into None.
 * A null context therefore starts nothing and the call simply returns.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

import scala.Option$;
import scala.runtime.BoxedUnit;

public final class LanguageRouter {
    public static LanguageRouter instance = null;

    private LanguageRouter() {
        instance = this;
    }

    static {
        // Runs at class initialization, so the single instance exists before any outside read of
        // instance.
        new LanguageRouter();
    }

    public final void openLanguage(Context context) {
        Option$.MODULE$.apply(context).foreach(new scala.runtime.AbstractFunction1<Context, BoxedUnit>() {
            public final BoxedUnit apply(final Context it) {
                // The class is named fully qualified, though it lies in this same package.
                Intent intent = new Intent(it, com.zalnonex.common.acts.LanguageActivity.class);
                it.startActivity(intent);
                return BoxedUnit.UNIT;
            }
        });
    }
}

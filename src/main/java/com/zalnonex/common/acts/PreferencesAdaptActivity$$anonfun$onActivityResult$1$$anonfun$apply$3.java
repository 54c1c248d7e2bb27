/*
 * Function object that turns a picked Uri into its string form. The preference-saving function
 * passes it to Option.fold to handle a present value.
 */
package com.zalnonex.common.acts;

import android.net.Uri;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class PreferencesAdaptActivity$$anonfun$onActivityResult$1$$anonfun$apply$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    public final String uriToString(Uri uri) {
        return uri.toString();
    }
    
    @Override
    public final Object apply(Object o) {
        // The argument is cast to Uri, so a value of any other type throws ClassCastException.
        return uriToString((Uri)o);
    }
    
    public PreferencesAdaptActivity$$anonfun$onActivityResult$1$$anonfun$apply$3(PreferencesAdaptActivity$$anonfun$onActivityResult$1 $outer) {
    }
}

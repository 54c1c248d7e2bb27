/*
 * Function that takes a ServiceContext, writes a picked Uri as a string into the user preference
 * named by the captured key, and returns the Future of that update. The optional Uri and the key
 * are fixed when the function is built. apply only casts its argument and passes it to
 * savePickedUri. The nested function supplies a default string for an empty Option, and the
 * separate Uri-to-string function handles a present one.
 */
package com.zalnonex.common.acts;

import com.cydelor.content.Preferences;
import com.cydelor.content.Preferences$Preference$1;
import com.cydelor.service.ServiceContext;
import com.cydelor.zclient.utils.PreferenceDefaults;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PreferencesAdaptActivity$$anonfun$onActivityResult$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Option pickedUri$1;
    private final Preferences.PrefKey key$1;
    
    public final Future<BoxedUnit> savePickedUri(ServiceContext sc) {
        // Supplies the default value when no Uri was picked
        final class _$anonfun$onActivityResult$1$$anonfun$apply$2 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;

            public _$anonfun$onActivityResult$1$$anonfun$apply$2(PreferencesAdaptActivity$$anonfun$onActivityResult$1 $outer) {
            }

            public final String defaultUri() {
                return PreferenceDefaults.defaultUriString();
            }

            @Override
            public final Object apply() {
                return defaultUri();
            }
        }
        // Option.fold calls its first function only when pickedUri$1 is empty and its second only
        // when it holds a value. For example, Some(uri) stores uri.toString(), while None stores
        // PreferenceDefaults.defaultUriString(). The string codec makes the preference store the
        // value as text.
        return sc.userPreferences().preference(this.key$1, Preferences$Preference$1.codecs.stringCodec.instance()).update(pickedUri$1.fold(new _$anonfun$onActivityResult$1$$anonfun$apply$2(this), new PreferencesAdaptActivity$$anonfun$onActivityResult$1$$anonfun$apply$3(this)));
    }
    
    @Override
    public final Object apply(Object sc) {
        return savePickedUri((ServiceContext)sc);
    }
    
    public PreferencesAdaptActivity$$anonfun$onActivityResult$1(PreferencesAdaptActivity $outer, Option pickedUri$1, Preferences.PrefKey key$1) {
        this.pickedUri$1 = pickedUri$1;
        this.key$1 = key$1;
    }
}

/*
 * A predicate over PushNotificationEncoded that accepts only non-transient notifications with a
 * non-null id whose string is not empty. Its result is boxed so it can serve as a filter function.
 */
package com.cydelor.service.push;

import android.text.TextUtils;

import com.cydelor.sync.client.PushNotificationEncoded;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class IsValidNotification
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public IsValidNotification(PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$2$$anonfun$apply$56$$anonfun$apply$57 $outer) {

    }

    public final boolean isValidNotification(PushNotificationEncoded kv) {
        // && short-circuits, so a null id is caught before str() is called; TextUtils.isEmpty also
        // rejects a null str().
        return !kv.isTransient() && kv.id() != null && !TextUtils.isEmpty(kv.id().str());
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isValidNotification((PushNotificationEncoded) v1));
    }
}

/*
 * Singleton companion that builds UserNoticeEvent values with apply and takes them apart with
 * unapply; neither parameter has a default.
 */
package com.cydelor.model;

import org.json.JSONObject;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * Companion of UserNoticeEvent: apply, unapply and the defaults of its parameters.
 */
public final class UserNoticeEvent$ implements Serializable {
    /**
     * Set by the private constructor during static initialization; readResolve returns it after
     * deserialization.
     */
    public static UserNoticeEvent$ MODULE$;

    static {
        new UserNoticeEvent$();
    }

    private UserNoticeEvent$() {
        MODULE$ = this;
    }

    public UserNoticeEvent apply(String msgType, JSONObject msgData) {
        return new UserNoticeEvent(msgType, msgData);
    }

    public Option<Tuple2<String, JSONObject>> unapply(final UserNoticeEvent x) {
        // Null gives None; otherwise Some holds the pair (msgType, msgData).
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>(x.msgType(), x.msgData()));
    }

    @Override
    public String toString() {
        return "UserNoticeEvent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}

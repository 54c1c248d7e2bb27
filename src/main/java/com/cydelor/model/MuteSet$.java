/*
 * Companion singleton of MuteSet: apply wraps a status int, unapply returns it boxed in Some (None
 * for null), and AllAllowed supplies status 0.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

/**
 * Companion of MuteSet: apply, unapply and the defaults of its parameters.
 */
public final class MuteSet$ implements Serializable {
    public static MuteSet$ MODULE$;

    static {
        new MuteSet$();
    }

    private MuteSet$() {
        MODULE$ = this;
    }

    public MuteSet apply(int status) {
        return new MuteSet(status);
    }

    public Option<Object> unapply(final MuteSet x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>((Object) x.status());
    }

    /**
     * Builds a fresh MuteSet(0) on every call; it still equals every other MuteSet(0) and reports
     * isAllAllowed as true.
     */
    public MuteSet AllAllowed() {
        return new MuteSet(0);
    }

    @Override
    public String toString() {
        return "MuteSet";
    }

    private Object readResolve() {
        return MODULE$;
    }
}

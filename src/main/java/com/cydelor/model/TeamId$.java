/*
 * Singleton companion of TeamId that is also a function from String to TeamId, so TeamId$.MODULE$
 * can be passed to map. The constructor stores the instance in MODULE$ during static
 * initialization, and readResolve returns it on deserialization.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of TeamId; also the String-to-TeamId function.
 */
public final class TeamId$ extends AbstractFunction1<String, TeamId> implements Serializable {
    public static TeamId$ MODULE$;

    static {
        new TeamId$();
    }

    private TeamId$() {
        MODULE$ = this;
    }

    @Override
    public TeamId apply(final String str) {
        return new TeamId(str);
    }

    public Option<String> unapply(final TeamId id) {
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "TeamId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}

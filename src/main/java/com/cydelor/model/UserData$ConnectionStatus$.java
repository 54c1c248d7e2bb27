/*
 * Holds one shared instance, built when the class loads and published through MODULE$, whose three
 * methods return the matching User.ConnectionStatus constants so callers can use these capitalised
 * names for them.
 */
package com.cydelor.model;

import com.cydelor.api.User;

import scala.Serializable;

/**
 * The connection states under their Scala names.
 */
public final class UserData$ConnectionStatus$ implements Serializable {
    public static UserData$ConnectionStatus$ MODULE$;

    static {
        new UserData$ConnectionStatus$();
    }

    private UserData$ConnectionStatus$() {
        MODULE$ = this;
    }

    public User.ConnectionStatus Accepted() {
        return User.ConnectionStatus.ACCEPTED;
    }

    public User.ConnectionStatus Blocked() {
        return User.ConnectionStatus.BLOCKED;
    }

    public User.ConnectionStatus Self() {
        return User.ConnectionStatus.SELF;
    }

    /**
     * Deserialization hands back the shared instance instead of a second object, so MODULE$ stays
     * the only one.
     */
    private Object readResolve() {
        return MODULE$;
    }
}

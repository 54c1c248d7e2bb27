/*
 * Shared singleton, published through MODULE$ when the class loads, that builds UserInfo values
 * from an id plus five optional fields and takes them apart again. Its default methods let a
 * caller supply only the id and leave the other five fields as None.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple6;

/**
 * Companion of UserInfo: apply, unapply and the defaults of its parameters.
 */
public final class UserInfo$ implements Serializable {
    public static UserInfo$ MODULE$;

    static {
        new UserInfo$();
    }

    private UserInfo$() {
        MODULE$ = this;
    }

    public UserInfo apply(UserId id, Option<package_.Name> name, Option<String> email, Option<String> phone, Option<String> remark, Option<Object> payValidTime) {
        return new UserInfo(id, name, email, phone, remark, payValidTime);
    }

    public Option<Tuple6<UserId, Option<package_.Name>, Option<String>, Option<String>, Option<String>, Option<Object>>> unapply(final UserInfo x) {
        // Splits a UserInfo into a Tuple6 in parameter order (id, name, email, phone, remark,
        // payValidTime); a null argument gives None instead of throwing.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple6<>(x.id(), x.name(), x.email(), x.phone(), x.remark(), x.payValidTime()));
    }

    /**
     * Each apply$default$N and $lessinit$greater$default$N pair returns None for parameter N (2 to
     * 6) of apply and of the constructor respectively. id, parameter 1, has no default and must
     * always be given.
     */
    public Option<package_.Name> apply$default$2() {
        return (Option) None$.MODULE$;
    }

    public Option<package_.Name> $lessinit$greater$default$2() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$3() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$3() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$4() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$4() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$6() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$6() {
        return (Option) None$.MODULE$;
    }

    @Override
    public String toString() {
        return "UserInfo";
    }

    private Object readResolve() {
        return MODULE$;
    }
}

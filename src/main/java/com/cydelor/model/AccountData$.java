/*
 * Builds and takes apart AccountData records and supplies the values omitted constructor arguments
 * take, in the Scala case-class companion style. One instance lives in MODULE$: the private
 * constructor sets it when the static block runs, and readResolve returns it so deserializing
 * never yields a second companion. apply and unapply are inverses: unapply(apply(a, ..., q)) gives
 * Some of a Tuple17 holding the same 17 values in constructor order. Each apply$default$N has a
 * twin under the other prefix that returns an equal value.
 */
package com.cydelor.model;

import com.cydelor.model.otr.ClientId;
import com.cydelor.sync.client.AuthenticationManager;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple17;

/**
 * Companion of AccountData: apply, unapply and the defaults of its parameters.
 */
public final class AccountData$ implements Serializable {
    /**
     * Not final because the constructor assigns it; the static initializer calls that constructor
     * once during class initialization, so the field is set before other code can read it.
     */
    public static AccountData$ MODULE$;

    static {
        new AccountData$();
    }

    private AccountData$() {
        MODULE$ = this;
    }

    /**
     * Only parameters 1 (id) and 3 (cookie) have no default method here, so every caller passes
     * them; when a Scala caller omits the rest, they fall back to the defaults below.
     */
    public AccountData apply(UserId id, Option<TeamId> teamId, AuthenticationManager.Cookie cookie, Option<AuthenticationManager.AccessToken> accessToken, Option<AccountData.Password> password, Option<String> email, Option<String> phone, Option<Handle> handle, Option<String> name, Option<ClientId> clientId, String clientRegState, boolean privateMode, boolean regWaiting, Option<String> code, boolean firstLogin, Option<String> pushPlatform, Option<String> pushToken) {
        return new AccountData(id, teamId, cookie, accessToken, password, email, phone, handle, name, clientId, clientRegState, privateMode, regWaiting, code, firstLogin, pushPlatform, pushToken);
    }

    public Option<Tuple17<UserId, Option<TeamId>, AuthenticationManager.Cookie, Option<AuthenticationManager.AccessToken>, Option<AccountData.Password>, Option<String>, Option<String>, Option<Handle>, Option<String>, Option<ClientId>, String, Object, Object, Option<String>, Object, Option<String>, Option<String>>> unapply(final AccountData x) {
        // A null record gives None rather than throwing; the three booleans are boxed to Object
        // because the tuple's slots are generic.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple17<>(x.id(), x.teamId(), x.cookie(), x.accessToken(), x.password(), x.email(), x.phone(), x.handle(), x.name(), x.clientId(), x.clientRegState(), (Object) x.privateMode(), (Object) x.regWaiting(), x.code(), (Object) x.firstLogin(), x.pushPlatform(), x.pushToken()));
    }

    public Option<TeamId> apply$default$2() {
        return (Option) None$.MODULE$;
    }

    public Option<TeamId> $lessinit$greater$default$2() {
        return (Option) None$.MODULE$;
    }

    public Option<AuthenticationManager.AccessToken> apply$default$4() {
        return (Option) None$.MODULE$;
    }

    public Option<AuthenticationManager.AccessToken> $lessinit$greater$default$4() {
        return (Option) None$.MODULE$;
    }

    public Option<AccountData.Password> apply$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<AccountData.Password> $lessinit$greater$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$6() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$6() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$7() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$7() {
        return (Option) None$.MODULE$;
    }

    public Option<Handle> apply$default$8() {
        return (Option) None$.MODULE$;
    }

    public Option<Handle> $lessinit$greater$default$8() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$9() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$9() {
        return (Option) None$.MODULE$;
    }

    public Option<ClientId> apply$default$10() {
        return (Option) None$.MODULE$;
    }

    public Option<ClientId> $lessinit$greater$default$10() {
        return (Option) None$.MODULE$;
    }

    /**
     * Client registration state starts as the text "UNKNOWN", not as empty text or None.
     */
    public String apply$default$11() {
        return "UNKNOWN";
    }

    public String $lessinit$greater$default$11() {
        return "UNKNOWN";
    }

    public boolean apply$default$12() {
        return false;
    }

    public boolean $lessinit$greater$default$12() {
        return false;
    }

    public boolean apply$default$13() {
        return false;
    }

    public boolean $lessinit$greater$default$13() {
        return false;
    }

    public Option<String> apply$default$14() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$14() {
        return (Option) None$.MODULE$;
    }

    /**
     * Unlike privateMode and regWaiting, which default to false, firstLogin defaults to true, so a
     * record built without it counts as a first login.
     */
    public boolean apply$default$15() {
        return true;
    }

    public boolean $lessinit$greater$default$15() {
        return true;
    }

    public Option<String> apply$default$16() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$16() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$17() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$17() {
        return (Option) None$.MODULE$;
    }

    @Override
    public String toString() {
        return "AccountData";
    }

    /**
     * Java deserialization calls this and uses the shared instance in place of the one just read.
     */
    private Object readResolve() {
        return MODULE$;
    }
}

/*
 * Singleton companion that builds UserData values from 35 arguments and supplies defaults for
 * every parameter after the first, so a Scala caller can give only a UserId and name just the
 * fields it wants to set. Each default exists twice: apply$default$N serves apply and
 * $lessinit$greater$default$N serves the constructor, and each pair returns the same value, so
 * both ways of building a UserData agree. The static block creates the single instance, stored in
 * MODULE$, and readResolve returns it after deserialization.
 */
package com.cydelor.model;

import com.cydelor.api.User;
import com.cydelor.api.Verification;
import scala.None$;
import scala.Option;
import scala.Serializable;

/**
 * Companion of UserData: apply, unapply and the defaults of its parameters.
 */
public final class UserData$ implements Serializable {
    public static UserData$ MODULE$;

    static {
        new UserData$();
    }

    private UserData$() {
        MODULE$ = this;
    }

    /**
     * Passes all 35 arguments straight to the UserData constructor in the same order. N in the
     * default methods below is the 1-based position in this list, so inserting a parameter shifts
     * every later number.
     */
    public UserData apply(UserId id, Option<TeamId> teamId, package_.Name name, Option<String> email, Option<String> phone, Option<String> trackingId, Option<String> rAssetId, int accent, User.ConnectionStatus connection, RemoteInstant connectionLastUpdated, Option<String> connectionMessage, Option<RConvId> conversation, Option<LocalInstant> syncTimestamp, package_.Name displayName, Verification verified, Option<Handle> handle, Option<String> remark, boolean deleted, Option<String> extid, Option<String> bots, Option<Object> nature, Option<RemoteInstant> expiresAt, Option<String> managedBy, Option<UserId> createdBy, Option<Object> gender, Option<String> birthday, Option<Object> payValidTime, Option<String> signature, Option<String> address, Option<String> region, Option<String> locale, Option<Object> level, boolean isRobot, Option<Object> userType, Option<RemoteInstant> lastActiveTime) {
        return new UserData(id, teamId, name, email, phone, trackingId, rAssetId, accent, connection, connectionLastUpdated, connectionMessage, conversation, syncTimestamp, displayName, verified, handle, remark, deleted, extid, bots, nature, expiresAt, managedBy, createdBy, gender, birthday, payValidTime, signature, address, region, locale, level, isRobot, userType, lastActiveTime);
    }

    public Option<TeamId> apply$default$2() {
        // None$ is an Option of Scala's Nothing, hence the raw cast to the declared Option type;
        // every None default below uses the same cast.
        return (Option) None$.MODULE$;
    }

    public Option<TeamId> $lessinit$greater$default$2() {
        // The constructor's twin of apply$default$2; changing one without the other makes new
        // UserData(id) and UserData(id) differ.
        return (Option) None$.MODULE$;
    }

    public package_.Name apply$default$3() {
        // Name.Empty rather than None, because this parameter is a plain package_.Name, not an
        // Option.
        return package_.Name$.MODULE$.Empty();
    }

    public package_.Name $lessinit$greater$default$3() {
        return package_.Name$.MODULE$.Empty();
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

    public int apply$default$8() {
        return 0;
    }

    public int $lessinit$greater$default$8() {
        return 0;
    }

    public User.ConnectionStatus apply$default$9() {
        // A user built from just an id starts UNCONNECTED, with connectionLastUpdated, parameter
        // 10, at the shared Epoch value.
        return User.ConnectionStatus.UNCONNECTED;
    }

    public User.ConnectionStatus $lessinit$greater$default$9() {
        return User.ConnectionStatus.UNCONNECTED;
    }

    public RemoteInstant apply$default$10() {
        // Returns the one RemoteInstant$ Epoch object, so every defaulted UserData holds that same
        // instance, equal to RemoteInstant$.MODULE$.ofEpochMilli(0).
        return RemoteInstant$.MODULE$.Epoch();
    }

    public RemoteInstant $lessinit$greater$default$10() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    public Option<String> apply$default$11() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$11() {
        return (Option) None$.MODULE$;
    }

    public Option<RConvId> apply$default$12() {
        return (Option) None$.MODULE$;
    }

    public Option<RConvId> $lessinit$greater$default$12() {
        return (Option) None$.MODULE$;
    }

    /**
     * syncTimestamp is a LocalInstant, unlike the RemoteInstant times elsewhere in this list; it
     * defaults to None.
     */
    public Option<LocalInstant> apply$default$13() {
        return (Option) None$.MODULE$;
    }

    public Option<LocalInstant> $lessinit$greater$default$13() {
        return (Option) None$.MODULE$;
    }

    /**
     * displayName, parameter 14, defaults to the same Name.Empty as name, parameter 3, but the two
     * are separate arguments.
     */
    public package_.Name apply$default$14() {
        return package_.Name$.MODULE$.Empty();
    }

    public package_.Name $lessinit$greater$default$14() {
        return package_.Name$.MODULE$.Empty();
    }

    public Verification apply$default$15() {
        // An unspecified verification is UNKNOWN rather than any verified or unverified state.
        return Verification.UNKNOWN;
    }

    public Verification $lessinit$greater$default$15() {
        return Verification.UNKNOWN;
    }

    public Option<Handle> apply$default$16() {
        return (Option) None$.MODULE$;
    }

    public Option<Handle> $lessinit$greater$default$16() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$17() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$17() {
        return (Option) None$.MODULE$;
    }

    public boolean apply$default$18() {
        // deleted, parameter 18, defaults to false, so only callers that pass true mark a user
        // deleted.
        return false;
    }

    public boolean $lessinit$greater$default$18() {
        return false;
    }

    public Option<String> apply$default$19() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$19() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$20() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$20() {
        return (Option) None$.MODULE$;
    }

    /**
     * Parameters 21, 25, 27, 32 and 34 are Option<Object> holding boxed values; all of them
     * default to None.
     */
    public Option<Object> apply$default$21() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$21() {
        return (Option) None$.MODULE$;
    }

    /**
     * expiresAt defaults to None, an absent expiry, not to the Epoch used for parameter 10.
     */
    public Option<RemoteInstant> apply$default$22() {
        return (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> $lessinit$greater$default$22() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$23() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$23() {
        return (Option) None$.MODULE$;
    }

    public Option<UserId> apply$default$24() {
        return (Option) None$.MODULE$;
    }

    public Option<UserId> $lessinit$greater$default$24() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$25() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$25() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$26() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$26() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$27() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$27() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$28() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$28() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$29() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$29() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$30() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$30() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$31() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$31() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$32() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$32() {
        return (Option) None$.MODULE$;
    }

    public boolean apply$default$33() {
        // isRobot, parameter 33, is the second plain boolean and, like deleted, defaults to false.
        return false;
    }

    public boolean $lessinit$greater$default$33() {
        return false;
    }

    public Option<Object> apply$default$34() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$34() {
        return (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> apply$default$35() {
        // Last of the 34 defaults: 26 Options default to None, and the other eight are two
        // Name.Empty values, accent 0, UNCONNECTED, Epoch, UNKNOWN and two false flags.
        return (Option) None$.MODULE$;
    }

    public Option<RemoteInstant> $lessinit$greater$default$35() {
        return (Option) None$.MODULE$;
    }

    @Override
    public String toString() {
        // Prints the companion as its type name, not as a UserData value.
        return "UserData";
    }

    private Object readResolve() {
        return MODULE$;
    }
}

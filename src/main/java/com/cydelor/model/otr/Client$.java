/*
 * Singleton companion that builds Client values with apply, takes them apart with unapply, and
 * supplies defaults for parameters 3 to 9. Each default exists twice, once for apply and once for
 * the constructor, and each pair returns the same value. id and label have no default, so every
 * call must pass them.
 */
package com.cydelor.model.otr;

import com.cydelor.api.OtrClientType;
import com.cydelor.api.Verification;
import org.threeten.bp.Instant;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple9;

/**
 * Companion of Client: apply, unapply and the defaults of its parameters.
 */
public final class Client$ implements Serializable {
    public static Client$ MODULE$;

    static {
        new Client$();
    }

    private Client$() {
        MODULE$ = this;
    }

    public Client apply(ClientId id, String label, String model, Option<Instant> regTime, Option<Location> regLocation, Option<String> regIpAddress, Option<SignalingKey> signalingKey, Verification verified, OtrClientType devType) {
        return new Client(id, label, model, regTime, regLocation, regIpAddress, signalingKey, verified, devType);
    }

    public Option<Tuple9<ClientId, String, String, Option<Instant>, Option<Location>, Option<String>, Option<SignalingKey>, Verification, OtrClientType>> unapply(final Client x) {
        // Null gives None; otherwise Some wraps a Tuple9 in constructor order.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple9<>(x.id(), x.label(), x.model(), x.regTime(), x.regLocation(), x.regIpAddress(), x.signalingKey(), x.verified(), x.devType()));
    }

    /**
     * model defaults to the empty string, not to None.
     */
    public String apply$default$3() {
        return "";
    }

    public String $lessinit$greater$default$3() {
        return "";
    }

    /**
     * Registration time, location, IP address and signaling key each default to None.
     */
    public Option<Instant> apply$default$4() {
        return (Option) None$.MODULE$;
    }

    public Option<Instant> $lessinit$greater$default$4() {
        return (Option) None$.MODULE$;
    }

    public Option<Location> apply$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<Location> $lessinit$greater$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$6() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$6() {
        return (Option) None$.MODULE$;
    }

    public Option<SignalingKey> apply$default$7() {
        return (Option) None$.MODULE$;
    }

    public Option<SignalingKey> $lessinit$greater$default$7() {
        return (Option) None$.MODULE$;
    }

    /**
     * A Client built without a verification state starts as UNKNOWN.
     */
    public Verification apply$default$8() {
        return Verification.UNKNOWN;
    }

    public Verification $lessinit$greater$default$8() {
        return Verification.UNKNOWN;
    }

    /**
     * A Client built without a device type is taken as PHONE.
     */
    public OtrClientType apply$default$9() {
        return OtrClientType.PHONE;
    }

    public OtrClientType $lessinit$greater$default$9() {
        return OtrClientType.PHONE;
    }

    @Override
    public String toString() {
        return "Client";
    }

    private Object readResolve() {
        return MODULE$;
    }
}

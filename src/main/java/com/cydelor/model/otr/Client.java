/*
 * Immutable record of one OTR client of a user: id, label, model, optional registration data and
 * signaling key, verification state and device type. It has Scala case-class accessors, copy,
 * positional Product access, equality, hashing and printing. All nine fields take part in equality
 * and hashing, so two Clients with the same id but different verification states are unequal. The
 * companion Client$ supplies defaults for model and every field after it.
 */
package com.cydelor.model.otr;

import com.cydelor.api.OtrClientType;
import com.cydelor.api.Verification;
import org.threeten.bp.Instant;
import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A device (OTR client) of a user.
 */
public final class Client implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final ClientId id;
    private final String label;
    /**
     * A plain String, not an Option; the companion's default for it is the empty string.
     */
    private final String model;
    private final Option<Instant> regTime;
    private final Option<Location> regLocation;
    private final Option<String> regIpAddress;
    private final Option<SignalingKey> signalingKey;
    private final Verification verified;
    private final OtrClientType devType;

    public Client(ClientId id, String label, String model, Option<Instant> regTime, Option<Location> regLocation, Option<String> regIpAddress, Option<SignalingKey> signalingKey, Verification verified, OtrClientType devType) {
        this.id = id;
        this.label = label;
        this.model = model;
        this.regTime = regTime;
        this.regLocation = regLocation;
        this.regIpAddress = regIpAddress;
        this.signalingKey = signalingKey;
        this.verified = verified;
        this.devType = devType;
        // Runs the Product trait's initializer once every field is set.
        Product$class.$init$(this);
    }

    public ClientId id() {
        return this.id;
    }

    public String label() {
        return this.label;
    }

    public String model() {
        return this.model;
    }

    public Option<Instant> regTime() {
        return this.regTime;
    }

    public Option<Location> regLocation() {
        return this.regLocation;
    }

    public Option<String> regIpAddress() {
        return this.regIpAddress;
    }

    public Option<SignalingKey> signalingKey() {
        return this.signalingKey;
    }

    public Verification verified() {
        return this.verified;
    }

    public OtrClientType devType() {
        return this.devType;
    }

    /**
     * Returns a new instance; omitted Scala arguments take the current values, so copy(verified =
     * v) changes only the verification state and keeps the id, registration data and signaling
     * key.
     */
    public Client copy(ClientId id, String label, String model, Option<Instant> regTime, Option<Location> regLocation, Option<String> regIpAddress, Option<SignalingKey> signalingKey, Verification verified, OtrClientType devType) {
        return new Client(id, label, model, regTime, regLocation, regIpAddress, signalingKey, verified, devType);
    }

    public ClientId copy$default$1() {
        return id();
    }

    public String copy$default$2() {
        return label();
    }

    public String copy$default$3() {
        return model();
    }

    public Option<Instant> copy$default$4() {
        return regTime();
    }

    public Option<Location> copy$default$5() {
        return regLocation();
    }

    public Option<String> copy$default$6() {
        return regIpAddress();
    }

    public Option<SignalingKey> copy$default$7() {
        return signalingKey();
    }

    public Verification copy$default$8() {
        return verified();
    }

    public OtrClientType copy$default$9() {
        return devType();
    }

    @Override
    public String productPrefix() {
        return "Client";
    }

    @Override
    public int productArity() {
        return 9;
    }

    @Override
    public Object productElement(final int n) {
        // Positions 0 to 8 follow constructor order, so 3 is regTime and 6 is signalingKey; any
        // other index throws IndexOutOfBoundsException whose message is the index.
        switch (n) {
            case 0:
                return id();
            case 1:
                return label();
            case 2:
                return model();
            case 3:
                return regTime();
            case 4:
                return regLocation();
            case 5:
                return regIpAddress();
            case 6:
                return signalingKey();
            case 7:
                return verified();
            case 8:
                return devType();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof Client;
    }

    @Override
    public int hashCode() {
        // Hashes all nine elements, so a change in any field, verification state included, changes
        // the hash in general.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // The printed form lists every field, the registration IP address and signaling key among
        // them, each in its own toString form.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Client)) {
            return false;
        }
        final Client that = (Client) other;
        // Each field compares through BoxesRunTime.equals, so Option fields compare their contents
        // and two None values match; canEqual is always true here because the class is final and
        // other passed the instanceof check.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.label(), that.label())
                && BoxesRunTime.equals(this.model(), that.model())
                && BoxesRunTime.equals(this.regTime(), that.regTime())
                && BoxesRunTime.equals(this.regLocation(), that.regLocation())
                && BoxesRunTime.equals(this.regIpAddress(), that.regIpAddress())
                && BoxesRunTime.equals(this.signalingKey(), that.signalingKey())
                && BoxesRunTime.equals(this.verified(), that.verified())
                && BoxesRunTime.equals(this.devType(), that.devType())
                && that.canEqual(this);
    }
}

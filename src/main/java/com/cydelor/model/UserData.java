/*
 * Holds a user's profile, connection state and sync details in 35 final fields, all set once by
 * the constructor and read through accessors of the same names. Nothing is changed in place. copy
 * builds a new instance from all 35 values, and updatedExtid reuses every current value except
 * extid. getDisplayName prefers a non-empty remark over the name, and matchesFilter searches both.
 * Equality, hashing and text form follow the Scala Product contract, with productElement returning
 * the fields in constructor order for indexes 0 to 34.
 */
package com.cydelor.model;

import com.cydelor.api.User;
import com.cydelor.api.Verification;
import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A user as this device stores it.
 */
public final class UserData implements Product, Serializable {
    /**
     * Fixed at 0 so the serialized form does not rely on a computed class version; changing it
     * makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 0L;
    private final UserId id;
    private final Option<TeamId> teamId;
    private final package_.Name name;
    private final Option<String> email;
    private final Option<String> phone;
    private final Option<String> trackingId;
    private final Option<String> rAssetId;
    /**
     * A plain int, compared with == in equals and boxed to Integer only when read through
     * productElement.
     */
    private final int accent;
    /**
     * Holds one User.ConnectionStatus constant; UserData$ConnectionStatus$ also exposes ACCEPTED,
     * BLOCKED and SELF under other names.
     */
    private final User.ConnectionStatus connection;
    private final RemoteInstant connectionLastUpdated;
    private final Option<String> connectionMessage;
    private final Option<RConvId> conversation;
    private final Option<LocalInstant> syncTimestamp;
    /**
     * Separate from getDisplayName(), which reads remark and name and never this field; copy,
     * equals and hashCode still carry and compare it.
     */
    private final package_.Name displayName;
    private final Verification verified;
    private final Option<Handle> handle;
    /**
     * When it holds non-empty text it replaces name in getDisplayName, and matchesFilter searches
     * it as well.
     */
    private final Option<String> remark;
    /**
     * deleted and isRobot are primitive flags, compared with == in equals and boxed to Boolean by
     * productElement.
     */
    private final boolean deleted;
    private final Option<String> extid;
    private final Option<String> bots;
    /**
     * Option<Object> fields like this one are untyped: nothing here checks what they hold, and
     * equals compares their contents through BoxesRunTime.equals.
     */
    private final Option<Object> nature;
    private final Option<RemoteInstant> expiresAt;
    private final Option<String> managedBy;
    private final Option<UserId> createdBy;
    private final Option<Object> gender;
    private final Option<String> birthday;
    private final Option<Object> payValidTime;
    private final Option<String> signature;
    private final Option<String> address;
    private final Option<String> region;
    private final Option<String> locale;
    private final Option<Object> level;
    private final boolean isRobot;
    private final Option<Object> userType;
    private final Option<RemoteInstant> lastActiveTime;

    /**
     * Stores every argument as given, with no null or range checks. A null passed for an Option
     * field is kept, and getDisplayName or matchesFilter then throw NullPointerException when they
     * call isDefined on a null remark.
     */
    public UserData(UserId id, Option<TeamId> teamId, package_.Name name, Option<String> email, Option<String> phone, Option<String> trackingId, Option<String> rAssetId, int accent, User.ConnectionStatus connection, RemoteInstant connectionLastUpdated, Option<String> connectionMessage, Option<RConvId> conversation, Option<LocalInstant> syncTimestamp, package_.Name displayName, Verification verified, Option<Handle> handle, Option<String> remark, boolean deleted, Option<String> extid, Option<String> bots, Option<Object> nature, Option<RemoteInstant> expiresAt, Option<String> managedBy, Option<UserId> createdBy, Option<Object> gender, Option<String> birthday, Option<Object> payValidTime, Option<String> signature, Option<String> address, Option<String> region, Option<String> locale, Option<Object> level, boolean isRobot, Option<Object> userType, Option<RemoteInstant> lastActiveTime) {
        this.id = id;
        this.teamId = teamId;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.trackingId = trackingId;
        this.rAssetId = rAssetId;
        this.accent = accent;
        this.connection = connection;
        this.connectionLastUpdated = connectionLastUpdated;
        this.connectionMessage = connectionMessage;
        this.conversation = conversation;
        this.syncTimestamp = syncTimestamp;
        this.displayName = displayName;
        this.verified = verified;
        this.handle = handle;
        this.remark = remark;
        this.deleted = deleted;
        this.extid = extid;
        this.bots = bots;
        this.nature = nature;
        this.expiresAt = expiresAt;
        this.managedBy = managedBy;
        this.createdBy = createdBy;
        this.gender = gender;
        this.birthday = birthday;
        this.payValidTime = payValidTime;
        this.signature = signature;
        this.address = address;
        this.region = region;
        this.locale = locale;
        this.level = level;
        this.isRobot = isRobot;
        this.userType = userType;
        this.lastActiveTime = lastActiveTime;
        // Runs the Product trait's initialization only after all 35 fields have been assigned.
        Product$class.$init$(this);
    }

    /**
     * Every accessor below returns its stored field unchanged; productElement, copy$default$N and
     * equals all read the fields through these accessors.
     */
    public UserId id() {
        return this.id;
    }

    public Option<TeamId> teamId() {
        return this.teamId;
    }

    public package_.Name name() {
        return this.name;
    }

    public Option<String> email() {
        return this.email;
    }

    public Option<String> phone() {
        return this.phone;
    }

    public Option<String> trackingId() {
        return this.trackingId;
    }

    public Option<String> rAssetId() {
        return this.rAssetId;
    }

    public int accent() {
        return this.accent;
    }

    public User.ConnectionStatus connection() {
        return this.connection;
    }

    public RemoteInstant connectionLastUpdated() {
        return this.connectionLastUpdated;
    }

    public Option<String> connectionMessage() {
        return this.connectionMessage;
    }

    public Option<RConvId> conversation() {
        return this.conversation;
    }

    public Option<LocalInstant> syncTimestamp() {
        return this.syncTimestamp;
    }

    public package_.Name displayName() {
        return this.displayName;
    }

    public Verification verified() {
        return this.verified;
    }

    public Option<Handle> handle() {
        return this.handle;
    }

    public Option<String> remark() {
        return this.remark;
    }

    public boolean deleted() {
        return this.deleted;
    }

    public Option<String> extid() {
        return this.extid;
    }

    public Option<String> bots() {
        return this.bots;
    }

    public Option<Object> nature() {
        return this.nature;
    }

    public Option<RemoteInstant> expiresAt() {
        return this.expiresAt;
    }

    public Option<String> managedBy() {
        return this.managedBy;
    }

    public Option<UserId> createdBy() {
        return this.createdBy;
    }

    public Option<Object> gender() {
        return this.gender;
    }

    public Option<String> birthday() {
        return this.birthday;
    }

    public Option<Object> payValidTime() {
        return this.payValidTime;
    }

    public Option<String> signature() {
        return this.signature;
    }

    public Option<String> address() {
        return this.address;
    }

    public Option<String> region() {
        return this.region;
    }

    public Option<String> locale() {
        return this.locale;
    }

    public Option<Object> level() {
        return this.level;
    }

    public boolean isRobot() {
        return this.isRobot;
    }

    public Option<Object> userType() {
        return this.userType;
    }

    public Option<RemoteInstant> lastActiveTime() {
        return this.lastActiveTime;
    }

    /**
     * The name shown for the user: the remark the self user gave them, else their own name.
     */
    public package_.Name getDisplayName() {
        // Example: remark Some("Boss") gives a new Name("Boss"), while Some("") or None falls
        // through to name(), so an empty remark never hides the real name.
        if (remark().isDefined() && !remark().get().isEmpty()) {
            return new package_.Name(remark().get());
        }
        return name();
    }

    public String getDisplayNameForJava() {
        // Converts the chosen Name to a plain String through the Name companion's toNameString, so
        // Java callers get a String instead of a Name.
        return package_.Name$.MODULE$.toNameString(getDisplayName());
    }

    /** Whether the user's name, or the remark shown for them, holds the filter text (case ignored). */
    public boolean matchesFilter(String filter) {
        // A null filter counts as empty. Otherwise surrounding spaces are trimmed and the text is
        // lowercased with Locale.ROOT, so matching does not depend on the device language.
        String f = filter == null ? "" : filter.trim().toLowerCase(java.util.Locale.ROOT);
        // An empty filter matches every user. Otherwise the lowercased name or remark must contain
        // it: the filter " AnN " becomes "ann" and matches the name "Joanna". A null name, or a
        // remark of Some(null), is skipped rather than dereferenced.
        return f.isEmpty() || (name() != null && name().str().toLowerCase(java.util.Locale.ROOT).contains(f))
                || (remark().isDefined() && remark().get() != null && remark().get().toLowerCase(java.util.Locale.ROOT).contains(f));
    }

    public boolean isEmptyUserName() {
        // Returns true both for a null name and for a Name that reports itself empty, so callers
        // need no separate null check.
        return name() == null || name().isEmpty();
    }

    public UserData updatedExtid(final Option<String> extid) {
        // Passes every current value to copy except extid, which comes from the argument; the
        // receiver is left unchanged. The argument order must match the constructor whenever
        // fields are added.
        return copy(id(), teamId(), name(), email(), phone(), trackingId(), rAssetId(), accent(), connection(), connectionLastUpdated(),
                connectionMessage(), conversation(), syncTimestamp(), displayName(), verified(), handle(), remark(), deleted(), extid,
                bots(), nature(), expiresAt(), managedBy(), createdBy(), gender(), birthday(), payValidTime(), signature(), address(),
                region(), locale(), level(), isRobot(), userType(), lastActiveTime());
    }

    public UserData copy(UserId id, Option<TeamId> teamId, package_.Name name, Option<String> email, Option<String> phone, Option<String> trackingId, Option<String> rAssetId, int accent, User.ConnectionStatus connection, RemoteInstant connectionLastUpdated, Option<String> connectionMessage, Option<RConvId> conversation, Option<LocalInstant> syncTimestamp, package_.Name displayName, Verification verified, Option<Handle> handle, Option<String> remark, boolean deleted, Option<String> extid, Option<String> bots, Option<Object> nature, Option<RemoteInstant> expiresAt, Option<String> managedBy, Option<UserId> createdBy, Option<Object> gender, Option<String> birthday, Option<Object> payValidTime, Option<String> signature, Option<String> address, Option<String> region, Option<String> locale, Option<Object> level, boolean isRobot, Option<Object> userType, Option<RemoteInstant> lastActiveTime) {
        // Returns a new instance built from the 35 given values; the receiver is not modified.
        return new UserData(id, teamId, name, email, phone, trackingId, rAssetId, accent, connection, connectionLastUpdated, connectionMessage, conversation, syncTimestamp, displayName, verified, handle, remark, deleted, extid, bots, nature, expiresAt, managedBy, createdBy, gender, birthday, payValidTime, signature, address, region, locale, level, isRobot, userType, lastActiveTime);
    }

    /**
     * Each copy$default$N returns the current value of the Nth constructor parameter, which a
     * Scala copy call uses for any argument it leaves out. N runs from 1 (id) to 35
     * (lastActiveTime).
     */
    public UserId copy$default$1() {
        return id();
    }

    public Option<TeamId> copy$default$2() {
        return teamId();
    }

    public package_.Name copy$default$3() {
        return name();
    }

    public Option<String> copy$default$4() {
        return email();
    }

    public Option<String> copy$default$5() {
        return phone();
    }

    public Option<String> copy$default$6() {
        return trackingId();
    }

    public Option<String> copy$default$7() {
        return rAssetId();
    }

    public int copy$default$8() {
        return accent();
    }

    public User.ConnectionStatus copy$default$9() {
        return connection();
    }

    public RemoteInstant copy$default$10() {
        return connectionLastUpdated();
    }

    public Option<String> copy$default$11() {
        return connectionMessage();
    }

    public Option<RConvId> copy$default$12() {
        return conversation();
    }

    public Option<LocalInstant> copy$default$13() {
        return syncTimestamp();
    }

    public package_.Name copy$default$14() {
        return displayName();
    }

    public Verification copy$default$15() {
        return verified();
    }

    public Option<Handle> copy$default$16() {
        return handle();
    }

    public Option<String> copy$default$17() {
        return remark();
    }

    public boolean copy$default$18() {
        return deleted();
    }

    public Option<String> copy$default$19() {
        return extid();
    }

    public Option<String> copy$default$20() {
        return bots();
    }

    public Option<Object> copy$default$21() {
        return nature();
    }

    public Option<RemoteInstant> copy$default$22() {
        return expiresAt();
    }

    public Option<String> copy$default$23() {
        return managedBy();
    }

    public Option<UserId> copy$default$24() {
        return createdBy();
    }

    public Option<Object> copy$default$25() {
        return gender();
    }

    public Option<String> copy$default$26() {
        return birthday();
    }

    public Option<Object> copy$default$27() {
        return payValidTime();
    }

    public Option<String> copy$default$28() {
        return signature();
    }

    public Option<String> copy$default$29() {
        return address();
    }

    public Option<String> copy$default$30() {
        return region();
    }

    public Option<String> copy$default$31() {
        return locale();
    }

    public Option<Object> copy$default$32() {
        return level();
    }

    public boolean copy$default$33() {
        return isRobot();
    }

    public Option<Object> copy$default$34() {
        return userType();
    }

    public Option<RemoteInstant> copy$default$35() {
        return lastActiveTime();
    }

    @Override
    public String productPrefix() {
        // toString uses this as the prefix before the bracketed field list.
        return "UserData";
    }

    @Override
    public int productArity() {
        // Must equal the number of productElement cases (0 to 34), because hashCode, toString and
        // productIterator walk exactly this many elements.
        return 35;
    }

    @Override
    public Object productElement(final int n) {
        // Index n selects the field in constructor order, one less than its copy$default number.
        // For example, n = 7 returns accent boxed to Integer, and n = 34 returns lastActiveTime.
        switch (n) {
            case 0:
                return id();
            case 1:
                return teamId();
            case 2:
                return name();
            case 3:
                return email();
            case 4:
                return phone();
            case 5:
                return trackingId();
            case 6:
                return rAssetId();
            case 7:
                return BoxesRunTime.boxToInteger(accent());
            case 8:
                return connection();
            case 9:
                return connectionLastUpdated();
            case 10:
                return connectionMessage();
            case 11:
                return conversation();
            case 12:
                return syncTimestamp();
            case 13:
                return displayName();
            case 14:
                return verified();
            case 15:
                return handle();
            case 16:
                return remark();
            case 17:
                return BoxesRunTime.boxToBoolean(deleted());
            case 18:
                return extid();
            case 19:
                return bots();
            case 20:
                return nature();
            case 21:
                return expiresAt();
            case 22:
                return managedBy();
            case 23:
                return createdBy();
            case 24:
                return gender();
            case 25:
                return birthday();
            case 26:
                return payValidTime();
            case 27:
                return signature();
            case 28:
                return address();
            case 29:
                return region();
            case 30:
                return locale();
            case 31:
                return level();
            case 32:
                return BoxesRunTime.boxToBoolean(isRobot());
            case 33:
                return userType();
            case 34:
                return lastActiveTime();
            default:
                // Any index outside 0 to 34, negative ones included, throws, with the index as the
                // message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        // Yields productElement(0) through productElement(34) in order.
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        // Accepts any UserData; equals calls it on the other object so that both sides agree.
        return other instanceof UserData;
    }

    @Override
    public int hashCode() {
        // Mixes the hashes of all 35 product elements, so instances that equals calls equal get
        // the same hash.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints productPrefix followed by all 35 elements in brackets, so the text includes
        // email, phone, address and every other field.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        // A reference to the same object skips the 35 field comparisons.
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserData)) {
            return false;
        }
        final UserData that = (UserData) other;
        // Compares the fields in constructor order, primitives with == and the rest with
        // BoxesRunTime.equals, which also compares boxed numbers by value. The final canEqual call
        // on the other object keeps the test symmetric.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.teamId(), that.teamId())
                && BoxesRunTime.equals(this.name(), that.name())
                && BoxesRunTime.equals(this.email(), that.email())
                && BoxesRunTime.equals(this.phone(), that.phone())
                && BoxesRunTime.equals(this.trackingId(), that.trackingId())
                && BoxesRunTime.equals(this.rAssetId(), that.rAssetId())
                && this.accent() == that.accent()
                && BoxesRunTime.equals(this.connection(), that.connection())
                && BoxesRunTime.equals(this.connectionLastUpdated(), that.connectionLastUpdated())
                && BoxesRunTime.equals(this.connectionMessage(), that.connectionMessage())
                && BoxesRunTime.equals(this.conversation(), that.conversation())
                && BoxesRunTime.equals(this.syncTimestamp(), that.syncTimestamp())
                && BoxesRunTime.equals(this.displayName(), that.displayName())
                && BoxesRunTime.equals(this.verified(), that.verified())
                && BoxesRunTime.equals(this.handle(), that.handle())
                && BoxesRunTime.equals(this.remark(), that.remark())
                && this.deleted() == that.deleted()
                && BoxesRunTime.equals(this.extid(), that.extid())
                && BoxesRunTime.equals(this.bots(), that.bots())
                && BoxesRunTime.equals(this.nature(), that.nature())
                && BoxesRunTime.equals(this.expiresAt(), that.expiresAt())
                && BoxesRunTime.equals(this.managedBy(), that.managedBy())
                && BoxesRunTime.equals(this.createdBy(), that.createdBy())
                && BoxesRunTime.equals(this.gender(), that.gender())
                && BoxesRunTime.equals(this.birthday(), that.birthday())
                && BoxesRunTime.equals(this.payValidTime(), that.payValidTime())
                && BoxesRunTime.equals(this.signature(), that.signature())
                && BoxesRunTime.equals(this.address(), that.address())
                && BoxesRunTime.equals(this.region(), that.region())
                && BoxesRunTime.equals(this.locale(), that.locale())
                && BoxesRunTime.equals(this.level(), that.level())
                && this.isRobot() == that.isRobot()
                && BoxesRunTime.equals(this.userType(), that.userType())
                && BoxesRunTime.equals(this.lastActiveTime(), that.lastActiveTime())
                && that.canEqual(this);
    }
}

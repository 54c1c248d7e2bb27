/*
 * Holds one account's identity, session credentials, device registration and push settings as an
 * immutable value of 17 fields. Instances come from the constructor, the companion's apply or
 * copy. copy$default$N returns the current field N, so a copy that names only a few fields keeps
 * the rest. The Product methods expose the fields by position in constructor order, and hashCode,
 * toString and equals all walk those same fields, which keeps equal records hashing alike.
 * Password is a nested wrapper compared by its text.
 */
package com.cydelor.model;

import com.cydelor.model.otr.ClientId;
import com.cydelor.sync.client.AuthenticationManager;
import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A signed-in account of this device: its user, session (cookie and access token), device and push registration.
 */
public final class AccountData implements Product, Serializable {
    /**
     * Pinned at 0 so Java serialization does not derive a version number from the class shape.
     */
    public static final long serialVersionUID = 0L;
    private final UserId id;
    private final Option<TeamId> teamId;
    private final AuthenticationManager.Cookie cookie;
    /**
     * None when no access token is held; the cookie, by contrast, is not optional.
     */
    private final Option<AuthenticationManager.AccessToken> accessToken;
    private final Option<AccountData.Password> password;
    private final Option<String> email;
    private final Option<String> phone;
    private final Option<Handle> handle;
    private final Option<String> name;
    private final Option<ClientId> clientId;
    /**
     * A plain String rather than an Option; the companion's default is "UNKNOWN".
     */
    private final String clientRegState;
    private final boolean privateMode;
    private final boolean regWaiting;
    private final Option<String> code;
    private final boolean firstLogin;
    private final Option<String> pushPlatform;
    private final Option<String> pushToken;

    /**
     * Stores each argument as given, with no null or range checks.
     */
    public AccountData(UserId id, Option<TeamId> teamId, AuthenticationManager.Cookie cookie, Option<AuthenticationManager.AccessToken> accessToken, Option<AccountData.Password> password, Option<String> email, Option<String> phone, Option<Handle> handle, Option<String> name, Option<ClientId> clientId, String clientRegState, boolean privateMode, boolean regWaiting, Option<String> code, boolean firstLogin, Option<String> pushPlatform, Option<String> pushToken) {
        this.id = id;
        this.teamId = teamId;
        this.cookie = cookie;
        this.accessToken = accessToken;
        this.password = password;
        this.email = email;
        this.phone = phone;
        this.handle = handle;
        this.name = name;
        this.clientId = clientId;
        this.clientRegState = clientRegState;
        this.privateMode = privateMode;
        this.regWaiting = regWaiting;
        this.code = code;
        this.firstLogin = firstLogin;
        this.pushPlatform = pushPlatform;
        this.pushToken = pushToken;
        // Runs the Product trait's initialization for this instance, after every field has been
        // assigned.
        Product$class.$init$(this);
    }

    public UserId id() {
        return this.id;
    }

    public Option<TeamId> teamId() {
        return this.teamId;
    }

    public AuthenticationManager.Cookie cookie() {
        return this.cookie;
    }

    public Option<AuthenticationManager.AccessToken> accessToken() {
        return this.accessToken;
    }

    public Option<AccountData.Password> password() {
        return this.password;
    }

    public Option<String> email() {
        return this.email;
    }

    public Option<String> phone() {
        return this.phone;
    }

    public Option<Handle> handle() {
        return this.handle;
    }

    public Option<String> name() {
        return this.name;
    }

    public Option<ClientId> clientId() {
        return this.clientId;
    }

    public String clientRegState() {
        return this.clientRegState;
    }

    public boolean privateMode() {
        return this.privateMode;
    }

    public boolean regWaiting() {
        return this.regWaiting;
    }

    public Option<String> code() {
        return this.code;
    }

    public boolean firstLogin() {
        return this.firstLogin;
    }

    public Option<String> pushPlatform() {
        return this.pushPlatform;
    }

    public Option<String> pushToken() {
        return this.pushToken;
    }

    /**
     * The account's password, as the user typed it for a check that needs it (deleting a device).
     */
    public static final class Password implements Serializable {
        public static final long serialVersionUID = 0L;
        private final String str;

        /**
         * Stores the text as given; a null text is kept and hashes to 0.
         */
        public Password(String str) {
            this.str = str;
        }

        public String str() {
            return this.str;
        }

        @Override
        public boolean equals(final Object other) {
            // Equal when both wrap equal text, including when both are null.
            return other instanceof Password && BoxesRunTime.equals(str, ((Password) other).str);
        }

        @Override
        public int hashCode() {
            return str == null ? 0 : str.hashCode();
        }

        // The password is never printed.
        @Override
        public String toString() {
            return "Password(******)";
        }
    }

    /**
     * Returns a fresh record and leaves this one unchanged; a Scala caller that omits arguments
     * gets copy$default$N, so a.copy(accessToken = None) changes only that field.
     */
    public AccountData copy(UserId id, Option<TeamId> teamId, AuthenticationManager.Cookie cookie, Option<AuthenticationManager.AccessToken> accessToken, Option<AccountData.Password> password, Option<String> email, Option<String> phone, Option<Handle> handle, Option<String> name, Option<ClientId> clientId, String clientRegState, boolean privateMode, boolean regWaiting, Option<String> code, boolean firstLogin, Option<String> pushPlatform, Option<String> pushToken) {
        return new AccountData(id, teamId, cookie, accessToken, password, email, phone, handle, name, clientId, clientRegState, privateMode, regWaiting, code, firstLogin, pushPlatform, pushToken);
    }

    /**
     * Each copy$default$N returns this record's field N (counting from 1, in constructor order),
     * the value copy falls back to.
     */
    public UserId copy$default$1() {
        return id();
    }

    public Option<TeamId> copy$default$2() {
        return teamId();
    }

    public AuthenticationManager.Cookie copy$default$3() {
        return cookie();
    }

    public Option<AuthenticationManager.AccessToken> copy$default$4() {
        return accessToken();
    }

    public Option<AccountData.Password> copy$default$5() {
        return password();
    }

    public Option<String> copy$default$6() {
        return email();
    }

    public Option<String> copy$default$7() {
        return phone();
    }

    public Option<Handle> copy$default$8() {
        return handle();
    }

    public Option<String> copy$default$9() {
        return name();
    }

    public Option<ClientId> copy$default$10() {
        return clientId();
    }

    public String copy$default$11() {
        return clientRegState();
    }

    public boolean copy$default$12() {
        return privateMode();
    }

    public boolean copy$default$13() {
        return regWaiting();
    }

    public Option<String> copy$default$14() {
        return code();
    }

    public boolean copy$default$15() {
        return firstLogin();
    }

    public Option<String> copy$default$16() {
        return pushPlatform();
    }

    public Option<String> copy$default$17() {
        return pushToken();
    }

    @Override
    public String productPrefix() {
        return "AccountData";
    }

    /**
     * Matches the cases productElement handles, 0 through 16.
     */
    @Override
    public int productArity() {
        return 17;
    }

    /**
     * Positions follow the constructor, counting from 0: productElement(0) is id and
     * productElement(16) is pushToken; the booleans at 11, 12 and 14 come back boxed as
     * java.lang.Boolean.
     */
    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return id();
            case 1:
                return teamId();
            case 2:
                return cookie();
            case 3:
                return accessToken();
            case 4:
                return password();
            case 5:
                return email();
            case 6:
                return phone();
            case 7:
                return handle();
            case 8:
                return name();
            case 9:
                return clientId();
            case 10:
                return clientRegState();
            case 11:
                return BoxesRunTime.boxToBoolean(privateMode());
            case 12:
                return BoxesRunTime.boxToBoolean(regWaiting());
            case 13:
                return code();
            case 14:
                return BoxesRunTime.boxToBoolean(firstLogin());
            case 15:
                return pushPlatform();
            case 16:
                return pushToken();
            default:
                // Any other index, such as 17 or -1, throws with the index as its message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        // Yields productElement(0) through productElement(productArity() - 1), so it sees the same
        // 17 values.
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        // Any AccountData may equal another; the class is final, so no subclass needs excluding.
        return other instanceof AccountData;
    }

    @Override
    public int hashCode() {
        // Mixes every product element through ScalaRunTime, which agrees with equals because both
        // read all 17 fields.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints "AccountData(" followed by each element's own toString, comma-separated, so the
        // password appears in its masked form inside Some.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        // The same reference counts as equal at once, skipping the field-by-field comparison.
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountData)) {
            return false;
        }
        final AccountData that = (AccountData) other;
        // Booleans compare with ==. The other fields use BoxesRunTime.equals, which accepts null
        // on either side and compares boxed numbers by value. The final canEqual keeps the check
        // symmetric.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.teamId(), that.teamId())
                && BoxesRunTime.equals(this.cookie(), that.cookie())
                && BoxesRunTime.equals(this.accessToken(), that.accessToken())
                && BoxesRunTime.equals(this.password(), that.password())
                && BoxesRunTime.equals(this.email(), that.email())
                && BoxesRunTime.equals(this.phone(), that.phone())
                && BoxesRunTime.equals(this.handle(), that.handle())
                && BoxesRunTime.equals(this.name(), that.name())
                && BoxesRunTime.equals(this.clientId(), that.clientId())
                && BoxesRunTime.equals(this.clientRegState(), that.clientRegState())
                && this.privateMode() == that.privateMode()
                && this.regWaiting() == that.regWaiting()
                && BoxesRunTime.equals(this.code(), that.code())
                && this.firstLogin() == that.firstLogin()
                && BoxesRunTime.equals(this.pushPlatform(), that.pushPlatform())
                && BoxesRunTime.equals(this.pushToken(), that.pushToken())
                && that.canEqual(this);
    }
}

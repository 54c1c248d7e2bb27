/*
 * Holds two immutable, serializable value types for an account's backend credentials; the outer
 * class has a private constructor and only groups them. Both types compare by their field
 * contents, so two instances built from equal strings are interchangeable in equality checks and
 * as hash keys.
 */
package com.cydelor.sync.client;

/** An account's credentials with the backend: its login cookie and its current access token. */
public final class AuthenticationManager {

    private AuthenticationManager() {
    }

    /** The long-lived login credential of an account. */
    public static final class Cookie implements java.io.Serializable {
        /**
         * Fixed at zero, so serialized instances stay readable only while the fields keep their
         * current shape.
         */
        public static final long serialVersionUID = 0L;
        private final String str;

        public Cookie(String str) {
            this.str = str;
        }

        public String str() {
            return str;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode use only str, so str must be non-null; otherwise this line and
            // hashCode throw NullPointerException.
            return o instanceof Cookie && ((Cookie) o).str.equals(str);
        }

        @Override
        public int hashCode() {
            return str.hashCode();
        }
    }

    /** The token requests are signed with ({@code Authorization: <tokenType> <accessToken>}). */
    public static final class AccessToken implements java.io.Serializable {
        public static final long serialVersionUID = 0L;
        private final String accessToken;
        private final String tokenType;

        public AccessToken(String accessToken, String tokenType) {
            this.accessToken = accessToken;
            this.tokenType = tokenType;
        }

        public String accessToken() {
            return accessToken;
        }

        public String tokenType() {
            return tokenType;
        }

        @Override
        public boolean equals(Object o) {
            // Both fields must match, so the same access token with a different tokenType is a
            // different credential.
            return o instanceof AccessToken && ((AccessToken) o).accessToken.equals(accessToken) && ((AccessToken) o).tokenType.equals(tokenType);
        }

        @Override
        public int hashCode() {
            // Mixes both fields with the usual 31 multiplier, so tokens that differ only in type
            // usually hash differently.
            return accessToken.hashCode() * 31 + tokenType.hashCode();
        }
    }
}

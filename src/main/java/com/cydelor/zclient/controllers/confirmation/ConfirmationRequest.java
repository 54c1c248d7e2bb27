/*
 * Holds the fixed texts, theme and callback of one confirmation, filled in through a fluent
 * Builder whose setters each return the same builder so calls can chain, ending in build().
 */
package com.cydelor.zclient.controllers.confirmation;

/** A question put to the user before an action: its texts, its theme and who gets the answer. */
public final class ConfirmationRequest {
    public final String header;
    public final String message;
    public final String positiveButton;
    public final String negativeButton;
    public final ConfirmationCallback callback;
    public final int theme;

    /**
     * Copies each field out of the builder, so changing or reusing the builder after build()
     * leaves this request as it was.
     */
    private ConfirmationRequest(Builder builder) {
        this.header = builder.header;
        this.message = builder.message;
        this.positiveButton = builder.positiveButton;
        this.negativeButton = builder.negativeButton;
        this.callback = builder.callback;
        this.theme = builder.theme;
    }

    /**
     * Any setter left uncalled leaves its field null, or 0 for the theme; build() checks nothing,
     * so a request without a callback still builds.
     */
    public static final class Builder {
        private String header;
        private String message;
        private String positiveButton;
        private String negativeButton;
        private ConfirmationCallback callback;
        private int theme;

        public Builder header(String header) {
            this.header = header;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder negativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder confirmationCallback(ConfirmationCallback callback) {
            this.callback = callback;
            return this;
        }

        /** The style resource the question is shown with. */
        public Builder withTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * yield several requests that differ only in what was set in between.
         */
        public ConfirmationRequest build() {
            return new ConfirmationRequest(this);
        }
    }
}

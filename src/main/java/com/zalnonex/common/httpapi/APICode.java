package com.zalnonex.common.httpapi;

/** Codes the wallet endpoints take. */
public final class APICode {

    private APICode() {
    }

    /** Which balance of a wallet a bill list or a move between the two balances is about. */
    public enum BillType {
        WALLET("0"),
        REDENVELOPE("1"),
        /** a transfer out of the wallet to another wallet or an address */
        WALLET_OUT("2");

        private final String type;

        BillType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}

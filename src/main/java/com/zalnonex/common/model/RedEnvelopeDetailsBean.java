/*
 * A read-only record with no setters and no constructor arguments, so its fields can only be
 * filled reflectively, as a JSON deserializer does; until then every getter returns null.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

/** One red envelope the user took (/wallet/redbag/acceptinfo). */
public class RedEnvelopeDetailsBean implements Serializable {
    private String uuid;
    private String amount;
    private String cdate;
    private String type;

    public String getUuid() {
        return uuid;
    }

    public String getAmount() {
        return amount;
    }

    public String getCdate() {
        return cdate;
    }

    public String getType() {
        return type;
    }
}

/*
 * Stores a given asset JSON object under the "asset" key of a JSON object captured at
 * construction, and returns that same captured object, so it serves as the callback that fills in
 * an optional asset.
 */
package com.cydelor.sync.otr;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class AssetJsonPutter extends AbstractFunction1<JSONObject, JSONObject> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final JSONObject jsonObject$1;
    
    public final JSONObject apply(JSONObject asset) {
        try {
            return this.jsonObject$1.put("asset", asset);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * $outer is accepted but not kept; only the target JSON object is stored, and every call
     * writes into it.
     */
    public AssetJsonPutter(JsonMessagePoster $outer, JSONObject jsonObject$1) {
        this.jsonObject$1 = jsonObject$1;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Creates AssetData values and converts lists of them to and from a JSON array. getAssets reads
 * each array object into an asset marked as uploaded, and encodeAsset writes the same keys back
 * but leaves out the upload status. A list that goes through encodeAsset and then getAssets
 * therefore keeps every field except status, which becomes UploadDone. The apply defaults describe
 * an empty asset that has not been uploaded.
 */
package com.cydelor.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple6;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.collection.mutable.ArrayBuffer;

/**
 * Companion of AssetData: apply, unapply and the defaults of its parameters.
 */
public final class AssetData$ implements Serializable {
    public static AssetData$ MODULE$;

    static {
        new AssetData$();
    }

    private AssetData$() {
        MODULE$ = this;
    }

    public AssetData apply(Option<RAssetId> remoteId, Mime mime, Option<String> name, long sizeInBytes, AssetStatus status, String size) {
        return new AssetData(remoteId, mime, name, sizeInBytes, status, size);
    }

    public Option<Tuple6<Option<RAssetId>, Mime, Option<String>, Object, AssetStatus, String>> unapply(final AssetData x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple6<>(x.remoteId(), x.mime(), x.name(), (Object) x.sizeInBytes(), x.status(), x.size()));
    }

    public Option<RAssetId> apply$default$1() {
        return (Option) None$.MODULE$;
    }

    public Option<RAssetId> $lessinit$greater$default$1() {
        return (Option) None$.MODULE$;
    }

    /**
     * Each call makes a new Mime with empty text rather than returning a shared instance.
     */
    public Mime apply$default$2() {
        return new Mime("");
    }

    public Mime $lessinit$greater$default$2() {
        return new Mime("");
    }

    public Option<String> apply$default$3() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$3() {
        return (Option) None$.MODULE$;
    }

    public long apply$default$4() {
        return 0L;
    }

    public long $lessinit$greater$default$4() {
        return 0L;
    }

    /**
     * A new asset starts as not uploaded, whereas getAssets marks every asset it reads from JSON
     * as done.
     */
    public AssetStatus apply$default$5() {
        return AssetStatus._UploadNotStarted$.MODULE$;
    }

    public AssetStatus $lessinit$greater$default$5() {
        return AssetStatus._UploadNotStarted$.MODULE$;
    }

    /**
     * When no size is given, the full picture is assumed; getAssets uses the same fallback when
     * "size" is absent.
     */
    public String apply$default$6() {
        return "complete";
    }

    public String $lessinit$greater$default$6() {
        return "complete";
    }

    /**
     * Reads the assets of a JSON array such as the server sends: [{"key": ..., "size": "preview"|"complete", "type": ...}].
     * Text that is no JSON array gives no assets.
     */
    public Seq<AssetData> getAssets(final String json) {
        final ArrayBuffer<AssetData> assets = new ArrayBuffer<>();
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject o = array.getJSONObject(i);
                // A missing "key" or "name" becomes None. For example,
                // {"key":"k1","type":"image/png","size":"preview"} gives Some(RAssetId("k1")),
                // Mime("image/png"), no name, 0 bytes, UploadDone and "preview".
                final Option<RAssetId> key = o.has("key") ? new Some<>(new RAssetId(o.getString("key"))) : (Option) None$.MODULE$;
                final Option<String> name = o.has("name") ? new Some<>(o.getString("name")) : (Option) None$.MODULE$;
                // When "type", "length" or "size" is absent, the asset gets empty text, 0 or
                // "complete" instead.
                assets.$plus$eq(new AssetData(key, new Mime(o.optString("type", "")), name, o.optLong("length", 0L),
                        AssetStatus._UploadDone$.MODULE$, o.optString("size", "complete")));
            }
        } catch (JSONException e) {
            // Any failure, such as an element that is not an object, drops the entries already
            // read and returns an empty list, never a partial one.
            return scala.collection.Seq$.MODULE$.empty();
        }
        return assets;
    }

    /**
     * The JSON array getAssets reads.
     */
    public JSONArray encodeAsset(final Seq<AssetData> assets) {
        final JSONArray array = new JSONArray();
        final Iterator<AssetData> it = assets.iterator();
        try {
            while (it.hasNext()) {
                final AssetData asset = it.next();
                final JSONObject o = new JSONObject();
                // None fields are left out rather than written as null, so getAssets reads them
                // back as None.
                if (asset.remoteId().isDefined()) {
                    o.put("key", asset.remoteId().get().str());
                }
                if (asset.name().isDefined()) {
                    o.put("name", asset.name().get());
                }
                o.put("type", asset.mime().str());
                o.put("length", asset.sizeInBytes());
                o.put("size", asset.size());
                array.put(o);
            }
        } catch (JSONException e) {
            // Turns the checked JSON error into an unchecked one, so callers need no throws
            // clause.
            throw new IllegalArgumentException(e);
        }
        return array;
    }

    @Override
    public String toString() {
        return "AssetData";
    }

    private Object readResolve() {
        return MODULE$;
    }
}

/*
 * Singleton companion that builds TopAppsData records, either from twelve Option arguments or by
 * decoding a JSONObject through JsonDecoder$, and converts whole JSON arrays to and from sequences
 * of records. Decoding an array text runs a chain of function objects: TopAppsDataArrayThunk
 * inside Try, then TopAppsDataNonEmptyFilter, then TopAppsDataListBuilder, which uses
 * TopAppsDataObjectAt and TopAppsDataFromObject for each element. Encoding hands each record to
 * one TopAppsDataEncoder, whose TopAppsDataFieldWriter writes the present fields and appends the
 * object to the shared output array. The twelve key symbols are static and are set once, when the
 * static block creates the single instance.
 */
package com.cydelor.model;

import com.cydelor.utils.JsonDecoder$;

import org.json.JSONArray;
import org.json.JSONObject;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Symbol;
import scala.Symbol$;
import scala.Tuple12;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.util.Try$;

public final class TopAppsData$ implements Serializable {
    /**
     * Set by the private constructor during static initialization, and returned by readResolve.
     */
    public static TopAppsData$ MODULE$ = null;
    /**
     * JSON key names used by apply(JSONObject); they are assigned in the constructor that the
     * static block calls, not at their declarations.
     */
    private static Symbol appIconKey;
    private static Symbol appIdKey;
    private static Symbol appNameKey;
    private static Symbol appUrlKey;
    private static Symbol briefKey;
    private static Symbol indexKey;
    private static Symbol introKey;
    private static Symbol loadModelKey;
    private static Symbol ownerKey;
    private static Symbol typeKey;
    private static Symbol updateUrlKey;
    private static Symbol versionKey;

    static {
        // Running the constructor here stores the instance in MODULE$ and fills every key symbol
        // before any method can read them.
        new TopAppsData$();
    }

    /**
     * Each of these twelve methods returns None; their Option types follow apply's parameter
     * order, with WebAppId first, then eight String slots, then three Object slots.
     */
    public Option<WebAppId> $lessinit$greater$default$1() {
        return (Option<WebAppId>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$2() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$3() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$4() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$5() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$6() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$7() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$8() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$9() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$10() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$11() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$12() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    /**
     * Java serialization calls this on a deserialized copy, and returning MODULE$ swaps that copy
     * for the existing singleton.
     */
    private Object readResolve() {
        return MODULE$;
    }

    private TopAppsData$() {
        MODULE$ = this;
        appIdKey = Symbol$.MODULE$.apply("app_id");
        appNameKey = Symbol$.MODULE$.apply("app_name");
        appUrlKey = Symbol$.MODULE$.apply("app_url");
        appIconKey = Symbol$.MODULE$.apply("app_icon");
        introKey = Symbol$.MODULE$.apply("intro");
        ownerKey = Symbol$.MODULE$.apply("owner");
        versionKey = Symbol$.MODULE$.apply("version");
        briefKey = Symbol$.MODULE$.apply("brief");
        updateUrlKey = Symbol$.MODULE$.apply("update_url");
        typeKey = Symbol$.MODULE$.apply("type");
        indexKey = Symbol$.MODULE$.apply("index");
        loadModelKey = Symbol$.MODULE$.apply("load_model");
    }

    /**
     * The values are handed on unchanged and in the same order, with no checks.
     */
    public TopAppsData apply(Option<WebAppId> appId, Option<String> appName, Option<String> appUrl, Option<String> appIcon, Option<String> intro, Option<String> owner, Option<String> version, Option<String> brief, Option<String> updateUrl, Option<Object> type, Option<Object> index, Option<Object> loadModel) {
        return new TopAppsData(appId, appName, appUrl, appIcon, intro, owner, version, brief, updateUrl, type, index, loadModel);
    }

    /**
     * The twelve methods from here each return None, typed to match apply's parameters in order.
     */
    public Option<WebAppId> apply$default$1() {
        return (Option<WebAppId>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$2() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$3() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$4() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$5() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$6() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$7() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$8() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<String> apply$default$9() {
        return (Option<String>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$10() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$11() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$12() {
        return (Option<Object>) (Option) None$.MODULE$;
    }

    /**
     * A null record yields None; otherwise all twelve fields come back as a Tuple12 in the order
     * apply takes them.
     */
    public Option<Tuple12<Option<WebAppId>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<Object>, Option<Object>, Option<Object>>> unapply(TopAppsData topApp) {
        return topApp == null
                ? (Option<Tuple12<Option<WebAppId>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<String>, Option<Object>, Option<Object>, Option<Object>>>) (Option) None$.MODULE$
                : new Some<>(new Tuple12<>(topApp.app_id(), topApp.app_name(), topApp.app_url(), topApp.app_icon(), topApp.intro(), topApp.owner(), topApp.version(), topApp.brief(), topApp.update_url(), topApp.type(), topApp.index(), topApp.load_model()));
    }

    /**
     * Reads app_id as a WebAppId, the eight text keys as Strings, and type, index and load_model
     * through decodeOptInt. Handling of a missing or mistyped key is left to JsonDecoder$.
     * TopAppsDataFromObject repeats this mapping, so a key change has to be made in both places.
     */
    public TopAppsData apply(JSONObject json) {
        return new TopAppsData(JsonDecoder$.MODULE$.decodeOptWebAppId(appIdKey, json), JsonDecoder$.MODULE$.decodeOptString(appNameKey, json), JsonDecoder$.MODULE$.decodeOptString(appUrlKey, json), JsonDecoder$.MODULE$.decodeOptString(appIconKey, json), JsonDecoder$.MODULE$.decodeOptString(introKey, json), JsonDecoder$.MODULE$.decodeOptString(ownerKey, json), JsonDecoder$.MODULE$.decodeOptString(versionKey, json), JsonDecoder$.MODULE$.decodeOptString(briefKey, json), JsonDecoder$.MODULE$.decodeOptString(updateUrlKey, json), JsonDecoder$.MODULE$.decodeOptInt(typeKey, json), JsonDecoder$.MODULE$.decodeOptInt(indexKey, json), JsonDecoder$.MODULE$.decodeOptInt(loadModelKey, json));
    }

    /**
     * Starts from a fresh array; the encoder appends one object per record, in sequence order, and
     * an empty sequence gives an empty array.
     */
    public JSONArray encodeTop_apps(Seq<TopAppsData> topApps) {
        JSONArray array = new JSONArray();
        topApps.foreach(new TopAppsDataEncoder(array));
        return array;
    }

    /**
     * On success, each element of the array becomes one record, in index order. Example: the text
     * [1] gives an empty sequence, because getJSONObject fails on the number.
     */
    public Seq<TopAppsData> getTop_Apps(String json) {
        Seq<TopAppsData> seq;
        try {
            // Text that does not parse, or whose top level is not an array, throws here and is
            // caught below.
            JSONArray array = new JSONArray(json);
            // The thunk only returns the array that is already parsed, so the Try always succeeds.
            // filter turns a zero-length array into None, and flatMap applies
            // TopAppsDataListBuilder, which always returns Some. Failures while building the list
            // happen outside the Try and reach the catch.
            Option option = Try$.MODULE$.apply(new TopAppsDataArrayThunk(array)).toOption().filter(new TopAppsDataNonEmptyFilter()).flatMap(new TopAppsDataListBuilder());
            // A Some holding a non-null sequence is the normal result.
            if ((option instanceof Some) && (seq = (Seq<TopAppsData>) ((Some) option).x()) != null) {
                return seq;
            }
            // Any other shape throws MatchError, which the catch below turns into an empty
            // sequence.
            if (!None$.MODULE$.equals(option)) {
                throw new MatchError(option);
            }
            // An empty array yields null; unparsable input yields an empty sequence.
            return null;
        } catch (Exception e) {
            // Parse errors, non-object elements and decoder failures all end here, so the caller
            // sees the same empty sequence for each.
            return (Seq<TopAppsData>) Seq$.MODULE$.empty();
        }
    }
}

/*
 * Function that decodes one JSONObject into a TopAppsData record; TopAppsDataListBuilder maps it
 * over every array element. It repeats the key-to-field mapping of TopAppsData$.apply(JSONObject),
 * with its own copies of the twelve key symbols.
 */
package com.cydelor.model;

import com.cydelor.utils.JsonDecoder$;

import org.json.JSONObject;

import scala.Serializable;
import scala.Symbol;
import scala.Symbol$;
import scala.runtime.AbstractFunction1;

public final class TopAppsDataFromObject extends AbstractFunction1<JSONObject, TopAppsData> implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * These static symbols are created when the class is initialized, and they name the same JSON
     * keys that the companion object uses.
     */
    private static Symbol appIconKey = Symbol$.MODULE$.apply("app_icon");
    private static Symbol appIdKey = Symbol$.MODULE$.apply("app_id");
    private static Symbol appNameKey = Symbol$.MODULE$.apply("app_name");
    private static Symbol appUrlKey = Symbol$.MODULE$.apply("app_url");
    private static Symbol briefKey = Symbol$.MODULE$.apply("brief");
    private static Symbol indexKey = Symbol$.MODULE$.apply("index");
    private static Symbol introKey = Symbol$.MODULE$.apply("intro");
    private static Symbol loadModelKey = Symbol$.MODULE$.apply("load_model");
    private static Symbol ownerKey = Symbol$.MODULE$.apply("owner");
    private static Symbol typeKey = Symbol$.MODULE$.apply("type");
    private static Symbol updateUrlKey = Symbol$.MODULE$.apply("update_url");
    private static Symbol versionKey = Symbol$.MODULE$.apply("version");

    /**
     * The builder argument is ignored; the decoder keeps no per-instance state, so one instance
     * can serve every element.
     */
    public TopAppsDataFromObject(TopAppsDataListBuilder topAppsDataListBuilder) {
    }

    @Override // scala.Function1
    public final TopAppsData apply(JSONObject json) {
        // Constructor arguments follow TopAppsData's field order: app_id as a WebAppId, eight
        // String keys, then type, index and load_model as ints. An exception from JsonDecoder$
        // ends the whole list build, and getTop_Apps then returns an empty sequence.
        return new TopAppsData(JsonDecoder$.MODULE$.decodeOptWebAppId(appIdKey, json), JsonDecoder$.MODULE$.decodeOptString(appNameKey, json), JsonDecoder$.MODULE$.decodeOptString(appUrlKey, json), JsonDecoder$.MODULE$.decodeOptString(appIconKey, json), JsonDecoder$.MODULE$.decodeOptString(introKey, json), JsonDecoder$.MODULE$.decodeOptString(ownerKey, json), JsonDecoder$.MODULE$.decodeOptString(versionKey, json), JsonDecoder$.MODULE$.decodeOptString(briefKey, json), JsonDecoder$.MODULE$.decodeOptString(updateUrlKey, json), JsonDecoder$.MODULE$.decodeOptInt(typeKey, json), JsonDecoder$.MODULE$.decodeOptInt(indexKey, json), JsonDecoder$.MODULE$.decodeOptInt(loadModelKey, json));
    }
}

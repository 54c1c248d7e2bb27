/*
 * Fills one JSONObject from one TopAppsData record and then appends it to the owning encoder's
 * array. Each present Option field is written by its own writer class through foreach, and an
 * absent field adds no key at all.
 */
package com.cydelor.model;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class TopAppsDataFieldWriter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final TopAppsDataEncoder outer;
    private final TopAppsData topApp;

    /**
     * This is the untyped entry point for Function1. The cast makes any argument that is not a
     * JSONObject fail with ClassCastException, and the method returns Unit.
     */
    @Override // scala.Function1
    public final Object apply(Object obj) {
        apply((JSONObject) obj);
        return BoxedUnit.UNIT;
    }

    public final void apply(JSONObject json) {
        // Fields are written in this fixed order, one writer instance per field, and every writer
        // targets the same JSONObject.
        this.topApp.app_id().foreach(new TopAppsDataAppIdWriter(this, json));
        this.topApp.app_icon().foreach(new TopAppsDataAppIconWriter(this, json));
        this.topApp.app_name().foreach(new TopAppsDataAppNameWriter(this, json));
        this.topApp.app_url().foreach(new TopAppsDataAppUrlWriter(this, json));
        this.topApp.intro().foreach(new TopAppsDataIntroWriter(this, json));
        this.topApp.owner().foreach(new TopAppsDataOwnerWriter(this, json));
        this.topApp.version().foreach(new TopAppsDataVersionWriter(this, json));
        this.topApp.brief().foreach(new TopAppsDataBriefWriter(this, json));
        this.topApp.update_url().foreach(new TopAppsDataUpdateUrlWriter(this, json));
        this.topApp.type().foreach(new TopAppsDataTypeWriter(this, json));
        this.topApp.index().foreach(new TopAppsDataIndexWriter(this, json));
        this.topApp.load_model().foreach(new TopAppsDataLoadModelWriter(this, json));
        // app_name is written a second time; because put replaces the earlier entry with the same
        // value, the key still appears once.
        this.topApp.app_name().foreach(new TopAppsDataLastAppNameWriter(this, json));
        // The object is appended only after every field has been set, through the encoder's public
        // array.
        this.outer.array.put(json);
    }

    public TopAppsDataFieldWriter(TopAppsDataEncoder topAppsDataEncoder, TopAppsData topAppsData) {
        // A null encoder reaches throw null, which raises NullPointerException; a null record is
        // not checked here and fails later in apply.
        if (topAppsDataEncoder != null) {
            this.outer = topAppsDataEncoder;
            this.topApp = topAppsData;
            return;
        }
        throw null;
    }
}

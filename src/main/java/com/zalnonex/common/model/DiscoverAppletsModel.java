/*
 * Describes one applet and can travel both as a Parcel and through Java serialization.
 * writeToParcel and the Parcel constructor move the same 13 fields in the same order; more and
 * bundle are transient and left out of the Parcel, so a copy rebuilt either way has more false and
 * bundle null. equals and hashCode use only app_id, so sets and contains checks treat two models
 * with the same id as one even when name or version differ.
 */
package com.zalnonex.common.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/** One applet (mini program) of the applets lists; two models are the same applet by app_id. */
public class DiscoverAppletsModel implements Parcelable, Serializable {
    private String app_id;
    private String app_name;
    private String app_icon;
    private String app_url;
    private int load_model;
    private boolean added;
    private String version;
    private String intro;
    private String owner;
    private int index;
    private String update_url;
    private String brief;
    /**
     * type, load_model and index are ints the class stores without interpreting.
     */
    private int type;
    /** The "more" entry that ends a full row of applets, not an applet. */
    private transient boolean more;
    /** The applet's page state, kept while the app runs. */
    private transient Bundle bundle;

    /**
     * Leaves strings null, numbers 0 and added false until the setters fill them.
     */
    public DiscoverAppletsModel() {
    }

    /**
     * Reads must follow writeToParcel field for field; a Parcel carries no names, so one skipped
     * read would shift every later value.
     */
    protected DiscoverAppletsModel(Parcel in) {
        app_id = in.readString();
        app_name = in.readString();
        app_icon = in.readString();
        app_url = in.readString();
        load_model = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        added = in.readByte() != 0;
        version = in.readString();
        intro = in.readString();
        owner = in.readString();
        index = in.readInt();
        update_url = in.readString();
        brief = in.readString();
        type = in.readInt();
    }

    /**
     * The platform looks this field up by the name CREATOR to rebuild models and arrays from a
     * Parcel.
     */
    public static final Creator<DiscoverAppletsModel> CREATOR = new Creator<DiscoverAppletsModel>() {
        @Override
        public DiscoverAppletsModel createFromParcel(Parcel in) {
            return new DiscoverAppletsModel(in);
        }

        @Override
        public DiscoverAppletsModel[] newArray(int size) {
            return new DiscoverAppletsModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_id);
        dest.writeString(app_name);
        dest.writeString(app_icon);
        dest.writeString(app_url);
        dest.writeInt(load_model);
        dest.writeByte((byte) (added ? 1 : 0));
        dest.writeString(version);
        dest.writeString(intro);
        dest.writeString(owner);
        dest.writeInt(index);
        dest.writeString(update_url);
        dest.writeString(brief);
        dest.writeInt(type);
    }

    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) is false; two models whose app_id are both
        // null count as equal.
        return o instanceof DiscoverAppletsModel && Objects.equals(app_id, ((DiscoverAppletsModel) o).app_id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, so equal models always share a hash code as
        // HashMap and HashSet require.
        return Objects.hashCode(app_id);
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public int getLoad_model() {
        return load_model;
    }

    public void setLoad_model(int load_model) {
        this.load_model = load_model;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Only the reference is stored; changes made to that Bundle later show through getBundle.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}

/*
 * Holds one map location as plain fields and flattens it into an Android Parcel so it can be
 * handed between components. writeToParcel puts all 28 fields into the Parcel in a fixed order
 * with a typed call for each, and the Parcel constructor reads them back in exactly that order, so
 * the two must always change together. CREATOR is the hook the platform uses to rebuild single
 * objects and arrays; the getters and setters only store and return values.
 */
package com.zalnonex.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked or found on the map: coordinates, address parts and POI details. It travels in
 * Intents under its simple class name.
 */
public class AmapLocationInfo implements Parcelable {

    /**
     * Parcel gets no boolean call here; selectLoc crosses as one byte, 1 for true and 0 for false.
     */
    private boolean selectLoc;
    /**
     * locationType and satellites are ints the code never interprets; they are carried as given.
     */
    private int locationType;
    private String provider;
    private float accuracy;
    private String country;
    private int satellites;
    private float bearing;
    private float speed;
    /**
     * locationTime is the only 64-bit integer field, and writeLong and readLong keep it whole.
     */
    private long locationTime;
    private String formatAddress;
    private String address;
    private String province;
    private String city;
    private String district;
    private String township;
    private String towncode;
    private String cityCode;
    private String adCode;
    private String adName;
    private String title;
    private String snippet;
    private double latitude;
    private double longitude;
    private String direction;
    private String poiId;
    private String typeCode;
    private String typeDes;
    private String tel;

    /**
     * Leaves every number at zero and every string null; callers fill the fields through the
     * setters.
     */
    public AmapLocationInfo() {
    }

    /**
     * A Parcel keeps no field names, only values in sequence, so each read must line up with the
     * write at the same position; one read out of place shifts every later value, for example a
     * float taken from where a string was written.
     */
    protected AmapLocationInfo(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 that writeToParcel writes.
        selectLoc = in.readByte() != 0;
        locationType = in.readInt();
        provider = in.readString();
        accuracy = in.readFloat();
        country = in.readString();
        satellites = in.readInt();
        bearing = in.readFloat();
        speed = in.readFloat();
        locationTime = in.readLong();
        formatAddress = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        township = in.readString();
        towncode = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
        adName = in.readString();
        title = in.readString();
        snippet = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        direction = in.readString();
        poiId = in.readString();
        typeCode = in.readString();
        typeDes = in.readString();
        tel = in.readString();
    }

    /**
     * This order is the contract the Parcel constructor relies on: a new field needs a write here
     * and a read at the same position there. Null strings are kept, since writeString accepts null
     * and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(selectLoc ? (byte) 1 : (byte) 0);
        dest.writeInt(locationType);
        dest.writeString(provider);
        dest.writeFloat(accuracy);
        dest.writeString(country);
        dest.writeInt(satellites);
        dest.writeFloat(bearing);
        dest.writeFloat(speed);
        dest.writeLong(locationTime);
        dest.writeString(formatAddress);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(township);
        dest.writeString(towncode);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeString(adName);
        dest.writeString(title);
        dest.writeString(snippet);
        // Latitude and longitude go in as full doubles, so no precision is lost on the way.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(direction);
        dest.writeString(poiId);
        dest.writeString(typeCode);
        dest.writeString(typeDes);
        dest.writeString(tel);
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by the name CREATOR when unparceling;
     * createFromParcel hands the Parcel to the protected constructor above.
     */
    public static final Creator<AmapLocationInfo> CREATOR = new Creator<AmapLocationInfo>() {
        @Override
        public AmapLocationInfo createFromParcel(Parcel in) {
            return new AmapLocationInfo(in);
        }

        @Override
        public AmapLocationInfo[] newArray(int size) {
            // Only allocates the array; its slots stay null until the platform fills them.
            return new AmapLocationInfo[size];
        }
    };

    public boolean isSelectLoc() {
        return selectLoc;
    }

    public void setSelectLoc(boolean selectLoc) {
        this.selectLoc = selectLoc;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getTowncode() {
        return towncode;
    }

    public void setTowncode(String towncode) {
        this.towncode = towncode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Setters keep values as given, with no range or null checks: a latitude of 120 is stored as
     * 120.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Prints only six of the fields, so two objects that differ only in, say, tel or address print
     * the same; null strings print as "null".
     */
    @Override
    public String toString() {
        return "AmapLocationInfo{title=" + title + ", snippet=" + snippet + ", city=" + city + ", latitude=" + latitude
                + ", longitude=" + longitude + ", poiId=" + poiId + "}";
    }
}

// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the address found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private String formatAddress = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String township = "";
    private String towncode = "";
    private String neighborhood = "";
    private List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String v) { this.formatAddress = v; }
    public String getCountry() { return country; }
    public void setCountry(String v) { this.country = v; }
    public String getProvince() { return province; }
    public void setProvince(String v) { this.province = v; }
    public String getCity() { return city; }
    public void setCity(String v) { this.city = v; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String v) { this.cityCode = v; }
    public String getDistrict() { return district; }
    public void setDistrict(String v) { this.district = v; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String v) { this.adCode = v; }
    public String getTownship() { return township; }
    public void setTownship(String v) { this.township = v; }
    public String getTowncode() { return towncode; }
    public void setTowncode(String v) { this.towncode = v; }
    public String getNeighborhood() { return neighborhood; }
    public void setNeighborhood(String v) { this.neighborhood = v; }
    public List<PoiItem> getPois() { return pois; }
    public void setPois(List<PoiItem> pois) { this.pois = pois; }
}

// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): a forward-geocode result
// (the app never requests one; only its listener method exists).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

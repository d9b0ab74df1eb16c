// Stand-in for the AMap map SDK (com.amap.api.maps.model): a point; Gson writes and reads the
// code's tracks through its two fields.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

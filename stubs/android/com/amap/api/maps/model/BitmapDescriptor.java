// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker icon, by its resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

// Stand-in for the AMap map SDK (com.amap.api.maps): a change of the camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition apply(CameraPosition current);
}

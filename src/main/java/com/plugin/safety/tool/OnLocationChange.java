package com.plugin.safety.tool;

import com.amap.api.location.AMapLocation;

/**
 * Told of every fix that locationutil receives, on the main thread.
 */
public interface OnLocationChange {
    void onChange(AMapLocation aMapLocation);
}

package com.plugin.safety.tool;

import com.amap.api.location.AMapLocation;

/**
 * What GaodeEntity tells its screen.
 */
public interface OnGaodeLibraryListen {
    interface DistanceListen {
        /** The distance summed since the trace started, in metres. */
        void getDistance(double distance_m);
    }

    interface LocationListen {
        /** Every fix or failure. */
        void getCurrentGaodeLocation(AMapLocation aMapLocation);
    }

    interface DrawTraceListen {
        /** The trace has new points to draw. */
        void drawTrace();
    }
}

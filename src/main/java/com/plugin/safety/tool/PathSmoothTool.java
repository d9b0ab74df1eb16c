package com.plugin.safety.tool;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a recorded track: every point but the first and the last becomes the mean of itself
 * and the same number of neighbours on each side, up to the intensity. The track keeps its
 * start, its end, its length and its order, and a straight, evenly walked stretch stays as it is.
 */
public class PathSmoothTool {
    private int intensity = 3;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public List<LatLng> pathOptimize(List<LatLng> points) {
        List<LatLng> smoothed = new ArrayList<>(points.size());
        int last = points.size() - 1;
        for (int i = 0; i <= last; i++) {
            int radius = Math.min(intensity, Math.min(i, last - i));
            double latitude = 0;
            double longitude = 0;
            for (int k = i - radius; k <= i + radius; k++) {
                latitude += points.get(k).latitude;
                longitude += points.get(k).longitude;
            }
            int count = 2 * radius + 1;
            smoothed.add(new LatLng(latitude / count, longitude / count));
        }
        return smoothed;
    }
}

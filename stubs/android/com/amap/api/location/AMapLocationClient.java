// Stand-in for the AMap location SDK (com.amap.api.location). AMap locates through its own
// keyed servers; this client takes its fixes from Android's LocationManager and fills the
// address fields from android.location.Geocoder. Without a location permission, or without a
// fix within the option's timeout, it reports a fix with a non-zero error code; a continuous
// request without the permission reports it and tries again after its interval.
package com.amap.api.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::onFix;
    private final Runnable noFix = () -> report(failure(AMapLocation.ERROR_CODE_NO_FIX, "no location fix"));
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> report(failure(AMapLocation.ERROR_CODE_NO_PERMISSION, "no location permission")));
            // A continuous request tries again at every interval until it is stopped.
            if (option.getLocationPurpose() != AMapLocationClientOption.AMapLocationPurpose.SignIn) {
                handler.postDelayed(this::startLocation, option.getInterval());
            }
            return;
        }
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            request(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            request(LocationManager.NETWORK_PROVIDER);
        }
        handler.postDelayed(noFix, option.getGpsFirstTimeout());
    }

    /** A device may lack a provider; then it gives no fixes. */
    @SuppressLint("MissingPermission")
    private void request(String provider) {
        if (manager.getAllProviders().contains(provider)) {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void onFix(Location fix) {
        handler.removeCallbacks(noFix);
        AMapLocation location = new AMapLocation(fix);
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setCity(addresses.get(0).getLocality());
                    location.setDistrict(addresses.get(0).getSubLocality());
                }
            } catch (IOException e) {
                // The fix stands without its address.
            }
        }
        if (option.getLocationPurpose() == AMapLocationClientOption.AMapLocationPurpose.SignIn) {
            stopLocation();
        }
        report(location);
    }

    private AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}

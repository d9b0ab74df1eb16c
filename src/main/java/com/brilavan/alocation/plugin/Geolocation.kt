/*
 * Wraps an AMap location client to deliver either one fix or continuous fixes to a
 * LocationResultCallback. Each request ends the previous session, builds a new client and option
 * set, and then starts it. The listener reports success for fixes with error code zero and an
 * error otherwise. The client and the listener are shared state, and clearLocationUpdates releases
 * them once per session.
 */
package com.brilavan.alocation.plugin

import android.annotation.SuppressLint
import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.getcapacitor.Logger

class Geolocation(private val context: Context) {
    private var locationClient: AMapLocationClient? = null
    private var locationCallback: AMapLocationListener? = null

    fun sendLocation(
        enableHighAccuracy: Boolean,
        timeout: Int,
        interval: Int,
        getCurrentPosition: Boolean,
        resultCallback: LocationResultCallback
    ) {
        requestLocationUpdates(enableHighAccuracy, timeout, interval, getCurrentPosition, resultCallback)
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(
        enableHighAccuracy: Boolean,
        timeout: Int,
        interval: Int,
        getCurrentPosition:Boolean,
        resultCallback: LocationResultCallback
    ) {
        // Ends any earlier session first, so its listener is unregistered and its client destroyed
        // before a new client replaces it.
        clearLocationUpdates()

        locationClient = AMapLocationClient(context)

        val option = AMapLocationClientOption()

        // When false, the option keeps its default location mode.
        if (enableHighAccuracy) {
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        }
        option.gpsFirstTimeout = timeout.toLong()
        // 设置是单次定位还是持续定位
        if (getCurrentPosition) {
            option.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        }else {
            option.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Transport
            // The interval is applied only to continuous requests; single requests ignore it.
            option.setInterval(interval.toLong())
        }

        locationCallback =
            AMapLocationListener { location: AMapLocation? ->
                if (getCurrentPosition) {
                    // Single requests tear the session down on the first callback, before the
                    // result is reported.
                    clearLocationUpdates()
                }

                if (location != null) {
                    // Only error code 0 counts as a fix; any other code gets the same message as a
                    // null location.
                    if(location.errorCode == 0){
                        //可在其中解析location获取相应内容。
                        Logger.debug(
                            "onReceiveLocation:",
                            String.format(
                                "Longitude = %f, Latitude = %f,",
                                location.longitude,
                                location.latitude
                            )
                        );
                        resultCallback.success(location)
                      }else{
                        resultCallback.error("location unavailable")
                      }
                } else {
                    resultCallback.error("location unavailable")
                    // A null location also ends continuous sessions; in single mode the session is
                    // already cleared, so this call does nothing.
                    clearLocationUpdates()
                }
            }

        locationClient?.setLocationOption(option)
        locationClient?.setLocationListener(locationCallback);
        locationClient?.stopLocation();// 停止定位
        locationClient?.startLocation() // 启动定位
    }

    fun clearLocationUpdates() {
        // The callback reference marks a live session: once it is null, later calls skip teardown
        // until the next request.
        if (locationCallback != null) {
            locationClient?.unRegisterLocationListener(locationCallback)
            locationCallback = null

            locationClient?.stopLocation()
            locationClient?.onDestroy()
        }
    }

    fun onDestroy() {
        // 销毁定位客户端。
        locationClient?.onDestroy()
    }
}

/*
 * Receives either a successful AMap fix or an error message.
 */
package com.brilavan.alocation.plugin

import com.amap.api.location.AMapLocation

interface LocationResultCallback {
    fun success(location: AMapLocation)
    fun error(message: String)
}

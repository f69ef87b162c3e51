package com.valtator.openrtb.request

/**
 * OpenRTB geo object: the device's location.
 */
class Geo {
    var lat: Float? = null
    var lon: Float? = null
    var country: String? = null
}

/*
 * OpenRTB device fields, all nullable and unset until assigned.
 */
package com.valtator.openrtb.request

/**
 * OpenRTB device object.
 */
class Device {
    var w: Int? = null
    var h: Int? = null
    var geo: Geo? = null
    var ua: String? = null
    var ifa: String? = null
}

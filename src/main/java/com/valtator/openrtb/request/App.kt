package com.valtator.openrtb.request

/**
 * OpenRTB app object: the app the ads are shown in.
 */
class App {
    var name: String? = null
    var domain: String? = null
    var bundle: String? = null
    var storeurl: String? = null
    var ver: String? = null
    /** 1 when the app has a privacy policy. */
    var privacypolicy: Int? = null
    var paid: Int? = null
}

package com.valtator.openrtb.request

/**
 * OpenRTB bid request.
 */
class BidRequest(
    val imp: Array<Impression>,
    var device: Device? = Device(),
    var format: Format? = null,
    var app: App? = null,
    var user: User? = null
)

package com.valtator.openrtb.request

/**
 * OpenRTB impression: one ad slot, as a banner and/or a video.
 */
class Impression(
    var banner: Banner? = null,
    var video: Video? = null,
    /** 1 for an interstitial (full screen) slot. */
    var instl: Int = 0,
    val ext: Extension = Extension()
) {
    class Banner(var w: Int, var h: Int, var format: Array<Format>? = null)

    class Video {
        var w: Int? = null
        var h: Int? = null
        var maxduration: Int? = null
        var placement: Byte? = null
        var pos: Byte? = null
        var playbackmethod: ByteArray? = null
        var companionad: Array<Banner>? = null
    }

    class Extension {
        var position: String? = null
        /** Amazon bid parameters sent along for the exchange to read. */
        var aps: Set<Map<String, Any>>? = null
    }

    /** The viewability partner and its version measuring this impression. */
    var viewabilityPartner: Pair<String, String>? = null
        private set

    fun configureViewability(partnerName: String, partnerVersion: String) {
        viewabilityPartner = partnerName to partnerVersion
    }
}

package com.valtator.openrtb.request

/**
 * OpenRTB format: an ad size in pixels (dp for banners).
 */
data class Format(val w: Int, val h: Int) {
    companion object {
        @JvmField
        val BANNER_320_50 = Format(320, 50)

        @JvmField
        val MREC = Format(300, 250)
    }
}

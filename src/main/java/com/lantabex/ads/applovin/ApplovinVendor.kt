package com.lantabex.ads.applovin

/**
 * AppLovin's IAB TCF vendor id, under which its data usage policy and location are looked up.
 */
const val APPLOVIN_VENDOR_ID = 1

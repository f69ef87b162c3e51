/*
 * Key under which a received InmobiBid is passed in local extras.
 */
@file:JvmName("InmobiBidKt")

package com.lantabex.ads.mopub.bidding

internal const val INMOBI_BID_LOCAL_EXTRAS_KEY = "inmobiBid"

package com.lantabex.ads

/**
 * IAB TCF vendor ids of the bidders: Amazon (793), Verizon Media / Millennial (25), InMobi (333),
 * Criteo (91), Smaato (82) and PubNative (512). Bidding is allowed only while each of them may use
 * the user's data.
 */
@JvmField
val BIDDER_VENDOR_IDS: IntArray = intArrayOf(793, 25, 333, 91, 82, 512)

package com.lantabex.ads.mopub.bidding

import com.lantabex.ads.mopub.MopubKeyword

/**
 * Result holder for mopub bidding output.
 * An instance of this class holds zero or more key/value pairs.
 * The keys and values are used to keyword target specific ad units for ad mediation.
 */
data class BidResult(val keywords: List<MopubKeyword>)

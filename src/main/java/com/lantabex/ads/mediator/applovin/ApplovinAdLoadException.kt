package com.lantabex.ads.mediator.applovin

import com.applovin.mediation.MaxError

/**
 * Exception thrown during load flow. This will carry the [MaxError] with it.
 */
class ApplovinAdLoadException(message: String, val error: MaxError?) : RuntimeException(message)

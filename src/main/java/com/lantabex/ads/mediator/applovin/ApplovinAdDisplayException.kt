package com.lantabex.ads.mediator.applovin

import com.applovin.mediation.MaxError

/**
 * Exception thrown during show flow. This will carry the [MaxError] with it.
 */
class ApplovinAdDisplayException(message: String, val error: MaxError?) : RuntimeException(message)

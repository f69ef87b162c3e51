package com.lantabex.ads.data

import android.location.Location

/**
 * Gives no location: used when none may be shared or none is known.
 */
object NoOpLocationProvider : LocationProvider {
    override val lastKnownLocation: Location? = null
}

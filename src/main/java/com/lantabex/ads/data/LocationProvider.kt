package com.lantabex.ads.data

import android.location.Location

/**
 * Gives the user's last known location for ad targeting, or null when there is none or it may not
 * be used.
 */
interface LocationProvider {
    val lastKnownLocation: Location?
}

package com.belranix.android.push.destinations

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter

import javax.inject.Inject

/**
 * Returns the landing page destination when the destination value matches, otherwise null.
 */
class BelranixLandingPageDestinationAdapter
@Inject constructor() : SnsPushDestinationAdapter {

    override fun createDestination(destination: String): SnsPushDestination? {
        // Exact, case-sensitive comparison against the landing page value; anything else returns
        // null.
        return if (destination == BelranixPushDestinations.LANDING_PAGE_DESTINATION) {
            BelranixLandingPagePushDestination()
        } else {
            null
        }
    }
}

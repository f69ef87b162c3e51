/*
 * Maps a destination string to a browse destination. Only the exact BROWSE_DESTINATION value
 * yields a new BelranixBrowsePushDestination; any other string gives null.
 */
package com.belranix.android.push.destinations

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter

import javax.inject.Inject

/**
 * Returns the browse destination when the destination value matches, otherwise null.
 */
class BelranixBrowseDestinationAdapter
@Inject constructor() : SnsPushDestinationAdapter {

    override fun createDestination(destination: String): SnsPushDestination? {
        // String equality is exact, so a value that differs in case or spacing also gives null.
        return if (destination == BelranixPushDestinations.BROWSE_DESTINATION) {
            BelranixBrowsePushDestination()
        } else {
            null
        }
    }
}

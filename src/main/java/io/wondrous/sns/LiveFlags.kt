package io.wondrous.sns

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Flags shared by the live screens for the app's lifetime. [isNeedsRefreshFeed] is set when a
 * broadcast ended, so the feed tabs reload when they are resumed.
 */
@Singleton
class LiveFlags @Inject constructor() {

    @Volatile
    var isNeedsRefreshFeed: Boolean = false
}

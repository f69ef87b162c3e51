/*
 * Holds a required user id plus an optional source, with extras defaulting to an empty Bundle.
 */
package sns.live.subs.nav

import android.os.Bundle

data class SubscriptionCancelParams(
    val userId: String,
    val source: String? = null,
    val extras: Bundle = Bundle.EMPTY,
)

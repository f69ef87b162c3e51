/*
 * Holds a required user id, an optional source, and extras that default to the shared empty
 * Bundle.
 */
package sns.live.subs.nav

import android.os.Bundle

data class SubscriptionParams(
    val userId: String,
    val source: String? = null,
    val extras: Bundle = Bundle.EMPTY,
)

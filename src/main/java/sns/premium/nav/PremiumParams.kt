/*
 * Carries an optional source string and an extras bundle, empty by default.
 */
package sns.premium.nav

import android.os.Bundle

data class PremiumParams(
        val source: String? = null,
        val extras: Bundle = Bundle.EMPTY
)

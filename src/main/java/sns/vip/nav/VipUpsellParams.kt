/*
 * Wraps a single extras bundle, which defaults to the shared empty bundle.
 */
package sns.vip.nav

import android.os.Bundle

data class VipUpsellParams(
    val extras: Bundle = Bundle.EMPTY
)

/*
 * Arguments for the VIP progress panel; both fields are optional.
 */
package sns.vip.nav

import android.os.Bundle
import io.wondrous.sns.data.model.AppDefinition

data class VipProgressParams(
        val appDefinition: AppDefinition? = null,
        val extras: Bundle = Bundle.EMPTY)

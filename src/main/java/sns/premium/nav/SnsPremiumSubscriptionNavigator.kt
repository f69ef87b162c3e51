/*
 * Declares how to open premium subscription purchase from a context, optionally returning its
 * result through a supplied launcher.
 */
package sns.premium.nav

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface SnsPremiumSubscriptionNavigator {

    fun navigateToPremiumSubscriptionPurchase(context: Context, params: PremiumParams, resultLauncher: ActivityResultLauncher<Intent>? = null)

}

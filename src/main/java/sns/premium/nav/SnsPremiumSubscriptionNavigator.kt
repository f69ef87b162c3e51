package sns.premium.nav

import android.content.Context
import unnamed.ActivityLauncher

interface SnsPremiumSubscriptionNavigator {

    /**
     * resultLauncher is optional and defaults to null for callers that don't pass one.
     */
    fun navigateToPremiumSubscriptionPurchase(context: Context, params: PremiumParams, resultLauncher: ActivityLauncher? = null)

}

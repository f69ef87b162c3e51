/*
 * Stands in as a premium navigator that never navigates: each purchase request only shows a toast,
 * and the params and result launcher go unused.
 */
package io.wondrous.sns.premium

import android.content.Context
import android.content.Intent
import sns.premium.nav.PremiumParams
import sns.premium.nav.SnsPremiumSubscriptionNavigator
import androidx.activity.result.ActivityResultLauncher
import unnamed.ToastHelper

class NoOpPremiumSubscriptionNavigator :SnsPremiumSubscriptionNavigator {
    override fun navigateToPremiumSubscriptionPurchase(context: Context, params: PremiumParams, resultLauncher: ActivityResultLauncher<Intent>?) {
        ToastHelper.showToast(context, "Premium subscription navigator not implemented")
    }
}

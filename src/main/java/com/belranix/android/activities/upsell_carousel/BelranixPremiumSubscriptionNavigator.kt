/*
 * Opens the premium carousel with the "live" source and no theme, so it starts on its first page,
 * when the live screens ask for a premium purchase.
 */
package com.belranix.android.activities.upsell_carousel

import android.content.Context
import android.content.Intent

import javax.inject.Inject

import sns.premium.nav.PremiumParams
import sns.premium.nav.SnsPremiumSubscriptionNavigator

import androidx.activity.result.ActivityResultLauncher

/**
 * The live screens' premium upsell is the app's premium carousel.
 */
class BelranixPremiumSubscriptionNavigator @Inject constructor() : SnsPremiumSubscriptionNavigator {

    override fun navigateToPremiumSubscriptionPurchase(context: Context, params: PremiumParams, resultLauncher: ActivityResultLauncher<Intent>?) {
        val intent = PremiumCarouselActivity.getBelranixPremiumIntent(context, null, SOURCE_LIVE)
        // With a launcher, the carousel's RESULT_OK goes back to the caller. The plain start adds
        // the new-task flag because the context may not be an activity.
        if (resultLauncher != null) {
            resultLauncher.launch(intent)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private companion object {
        const val SOURCE_LIVE = "live"
    }
}

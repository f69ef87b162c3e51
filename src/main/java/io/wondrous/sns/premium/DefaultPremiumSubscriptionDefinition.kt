/*
 * Supplies the premium subscription name, reading it fresh from a localized string resource on
 * each access.
 */
package io.wondrous.sns.premium

import android.content.Context
import sns.core.R
import sns.premium.data.model.SnsPremiumSubscriptionDefinition

class DefaultPremiumSubscriptionDefinition(private val context: Context) : SnsPremiumSubscriptionDefinition {
    override val premiumSubscriptionName: String
        get() = context.getString(R.string.sns_premium)
}

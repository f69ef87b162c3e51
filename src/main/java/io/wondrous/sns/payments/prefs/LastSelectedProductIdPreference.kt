/*
 * Per-payment-type string preference whose key comes from the injected type's enum name,
 * lowercased with Locale.ROOT so device locale cannot change the key; PAYPAL maps to
 * paypal_product_id.
 */
package io.wondrous.sns.payments.prefs

import android.content.SharedPreferences
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.preference.StringPreference
import java.util.Locale
import javax.inject.Inject

class LastSelectedProductIdPreference @Inject constructor(
    preference: SharedPreferences,
    type: PaymentType
) : StringPreference(preference, "${type.name.lowercase(Locale.ROOT)}_product_id", null)

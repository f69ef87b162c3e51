/*
 * Turns the live app config into the ordered list of payment tabs and keeps the user's selected
 * payment type. For each payment type it picks whether the screen is native or web. The config is
 * read on the IO scheduler and exposed to the view as LiveData. restoreLastSelectedTab fills
 * selectedPaymentType from saved state or the stored preference, and persistSelectedPaymentType
 * writes it back by enum name.
 */
package io.wondrous.sns.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.toLiveData

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.PaymentTypeScreenImplType
import io.wondrous.sns.payments.prefs.LastSelectedPaymentTypePreference

import javax.inject.Inject

import io.reactivex.schedulers.Schedulers

class RechargeAccountViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val lastSelectedPaymentTypePreference: LastSelectedPaymentTypePreference,
    private val appSpecifics: SnsAppSpecifics
) : ViewModel() {

    /**
     * Keeps track of what PaymentType is currently selected
     */
    var selectedPaymentType: PaymentType? = null

    /**
     * Contains information about which payment types are going to be displayed in what order
     * and which one is selected by default
     */
    val paymentTypeTabConfig: LiveData<PaymentTypeTabConfig> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .map { liveConfig ->
            PaymentTypeTabConfig(
                paymentTypesOrder = liveConfig.paymentTypesOrder.map { paymentType ->
                    when (paymentType) {
                        // A configured PayPal web view URL selects the web screen, and a null
                        // paypalWebViewUrl gives PAYPAL_NATIVE. The when has no else, so a new
                        // PaymentType constant needs a branch here.
                        PaymentType.PAYPAL -> if (liveConfig.paypalWebViewUrl == null) {
                            PaymentTypeScreenImplType.PAYPAL_NATIVE
                        } else {
                            PaymentTypeScreenImplType.PAYPAL_WEB
                        }
                        PaymentType.GOOGLE -> PaymentTypeScreenImplType.GOOGLE
                        // Cards follow the same rule: a null creditCardWebViewUrl gives
                        // CREDIT_CARD_NATIVE, and any URL gives CREDIT_CARD_WEB.
                        PaymentType.CREDIT_CARD -> if (liveConfig.creditCardWebViewUrl == null) {
                            PaymentTypeScreenImplType.CREDIT_CARD_NATIVE
                        } else {
                            PaymentTypeScreenImplType.CREDIT_CARD_WEB
                        }
                        PaymentType.IAP -> PaymentTypeScreenImplType.IAP
                    }
                },
                paymentTypeDefaultSelected = liveConfig.paymentTypeDefaultSelected
            )
        }
        .toLiveData()

    /**
     * Writes nothing while no type is selected, so the last stored name stays in place.
     */
    fun persistSelectedPaymentType() {
        selectedPaymentType?.let {
            lastSelectedPaymentTypePreference.set(it.name)
        }
    }

    /**
     * The passed type wins. Otherwise the stored name is matched against the PaymentType
     * constants, so "GOOGLE" gives PaymentType.GOOGLE, while a missing or unmatched name leaves
     * the selection null.
     */
    fun restoreLastSelectedTab(restoredPaymentType: PaymentType?) {
        selectedPaymentType = restoredPaymentType ?: lastSelectedPaymentTypePreference.get()?.let { savedString ->
            val paymentTypes = PaymentType.values()
            paymentTypes.find { it.name == savedString }
        }
    }
}

/*
 * Groups the Google Play payment wiring. Module's static providers supply the billing client, a
 * last-chosen-product preference keyed to the Google payment type, and a payments view model built
 * on that preference. Component injects these into GooglePlayPaymentFragment.
 */
package com.belranix.android.payments

import android.content.SharedPreferences

import androidx.fragment.app.FragmentManager

import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference

import javax.inject.Provider

import sns.payments.google.billing.SnsGoogleBilling
import sns.payments.google.billing.SnsGoogleBillingClient

import unnamed.AppSettings2

/**
 * Paying with Google Play: the Play billing client, the product last chosen, and the product
 * list's view model.
 */
interface GooglePlayPayment {

    class Module {
        companion object {
            /** The app's Google Play billing client, for the payment screen shown in [host]. */
            @JvmStatic
            fun providesBillingClient(
                host: FragmentManager,
                appSettings: AppSettings2,
                billing: Provider<SnsGoogleBilling>,
                dataComponent: SnsDataComponent,
                logger: Provider<SnsLogger>
            ): SnsGoogleBillingClient {
                // Each call asks the provider for an SnsGoogleBilling and returns that instance's
                // client.
                return billing.get().client()
            }

            /**
             * Scoping the preference to PaymentType.GOOGLE means the remembered product is the one
             * chosen among Google Play products.
             */
            @JvmStatic
            fun providePaymentType(preferences: SharedPreferences): LastSelectedProductIdPreference =
                LastSelectedProductIdPreference(preferences, PaymentType.GOOGLE)

            /**
             * The view model reads and stores the selected product id through this preference.
             */
            @JvmStatic
            fun providesPaymentsViewModel(preference: LastSelectedProductIdPreference): PaymentsViewModel =
                PaymentsViewModel(preference)
        }
    }

    interface Component {
        fun inject(fragment: GooglePlayPaymentFragment)
    }
}

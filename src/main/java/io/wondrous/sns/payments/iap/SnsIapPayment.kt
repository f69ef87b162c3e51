/*
 * Gives IapPaymentFragment a PaymentsViewModel and a PaymentType through this module and
 * Component.inject.
 */
package io.wondrous.sns.payments.iap

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel

import kotlin.jvm.JvmStatic

interface SnsIapPayment {

    @dagger.Module
    object Module {

        /**
         * Scoped to the fragment, so the view model is cleared with that fragment and is not
         * shared with sibling fragments.
         */
        @JvmStatic
        @Provides
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<PaymentsViewModel>): PaymentsViewModel {
            return ViewModelProvider(fragment, factory).get(PaymentsViewModel::class.java)
        }

        /**
         * Always IAP here, unlike the web-view payment module, which reads the type from the
         * fragment's arguments.
         */
        @JvmStatic
        @Provides
        fun providePaymentType(): PaymentType = PaymentType.IAP
    }

    interface Component {
        fun inject(fragment: IapPaymentFragment)
    }
}

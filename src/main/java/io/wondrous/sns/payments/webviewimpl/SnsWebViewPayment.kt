/*
 * Provides PaymentWebViewFragment with a fragment-scoped PaymentWebViewViewModel and the
 * PaymentType the fragment was opened with.
 */
package io.wondrous.sns.payments.webviewimpl

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import io.wondrous.sns.data.model.payments.PaymentType

interface SnsWebViewPayment {

    @dagger.Module
    class Module {
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<PaymentWebViewViewModel>): PaymentWebViewViewModel = ViewModelProvider(fragment, factory).get(PaymentWebViewViewModel::class.java)

        /**
         * The caller must store a PaymentType under "args:payment_type". requireArguments throws
         * when the fragment has no arguments, and the cast throws when the key is absent or holds
         * another type.
         */
        @Provides
        fun providesPaymentType(fragment: Fragment): PaymentType {
            return fragment.requireArguments().getSerializable("args:payment_type") as PaymentType
        }
    }

    interface Component {
        fun inject(paymentWebViewFragment: PaymentWebViewFragment)
    }
}

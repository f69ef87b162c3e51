/*
 * Dagger bindings for the PayPal payment screen. The payment type is fixed to PAYPAL, and the
 * payment view model is taken from the fragment's ViewModelProvider using the injected factory.
 */
package io.wondrous.sns.payments.paypal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

@Module
internal object PayPalPaymentModule {

    @JvmStatic
    @Provides
    fun providePaymentType(): PaymentType = PaymentType.PAYPAL

    @JvmStatic
    @Provides
    @ViewModel
    fun providesViewModel(
            fragment: Fragment,
            factory: ViewModelFactory
    ): PaymentsViewModel {
        // The provider is keyed to the fragment's ViewModelStore, so repeated requests for the
        // same fragment return the same PaymentsViewModel instance.
        return ViewModelProvider(fragment, factory).get(PaymentsViewModel::class.java)
    }
}

/*
 * Dagger bindings for the web-view payment screen. The payment type is read back from the
 * fragment's arguments, and the view model comes from the fragment's ViewModelProvider.
 */
package io.wondrous.sns.payments.webviewimpl

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.model.payments.PaymentType
import unnamed.ViewModelFactory

@Module
internal object PaymentWebViewModule {

    /**
     * requireArguments throws if the fragment has no arguments, and the cast throws if the key is
     * absent, so the fragment must be built through PaymentWebViewFragment.createInstance.
     */
    @Provides
    fun providesPaymentType(fragment: Fragment): PaymentType =
        fragment.requireArguments().getSerializable(PaymentWebViewFragment.ARG_PAYMENT_TYPE) as PaymentType

    @Provides
    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): PaymentWebViewViewModel {
        // The provider is keyed to the fragment's ViewModelStore, so the same
        // PaymentWebViewViewModel is returned for repeated injections into that fragment.
        return ViewModelProvider(fragment, factory).get(PaymentWebViewViewModel::class.java)
    }
}

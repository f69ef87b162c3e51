/*
 * Wires up Google payments. The module supplies a PaymentsViewModel tied to the fragment it
 * receives and fixes the payment type to GOOGLE. The component can inject both
 * GooglePaymentFragment and GooglePaymentSelectorFragment.
 */
package io.wondrous.sns.payments.google;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.data.model.payments.PaymentType;
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;

import kotlin.jvm.JvmStatic;

public interface SnsGooglePayment {

    class Module {

        @ViewModel
        @JvmStatic
        static PaymentsViewModel providesViewModel(Fragment fragment, ViewModelFactory<PaymentsViewModel> factory) {
            // The fragment's ViewModelStore decides reuse: a second call with the same fragment
            // gets the stored instance, and the factory is consulted only the first time.
            return new ViewModelProvider(fragment, factory).get(PaymentsViewModel.class);
        }

        static PaymentType providePaymentType() {
            return PaymentType.GOOGLE;
        }
    }

    interface Component {
        void inject(GooglePaymentFragment fragment);
        void inject(GooglePaymentSelectorFragment fragment);
    }
}

/*
 * Wires up credit-card payments. The module supplies a PaymentsViewModel tied to the fragment it
 * is given and fixes the payment type to CREDIT_CARD. The component injects
 * CreditCardPaymentFragment.
 */
package io.wondrous.sns.payments.creditcard;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.data.model.payments.PaymentType;
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;

import kotlin.jvm.JvmStatic;

public interface SnsCreditCardPayment {

    class Module {

        @ViewModel
        @JvmStatic
        static PaymentsViewModel providesViewModel(Fragment fragment, ViewModelFactory<PaymentsViewModel> factory) {
            // ViewModelProvider returns the instance already held in this fragment's store, and
            // uses the factory only when none exists yet.
            return new ViewModelProvider(fragment, factory).get(PaymentsViewModel.class);
        }

        static PaymentType providePaymentType() {
            return PaymentType.CREDIT_CARD;
        }
    }

    interface Component {
        void inject(CreditCardPaymentFragment fragment);
    }
}

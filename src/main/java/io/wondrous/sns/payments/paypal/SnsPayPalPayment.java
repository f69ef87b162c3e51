/*
 * Wires up PayPal payments. The module provides a PaymentsViewModel tied to the supplied fragment
 * and fixes the payment type to PAYPAL. The component injects PayPalPaymentFragment.
 */
package io.wondrous.sns.payments.paypal;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.data.model.payments.PaymentType;
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;

import kotlin.jvm.JvmStatic;

public interface SnsPayPalPayment {

    class Module {

        @ViewModel
        @JvmStatic
        static PaymentsViewModel providesViewModel(Fragment fragment, ViewModelFactory<PaymentsViewModel> factory) {
            // Returns the view model already kept for this fragment if one exists. Otherwise the
            // factory builds it and stores it there.
            return new ViewModelProvider(fragment, factory).get(PaymentsViewModel.class);
        }

        static PaymentType providePaymentType() {
            return PaymentType.PAYPAL;
        }
    }

    interface Component {
        void inject(PayPalPaymentFragment fragment);
    }
}

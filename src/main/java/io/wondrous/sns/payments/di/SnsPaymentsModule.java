/*
 * Declares payment bindings as abstract and static methods. The screen factory interface is bound
 * to its default class. The two view models are obtained through a fragment-scoped
 * ViewModelProvider, so a fragment gets back the view model already stored for it instead of a new
 * one.
 */
package io.wondrous.sns.payments.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.payments.PaymentScreen;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.RechargeAccountViewModel;
import io.wondrous.sns.payments.common.DefaultPaymentScreenFactory;

public abstract class SnsPaymentsModule {

    /**
     * Abstract binding: requests for PaymentScreen.Factory are served by the
     * DefaultPaymentScreenFactory passed in.
     */
    abstract PaymentScreen.Factory bindsPaymentScreenFactory(DefaultPaymentScreenFactory snsPaymentsFactory);

    @ViewModel
    static PaymentsViewModel providesViewModel(
            Fragment fragment,
            TypedViewModelFactory<PaymentsViewModel> factory
    ) {
        // The typed factory is used only when the fragment's store has no PaymentsViewModel yet.
        // Later calls for the same fragment return the stored one.
        return ViewModelProviders.of(fragment, factory)
                .get(PaymentsViewModel.class);
    }

    @ViewModel
    static RechargeAccountViewModel provideRechargeAccountViewModel(
            Fragment fragment,
            TypedViewModelFactory<RechargeAccountViewModel> factory
    ) {
        // Same lookup as above, keyed by RechargeAccountViewModel's class, so it shares the
        // fragment's store without clashing with the payments view model.
        return ViewModelProviders.of(fragment, factory)
                .get(RechargeAccountViewModel.class);
    }
}

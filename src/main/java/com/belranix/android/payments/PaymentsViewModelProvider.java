package com.belranix.android.payments;

import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;

import unnamed.Preconditions2;
import unnamed.LoginManagerFactory;

public abstract class PaymentsViewModelProvider implements LoginManagerFactory {
    public static PaymentsViewModel providePaymentsViewModel(LastSelectedProductIdPreference lastSelectedProductIdPreference) {
        // The view model is built from the last-selected-product preference, so that preference
        // has to be available before this runs.
        return (PaymentsViewModel) Preconditions2.checkNotNull(GooglePlayPayment.Module.Companion.providesPaymentsViewModel(lastSelectedProductIdPreference));
    }
}

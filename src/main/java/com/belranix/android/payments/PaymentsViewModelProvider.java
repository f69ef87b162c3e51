/*
 * Supplies PaymentsViewModel by passing the given LastSelectedProductIdPreference to
 * GooglePlayPayment.Module.Companion.providesPaymentsViewModel. Preconditions.checkNotNull throws
 * if that call returns null, so the caller always gets a view model.
 */
package com.belranix.android.payments;

import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PaymentsViewModelProvider implements Factory {
    public static PaymentsViewModel providePaymentsViewModel(LastSelectedProductIdPreference lastSelectedProductIdPreference) {
        return (PaymentsViewModel) Preconditions.checkNotNull(GooglePlayPayment.Module.Companion.providesPaymentsViewModel(lastSelectedProductIdPreference));
    }
}

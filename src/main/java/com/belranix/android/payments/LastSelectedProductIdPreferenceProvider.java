/*
 * Supplies LastSelectedProductIdPreference from SharedPreferences through
 * GooglePlayPayment.Module.Companion.providePaymentType and rejects a null result with
 * Preconditions.checkNotNull. PaymentsViewModelProvider takes this type as its input, so it must
 * be bound first.
 */
package com.belranix.android.payments;

import android.content.SharedPreferences;

import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class LastSelectedProductIdPreferenceProvider implements Factory {
    public static LastSelectedProductIdPreference provideLastSelectedProductIdPreference(SharedPreferences sharedPreferences) {
        return (LastSelectedProductIdPreference) Preconditions.checkNotNull(GooglePlayPayment.Module.Companion.providePaymentType(sharedPreferences));
    }
}

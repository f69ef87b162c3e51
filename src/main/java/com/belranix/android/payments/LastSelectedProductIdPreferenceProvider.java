package com.belranix.android.payments;

import android.content.SharedPreferences;

import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;

import unnamed.Preconditions2;
import unnamed.LoginManagerFactory;

public abstract class LastSelectedProductIdPreferenceProvider implements LoginManagerFactory {
    public static LastSelectedProductIdPreference provideLastSelectedProductIdPreference(SharedPreferences sharedPreferences) {
        // The preference comes from the module's providePaymentType using the given
        // SharedPreferences, and goes through checkNotNull before it is returned.
        return (LastSelectedProductIdPreference) Preconditions2.checkNotNull(GooglePlayPayment.Module.Companion.providePaymentType(sharedPreferences));
    }
}

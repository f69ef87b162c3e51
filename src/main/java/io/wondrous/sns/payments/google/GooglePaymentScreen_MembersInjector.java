/*
 * Fills the purchasableMenuEconomyHelper field of a GooglePaymentScreen that already exists. The
 * provider passed to create is kept, and each injectMembers call asks it once for a value. The
 * static setter lets a caller set the field with a value it already holds, without going through a
 * provider.
 */
package io.wondrous.sns.payments.google;

import io.wondrous.sns.economy.PurchasableMenuEconomyHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GooglePaymentScreen_MembersInjector implements MembersInjector<GooglePaymentScreen> {
  private final Provider<PurchasableMenuEconomyHelper> purchasableMenuEconomyHelperProvider;

  public GooglePaymentScreen_MembersInjector(
      Provider<PurchasableMenuEconomyHelper> purchasableMenuEconomyHelperProvider) {
    this.purchasableMenuEconomyHelperProvider = purchasableMenuEconomyHelperProvider;
  }

  public static MembersInjector<GooglePaymentScreen> create(
      Provider<PurchasableMenuEconomyHelper> purchasableMenuEconomyHelperProvider) {
    return new GooglePaymentScreen_MembersInjector(purchasableMenuEconomyHelperProvider);
  }

  @Override
  public void injectMembers(GooglePaymentScreen instance) {
    injectPurchasableMenuEconomyHelper(instance, purchasableMenuEconomyHelperProvider.get());
  }

  public static void injectPurchasableMenuEconomyHelper(GooglePaymentScreen instance,
      PurchasableMenuEconomyHelper purchasableMenuEconomyHelper) {
    // Writes the field directly, so the field must be visible from this package. Nothing here
    // checks the value for null.
    instance.purchasableMenuEconomyHelper = purchasableMenuEconomyHelper;
  }
}

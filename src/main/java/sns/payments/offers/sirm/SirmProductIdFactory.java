/*
 * Supplies the product id string for the Sirm content: get() takes a Fragment from the provider
 * and asks SirmContentModule for the id, throwing NullPointerException on a null id.
 */
package sns.payments.offers.sirm;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SirmProductIdFactory implements Factory {
  private final Provider productIdProvider;

  public SirmProductIdFactory(Provider productIdProvider) {
    this.productIdProvider = productIdProvider;
  }

  @Override
  public String get() {
    // The raw provider's value is cast to Fragment; any other type fails with ClassCastException.
    return productId((Fragment) productIdProvider.get());
  }

  public static SirmProductIdFactory create(Provider productIdProvider) {
    return new SirmProductIdFactory(productIdProvider);
  }

  public static String productId(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(SirmContentModule.INSTANCE.providesProductId(fragment));
  }
}

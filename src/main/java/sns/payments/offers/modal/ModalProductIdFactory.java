/*
 * Supplies the product id string for the modal content: get() takes a Fragment from the provider
 * and asks ModalContentModule for the id, throwing NullPointerException on a null id.
 */
package sns.payments.offers.modal;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModalProductIdFactory implements Factory {
  private final Provider productIdProvider;

  public ModalProductIdFactory(Provider productIdProvider) {
    this.productIdProvider = productIdProvider;
  }

  @Override
  public String get() {
    // The raw provider's value is cast to Fragment; any other type fails with ClassCastException.
    return productId((Fragment) productIdProvider.get());
  }

  public static ModalProductIdFactory create(Provider productIdProvider) {
    return new ModalProductIdFactory(productIdProvider);
  }

  public static String productId(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(ModalContentModule.INSTANCE.providesProductId(fragment));
  }
}

/*
 * Provider that forwards get to a delegate installed once through setDelegate; calling get before
 * that, or installing a second delegate, throws IllegalStateException.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DelegatingProvider implements Factory {
  private Provider delegate;

  public static void setDelegate(Provider provider, Provider delegate) {
    Preconditions.checkNotNull(delegate);
    // Throws ClassCastException if the given provider is not a DelegatingProvider.
    DelegatingProvider delegatingProvider = (DelegatingProvider) provider;
    if (delegatingProvider.delegate != null) {
      throw new IllegalStateException();
    }
    delegatingProvider.delegate = delegate;
  }

  @Override
  public Object get() {
    Provider provider = delegate;
    if (provider == null) {
      throw new IllegalStateException();
    }
    return provider.get();
  }
}

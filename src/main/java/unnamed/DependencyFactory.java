/*
 * Provider that supplies the UiSettings returned by the LayoutContext's getSecondaryHolder(),
 * after ProviderChecks.checkNotNull and a cast.
 */
package unnamed;

import javax.inject.Provider;

public final class DependencyFactory
  implements Provider<UiSettings> {

    private final LayoutContext module;

    public DependencyFactory(final LayoutContext module) {
        this.module = module;
    }

  public static DependencyFactory create(final LayoutContext module) {
    return new DependencyFactory(module);
  }

  public static UiSettings provideValue(final LayoutContext $instance) {
    return (UiSettings) ProviderChecks.checkNotNull($instance.getSecondaryHolder());
  }

  /**
   * The module is read again on each call, and no instance is cached.
   */
  @Override
  public UiSettings get() {
    return provideValue(module);
  }
}

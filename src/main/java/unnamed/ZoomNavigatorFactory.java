/*
 * Dagger factory for ZoomNavigator: each get() reads the customization and flag providers once and
 * passes both values to a new navigator. The static create builds the factory from providers, and
 * newInstance builds the navigator from plain values.
 */
package unnamed;

import com.selvetor.verification.zoom.model.ZoomUiCustomization;
import com.selvetor.verification.zoom.navigation.ZoomNavigator;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ZoomNavigatorFactory implements Factory<ZoomNavigator> {
  private final Provider<ZoomUiCustomization> customizationProvider;

  private final Provider<Boolean> flagProvider;

  public ZoomNavigatorFactory(Provider<ZoomUiCustomization> customizationProvider,
      Provider<Boolean> flagProvider) {
    this.customizationProvider = customizationProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public ZoomNavigator get() {
    // A null Boolean from flagProvider throws NullPointerException when it is unboxed for
    // newInstance.
    return newInstance(customizationProvider.get(), flagProvider.get());
  }

  public static ZoomNavigatorFactory create(Provider<ZoomUiCustomization> customizationProvider,
      Provider<Boolean> flagProvider) {
    return new ZoomNavigatorFactory(customizationProvider, flagProvider);
  }

  public static ZoomNavigator newInstance(ZoomUiCustomization customization, boolean flag) {
    return new ZoomNavigator(customization, flag);
  }
}

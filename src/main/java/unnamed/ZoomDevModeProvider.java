/*
 * Dagger factory for the dev-mode flag. Each get passes the wrapped provider's Boolean through
 * ZoomModule.providesZoomDevMode and boxes the result, so nothing is cached between calls.
 */
package unnamed;

import com.selvetor.verification.zoom.di.ZoomModule;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ZoomDevModeProvider implements Factory<Boolean> {
  private final Provider<Boolean> provider;

  public ZoomDevModeProvider(Provider<Boolean> provider) {
    this.provider = provider;
  }

  public static ZoomDevModeProvider create(Provider<Boolean> provider) {
    return new ZoomDevModeProvider(provider);
  }

  public static boolean providesZoomDevMode(Boolean bool) {
    return ZoomModule.providesZoomDevMode(bool);
  }

  @Override // javax.inject.Provider
  public Boolean get() {
    return Boolean.valueOf(providesZoomDevMode(this.provider.get()));
  }
}

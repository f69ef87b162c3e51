/*
 * Dagger factory that produces AdConfigHolders from the app settings its provider supplies.
 */
package unnamed;

import com.belranix.android.activityfeatures.adwhirl.AdConfigHolders;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AdConfigHoldersFactory implements Factory {
  private final Provider appConfigProvider;

  public AdConfigHoldersFactory(Provider appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public AdConfigHolders get() {
    // Each get asks the provider anew and casts to AppSettings2, so a provider bound to another
    // type fails here with ClassCastException.
    return provideAdConfigHolders((AppSettings2) appConfigProvider.get());
  }

  public static AdConfigHoldersFactory create(Provider appConfigProvider) {
    return new AdConfigHoldersFactory(appConfigProvider);
  }

  /**
   * Static form usable without a factory instance; it builds a new holder on every call.
   */
  public static AdConfigHolders provideAdConfigHolders(AppSettings2 settings) {
    return new AdConfigHolders(settings);
  }
}

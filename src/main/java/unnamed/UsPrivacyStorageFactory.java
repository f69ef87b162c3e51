/*
 * Dagger factory producing an IabUsPrivacyStorage through TmgAdsModule.INSTANCE. get() queries the
 * Context provider on every call and hands the result to the static provideUsPrivacyStorage, which
 * callers can also use directly.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.di.TmgAdsModule;
import com.lantabex.ads.privacy.IabUsPrivacyStorage;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class UsPrivacyStorageFactory implements Factory<IabUsPrivacyStorage> {
  private final Provider<Context> contextProvider;

  public UsPrivacyStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static UsPrivacyStorageFactory create(Provider<Context> contextProvider) {
    return new UsPrivacyStorageFactory(contextProvider);
  }

  public static IabUsPrivacyStorage provideUsPrivacyStorage(Context context) {
    // A null from the module fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNull(TmgAdsModule.INSTANCE.provideUsPrivacyStorage(context));
  }

  @Override
  public IabUsPrivacyStorage get() {
    return provideUsPrivacyStorage(contextProvider.get());
  }
}

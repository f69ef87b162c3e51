/*
 * A Dagger factory. get() takes a Context from the injected provider and passes it to
 * createSnsOkHttpProvider, so each get() call builds a new BelranixSnsOkHttpProvider. The static
 * create and createSnsOkHttpProvider methods expose both steps directly.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.di.BelranixSnsOkHttpProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SnsOkHttpProviderFactory implements Factory {
  private final Provider<Context> provider;

  public SnsOkHttpProviderFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  @Override
  public BelranixSnsOkHttpProvider get() {
    return createSnsOkHttpProvider(provider.get());
  }

  public static SnsOkHttpProviderFactory create(Provider<Context> provider) {
    return new SnsOkHttpProviderFactory(provider);
  }

  public static BelranixSnsOkHttpProvider createSnsOkHttpProvider(Context context) {
    return new BelranixSnsOkHttpProvider(context);
  }
}

/*
 * Dagger factory that reads a Boolean from the given provider and hands it, possibly null, to
 * SnsDatabaseModule.providesEnableTesting, boxing the primitive result; nothing is cached, so each
 * get repeats both steps.
 */
package sns.data.db;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EnableTestingFactory implements Factory<Boolean> {
  private final Provider<Boolean> enableTestingProvider;

  public EnableTestingFactory(Provider<Boolean> enableTestingProvider) {
    this.enableTestingProvider = enableTestingProvider;
  }

  public static EnableTestingFactory create(Provider<Boolean> enableTestingProvider) {
    return new EnableTestingFactory(enableTestingProvider);
  }

  public static boolean providesEnableTesting(Boolean enableTesting) {
    return SnsDatabaseModule.INSTANCE.providesEnableTesting(enableTesting);
  }

  @Override
  public Boolean get() {
    return providesEnableTesting(enableTestingProvider.get());
  }
}

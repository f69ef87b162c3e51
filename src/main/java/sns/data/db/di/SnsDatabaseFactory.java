/*
 * Dagger factory that builds the database from a context and a testing flag through
 * TmgDataDbModule; the component wraps it in DoubleCheck and so caches its result.
 */
package sns.data.db.di;

import android.content.Context;

import javax.inject.Provider;

import sns.data.db.internal.SnsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsDatabaseFactory implements Factory<SnsDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> enableTestingProvider;

  public SnsDatabaseFactory(Provider<Context> contextProvider,
      Provider<Boolean> enableTestingProvider) {
    this.contextProvider = contextProvider;
    this.enableTestingProvider = enableTestingProvider;
  }

  public static SnsDatabaseFactory create(Provider<Context> contextProvider,
      Provider<Boolean> enableTestingProvider) {
    return new SnsDatabaseFactory(contextProvider, enableTestingProvider);
  }

  public static SnsDatabase providesRoomDatabase(Context context, boolean enableTesting) {
    return Preconditions.checkNotNullFromProvides(TmgDataDbModule.Companion.providesRoomDatabase(context, enableTesting));
  }

  @Override
  public SnsDatabase get() {
    // The flag is unboxed here, so a null from enableTestingProvider would throw; in the component
    // it comes from EnableTestingFactory, whose value is boxed from a primitive and is never null.
    return providesRoomDatabase(contextProvider.get(), enableTestingProvider.get());
  }
}

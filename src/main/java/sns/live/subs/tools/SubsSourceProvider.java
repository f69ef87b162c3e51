package sns.live.subs.tools;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** This class provides the source string for the given fragment. */
public final class SubsSourceProvider implements Factory {
  private final Provider<Fragment> fragmentProvider;

  public SubsSourceProvider(final Provider<Fragment> fragmentProvider) {
    // The fragment is not read here. Each get() call asks fragmentProvider for it.
    this.fragmentProvider = fragmentProvider;
  }

  public static SubsSourceProvider create(final Provider<Fragment> fragmentProvider) {
    return new SubsSourceProvider(fragmentProvider);
  }

  /**
   * @param fragment the scope fragment
   */
  public static String provideSource(final Fragment fragment) {
    // The source comes from the module singleton's providesSource and is passed through
    // Preconditions.checkNotNull before being returned.
    return (String) Preconditions.checkNotNull(
        StreamerSubToolsModule.INSTANCE.providesSource(fragment));
  }

  @Override
  public String get() {
    return provideSource(fragmentProvider.get());
  }
}

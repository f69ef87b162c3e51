/*
 * Dagger factory that builds a BelranixEditProfileNavigator. It holds a Provider that yields a
 * UserIdResolver. Each get() pulls a resolver from that provider and passes it to a new navigator.
 * The static create and newInstance helpers do the same steps without an instance.
 */
package unnamed;

import com.belranix.android.profile.BelranixEditProfileNavigator;
import com.belranix.android.profile.UserIdResolver;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class EditProfileNavigatorFactory implements Factory {
  private final Provider resolverProvider;

  public EditProfileNavigatorFactory(Provider resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  public static EditProfileNavigatorFactory create(Provider resolverProvider) {
    return new EditProfileNavigatorFactory(resolverProvider);
  }

  public static BelranixEditProfileNavigator newInstance(UserIdResolver resolver) {
    return new BelranixEditProfileNavigator(resolver);
  }

  @Override
  public BelranixEditProfileNavigator get() {
    // The Provider is raw, so its result must be cast; a provider returning any other type fails
    // here with ClassCastException.
    return newInstance((UserIdResolver) resolverProvider.get());
  }

}

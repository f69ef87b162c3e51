/*
 * Dagger factory for UserLoginAdLifecycleUseCase. create wraps a Provider of the login subject,
 * and each get asks that Provider for a subject and builds a new use case from it through
 * newInstance.
 */
package unnamed;

import com.belranix.android.account.BelranixUserLoginSubject;
import com.belranix.android.activityfeatures.adwhirl.UserLoginAdLifecycleUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class UserLoginAdLifecycleUseCaseFactory implements Factory {
  private final Provider<BelranixUserLoginSubject> loginDispatcherProvider;

  public UserLoginAdLifecycleUseCaseFactory(Provider<BelranixUserLoginSubject> loginDispatcherProvider) {
    this.loginDispatcherProvider = loginDispatcherProvider;
  }

  public static UserLoginAdLifecycleUseCaseFactory create(Provider<BelranixUserLoginSubject> loginDispatcherProvider) {
    return new UserLoginAdLifecycleUseCaseFactory(loginDispatcherProvider);
  }

  /**
   * Can be called directly with any subject, without going through the Provider, and returns a new
   * use case on each call.
   */
  public static UserLoginAdLifecycleUseCase newInstance(BelranixUserLoginSubject loginDispatcher) {
    return new UserLoginAdLifecycleUseCase(loginDispatcher);
  }

  @Override
  public UserLoginAdLifecycleUseCase get() {
    return newInstance(loginDispatcherProvider.get());
  }
}

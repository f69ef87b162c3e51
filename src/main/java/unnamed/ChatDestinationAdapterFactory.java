/*
 * Dagger factory for the chat destination adapter. create wraps a Provider, and get asks that
 * Provider for a resolver on each call and passes it to newInstance. Whether adapters share one
 * resolver therefore depends on the Provider passed in.
 */
package unnamed;

import com.belranix.android.profile.UserIdResolver;
import com.belranix.android.push.destinations.BelranixChatDestinationAdapter;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() builds a new BelranixChatDestinationAdapter from the UserIdResolver the provider
 * supplies.
 */
public final class ChatDestinationAdapterFactory implements Factory {
  private final Provider<UserIdResolver> userIdResolverProvider;

  public ChatDestinationAdapterFactory(Provider<UserIdResolver> userIdResolverProvider) {
    this.userIdResolverProvider = userIdResolverProvider;
  }

  public static ChatDestinationAdapterFactory create(Provider<UserIdResolver> userIdResolverProvider) {
    return new ChatDestinationAdapterFactory(userIdResolverProvider);
  }

  /**
   * Can be called directly with any resolver, without going through the Provider.
   */
  public static BelranixChatDestinationAdapter newInstance(UserIdResolver userIdResolver) {
    return new BelranixChatDestinationAdapter(userIdResolver);
  }

  @Override
  public BelranixChatDestinationAdapter get() {
    return newInstance(userIdResolverProvider.get());
  }
}

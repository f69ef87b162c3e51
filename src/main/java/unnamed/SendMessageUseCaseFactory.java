/*
 * Dagger factory that builds a new send-message use case from a message repository and a user id
 * resolver on every get().
 */
package unnamed;

import com.belranix.android.profile.BelranixSendMessageUseCase;
import com.belranix.android.profile.UserIdResolver;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SendMessageUseCaseFactory implements Factory<BelranixSendMessageUseCase> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<UserIdResolver> userIdResolverProvider;

  /**
   * The providers are stored as given, and nothing is fetched from them until get() runs.
   */
  public SendMessageUseCaseFactory(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UserIdResolver> userIdResolverProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.userIdResolverProvider = userIdResolverProvider;
  }

  @Override
  public BelranixSendMessageUseCase get() {
    // Each call pulls fresh values from both providers, so those providers decide whether the
    // dependencies are shared or new.
    return newInstance(messageRepositoryProvider.get(), userIdResolverProvider.get());
  }

  public static SendMessageUseCaseFactory create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UserIdResolver> userIdResolverProvider) {
    return new SendMessageUseCaseFactory(messageRepositoryProvider, userIdResolverProvider);
  }

  /**
   * Static builder for callers that already hold both dependencies and bypass the providers.
   */
  public static BelranixSendMessageUseCase newInstance(MessageRepository messageRepository, UserIdResolver userIdResolver) {
    return new BelranixSendMessageUseCase(messageRepository, userIdResolver);
  }
}

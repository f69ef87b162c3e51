/*
 * Dagger factory for the photo chat input Fragment. It holds four providers, and each get call
 * asks each provider for its value and passes the results to the static
 * providePhotoChatInputFragment, which delegates to BelranixFragmentFactoryProvides.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.belranix.android.di.activity.fragment.BelranixFragmentFactoryProvides;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.chat.data.SnsSendMessageUseCase;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.roadblock.SnsRoadblockNavigator;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PhotoChatInputFragmentFactory implements Factory {
  /**
   * Providers are stored rather than resolved, so dependencies are looked up only when get runs.
   */
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsSendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<SnsRoadblockNavigator> roadblockNavigatorProvider;

  private final Provider<SnsLogger> loggerProvider;

  public PhotoChatInputFragmentFactory(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsSendMessageUseCase> sendMessageUseCaseProvider,
      Provider<SnsRoadblockNavigator> roadblockNavigatorProvider,
      Provider<SnsLogger> loggerProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.roadblockNavigatorProvider = roadblockNavigatorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Fragment get() {
    // Provider values are requested in argument order: image loader, send-message use case,
    // roadblock navigator, logger.
    return providePhotoChatInputFragment(imageLoaderProvider.get(), sendMessageUseCaseProvider.get(), roadblockNavigatorProvider.get(), loggerProvider.get());
  }

  /**
   * Static, so callers that already have the dependencies can build the fragment without a factory
   * instance. A null from the binding method throws a NullPointerException instead of being
   * returned.
   */
  public static Fragment providePhotoChatInputFragment(SnsImageLoader imageLoader,
      SnsSendMessageUseCase sendMessageUseCase, SnsRoadblockNavigator roadblockNavigator,
      SnsLogger logger) {
    // The result passes through Preconditions.checkNotNull before the cast to Fragment.
    return (Fragment) Preconditions.checkNotNull(BelranixFragmentFactoryProvides.bindPhotoChatInputFragment(imageLoader, sendMessageUseCase, roadblockNavigator, logger));
  }

  /**
   * create only wraps the constructor and resolves nothing.
   */
  public static PhotoChatInputFragmentFactory create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsSendMessageUseCase> sendMessageUseCaseProvider,
      Provider<SnsRoadblockNavigator> roadblockNavigatorProvider,
      Provider<SnsLogger> loggerProvider) {
    return new PhotoChatInputFragmentFactory(imageLoaderProvider, sendMessageUseCaseProvider, roadblockNavigatorProvider, loggerProvider);
  }
}

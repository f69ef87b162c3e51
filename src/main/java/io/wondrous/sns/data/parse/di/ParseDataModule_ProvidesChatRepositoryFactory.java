/*
 * Supplies a ChatRepository on demand by reading a ParseConverter and a ParseChatApi from their
 * providers and passing both to ParseDataModule.providesChatRepository. The static
 * providesChatRepository does the null check and the cast. get() only gathers its two arguments,
 * and create builds the factory from the two providers.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesChatRepositoryFactory
    implements Factory {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseChatApi> chatApiProvider;

  public ParseDataModule_ProvidesChatRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseChatApi> chatApiProvider) {
    this.converterProvider = converterProvider;
    this.chatApiProvider = chatApiProvider;
  }

  public static ChatRepository providesChatRepository(ParseConverter converter, ParseChatApi api) {
    // Preconditions.checkNotNull throws NullPointerException when the module returns null, so
    // get() never returns null.
    return (ChatRepository) Preconditions.checkNotNull(ParseDataModule.providesChatRepository(converter, api));
  }

  @Override
  public ChatRepository get() {
    return providesChatRepository(converterProvider.get(), chatApiProvider.get());
  }

  public static ParseDataModule_ProvidesChatRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseChatApi> chatApiProvider) {
    return new ParseDataModule_ProvidesChatRepositoryFactory(converterProvider, chatApiProvider);
  }
}

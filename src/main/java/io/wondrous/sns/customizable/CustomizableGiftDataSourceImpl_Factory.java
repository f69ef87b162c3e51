/*
 * Builds CustomizableGiftDataSourceImpl objects for Dagger. The two providers are stored when the
 * factory is built, and each get() draws one MetadataRepository and one ChatRepository from them
 * and hands both to newInstance, which calls the constructor. The create method and the public
 * constructor give the same factory.
 */
package io.wondrous.sns.customizable;

import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.MetadataRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CustomizableGiftDataSourceImpl_Factory implements Factory {
  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public CustomizableGiftDataSourceImpl_Factory(
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public CustomizableGiftDataSourceImpl get() {
    // Both providers are consulted on every call, so each get() yields a new data source. Whether
    // its repositories are shared between calls depends on what the providers return.
    return newInstance(metadataRepositoryProvider.get(), chatRepositoryProvider.get());
  }

  public static CustomizableGiftDataSourceImpl_Factory create(
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new CustomizableGiftDataSourceImpl_Factory(metadataRepositoryProvider, chatRepositoryProvider);
  }

  public static CustomizableGiftDataSourceImpl newInstance(MetadataRepository metadataRepository,
      ChatRepository chatRepository) {
    return new CustomizableGiftDataSourceImpl(metadataRepository, chatRepository);
  }
}

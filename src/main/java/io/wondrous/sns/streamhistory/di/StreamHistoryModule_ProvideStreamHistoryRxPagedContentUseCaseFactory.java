package io.wondrous.sns.streamhistory.di;

import io.wondrous.sns.RxPagedContentUseCase;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.model.SnsStreamHistoryData;
import io.wondrous.sns.streamhistory.StreamHistoryDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the paged stream-history use case, typed over SnsStreamHistoryData and
 * StreamHistoryDataSource.Factory, by handing the repository from its single provider to
 * StreamHistoryModule.provideStreamHistoryRxPagedContentUseCase. The get method reads the provider
 * and forwards to the static method, which rejects null. Each call builds again, because this
 * class holds nothing except the provider.
 */
public final class StreamHistoryModule_ProvideStreamHistoryRxPagedContentUseCaseFactory implements Factory<RxPagedContentUseCase<SnsStreamHistoryData, StreamHistoryDataSource.Factory>> {
  private final Provider<StreamHistoryRepository> streamHistoryRepositoryProvider;

  public StreamHistoryModule_ProvideStreamHistoryRxPagedContentUseCaseFactory(
      Provider<StreamHistoryRepository> streamHistoryRepositoryProvider) {
    this.streamHistoryRepositoryProvider = streamHistoryRepositoryProvider;
  }

  @Override
  public RxPagedContentUseCase<SnsStreamHistoryData, StreamHistoryDataSource.Factory> get() {
    // The repository provider is read anew on every get.
    return provideStreamHistoryRxPagedContentUseCase(streamHistoryRepositoryProvider.get());
  }

  public static StreamHistoryModule_ProvideStreamHistoryRxPagedContentUseCaseFactory create(
      Provider<StreamHistoryRepository> streamHistoryRepositoryProvider) {
    return new StreamHistoryModule_ProvideStreamHistoryRxPagedContentUseCaseFactory(streamHistoryRepositoryProvider);
  }

  /**
   * The null check turns a null module result into a NullPointerException at this point instead of
   * a failure later inside the paging code.
   */
  public static RxPagedContentUseCase<SnsStreamHistoryData, StreamHistoryDataSource.Factory> provideStreamHistoryRxPagedContentUseCase(
      StreamHistoryRepository streamHistoryRepository) {
    return Preconditions.checkNotNull(StreamHistoryModule.provideStreamHistoryRxPagedContentUseCase(streamHistoryRepository));
  }
}

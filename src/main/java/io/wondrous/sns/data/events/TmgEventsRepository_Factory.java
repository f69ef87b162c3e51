/*
 * Supplies TmgEventsRepository instances to Dagger. Each get() resolves the events API, the repo
 * model and a lifecycle owner, and passes them to newInstance. Building a repository has a side
 * effect: its constructor posts the registration of a foreground/background observer to the main
 * thread.
 */
package io.wondrous.sns.data.events;

import androidx.lifecycle.LifecycleOwner;

import io.wondrous.sns.api.tmg.events.TmgEventsApi;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Stores three providers and resolves them only in get(), once per call. Each call produces a new
 * TmgEventsRepository.
 */
public final class TmgEventsRepository_Factory implements Factory<TmgEventsRepository> {
  private final Provider<TmgEventsApi> apiProvider;

  private final Provider<TmgEventsRepoModel> modelProvider;

  /**
   * The new repository registers its start/stop observer on the lifecycle of this owner, so each
   * get() adds one more observer to it.
   */
  private final Provider<LifecycleOwner> applicationLifecycleProvider;

  public TmgEventsRepository_Factory(Provider<TmgEventsApi> apiProvider,
      Provider<TmgEventsRepoModel> modelProvider,
      Provider<LifecycleOwner> applicationLifecycleProvider) {
    this.apiProvider = apiProvider;
    this.modelProvider = modelProvider;
    this.applicationLifecycleProvider = applicationLifecycleProvider;
  }

  @Override
  public TmgEventsRepository get() {
    // Nothing is registered on the calling thread here; the repository posts the observer
    // registration to the main thread itself.
    return newInstance(apiProvider.get(), modelProvider.get(), applicationLifecycleProvider.get());
  }

  public static TmgEventsRepository_Factory create(Provider<TmgEventsApi> apiProvider,
      Provider<TmgEventsRepoModel> modelProvider,
      Provider<LifecycleOwner> applicationLifecycleProvider) {
    return new TmgEventsRepository_Factory(apiProvider, modelProvider, applicationLifecycleProvider);
  }

  public static TmgEventsRepository newInstance(TmgEventsApi api, TmgEventsRepoModel model,
      LifecycleOwner applicationLifecycle) {
    return new TmgEventsRepository(api, model, applicationLifecycle);
  }
}

/*
 * Dagger factory for FaceMaskModel. It keeps one provider for each of the four constructor
 * arguments and builds the model from them on demand.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.facemask.fileloader.FaceMaskDownloadManager;
import io.wondrous.sns.facemask.pref.LastSelectedFaceMaskPreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FaceMaskModel_Factory implements Factory<FaceMaskModel> {
    private final Provider<FaceMaskRepository> repositoryProvider;

    private final Provider<LastSelectedFaceMaskPreference> preferenceProvider;

    private final Provider<FaceMaskDownloadManager> downloadManagerProvider;

    private final Provider<FaceMaskResponseCache> faceMaskResponseCacheProvider;

    public FaceMaskModel_Factory(Provider<FaceMaskRepository> repositoryProvider,
                                 Provider<LastSelectedFaceMaskPreference> preferenceProvider,
                                 Provider<FaceMaskDownloadManager> downloadManagerProvider,
                                 Provider<FaceMaskResponseCache> faceMaskResponseCacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferenceProvider = preferenceProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.faceMaskResponseCacheProvider = faceMaskResponseCacheProvider;
    }

    @Override
    public FaceMaskModel get() {
        // Each get() builds a new FaceMaskModel and calls get() on every provider, so whether the
        // parts are shared depends on how those providers are scoped. The argument order must
        // match the FaceMaskModel constructor.
        return new FaceMaskModel(
                repositoryProvider.get(),
                preferenceProvider.get(),
                downloadManagerProvider.get(),
                faceMaskResponseCacheProvider.get());
    }

    public static Factory<FaceMaskModel> create(Provider<FaceMaskRepository> repositoryProvider,
                                                Provider<LastSelectedFaceMaskPreference> preferenceProvider,
                                                Provider<FaceMaskDownloadManager> downloadManagerProvider,
                                                Provider<FaceMaskResponseCache> faceMaskResponseCacheProvider) {
        // Equivalent to calling the constructor with the same four providers.
        return new FaceMaskModel_Factory(repositoryProvider, preferenceProvider, downloadManagerProvider, faceMaskResponseCacheProvider);
    }
}

/*
 * Dagger factory that builds a new TmgPollsRepository on every get call from the polls API and
 * converter providers, with no caching and no null check. The create method wraps the two
 * providers into a factory instance.
 */
package io.wondrous.sns.data.tmg;

import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPollsRepository_Factory implements Factory<TmgPollsRepository> {

    private final Provider<TmgPollsApi> pollsApiProvider;
    private final Provider<TmgConverter> converterProvider;

    /**
     * The snsApiProvider argument is stored as the polls API provider.
     */
    public TmgPollsRepository_Factory(Provider<TmgPollsApi> snsApiProvider,
            Provider<TmgConverter> converterProvider) {
        this.pollsApiProvider = snsApiProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public TmgPollsRepository get() {
        // Arguments follow the repository constructor's order: the polls API first, then the
        // converter.
        return new TmgPollsRepository(pollsApiProvider.get(), converterProvider.get());
    }

    public static Factory<TmgPollsRepository> create(Provider<TmgPollsApi> snsApiProvider,
            Provider<TmgConverter> converterProvider) {
        return new TmgPollsRepository_Factory(snsApiProvider, converterProvider);
    }
}

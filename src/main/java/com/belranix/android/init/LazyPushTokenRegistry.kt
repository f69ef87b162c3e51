package com.belranix.android.init

import com.belranix.android.connector.serverconfiguration.ServerConfigurationStore

import io.wondrous.sns.push.tmg.di.TmgPushDataComponent
import io.wondrous.sns.push.token.SnsPushTokenRegistry

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import io.reactivex.Completable
import io.reactivex.Single

/*
 * Used to lazily wire the SnsPushTokenRegistry to become active once the server configuration is available
 *
 * This abstraction allows the registry to be wired up early, while the tmg push dependencies
 * are still initialized lazily down-stream.
 */
@Singleton
class LazyPushTokenRegistry @Inject constructor(

    // Provide the subcomponent that we care about
    private val tmgPushProvider: Provider<TmgPushDataComponent>
) : SnsPushTokenRegistry {

    /**
     * Not cached: fromCallable runs per subscription, so each token call waits for the server
     * configuration and then fetches the registry from the provider again.
     */
    private val lateRegistry: Single<SnsPushTokenRegistry> = ServerConfigurationStore.waitForConfig(true)
        .andThen(Single.fromCallable {
            tmgPushProvider.get().tokenRegistry()
        })

    override fun registerToken(token: String): Completable {
        return lateRegistry.flatMapCompletable { delegate -> delegate.registerToken(token) }
    }

    override fun unregisterToken(token: String): Completable {
        return lateRegistry.flatMapCompletable { delegate -> delegate.unregisterToken(token) }
    }
}

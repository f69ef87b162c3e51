/*
 * Wraps the connect API so callers get results in app models: every call subscribes on the IO
 * scheduler, and authorize and getConnections map responses through the shared mapper objects.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.connect.TmgConnectApi
import io.wondrous.sns.api.tmg.connect.response.TmgConnections
import io.wondrous.sns.data.model.SnsConnection
import io.wondrous.sns.data.model.SnsConnectionAuthorization
import io.wondrous.sns.data.model.TmgUserId
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Manages connections with external services
 * - Authorize with service
 * - Retrieve existing connections
 * - Connect to service
 * - Disconnect from service
 */
@Singleton
class TmgConnectRepository @Inject constructor(
    private val connectApi: TmgConnectApi
) : ConnectRepository {
    override fun authorize(provider: String): Observable<SnsConnectionAuthorization> =
        connectApi.authorize(provider)
            .map(TmgAuthorizationMapper)
            .subscribeOn(Schedulers.io())

    /**
     * Completes or errors exactly as the API call does, with no mapping or fallback applied.
     */
    override fun connect(provider: String, state: String, code: String): Completable =
        connectApi.connect(provider, state, code)
            .subscribeOn(Schedulers.io())

    override fun disconnect(provider: String): Completable =
        connectApi.disconnect(provider)
            .subscribeOn(Schedulers.io())

    /**
     * Any API error becomes an empty list before mapping, so a failed request and a user with no
     * connections look the same to subscribers.
     */
    override fun getConnections(userId: TmgUserId): Observable<List<SnsConnection>> =
        connectApi.getConnections(userId.value)
            .onErrorReturn { TmgConnections(emptyList()) }
            .map(TmgConnectionsMapper)
            .toObservable()
            .subscribeOn(Schedulers.io())
}

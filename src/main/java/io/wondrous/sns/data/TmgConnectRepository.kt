package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.connect.TmgConnectApi
import io.wondrous.sns.api.tmg.connect.response.TmgConnections
import io.wondrous.sns.data.model.SnsConnection
import io.wondrous.sns.data.model.SnsConnectionAuthorization
import io.wondrous.sns.data.model.TmgUserId
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.kza
import unnamed.l62
import unnamed.ou8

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
    /**
     * Only the redirect URL from the response is kept, through TmgAuthorizationMapper.
     */
    override fun authorize(provider: String): ou8<SnsConnectionAuthorization> =
        connectApi.authorize(provider)
            .map(TmgAuthorizationMapper)
            .subscribeOn(kza.c())

    /**
     * Unlike authorize and getConnections, connect and disconnect carry no result value.
     */
    override fun connect(provider: String, state: String, code: String): l62 =
        connectApi.connect(provider, state, code)
            .U(kza.c())

    override fun disconnect(provider: String): l62 =
        connectApi.disconnect(provider)
            .U(kza.c())

    /**
     * The lambda supplies TmgConnections with an empty list, which TmgConnectionsMapper turns into
     * an empty result.
     */
    override fun getConnections(userId: TmgUserId): ou8<List<SnsConnection>> =
        connectApi.getConnections(userId.value)
            .S { TmgConnections(emptyList()) }
            .L(TmgConnectionsMapper)
            .n0()
            .subscribeOn(kza.c())
}

package io.wondrous.sns.api.tmg

/**
 * Where the TMG services are: the base URL of the REST gateway and the URL of the realtime web
 * socket. The host app supplies them from its configuration.
 */
interface TmgApiConfig {

    val tmgApiBaseUrl: String

    val webSocketUrl: String
}

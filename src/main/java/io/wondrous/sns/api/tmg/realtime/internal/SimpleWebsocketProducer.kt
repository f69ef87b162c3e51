/*
 * Opens one OkHttp websocket and shares it, driven by the user's login status. While the user is
 * logged in, the socket stream opens a connection through rxSocket and emits the socket only after
 * the server's handshake succeeds; for any other status it emits an empty Option. The switchMap
 * disposes the previous connection on each status change, which closes that socket. All OkHttp
 * callbacks go to one CompositeWebsocketListener, where the handshake listeners and listeners
 * added from outside are both registered. A refused handshake logs the user out.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.Gson
import io.reactivex.Observable
import io.wondrous.sns.api.tmg.TmgApiConfig
import io.wondrous.sns.api.tmg.exception.ConnectionRefusedException
import io.wondrous.sns.api.tmg.realtime.TmgRealtime
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.api.tmg.user.UserStatus
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import sns.option.Option
import sns.option.toOption

@Singleton
class SimpleWebsocketProducer @Inject constructor(
    @TmgRealtime private val client: OkHttpClient,
    internal val userApi: TmgUserApi,
    @TmgRealtime private val gson: Gson,
    private val apiConfig: TmgApiConfig,
    streamConfig: TmgRealtimeConfig
) : WebsocketProducer {
    /**
     * Passed to OkHttp as the listener of every socket this class opens, so listeners registered
     * here outlive any single connection.
     */
    private val websocketListeners = CompositeWebsocketListener()

    // One shared socket per login; it is kept open for the reuse timeout after the last subscriber leaves.
    override val socket: Observable<Option<WebSocket>> =
        userApi.currentUserStatus()
            .switchMap { status ->
                if (status is UserStatus.LoggedIn) {
                    rxSocket(apiConfig)
                        .doOnError { e ->
                            if (e is ConnectionRefusedException) {
                                // doOnError only observes the error, so the refusal still reaches
                                // subscribers after logout.
                                userApi.logout()
                            }
                        }
                        .map { it.toOption() }
                } else {
                    Observable.just(Option.empty())
                }
            }
            .replay(1)
            .refCount(1, streamConfig.socketReuseTimeoutInSecs.toLong(), TimeUnit.SECONDS)

    /**
     * Both listeners are registered before newWebSocket so that no early callback is missed. The
     * emitter gets the socket on a successful handshake, or an error on failure or refusal.
     */
    private fun rxSocket(apiConfig: TmgApiConfig): Observable<WebSocket> = Observable.create { emitter ->
        val errorListener = SocketFailureListener(emitter)
        websocketListeners.addListener(errorListener)
        val connectingListener = SocketConnectingListener(emitter, gson)
        // Runs once, when the handshake message or a failure arrives, so later messages are no
        // longer checked as a handshake.
        connectingListener.setCancellable {
            websocketListeners.removeListener(connectingListener)
        }
        websocketListeners.addListener(connectingListener)
        val request = Request.Builder()
            .url(apiConfig.webSocketUrl)
            .build()
        val socket = client.newWebSocket(request, websocketListeners)

        // On dispose, the failure listener is removed and the socket is closed normally. The
        // connecting listener is not removed here; it removes itself only on a handshake message
        // or a failure.
        emitter.setCancellable {
            websocketListeners.removeListener(errorListener)
            socket.close(CLOSE_CODE_NORMAL, "Client disconnected")
        }
    }

    override fun addSocketListener(listener: WebSocketListener) {
        websocketListeners.addListener(listener)
    }

    override fun removeSocketListener(listener: WebSocketListener) {
        websocketListeners.removeListener(listener)
    }

    companion object {
        /**
         * The standard websocket normal-closure status code.
         */
        private const val CLOSE_CODE_NORMAL = 1000
    }
}

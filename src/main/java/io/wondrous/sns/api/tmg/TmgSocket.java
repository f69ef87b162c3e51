/*
 * Keeps one OkHttp websocket shared by the subscribers of a messages() Flowable, fanning each text
 * frame out to every registered emitter and optionally dropping frames tagged for another
 * application. The socket opens on the first subscription and closes when the last subscriber
 * cancels; a server close or connection failure also completes every emitter. subscribe and
 * unsubscribe send method/args JSON frames over that socket, so messages() must be subscribed
 * first or they fail with IllegalStateException. The application type from the latest subscribe
 * call filters frames for all subscribers.
 */
package io.wondrous.sns.api.tmg;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Objects;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.wondrous.sns.oauth.OAuthInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.reactivestreams.Subscription;

@Deprecated
public abstract class TmgSocket {

    private static final String TAG = "TmgSocket";

    private final OkHttpClient mOkHttpClient;
    private final TmgApiConfig mConfig;
    private final JsonParser mJsonParser = new JsonParser();

    private WebSocket mWebSocket;
    private OAuthInterceptor mOAuthInterceptor;
    /**
     * Copy-on-write, so the listener can loop over it while subscribers add or remove themselves
     * without a ConcurrentModificationException.
     */
    private final List<FlowableEmitter<? super String>> mMessageEmitters;

    /** The target application to receive websocket messages pertaining to */
    private String mApplicationType;

    private WebSocketListener mSocketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Filtering runs only once an application type is set; while it is null no parsing
            // happens and every frame is passed on.
            if (mApplicationType != null) {
                // Text that is not a JSON object throws here inside the listener; frames whose
                // message field is not an object, or has no application entry, pass through to
                // everyone.
                JsonObject message = mJsonParser.parse(text).getAsJsonObject();
                JsonElement application = message.get("message");

                if (application instanceof JsonObject) {
                    JsonObject messageObject = (JsonObject) application;
                    if (messageObject.has("application")) {
                        String applicationName = messageObject.get("application").getAsString();
                        if (!mApplicationType.equals(applicationName)) {
                            return;
                        }
                    }
                }
            }

            for (FlowableEmitter<? super String> emitter : mMessageEmitters) {
                emitter.onNext(text);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Events from a socket that has since been replaced are ignored; when the field is
            // null after disconnect, the event still reaches onSocketClosed.
            if (mWebSocket != null && webSocket != mWebSocket) {
                return;
            }
            onSocketClosed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable error, Response response) {
            if (mWebSocket != null && webSocket != mWebSocket) {
                return;
            }
            onSocketClosed();
        }
    };

    public TmgSocket(OkHttpClient okHttpClient, TmgApiConfig config) {
        // The derived client pings every 30 seconds and stops connecting after 10 seconds;
        // newBuilder leaves the passed client's own settings unchanged.
        mOkHttpClient = okHttpClient.newBuilder()
                .pingInterval(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        mConfig = config;
        mMessageEmitters = new CopyOnWriteArrayList<>();
    }

    protected OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Flowable<String> messages() {
        // Socket already open
        if (mWebSocket != null) {
            return Flowable.empty();
        }

        if (mConfig == null || TextUtils.isEmpty(mConfig.getWebSocketUrl())) {
            return Flowable.empty();
        }

        // Subscribers share one socket, which closes when the last of them leaves.
        return Flowable.create((FlowableOnSubscribe<String>) emitter -> {
                    // With BUFFER, frames queue without limit for a subscriber that reads slowly.
                    mMessageEmitters.add(emitter);
                    emitter.setCancellable(() -> {
                        mMessageEmitters.remove(emitter);
                        if (mMessageEmitters.isEmpty()) {
                            disconnect();
                        }
                    });
                }, BackpressureStrategy.BUFFER)
                .doOnSubscribe((Consumer<Subscription>) o -> {
                    // doOnSubscribe runs before the create callback registers the emitter, and
                    // only a subscription that finds no socket creates one.
                    if (mWebSocket == null) {
                        Request request = new Request.Builder()
                                .url(mConfig.getWebSocketUrl())
                                .build();
                        // The reference is stored at once, before the connection completes, so
                        // subscribe frames sent early are queued by OkHttp until the socket opens.
                        mWebSocket = mOkHttpClient.newWebSocket(request, mSocketListener);
                    }
                });
    }

    public void disconnect() {
        if (mWebSocket != null) {
            // 1000 is the websocket normal-closure code; clearing the field lets the next
            // subscription open a fresh socket.
            mWebSocket.close(1000, "Client called disconnect");
            mWebSocket = null;
        }
    }

    private void onSocketClosed() {
        disconnect();
        // Completing an emitter also runs its cancel action, which removes it from the list; the
        // loop continues over its snapshot, and the final clear covers any emitters left.
        for (FlowableEmitter<? super String> emitter : mMessageEmitters) {
            emitter.onComplete();
        }
        mMessageEmitters.clear();
    }

    public Completable subscribe(String channel) {
        // Reuses the application type from the last two-argument call, or null if there was none.
        return subscribe(channel, mApplicationType);
    }

    public Completable subscribe(String channel, String applicationType) {
        // Stored at call time, before the lazy send runs, so the filter changes even if the send
        // later fails; null turns filtering off.
        mApplicationType = applicationType;
        JsonObject args = new JsonObject();
        args.addProperty("channel", channel);
        return sendJsonMessage("subscribe", args);
    }

    public Completable unsubscribe(String channel) {
        JsonObject args = new JsonObject();
        args.addProperty("channel", channel);
        return sendJsonMessage("unsubscribe", args);
    }

    private Completable sendJsonMessage(String method, JsonObject args) {
        JsonObject message = new JsonObject();
        message.addProperty("method", method);
        message.add("args", args);
        // The socket is checked and the frame sent only on subscription, for example
        // {"method":"subscribe","args":{"channel":"abc"}}.
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if (mWebSocket == null) {
                emitter.onError(new IllegalStateException("Socket is null"));
            } else {
                mWebSocket.send(message.toString());
                emitter.onComplete();
            }
        });
    }

    /**
     * Retrieves the {@link OAuthInterceptor} from the interceptors of the OkHttp client.
     *
     * @return the OAuthInterceptor set during okhttpclient configuration
     */
    protected OAuthInterceptor getOAuthInterceptor() {
        // A found interceptor is cached; with several OAuthInterceptors the last one wins, and if
        // none is found each call scans again and throws NullPointerException with the message
        // below.
        if (mOAuthInterceptor == null) {
            OkHttpClient client = getOkHttpClient();
            for (Interceptor interceptor : client.interceptors()) {
                if (interceptor instanceof OAuthInterceptor) {
                    this.mOAuthInterceptor = (OAuthInterceptor) interceptor;
                }
            }
        }
        return Objects.requireNonNull(mOAuthInterceptor, "Could not extract OAuthInterceptor from HttpClient");
    }
}

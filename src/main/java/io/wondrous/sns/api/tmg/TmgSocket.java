package io.wondrous.sns.api.tmg;

import android.text.TextUtils;

import com.google.gson.h;
import com.google.gson.j;
import com.google.gson.k;
import com.meetme.util.e;

import io.reactivex.BackpressureStrategy;
import io.reactivex.a;
import io.reactivex.d;
import io.reactivex.i;
import io.wondrous.sns.oauth.OAuthInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.ae;
import okhttp3.af;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

import unnamed.arg;
import unnamed.ayt;

/**
 * Socket wrapper that passes each incoming text message to every subscriber of messages(), leaving
 * out messages tagged for another application.
 */
@Deprecated
public abstract class TmgSocket {

    private static final String TAG = "TmgSocket";

    private final x mOkHttpClient;
    private final TmgApiConfig mConfig;
    private final k mJsonParser = new k();

    private ae mWebSocket;
    private OAuthInterceptor mOAuthInterceptor;
    private final List<i<? super String>> mMessageEmitters;

    /** The target application to receive websocket messages pertaining to */
    private String mApplicationType;

    private af mSocketListener = new af() {

        @Override
        public void onOpen(ae webSocket, ab response) {
        }

        @Override
        public void onMessage(ae webSocket, String text) {
            // Checking runs only after an application type is set. A message whose "application"
            // value inside its "message" object differs from mApplicationType reaches no emitter;
            // any other message passes.
            if (mApplicationType != null) {
                j message = mJsonParser.a(text).m();
                h application = message.c("message");

                if (application instanceof j) {
                    j messageObject = (j) application;
                    if (messageObject.b("application")) {
                        String applicationName = messageObject.c("application").c();
                        if (!mApplicationType.equals(applicationName)) {
                            return;
                        }
                    }
                }
            }

            // The list is copy-on-write, so emitters added or cleared during this loop do not
            // disturb it.
            for (i<? super String> emitter : mMessageEmitters) {
                emitter.onNext(text);
            }
        }

        @Override
        public void onClosed(ae webSocket, int code, String reason) {
            onSocketClosed();
        }

        @Override
        public void onFailure(ae webSocket, Throwable error, ab response) {
            // A failure completes all subscribers the same as a normal close does; they get no
            // error.
            onSocketClosed();
        }
    };

    public TmgSocket(x okHttpClient, TmgApiConfig config) {
        mOkHttpClient = okHttpClient.A()
                .c(30, TimeUnit.SECONDS)
                .a(10, TimeUnit.SECONDS)
                .b();
        mConfig = config;
        mMessageEmitters = new CopyOnWriteArrayList<>();
    }

    protected x getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * While a socket is open, another call does not open a second one.
     */
    public io.reactivex.h<String> messages() {
        // Socket already open
        if (mWebSocket != null) {
            return io.reactivex.h.b();
        }

        // With no config or a blank websocket URL, no socket is opened.
        if (mConfig == null || TextUtils.isEmpty(mConfig.getWebSocketUrl())) {
            return io.reactivex.h.b();
        }

        return io.reactivex.h.a(mMessageEmitters::add, BackpressureStrategy.BUFFER)
                .c((arg<ayt>) o -> {
                    z request = new z.a()
                            .a(mConfig.getWebSocketUrl())
                            .b();
                    mWebSocket = mOkHttpClient.a(request, mSocketListener);
                });
    }

    public void disconnect() {
        if (mWebSocket != null) {
            // 1000 is the websocket normal-closure code.
            mWebSocket.a(1000, "Client called disconnect");
            // Cleared so a later messages() call can open a new socket, and sends fail until then.
            mWebSocket = null;
        }
    }

    private void onSocketClosed() {
        // The socket is dropped before the emitters complete, and the list is then emptied so
        // later subscribers start fresh.
        disconnect();
        for (i<? super String> emitter : mMessageEmitters) {
            emitter.onComplete();
        }
        mMessageEmitters.clear();
    }

    public a subscribe(String channel) {
        // Reuses the type from the last subscribe call, which may be null, and then no filtering
        // applies.
        return subscribe(channel, mApplicationType);
    }

    public a subscribe(String channel, String applicationType) {
        // Changes filtering for every current subscriber, not only for this channel.
        mApplicationType = applicationType;
        j args = new j();
        args.a("channel", channel);
        return sendJsonMessage("subscribe", args);
    }

    public a unsubscribe(String channel) {
        j args = new j();
        args.a("channel", channel);
        return sendJsonMessage("unsubscribe", args);
    }

    private a sendJsonMessage(String method, j args) {
        j message = new j();
        message.a("method", method);
        message.a("args", args);
        // The socket is looked up only when this lambda runs, so one opened after this call is
        // still used. Without one, this fails with IllegalStateException.
        return a.a((d) emitter -> {
            if (mWebSocket == null) {
                emitter.onError(new IllegalStateException("Socket is null"));
            } else {
                mWebSocket.a(message.toString());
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
        // Found once and cached, and the last matching interceptor wins. If none matches, the
        // field stays null and the search repeats on the next call.
        if (mOAuthInterceptor == null) {
            x client = getOkHttpClient();
            for (u interceptor : client.x()) {
                if (interceptor instanceof OAuthInterceptor) {
                    this.mOAuthInterceptor = (OAuthInterceptor) interceptor;
                }
            }
        }
        return e.a(mOAuthInterceptor, "Could not extract OAuthInterceptor from HttpClient");
    }
}

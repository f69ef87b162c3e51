/*
 * Adapts OkHttp WebSocket callbacks to an RxJava FlowableEmitter: each text message is emitted as
 * a String, and a close completes the stream.
 */
package io.wondrous.sns.api.tmg.realtime;

import androidx.annotation.NonNull;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import io.reactivex.FlowableEmitter;

public class WebSocketStreamCallbacks extends WebSocketListener {

    private final FlowableEmitter mEmitter;

    public WebSocketStreamCallbacks(FlowableEmitter emitter) {
        mEmitter = emitter;
    }

    @Override
    public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        // The close code and reason are dropped, so subscribers see only completion.
        mEmitter.onComplete();
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String message) {
        mEmitter.onNext(message);
    }
}

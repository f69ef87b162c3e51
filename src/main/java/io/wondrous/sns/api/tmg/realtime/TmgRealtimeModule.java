/*
 * Supplies the realtime layer's objects: the TmgRealtimeApi, an OkHttpClient set up for the
 * socket, a Gson that picks envelope classes by their type field, a default config, a never-null
 * legacy event source and a layered WebsocketProducer. The config drives two choices: a non-null
 * log tag adds logging to both the API and the producer, and lifecycle restriction wraps the
 * producer with the application LifecycleOwner.
 */
package io.wondrous.sns.api.tmg.realtime;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory;

import io.wondrous.sns.api.tmg.internal.UserAgentInterceptor;
import io.wondrous.sns.api.tmg.realtime.internal.LifecycleAwareWebsocketProducer;
import io.wondrous.sns.api.tmg.realtime.internal.LoggingRealtimeListener;
import io.wondrous.sns.api.tmg.realtime.internal.LoggingWebsocketProducer;
import io.wondrous.sns.api.tmg.realtime.internal.SimpleWebsocketProducer;
import io.wondrous.sns.api.tmg.realtime.internal.SocketConnectionMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketSubscribeAckMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicAdapterFactory;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicMessage;
import io.wondrous.sns.api.tmg.realtime.internal.WebsocketProducer;
import io.wondrous.sns.di.FromBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import io.reactivex.Observable;

public abstract class TmgRealtimeModule {

    @Singleton
    static TmgRealtimeApi providesRealtimeApi(
            TmgRealtimeApiImpl realtimeApi,
            TmgRealtimeConfig realtimeConfig
    ) {
        // Logging is attached only when a log tag is set; a null tag means no listener is added.
        if (realtimeConfig.getLogTag() != null) {
            realtimeApi.addStreamSocketListener(new LoggingRealtimeListener(realtimeConfig.getLogTag()));
        }
        return realtimeApi;
    }

    @TmgRealtime
    @Singleton
    static OkHttpClient providesRealtimeClient(OkHttpClient client, UserAgentInterceptor userAgentInterceptor) {
        // Starts from the shared client through newBuilder, so it keeps that client's settings and
        // adds this interceptor after any it already has. It then pings every 5 seconds and allows
        // 10 seconds to connect.
        return client
                .newBuilder()
                .pingInterval(5L, TimeUnit.SECONDS)
                .addInterceptor(userAgentInterceptor)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build();
    }

    static TmgRealtimeConfig providesRealtimeConfig(@FromBuilder @Nullable TmgRealtimeConfig config) {
        // A missing config from the builder falls back to TmgRealtimeConfig defaults, so every
        // consumer receives a non-null config.
        return config == null ? new TmgRealtimeConfig() : config;
    }

    @TmgRealtime
    @Singleton
    static Gson providesRealtimeGson() {
        // The JSON "type" field selects the envelope subclass: "connection", "suback" or
        // "publish". TmgRealtimeApiImpl relies on "publish" mapping to SocketTopicMessage when it
        // filters topic payloads.
        RuntimeTypeAdapterFactory envelopeAdapter = RuntimeTypeAdapterFactory.of(SocketEnvelopeMessage.class, "type")
                .registerSubtype(SocketConnectionMessage.class, "connection")
                .registerSubtype(SocketSubscribeAckMessage.class, "suback")
                .registerSubtype(SocketTopicMessage.class, "publish");

        return new GsonBuilder()
                .registerTypeAdapterFactory(new KotlinTypeAdapterFactory())
                .registerTypeAdapterFactory(new SocketTopicAdapterFactory())
                .registerTypeAdapterFactory(envelopeAdapter)
                .create();
    }

    @TmgRealtime
    static Observable<TopicEvent> providesTopicEventObservable(@Nullable Observable<TopicEvent> topicEventObservable) {
        // A null source becomes Observable.empty, which merges into each topic stream without
        // adding events.
        return topicEventObservable == null ? Observable.empty() : topicEventObservable;
    }

    @Singleton
    public static WebsocketProducer providesWebsocketProducer(SimpleWebsocketProducer simpleProducer, TmgRealtimeConfig config, @Named("application") @Nullable LifecycleOwner applicationLifecycle) {
        // Logging wraps the plain producer first, and the lifecycle wrapper goes outermost.
        // Lifecycle restriction is skipped when no application LifecycleOwner is bound, even if
        // the config asks for it.
        WebsocketProducer producer = simpleProducer;
        if (config.getLogTag() != null) {
            producer = new LoggingWebsocketProducer(producer, config.getLogTag());
        }

        if (config.isLifecycleRestricted() && applicationLifecycle != null) {
            producer = new LifecycleAwareWebsocketProducer(producer, applicationLifecycle, config);
        }
        return producer;
    }
}

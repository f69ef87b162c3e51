// Part of the stand-in for Parse LiveQuery (com.parse.livequery): the client. It opens a WebSocket
// (OkHttp) to the LiveQuery server, sends "connect" with the app id, client key and session token,
// "subscribe" / "unsubscribe" for queries, and turns the server's "subscribed", "unsubscribed",
// "create" / "enter" / "update" / "leave" / "delete" and "error" messages into callbacks.
package com.parse.livequery;

import com.parse.LiveQueryBridge;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class ParseLiveQueryClientImpl implements ParseLiveQueryClient {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final URI uri;
    private final Executor callbackExecutor = Executors.newSingleThreadExecutor();
    private final Map<Integer, SubscriptionHandling<?>> subscriptions = new ConcurrentHashMap<>();
    private final List<ParseLiveQueryClientCallbacks> listeners = new CopyOnWriteArrayList<>();
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile boolean userInitiatedDisconnect;
    private int requestIdCount = 1;

    ParseLiveQueryClientImpl(URI uri) {
        this.uri = uri;
    }

    @Override
    public synchronized <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        SubscriptionHandling<T> handling = new SubscriptionHandling<>(query, requestIdCount++);
        subscriptions.put(handling.getRequestId(), handling);
        if (connected) {
            sendSubscribe(handling);
        } else {
            connectIfNeeded();
        }
        return handling;
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        for (SubscriptionHandling<?> handling : subscriptions.values()) {
            if (handling.getQuery() == query) {
                sendUnsubscribe(handling.getRequestId());
            }
        }
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling) {
        if (subscriptionHandling != null && subscriptions.get(subscriptionHandling.getRequestId()) == subscriptionHandling) {
            sendUnsubscribe(subscriptionHandling.getRequestId());
        }
    }

    @Override
    public synchronized void connectIfNeeded() {
        if (webSocket == null) {
            reconnect();
        }
    }

    @Override
    public synchronized void reconnect() {
        if (webSocket != null) {
            userInitiatedDisconnect = true;
            webSocket.close(1000, null);
            webSocket = null;
        }
        userInitiatedDisconnect = false;
        connected = false;
        String url = uri.toString();
        if (url.startsWith("ws:")) {
            url = "http:" + url.substring(3);
        } else if (url.startsWith("wss:")) {
            url = "https:" + url.substring(4);
        }
        webSocket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    @Override
    public synchronized void disconnect() {
        if (webSocket != null) {
            userInitiatedDisconnect = true;
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    @Override
    public void registerListener(ParseLiveQueryClientCallbacks listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(ParseLiveQueryClientCallbacks listener) {
        listeners.remove(listener);
    }

    private void send(JSONObject message) {
        WebSocket socket = webSocket;
        if (socket != null) {
            socket.send(message.toString());
        }
    }

    private void sendConnect() throws JSONException {
        JSONObject message = new JSONObject();
        message.put("op", "connect");
        message.put("applicationId", LiveQueryBridge.applicationId());
        String clientKey = LiveQueryBridge.clientKey();
        if (clientKey != null) {
            message.put("clientKey", clientKey);
        }
        String sessionToken = LiveQueryBridge.sessionToken();
        if (sessionToken != null) {
            message.put("sessionToken", sessionToken);
        }
        send(message);
    }

    private void sendSubscribe(SubscriptionHandling<?> handling) {
        try {
            JSONObject message = new JSONObject();
            message.put("op", "subscribe");
            message.put("requestId", handling.getRequestId());
            message.put("query", LiveQueryBridge.queryJson(handling.getQuery()));
            String sessionToken = LiveQueryBridge.sessionToken();
            if (sessionToken != null) {
                message.put("sessionToken", sessionToken);
            }
            send(message);
        } catch (JSONException | RuntimeException e) {
            callbackExecutor.execute(() -> handling.didEncounter(new LiveQueryException.InvalidQueryException()));
        }
    }

    private void sendUnsubscribe(int requestId) {
        try {
            JSONObject message = new JSONObject();
            message.put("op", "unsubscribe");
            message.put("requestId", requestId);
            send(message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void handleMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String op = json.getString("op");
            switch (op) {
                case "connected":
                    connected = true;
                    for (ParseLiveQueryClientCallbacks listener : listeners) {
                        listener.onLiveQueryClientConnected(this);
                    }
                    for (SubscriptionHandling<?> handling : subscriptions.values()) {
                        sendSubscribe(handling);
                    }
                    break;
                case "subscribed": {
                    SubscriptionHandling<?> handling = subscriptions.get(json.getInt("requestId"));
                    if (handling != null) {
                        handling.didSubscribe();
                    }
                    break;
                }
                case "unsubscribed": {
                    SubscriptionHandling<?> handling = subscriptions.remove(json.getInt("requestId"));
                    if (handling != null) {
                        handling.didUnsubscribe();
                    }
                    break;
                }
                case "create":
                case "enter":
                case "update":
                case "leave":
                case "delete": {
                    SubscriptionHandling handling = subscriptions.get(json.getInt("requestId"));
                    if (handling != null) {
                        JSONObject objectJson = json.getJSONObject("object");
                        String className = objectJson.optString("className",
                                LiveQueryBridge.className(handling.getQuery()));
                        ParseObject object = LiveQueryBridge.objectFromJson(objectJson, className);
                        SubscriptionHandling.Event event = SubscriptionHandling.Event.valueOf(op.toUpperCase(Locale.US));
                        handling.didReceive(event, object);
                    }
                    break;
                }
                case "error": {
                    LiveQueryException error = new LiveQueryException.ServerReportedException(
                            json.optInt("code"), json.optString("error"), json.optBoolean("reconnect"));
                    if (json.has("requestId")) {
                        SubscriptionHandling<?> handling = subscriptions.get(json.getInt("requestId"));
                        if (handling != null) {
                            handling.didEncounter(error);
                        }
                    }
                    for (ParseLiveQueryClientCallbacks listener : listeners) {
                        listener.onLiveQueryError(this, error);
                    }
                    break;
                }
                default:
                    throw new LiveQueryException.InvalidResponseException(text);
            }
        } catch (JSONException e) {
            reportError(new LiveQueryException.InvalidJSONException(text, "op"));
        } catch (LiveQueryException e) {
            reportError(e);
        }
    }

    private void reportError(LiveQueryException error) {
        for (ParseLiveQueryClientCallbacks listener : listeners) {
            listener.onLiveQueryError(this, error);
        }
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            callbackExecutor.execute(() -> {
                try {
                    sendConnect();
                } catch (JSONException e) {
                    reportError(new LiveQueryException.UnknownException("could not send connect", e));
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            callbackExecutor.execute(() -> handleMessage(text));
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            callbackExecutor.execute(() -> {
                connected = false;
                for (ParseLiveQueryClientCallbacks listener : listeners) {
                    listener.onLiveQueryClientDisconnected(ParseLiveQueryClientImpl.this, userInitiatedDisconnect);
                }
            });
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            callbackExecutor.execute(() -> {
                connected = false;
                synchronized (ParseLiveQueryClientImpl.this) {
                    if (webSocket == socket) {
                        webSocket = null;
                    }
                }
                for (ParseLiveQueryClientCallbacks listener : listeners) {
                    listener.onSocketError(ParseLiveQueryClientImpl.this, t);
                }
            });
        }
    }
}

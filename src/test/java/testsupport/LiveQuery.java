package testsupport;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Parse live query server's side of the protocol, for {@link LocalServer#forLive}: the app's client connects, then
 * subscribes to the objects of a class; the test pushes objects to a subscription.
 */
public class LiveQuery extends WebSocketListener {

    /** The subscriptions to each class's objects: the client's socket (the app may hold several clients) and its request id. */
    private record Subscription(WebSocket socket, int requestId) { }
    private final Map<String, List<Subscription>> subscriptions = new ConcurrentHashMap<>();

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            JSONObject message = new JSONObject(text);
            if (message.getString("op").equals("connect")) {
                webSocket.send("{\"op\":\"connected\",\"clientId\":\"lq1\"}");
            } else if (message.getString("op").equals("subscribe")) {
                subscriptions.computeIfAbsent(message.getJSONObject("query").getString("className"), c -> new CopyOnWriteArrayList<>())
                        .add(new Subscription(webSocket, message.getInt("requestId")));
                webSocket.send("{\"op\":\"subscribed\",\"requestId\":" + message.getInt("requestId") + "}");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the client's close, as a server does (the local server's connection ends only then). */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, null);
    }

    /** Forgets the subscriptions so far, for a test whose new screen subscribes again. */
    public void forget() {
        subscriptions.clear();
    }

    /** Whether the app's client subscribed to the objects of {@code className}. */
    public boolean subscribed(String className) {
        return subscriptions.containsKey(className);
    }

    /** Pushes {@code op} ("create", "update") of {@code object} to the subscriptions to {@code className}'s objects. */
    public void push(String op, String className, String object) {
        for (Subscription subscription : subscriptions.get(className)) {
            subscription.socket().send("{\"op\":\"" + op + "\",\"requestId\":" + subscription.requestId() + ",\"object\":" + object + "}");
        }
    }
}

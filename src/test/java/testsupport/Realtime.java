package testsupport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/** The live part's realtime server (its socket at /sns/realtime): it records the channels the app subscribes to and publishes on them. */
public class Realtime extends WebSocketListener {
    private static final Pattern CHANNEL = Pattern.compile("\"channel\":\"([^\"]*)\"");
    private final Map<String, WebSocket> channels = new ConcurrentHashMap<>(); // the socket subscribed to each channel

    /** The answer to a request of {@code path}: the socket for the realtime path, else null. */
    public MockResponse answer(String path) {
        return path.startsWith("/sns/realtime") ? new MockResponse().withWebSocketUpgrade(this) : null;
    }

    @Override public void onOpen(WebSocket socket, Response response) {
        socket.send("{\"type\":\"connection\",\"result\":\"established\"}");
    }

    @Override public void onMessage(WebSocket socket, String text) {
        Matcher channel = CHANNEL.matcher(text);
        if (text.contains("\"subscribe\"") && channel.find()) channels.put(channel.group(1), socket);
    }

    /** Publishes {@code message} on the channels ending with {@code channel}, again each second until {@code shown}. */
    public void publishUntil(String channel, String message, BooleanSupplier shown, Supplier<String> details) {
        long[] next = {0};
        Await.until(() -> {
            if (shown.getAsBoolean()) return true;
            if (System.currentTimeMillis() >= next[0]) {
                channels.forEach((topic, socket) -> {
                    if (topic.endsWith(channel)) socket.send("{\"type\":\"publish\",\"topic\":\"" + topic + "\",\"message\":" + message + "}");
                });
                next[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        }, () -> "not shown: " + message + "; channels: " + channels.keySet() + "; " + details.get());
    }
}

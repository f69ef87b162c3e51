package testsupport;

import com.belranix.android.BaseConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Function;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * A local MockWebServer that the app's server setting points at, and afterwards the setting back to
 * its default and the server shut down: for each test as a {@code @Rule}, or for a class through
 * {@link #start()} and {@link #stop()} from its {@code @BeforeClass} and {@code @AfterClass}.
 */
public class LocalServer extends ExternalResource {

    private MockWebServer server = new MockWebServer();
    private boolean started;

    /** A server that gives the answers the test enqueues, in turn. */
    public LocalServer() {
    }

    /** A server that answers each request with what {@code answers} makes of it. */
    public LocalServer(Function<RecordedRequest, MockResponse> answers) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answers.apply(request);
            }
        });
    }

    /**
     * A server for the live part: the session's token exchange and Parse's log-in are answered, and each
     * cloud function called is answered by what {@code functions} makes of its name and request body
     * (404 where it gives null).
     */
    public static LocalServer forLive(BiFunction<String, String, MockResponse> functions) {
        return forLive(functions, null, request -> null);
    }

    /** As {@link #forLive(BiFunction)}, and Parse's live query socket is served by {@code liveQuery}. */
    public static LocalServer forLive(BiFunction<String, String, MockResponse> functions, WebSocketListener liveQuery) {
        return forLive(functions, liveQuery, request -> null);
    }

    /**
     * As {@link #forLive(BiFunction)}, and the requests to the live part's API (its config, metadata, ...) are
     * answered by what {@code api} makes of their path after "/sns/api/" (404 where it gives null).
     */
    public static LocalServer forLive(BiFunction<String, String, MockResponse> functions, Function<String, MockResponse> api) {
        return forLive(functions, null, request -> request.getPath().startsWith("/sns/api/")
                ? api.apply(request.getPath().substring("/sns/api/".length())) : null);
    }

    /** As {@link #forLive(BiFunction, WebSocketListener)}, and any other request is answered by {@code others} (404 where it gives null). */
    public static LocalServer forLive(BiFunction<String, String, MockResponse> functions, WebSocketListener liveQuery,
                                      Function<RecordedRequest, MockResponse> others) {
        return new LocalServer(request -> {
            String path = request.getPath();
            if (liveQuery != null && path.startsWith("/sns/video-live")) {
                return new MockResponse().withWebSocketUpgrade(liveQuery);
            }
            if (path.equals("/sns/auth/oauth/token")) {
                return new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}");
            }
            if (path.equals("/sns/video-api/1/users/me")) {
                return new MockResponse().setBody("{\"objectId\":\"pu1\",\"sessionToken\":\"token-1\"}");
            }
            String prefix = "/sns/video-api/1/functions/";
            MockResponse answer = path.startsWith(prefix)
                    ? functions.apply(path.substring(prefix.length()), request.getBody().readUtf8()) : others.apply(request);
            return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("{}");
        });
    }

    /**
     * A server for the live part's REST API: the session's token exchange is answered (the user "me"), and each
     * other request by what {@code answers} makes of it.
     */
    public static LocalServer forLiveApi(Function<RecordedRequest, MockResponse> answers) {
        return new LocalServer(request -> request.getPath().equals("/sns/auth/oauth/token")
                ? new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}") : answers.apply(request));
    }

    public void start() throws IOException {
        if (started) { // a failed test's class runs again (surefire's rerun): a new server with the same answers
            Dispatcher answers = server.getDispatcher();
            server = new MockWebServer();
            server.setDispatcher(answers);
        }
        started = true;
        server.start();
        System.setProperty(BaseConstants.SERVER_URL_PROPERTY, server.url("/").toString());
        BaseConstants.configureServer();
    }

    public void stop() throws IOException {
        System.clearProperty(BaseConstants.SERVER_URL_PROPERTY);
        BaseConstants.configureServer();
        server.shutdown();
    }

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void enqueue(MockResponse response) {
        server.enqueue(response);
    }

    public RecordedRequest takeRequest(long timeout, TimeUnit unit) throws InterruptedException {
        return server.takeRequest(timeout, unit);
    }

    /** Shuts the server down early, for a test of what the app does with no connection. */
    public void shutdown() throws IOException {
        server.shutdown();
    }
}

/*
 * Drives an OAuthInterceptor through an OkHttp client against a MockWebServer whose dispatcher
 * plays both the token service and an API. Each test queues the token service's answers in
 * tokenAnswers and names the one token the API accepts in acceptedToken. The dispatcher records
 * every token request body and every API Authorization header, and the assertions compare those
 * records with the expected sequence of exchange, renewal, retry and session invalidation. A fresh
 * server is started before each test and shut down after it.
 */
package io.wondrous.sns.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * How the live services' calls are signed: the session is exchanged for an access token, a call
 * refused with 401 renews the token and is retried once, and a session the token service rejects
 * (invalid_grant) is invalidated and the exchange tried again with the next session.
 */
public class OAuthInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Answers are taken from the front, one per token request, so the list must hold as many as
     * the test expects requests; the lists are synchronized because the dispatcher fills and reads
     * them on the server's threads.
     */
    private final List<String> tokenAnswers = Collections.synchronizedList(new ArrayList<>());
    private final List<String> tokenRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> apiAuthorizations = Collections.synchronizedList(new ArrayList<>());
    /**
     * Only an Authorization of exactly "Bearer " plus this value gets 200 from the API; the tests
     * change it between calls to make a cached token go stale.
     */
    private String acceptedToken;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/sns/auth/oauth/token")) {
                    tokenRequests.add(request.getBody().readUtf8());
                    String answer = tokenAnswers.remove(0);
                    // An answer such as "400 {\"error\":\"invalid_grant\"}" becomes a 400 whose
                    // body is the text after the four-character prefix; any other answer is
                    // returned as the access_token.
                    return answer.startsWith("400 ")
                            ? new MockResponse().setResponseCode(400).setBody(answer.substring(4))
                            : new MockResponse().setBody("{\"access_token\":\"" + answer + "\",\"sub\":\"me\"}");
                }
                // Every request other than the token path counts as an API call; its header is
                // recorded even when absent.
                String authorization = request.getHeader("Authorization");
                apiAuthorizations.add(authorization);
                boolean accepted = ("Bearer " + acceptedToken).equals(authorization);
                return new MockResponse().setResponseCode(accepted ? 200 : 401).setBody("{}");
            }
        });
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * A new client is built for each call but the interceptor is reused, so the token it holds
     * carries from one call to the next; the returned code is the final one after any retry the
     * interceptor made.
     */
    private int call(OAuthInterceptor interceptor) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        try (Response response = client.newCall(new Request.Builder().url(server.url("/sns/api/profiles/me")).build()).execute()) {
            return response.code();
        }
    }

    private OAuthInterceptor interceptor(OAuthSessionProvider sessions) {
        return new OAuthInterceptor(new OAuthConfigData("secret", server.url("/sns/auth/").toString()), sessions);
    }

    @Test
    public void aRefusedTokenIsRenewedAndTheCallRetriedOnce() throws Exception {
        OAuthInterceptor interceptor = interceptor(new OAuthSessionProvider() {
            @Override public String getSession() { return "session-1"; }
            @Override public void invalidateSessionToken() { }
        });
        // Trace: the call goes out with token-1 and gets 401, the renewal fetches token-2, and the
        // retry passes, giving two API calls and two token requests.
        tokenAnswers.addAll(Arrays.asList("token-1", "token-2"));
        acceptedToken = "token-2";

        assertEquals(200, call(interceptor));
        assertEquals(Arrays.asList("Bearer token-1", "Bearer token-2"), apiAuthorizations);
        assertEquals(2, tokenRequests.size());
        assertTrue(tokenRequests.get(0).contains("subject_token=session-1"));
        assertEquals("token-2", interceptor.getToken());

        // a token that is refused again is renewed once, and the second refusal is the answer
        apiAuthorizations.clear();
        tokenAnswers.add("token-3");
        // With "none" no token passes: the cached token-2 is refused, token-3 is fetched and also
        // refused, and that 401 is returned without a third attempt.
        acceptedToken = "none";
        assertEquals(401, call(interceptor));
        assertEquals(Arrays.asList("Bearer token-2", "Bearer token-3"), apiAuthorizations);
    }

    @Test
    public void aRejectedSessionIsInvalidatedAndExchangedAgain() throws Exception {
        AtomicInteger invalidations = new AtomicInteger();
        OAuthInterceptor interceptor = interceptor(new OAuthSessionProvider() {
            // The session name follows the invalidation count, session-1 before and session-2
            // after one invalidation, so the second token request shows whether the session was
            // replaced.
            @Override public String getSession() { return "session-" + (invalidations.get() + 1); }
            @Override public void invalidateSessionToken() { invalidations.incrementAndGet(); }
        });
        // The first exchange is rejected with invalid_grant, the session is invalidated, and the
        // second exchange with session-2 yields token-9; the API sees only token-9 because no
        // token existed before.
        tokenAnswers.addAll(Arrays.asList("400 {\"error\":\"invalid_grant\"}", "token-9"));
        acceptedToken = "token-9";

        assertEquals(200, call(interceptor));
        assertEquals(1, invalidations.get());
        assertTrue(tokenRequests.get(1).contains("subject_token=session-2"));
        assertEquals(Collections.singletonList("Bearer token-9"), apiAuthorizations);

        // another refusal of the exchange keeps the session
        OAuthInterceptor other = interceptor(new OAuthSessionProvider() {
            @Override public String getSession() { return "session-x"; }
            @Override public void invalidateSessionToken() { invalidations.incrementAndGet(); }
        });
        // Two invalid_request refusals end the call with 401; the counter, shared with the first
        // provider, stays at 1, so this provider was never invalidated.
        tokenAnswers.addAll(Arrays.asList("400 {\"error\":\"invalid_request\"}", "400 {\"error\":\"invalid_request\"}"));
        assertEquals(401, call(other));
        assertEquals(1, invalidations.get());
    }
}

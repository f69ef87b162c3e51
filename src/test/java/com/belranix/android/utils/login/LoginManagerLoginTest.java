package com.belranix.android.utils.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;

/**
 * How LoginManager reads the server's answer to a log-in: a session (new account or not), a
 * captcha request, a disabled account, a server error and no connection; only a success is saved.
 */
@RunWith(AndroidStartRunner.class)
public class LoginManagerLoginTest {

    /** The answers to the log-ins, in turn (the app's other calls at start get none of them). */
    private final Queue<MockResponse> logins = new ConcurrentLinkedQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> request.getPath().startsWith("/api/1/login")
            ? logins.poll() : new MockResponse().setResponseCode(404));

    @Test
    public void serverAnswersMapToTheLoginResults() throws Exception {
        LoginParams params = LoginParams.createForEmailAndPass("bo@example.com", "pw", null);

        logins.add(new MockResponse().setBody("{\"status_code\":53,\"message\":\"Solve the captcha\"}"));
        LoginResult2 captcha = LoginManager.loginWithParams(params);
        assertEquals(LoginManager.Results.CAPTCHA_NEEDED, captcha.getResults());
        assertEquals("Solve the captcha", captcha.getMessage());
        assertFalse(captcha.isSuccess());

        logins.add(new MockResponse().setResponseCode(403));
        assertEquals(LoginManager.Results.ACCOUNT_DISABLED, LoginManager.loginWithParams(params).getResults());
        logins.add(new MockResponse().setResponseCode(500));
        assertEquals(LoginManager.Results.SERVER_ERROR, LoginManager.loginWithParams(params).getResults());
        assertFalse(LoginManager.hasSession());

        logins.add(new MockResponse().setBody("{\"status_code\":2,\"session_id\":\"first-sess\"}"));
        LoginResult2 registered = LoginManager.loginWithParams(params);
        assertEquals(LoginManager.Results.SUCCESSFUL_REGISTERED, registered.getResults());
        assertEquals("first-sess", registered.getDetail());
        assertTrue(LoginManager.hasSession());
        assertEquals("bo@example.com", LoginManager.getStoredEmail());

        server.shutdown();
        assertEquals(LoginManager.Results.NETWORK_ERROR, LoginManager.loginWithParams(params).getResults());
    }
}

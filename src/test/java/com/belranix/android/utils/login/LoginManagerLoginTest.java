package com.belranix.android.utils.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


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

    @Rule
    public final LocalServer server = new LocalServer();

    @Test
    public void serverAnswersMapToTheLoginResults() throws Exception {
        LoginParams params = LoginParams.createForEmailAndPass("bo@example.com", "pw", null);

        server.enqueue(new MockResponse().setBody("{\"status_code\":53,\"message\":\"Solve the captcha\"}"));
        LoginResult2 captcha = LoginManager.loginWithParams(params);
        assertEquals(LoginManager.Results.CAPTCHA_NEEDED, captcha.getResults());
        assertEquals("Solve the captcha", captcha.getMessage());
        assertFalse(captcha.isSuccess());

        server.enqueue(new MockResponse().setResponseCode(403));
        assertEquals(LoginManager.Results.ACCOUNT_DISABLED, LoginManager.loginWithParams(params).getResults());
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(LoginManager.Results.SERVER_ERROR, LoginManager.loginWithParams(params).getResults());
        assertFalse(LoginManager.hasSession());

        server.enqueue(new MockResponse().setBody("{\"status_code\":2,\"session_id\":\"first-sess\"}"));
        LoginResult2 registered = LoginManager.loginWithParams(params);
        assertEquals(LoginManager.Results.SUCCESSFUL_REGISTERED, registered.getResults());
        assertEquals("first-sess", registered.getDetail());
        assertTrue(LoginManager.hasSession());
        assertEquals("bo@example.com", LoginManager.getStoredEmail());

        server.shutdown();
        assertEquals(LoginManager.Results.NETWORK_ERROR, LoginManager.loginWithParams(params).getResults());
    }
}

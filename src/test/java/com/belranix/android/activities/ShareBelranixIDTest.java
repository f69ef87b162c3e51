/*
 * Loads the current user, id 7, from the local server's "me" answer in setup and waits until its
 * ID reads ann77. It then opens the share screen directly and checks the shown text, the chooser
 * intent the button starts and the send intent carried inside it.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import unnamed.CurrentUserHolder;

/**
 * Sharing one's Belranix ID: the screen shows the ID of the user's own profile (as loaded from the
 * server, "me") and shares it as text through the chooser.
 */
@RunWith(AndroidStartRunner.class)
public class ShareBelranixIDTest {

    /**
     * Only "me", with or without a query string, gets a user; every other request gets an empty
     * object.
     */
    @Rule
    public final LocalServer server = new LocalServer(request -> new MockResponse().setBody(
            request.getPath().startsWith("/api/1/me?") || request.getPath().equals("/api/1/me")
                    ? "{\"user\":{\"id\":7,\"first_name\":\"Ann\",\"belranix_id\":\"ann77\"}}" : "{}"));

    @Before
    public void startSession() throws Exception {
        CurrentUserHolder.setUserId(7);
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        // Polls up to 100 times at 100 ms so the screen is built only after the profile has
        // arrived; the loop ends quietly if it never does.
        for (int i = 0; i < 100 && !"ann77".equals(UserService.getCurrentUser().getBelranixID()); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void ownIdShowsAndIsSharedAsText() {
        ShareBelranixID screen = Robolectric.buildActivity(ShareBelranixID.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareBelranixID.class)).setup().get();
        assertEquals("ann77", ((TextView) screen.findViewById(R.id.share_belranix_id_text)).getText().toString());

        screen.findViewById(R.id.share_belranix_id_button).performClick();
        // The button starts a chooser instead of sending directly; the send intent travels in its
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only containment is checked, so the shared text may hold more than the ID itself.
        assertTrue(text, text.contains("ann77"));
    }
}

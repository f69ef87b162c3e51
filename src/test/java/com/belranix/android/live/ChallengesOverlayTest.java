/*
 * Two tests look up the challenges overlay fragment by its tag. One launches the main screen with
 * a session before and after the server configuration is updated. The other starts the launcher
 * with no session and builds the activity it starts, the sign-up splash.
 */
package com.belranix.android.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import com.belranix.android.activities.Belranix;
import com.belranix.android.activities.registrationflow.SignUpSplashActivity;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import okhttp3.mockwebserver.MockResponse;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * The challenges overlay (whose toasts tell a challenge's progress) stands on the app's screens when the server's
 * settings allow it on screens and the user is logged in.
 */
@RunWith(AndroidStartRunner.class)
public class ChallengesOverlayTest {

    /**
     * The tag looked up in each activity's support fragment manager.
     */
    private static final String OVERLAY = "ChallengesOverlayServiceFragment:Tag";

    /**
     * The server answers every request with 404.
     */
    @Rule public final LocalServer server = new LocalServer(request -> new MockResponse().setResponseCode(404));

    @Test
    public void theOverlayShowsOnTheMainScreenOnceTheServerSettingsAllowIt() throws Exception {
        // Before the setting is given, the main screen has no overlay. A second launch, a new
        // activity, is checked after the update.
        assertNull(Navigate.launchWithSession().getSupportFragmentManager().findFragmentByTag(OVERLAY));
        ServerConfiguration.getInstance().update(new JSONObject().put("EnableOverlayForActivity", true));
        assertNotNull(Navigate.launchWithSession().getSupportFragmentManager().findFragmentByTag(OVERLAY));
    }

    @Test
    public void withoutALoginTheSignUpSplashHasNoOverlay() throws Exception {
        ServerConfiguration.getInstance().update(new JSONObject().put("EnableOverlayForActivity", true));
        // No session is started here. The launcher's next started intent is built as the sign-up
        // splash.
        Belranix launcher = Robolectric.buildActivity(Belranix.class).setup().get();
        Intent splash = Shadows.shadowOf(launcher).getNextStartedActivity();
        SignUpSplashActivity screen = Robolectric.buildActivity(SignUpSplashActivity.class, splash).setup().get();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(OVERLAY));
    }
}

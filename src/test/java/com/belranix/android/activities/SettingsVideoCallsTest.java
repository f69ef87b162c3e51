/*
 * Checks the video call switch in Settings against a server whose stored setting starts as
 * accepting and changes only when a false is saved. The server is a static field, started once for
 * the class before any test. Its two static fields carry state across requests: saves records each
 * PUT body for the test to poll, and accepting is what later GETs report. The test waits for the
 * switch to show up on and checked, then turns it off, which is saved. It then turns it back on,
 * which the server refuses with a 500, and waits for the switch to fall back to off.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * The settings' video call switch (Settings from the Me tab's row): shown while the live part's config turns video calls on, it
 * holds the user's server setting (video-call/settings); a change is saved there (PUT), and a save
 * the server refuses is reported and the switch shows the server's setting again.
 */
@RunWith(AndroidStartRunner.class)
public class SettingsVideoCallsTest {

    /**
     * What a GET of the settings reports; it starts true and turns false only when a PUT without
     * "true" is accepted.
     */
    private static final AtomicBoolean accepting = new AtomicBoolean(true);
    private static final BlockingQueue<String> saves = new LinkedBlockingQueue<>();

    // started before the app (the live part's API address is fixed when the app builds its graph)
    private static final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        // The config turns video calling on, which is what makes the switch visible.
        if (path.startsWith("/sns/api/config")) {
            return new MockResponse().setBody("{\"videoCalling\":{\"enabled\":true}}");
        }
        if (path.startsWith("/sns/api/video-call/settings") && "PUT".equals(request.getMethod())) {
            // The body is read once, which uses it up, and is queued for the test.
            String body = request.getBody().readUtf8();
            saves.add(body);
            // A body asking for true gets a 500, so switching back on fails; any other body is
            // saved with a 204 and sets the stored setting to false.
            if (body.contains("true")) {
                return new MockResponse().setResponseCode(500);
            }
            accepting.set(false);
            return new MockResponse().setResponseCode(204);
        }
        // Reached only by requests that are not PUTs, since the PUT case on the same path returns
        // above.
        if (path.startsWith("/sns/api/video-call/settings")) {
            return new MockResponse().setBody("{\"acceptIncomingCalls\":" + accepting.get() + "}");
        }
        return new MockResponse().setBody("{}");
    });

    @BeforeClass
    public static void startServer() throws Exception {
        // Start and stop span the whole class, so accepting and saves keep their values between
        // tests.
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds, pumping the main looper until both
     * visibility and checked state match; it returns quietly on a timeout, so callers assert
     * afterwards.
     */
    private static void await(CompoundButton calls, boolean visible, boolean checked) throws InterruptedException {
        for (int i = 0; i < 100 && ((calls.getVisibility() == View.VISIBLE) != visible || calls.isChecked() != checked); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void switchHoldsTheServerSettingAndSavesAChange() throws Exception {
        Settings settings = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.settings, Settings.class);
        CompoundButton calls = settings.findViewById(R.id.settings_video_calls);
        await(calls, true, true);
        assertEquals(View.VISIBLE, calls.getVisibility());
        assertTrue(calls.isChecked());

        // The first click turns the switch off; the server saves false, and accepting becomes
        // false.
        calls.performClick();
        assertEquals("{\"acceptVideoCalls\":false}", saves.poll(5, TimeUnit.SECONDS));

        // The second click asks for true; the server answers 500, so the failure toast shows and
        // the switch returns to the server's false.
        calls.performClick();
        assertEquals("{\"acceptVideoCalls\":true}", saves.poll(5, TimeUnit.SECONDS));
        await(calls, true, false);
        assertEquals(settings.getString(R.string.settings_save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(calls.isChecked());
    }
}

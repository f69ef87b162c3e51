/*
 * One test takes a streamer with no followers from the followers screen to the broadcaster's
 * intent. The followers screen is built from the intent the live component gives for its followers
 * tab. A local server, shared by the class, records each call and path in calls. It answers the
 * broadcast permissions function, the config, the empty followers list and the profile batch, and
 * gives other cloud functions an empty result. The helpers idle the main looper and search the
 * whole fragment tree, child fragments included, for the go live button.
 */
package com.belranix.android.live;

import static org.junit.Assert.*;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.meetme.util.android.PermissionUtils;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.contentguidelines.ContentGuidelinesActivity;
import io.wondrous.sns.followers.FavoritesTab;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import sns.core.R;
import testsupport.*;

/**
 * A streamer without followers goes live from the followers screen (opened as the live tools' followers row opens
 * it): its empty state's go live button leads, where the config checks the streaming cooldown, to the content
 * guidelines, whose Accept is enabled only once the terms box is ticked, and then to the broadcast as its streamer.
 */
@RunWith(AndroidStartRunner.class)
public class FollowersGoLiveTest {
    /**
     * The keys are cloud function names or request paths. Paths map to an empty string, so the
     * failure messages print only the key set.
     */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        switch (function) {
            case "sns-video:getUserBroadcastPermissions":
                // A zero canStreamTimestamp plus a guideline URL is the answer under which the
                // test expects the guidelines screen next.
                return new MockResponse().setBody("{\"result\":{\"canStreamTimestamp\":0,\"guidelineUrl\":\"http://localhost/guidelines\"}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, null, request -> {
        String path = request.getPath();
        calls.put(path, "");
        if (path.startsWith("/sns/api/config")) {
            // Turns on the streaming cooldown check that the go live path is walked under.
            return new MockResponse().setBody("{\"live\":{\"broadcast\":{\"streamingCooldownCheckEnabled\":true}}}");
        }
        if (path.startsWith("/sns/api/relations/favorited-by/list")) { // no followers
            return new MockResponse().setBody("{\"data\":[],\"metadata\":{\"cursor\":\"0\",\"count\":0}}");
        }
        // An empty profile batch. This handler returns null for any other path.
        return path.equals("/sns/api/profiles/batch") ? new MockResponse().setBody("[]") : null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Test
    public void theEmptyFollowersGoLiveButtonLeadsThroughTheGuidelinesToTheBroadcast() throws Exception {
        // The connection, the streaming permissions, camera "0" and the session are all set up
        // before the followers screen is built.
        OnlineDevice.connect();
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        Shadows.shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        LoginManager.startSession(app, "session-1");
        // The activity class is known here only through the intent, so it is loaded by name and
        // built by Robolectric with that intent.
        Intent intent = app.provideSnsLive().component().snsAppSpecifics().getFavoritesActivityIntent(app, FavoritesTab.FOLLOWERS);
        FragmentActivity followers = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
        // goLive idles the looper and searches again on each call. It returns null until a
        // followers fragment has a view.
        Await.until(() -> goLive(followers) != null && goLive(followers).isShown(), () -> "no go live; calls: " + calls.keySet());
        goLive(followers).performClick();
        // On failure, the message lists the latest toast, the simple class name of every fragment
        // in the tree, and the calls seen.
        Await.until(() -> Shadows.shadowOf(followers).peekNextStartedActivity() != null, () -> "nothing started; toast " + ShadowToast.getTextOfLatestToast() + "; fragments "
                + fragments(followers.getSupportFragmentManager().getFragments().stream()).map(f -> f.getClass().getSimpleName()).toList() + "; calls: " + calls.keySet());
        // This takes the intent that was only peeked at above.
        Intent guidelines = Shadows.shadowOf(followers).getNextStartedActivity();
        assertEquals(ContentGuidelinesActivity.class.getName(), guidelines.getComponent().getClassName());

        ContentGuidelinesActivity screen = Robolectric.buildActivity(ContentGuidelinesActivity.class, guidelines).setup().get();
        // Idling lets the dialog fragment tagged "sns:guidelines" be added before its view is
        // required.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("sns:guidelines").requireView();
        View accept = dialog.findViewById(R.id.sns_guidelines_accept_btn);
        assertFalse(accept.isEnabled()); // the terms are not yet accepted
        ((CheckBox) dialog.findViewById(R.id.sns_guidelines_terms_cb)).setChecked(true);
        // The check may enable Accept only after posted work runs, hence the wait.
        Await.until(accept::isEnabled, () -> "Accept stays disabled");
        accept.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Accepting finishes the guidelines screen. Its next started intent must be the broadcast,
        // flagged as the broadcaster's.
        assertTrue(screen.isFinishing());
        Intent broadcast = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), broadcast.getComponent().getClassName());
        assertTrue(broadcast.getBooleanExtra(LiveBroadcastIntentBuilder.KEY_IS_BROADCASTER, false));
    }

    /** The go live button of the followers tab's empty state, once shown. */
    private static View goLive(FragmentActivity screen) {
        // Idling first runs pending fragment transactions and view updates before the search.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Takes the first followers fragment with a view anywhere in the tree, and its action
        // button.
        return fragments(screen.getSupportFragmentManager().getFragments().stream())
                .filter(f -> f instanceof io.wondrous.sns.followers.FollowersFragment && f.getView() != null)
                .map(f -> f.requireView().<View>findViewById(R.id.snsMsvActionButtonView)).findFirst().orElse(null);
    }

    private static Stream<Fragment> fragments(Stream<Fragment> fragments) {
        // Depth first: each fragment comes before its child fragments, recursively through every
        // level.
        return fragments.flatMap(f -> Stream.concat(Stream.of(f), fragments(f.getChildFragmentManager().getFragments().stream())));
    }
}

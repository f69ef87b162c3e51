package com.belranix.android.tmgmatch.pendinglikes.toasts;

import static org.junit.Assert.*;

import android.content.Intent;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.utils.login.LoginManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import testsupport.*;
import unnamed.AppUtils;

/**
 * The match game's pending likes on the main screen: where the server's config turns the toast on,
 * the number of people who liked the user (the server's match counts) is told in a toast.
 */
@RunWith(AndroidStartRunner.class)
public class PendingLikesToastTest {
    /** The server calls run on the calling thread: the config and the counts are in once the screen is up. */
    @Rule public final RxOnCallingThread rx = RxOnCallingThread.ioOnly();

    private static final String TOAST_ON = "{\"match\":{\"likes\":{\"pendingLikes\":{\"toast\":{\"enabled\":true,\"showDelay\":0}}}}}";
    private static volatile String config;
    private static final List<String> paths = new CopyOnWriteArrayList<>();

    /** Started before the app, whose live graph reads the server setting when it is built. */
    private static final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        paths.add(path);
        return new MockResponse().setBody(path.startsWith("/sns/api/config") ? config
                : path.startsWith("/sns/api/match/counts") ? "{\"pendingLikes\":3,\"newMatches\":1}" : "{}");
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before public void logIn() {
        paths.clear();
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void thePendingLikesAreToldInAToast() throws Exception {
        config = TOAST_ON;
        openMainScreen();
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/sns/api/match/counts")));
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100); // the toast's delay (0 s) runs on a timer thread
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Match pending likes message: 3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noToastWhereTheConfigLeavesItOff() {
        config = TOAST_ON.replace("true", "false");
        openMainScreen();
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/sns/api/config")));
        assertFalse(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/sns/api/match/counts")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The main screen as the app opens it after a login (its find-flirts target). */
    private static void openMainScreen() {
        Intent intent = new Intent();
        AppUtils.setFindFlirtsTarget(RuntimeEnvironment.getApplication(), intent);
        Robolectric.buildActivity(MeetPeople.class, intent).setup();
        ShadowLooper.idleMainLooper();
    }
}

package io.wondrous.sns.levels.info;

import static org.junit.Assert.*;

import android.view.View;
import com.belranix.android.utils.login.LoginManager;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.ShownText;

/**
 * Level info, as the level progress sheet's info opens it (AndroidNavigationController.navigateToViewerLevelsInfo):
 * the viewer's rows over the level background, the challenges row standing in for "more" only when the config
 * turns challenges on.
 */
@RunWith(AndroidStartRunner.class)
public class LevelsInfoTest {

    @ClassRule public static final LocalServer server = new LocalServer(request -> new MockResponse().setBody("{}"));

    @Before public void logIn() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void theViewersLevelInfoShowsItsRows() {
        LevelsInfoActivity screen = Robolectric.buildActivity(LevelsInfoActivity.class, LevelsInfoActivity.createIntent(
                RuntimeEnvironment.getApplication(), R.attr.snsViewerLevelsInfoStyle)).setup().get();
        Await.until(() -> ShownText.on(screen, "Viewer levels info row more"));
        assertFalse(ShownText.on(screen, "Viewer levels info row challenges"));
        assertTrue(screen.findViewById(R.id.levels_info_background_image).getVisibility() == View.VISIBLE);
        assertEquals("Viewer levels info heading", screen.getTitle().toString());
    }
}

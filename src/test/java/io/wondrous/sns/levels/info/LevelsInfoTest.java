package io.wondrous.sns.levels.info;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.belranix.android.utils.login.LoginManager;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressActivity;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.ShownText;

/**
 * Level info, as the user opens it: the Me tab's "View level" row (shown while the config turns viewer levels on) opens the
 * viewer's level progress, whose action bar info item opens level info (AndroidNavigationController.navigateToViewerLevelsInfo):
 * the viewer's rows over the level background, the challenges row standing in for "more" only when the config turns
 * challenges on, and a heading with the last group of the server's levels whose top level is not hidden. The progress
 * itself shows the user's points and the points to the next level.
 */
@RunWith(AndroidStartRunner.class)
public class LevelsInfoTest {

    private static String level(int n, String group, boolean hidden) {
        return "{\"id\":\"l" + n + "\",\"name\":\"Level " + n + "\",\"shortName\":\"" + n + "\",\"pointsRequired\":" + n * 100
                + ",\"groupId\":\"" + group + "\",\"isHidden\":" + hidden + "}";
    }

    private static final String VIEWER_LEVELS = "{\"groups\":[{\"id\":\"g1\",\"text\":\"Rookies\",\"color\":\"#3949AB\"},"
            + "{\"id\":\"g2\",\"text\":\"Stars\",\"color\":\"#E53935\"},{\"id\":\"g3\",\"text\":\"Legends\",\"color\":\"#43A047\"}],"
            + "\"levels\":[" + level(4, "g3", true) + "," + level(1, "g1", false) + "," + level(3, "g2", false) + "," + level(2, "g1", false) + "]}";

    @ClassRule public static final LocalServer server = LocalServer.forLiveApi(request -> {
        String path = request.getPath();
        return new MockResponse().setBody(path.startsWith("/sns/api/config") ? "{\"levels\":{\"viewer\":{\"enabled\":true}}}"
                : path.startsWith("/sns/api/levels/definitions") ? "{\"streamer\":{\"groups\":[],\"levels\":[]},\"viewer\":" + VIEWER_LEVELS + "}"
                : path.startsWith("/sns/api/levels/user/") ? "{\"viewer\":{\"totalPoints\":150,\"levelId\":\"l1\",\"activeBoosts\":[]}}"
                : "{}");
    });

    @Before public void logIn() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void theViewersProgressShowsItsPointsAndThoseToTheNextLevel() {
        LevelViewerProgressActivity progress = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.view_level, LevelViewerProgressActivity.class);
        TextView points = progress.findViewById(R.id.sns_level_points);
        Await.until(() -> ShownText.on(progress, "Levels xp format: 150"), () -> "points: " + points.getText());
        assertTrue(ShownText.on(progress, "Viewer points to next level: Levels xp format: 50, Level 2"));
    }

    @Test
    public void theViewersLevelInfoShowsItsRowsAndTopGroup() {
        LevelViewerProgressActivity progress = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.view_level, LevelViewerProgressActivity.class);
        Shadows.shadowOf(progress).clickMenuItem(R.id.menu_info);
        LevelsInfoActivity screen = Navigate.next(progress, LevelsInfoActivity.class);
        Await.until(() -> ShownText.on(screen, "Viewer levels info row more"));
        assertFalse(ShownText.on(screen, "Viewer levels info row challenges"));
        assertTrue(screen.findViewById(R.id.levels_info_background_image).getVisibility() == View.VISIBLE);
        assertEquals("Viewer levels info", screen.getTitle().toString());
        TextView heading = screen.findViewById(R.id.levels_info_heading);
        Await.until(() -> heading.getText().toString().equals("Viewer levels info heading: Stars"), () -> "heading: " + heading.getText());
    }
}

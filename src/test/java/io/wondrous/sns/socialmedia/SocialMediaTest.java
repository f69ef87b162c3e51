package io.wondrous.sns.socialmedia;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.ToolsSheet;

/**
 * Social media, from the LIVE tab's tools sheet's "social media" row (shown while the config turns socials on): the
 * user's accounts from the profile the server gives, one row a platform; a row opens the input screen for that
 * account; a failed profile read says so.
 */
@RunWith(AndroidStartRunner.class)
public class SocialMediaTest {

    private static volatile boolean failing;
    private static final LocalServer server = ToolsSheet.server("{\"live\":{" + ToolsSheet.LIVE_CONFIG + "},\"socials\":{\"enabled\":true}}", request -> {
        if (!request.getPath().startsWith("/sns/api/profiles/me")) {
            return null;
        }
        // the refusal comes as over a network, after the screen is up (the screen hears of errors only while shown)
        return failing ? new MockResponse().setResponseCode(500).setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS) : new MockResponse().setBody(
                "{\"userId\":\"me\",\"firstName\":\"Ann\",\"socialMedia\":[{\"platform\":\"instagram\",\"userName\":\"ann.pics\"},"
                + "{\"platform\":\"tiktok\",\"userName\":null}]}");
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    @Before public void answer() { failing = false; }

    @Test
    public void theAccountsAreListedAndARowOpensItsInput() {
        SocialMediaActivity screen = ToolsSheet.openRow("Menu social media", SocialMediaActivity.class);
        RecyclerView list = screen.findViewById(R.id.sns_social_media_recycle_view);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("ann.pics", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.sns_social_media_item_user_name)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent input = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialMediaInputActivity.class.getName(), input.getComponent().getClassName());
    }

    @Test
    public void aFailedReadSaysSo() {
        LiveToolsDialogFragment sheet = ToolsSheet.open();
        failing = true; // the profile read of the screen the row opens
        SocialMediaActivity screen = ToolsSheet.tap(sheet, ToolsSheet.row(sheet, "Menu social media"), SocialMediaActivity.class);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(sns.common.ui.R.string.sns_something_went_wrong_error), ShadowToast.getTextOfLatestToast());
    }
}

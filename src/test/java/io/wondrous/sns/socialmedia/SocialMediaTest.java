package io.wondrous.sns.socialmedia;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.utils.login.LoginManager;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;

/**
 * Social media, as the tools sheet's row opens it: the user's accounts from the profile the server gives, one row
 * a platform; a row opens the input screen for that account; a failed profile read says so.
 */
@RunWith(AndroidStartRunner.class)
public class SocialMediaTest {

    private static volatile boolean failing;
    private static final LocalServer server = LocalServer.forLiveApi(request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/config")) {
            return new MockResponse().setBody("{\"socials\":{\"enabled\":true}}");
        }
        if (path.startsWith("/sns/api/profiles/")) {
            // the refusal comes as over a network, after the screen is up (the screen hears of errors only while shown)
            return failing ? new MockResponse().setResponseCode(500).setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS) : new MockResponse().setBody(
                    "{\"userId\":\"me\",\"firstName\":\"Ann\",\"socialMedia\":[{\"platform\":\"instagram\",\"userName\":\"ann.pics\"},"
                    + "{\"platform\":\"tiktok\",\"userName\":null}]}");
        }
        return new MockResponse().setBody("{}");
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before public void logIn() {
        failing = false;
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    private static SocialMediaActivity open() {
        return Robolectric.buildActivity(SocialMediaActivity.class,
                SocialMediaActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void theAccountsAreListedAndARowOpensItsInput() {
        SocialMediaActivity screen = open();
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
        failing = true;
        SocialMediaActivity screen = open();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(sns.common.ui.R.string.sns_something_went_wrong_error), ShadowToast.getTextOfLatestToast());
    }
}

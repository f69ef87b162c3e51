package sns.cashreward;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.belranix.android.utils.login.LoginManager;
import io.wondrous.sns.cashreward.CashRewardActivity;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;

/**
 * Cash reward, as the tools sheet's row opens it (SnsAppSpecifics.navigateToCashReward): the screen shows the
 * web page at the address the server's config gives; without one it says so.
 */
@RunWith(AndroidStartRunner.class)
public class CashRewardTest {

    private static volatile String config;
    private static final LocalServer server = new LocalServer(request -> new MockResponse().setBody(
            request.getPath().startsWith("/sns/api/config") ? config : "{}"));

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before public void logIn() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    private static CashRewardActivity open() {
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get(); // the tools sheet's screen
        CashRewardActivity.start(tools);
        return Robolectric.buildActivity(CashRewardActivity.class, Shadows.shadowOf(tools).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theScreenShowsThePageTheConfigNames() {
        config = "{\"live\":{\"cashRewardUrl\":\"https://cash.example/reward\"}}";
        CashRewardActivity screen = open();
        ViewGroup page = screen.findViewById(R.id.sns_webui);
        Await.until(() -> page.getChildCount() > 0);
        WebView web = (WebView) page.getChildAt(0);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://cash.example/reward"));
        assertTrue(web.isShown());
    }

    @Test
    public void withoutAnAddressTheScreenSaysSo() {
        config = "{\"live\":{}}";
        CashRewardActivity screen = open();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.sns_cash_reward_url_error_unknown), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.sns_webui)).getChildCount());
    }
}

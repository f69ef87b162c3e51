/*
 * Opens the cash reward screen by tapping the diamonds figure on the tools sheet, against a local
 * server whose config carries the cash reward address each test sets, or none. open() gives the
 * built screen, while start() keeps the activity controller so a test can take the screen through
 * stop and restart. Each test sets the address before opening, because the server reads the field
 * on each config request.
 */
package sns.cashreward;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import io.wondrous.sns.cashreward.CashRewardActivity;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.ToolsSheet;

/**
 * Cash reward, from the diamonds figure of the LIVE tab's tools sheet: the screen shows the web page at the address
 * the server's config gives; without one it says so.
 */
@RunWith(AndroidStartRunner.class)
public class CashRewardTest {

    /**
     * Holds either a JSON member with its leading comma or an empty string. It is pasted after the
     * tools sheet's live config, so the config is valid JSON either way.
     */
    private static volatile String cashRewardUrl;
    private static final LocalServer server = ToolsSheet.server(null, request -> request.getPath().startsWith("/sns/api/config")
            ? new MockResponse().setBody("{\"live\":{" + ToolsSheet.LIVE_CONFIG + cashRewardUrl + "}}") : null);

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    private static CashRewardActivity open() {
        LiveToolsDialogFragment sheet = ToolsSheet.open();
        return ToolsSheet.tap(sheet, sheet.requireView().findViewById(com.flurv.android.R.id.sns_menu_diamonds_count_label), CashRewardActivity.class);
    }

    /** As {@link #open()}, with the screen's lifecycle, which the user drives by leaving the screen and coming back. */
    private static ActivityController<CashRewardActivity> start() {
        LiveToolsDialogFragment sheet = ToolsSheet.open();
        sheet.requireView().findViewById(com.flurv.android.R.id.sns_menu_diamonds_count_label).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The sheet's activity records the start without running it, and the screen is then built
        // from that recorded intent.
        Intent started = Shadows.shadowOf(sheet.requireActivity()).getNextStartedActivity();
        assertEquals(CashRewardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CashRewardActivity.class, started).setup();
    }

    @Test
    public void theScreenShowsThePageTheConfigNames() {
        cashRewardUrl = ",\"cashRewardUrl\":\"https://cash.example/reward\"";
        CashRewardActivity screen = open();
        ViewGroup page = screen.findViewById(R.id.sns_webui);
        // The page is added as a child of the container, possibly after setup returns, so the test
        // waits for one.
        Await.until(() -> page.getChildCount() > 0);
        WebView web = (WebView) page.getChildAt(0);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://cash.example/reward"));
        assertTrue(web.isShown());
    }

    @Test
    public void aReturnToTheScreenKeepsItsOnePage() throws Exception {
        cashRewardUrl = ",\"cashRewardUrl\":\"https://cash.example/reward\"";
        ActivityController<CashRewardActivity> screen = start();
        ViewGroup page = screen.get().findViewById(R.id.sns_webui);
        Await.until(() -> page.getChildCount() > 0);
        // the user leaves the screen and comes back: the config (cached) is given again within moments
        screen.pause().stop();
        screen.restart().resume();
        // Polls for about a second: 20 rounds of 50 ms, idling the main looper each time. It stops
        // early if a second page appears, and the assertion below then fails.
        for (int i = 0; i < 20 && page.getChildCount() == 1; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One child means the return reused the page instead of adding another.
        assertEquals(1, page.getChildCount());
    }

    @Test
    public void withoutAnAddressTheScreenSaysSo() {
        cashRewardUrl = "";
        CashRewardActivity screen = open();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no address, the screen shows the unknown-address error and adds no page.
        assertEquals(screen.getString(R.string.sns_cash_reward_url_error_unknown), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.sns_webui)).getChildCount());
    }
}

package io.wondrous.sns.nextdate;

import static org.junit.Assert.*;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment;
import io.wondrous.sns.toolsmenu.ToolsMenuDialogFragment;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.OnlineDevice;
import testsupport.ShownText;

/**
 * Next date's "my dates", as the feed's tools menu opens it (its "my dates" row, shown while next date is on): the
 * past dates the server lists, by name; a failed read shows the error state.
 */
@RunWith(AndroidStartRunner.class)
public class MyDatesTest {

    private static String date(String id, String name) {
        return "{\"gameId\":\"g" + id + "\",\"createdDate\":1600000000,\"status\":\"accepted\",\"user\":{\"userId\":\"u" + id
                + "\",\"networkUserId\":\"n" + id + "\",\"firstName\":\"" + name + "\",\"images\":[],\"age\":30}}";
    }
    private static final String ME = "{\"userId\":\"u0\",\"network\":\"flurv\",\"networkUserId\":\"n0\",\"firstName\":\"Me\"}";
    private static volatile boolean failing;
    private static final LocalServer server = LocalServer.forLive((function, body) -> new MockResponse().setBody(
            function.equals("sns-profile:getLifetimeDiamonds") ? "{\"result\":120}" : function.startsWith("sns-video:get")
            ? "{\"result\":{\"more\":false,\"score\":\"0\",\"broadcasts\":[],\"metadata\":{\"broadcasts\":[]}}}" : "{\"result\":[]}"), null, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/next-date/history-dates")) {
            return failing ? new MockResponse().setResponseCode(500).setBody("{}") : new MockResponse().setBody("{\"dates\":["
                    + date("1", "Ann") + "," + date("2", "Bea") + "],\"metadata\":{\"nextCursor\":null}}");
        }
        return path.startsWith("/sns/api/config") ? new MockResponse().setBody(
                "{\"live\":{\"toolsMenu\":{\"enabled\":true,\"items\":[\"myDates\"]}},\"nextDate\":{\"enabled\":true}}")
                : path.startsWith("/sns/api/economy/balances/") ? new MockResponse().setBody("{\"balance\":120,\"currency\":\"credits\"}")
                : path.startsWith("/sns/api/inventory/users/me") ? new MockResponse().setBody("{\"items\":[]}")
                : path.startsWith("/sns/api/profiles/") ? new MockResponse().setBody(ME)
                : path.startsWith("/sns/api/video-metadata/profile/") ? new MockResponse().setBody("{\"broadcaster\":{\"result\":" + ME + "}}")
                : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void logIn() {
        failing = false;
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
    }

    /** The dates screen the tools menu's "my dates" row opens from the LIVE tab. */
    private View openMyDates() {
        Fragment feed = LiveTab.open(app, () -> "no feed");
        View tools = feed.requireView().findViewById(R.id.sns_fab_tools_container);
        Await.until(tools::isShown, () -> "no tools button");
        tools.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ToolsMenuDialogFragment menu = feed.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsMenuDialogFragment).map(f -> (ToolsMenuDialogFragment) f).findFirst().get();
        RecyclerView rows = menu.requireView().findViewById(R.id.sns_tools_menu_items);
        Await.until(() -> rows.isShown() && rows.getChildCount() == 1, () -> "rows: " + rows.getChildCount() + " of " + rows.getAdapter().getItemCount() + ", shown " + rows.isShown());
        View row = rows.getChildAt(0);
        assertEquals(app.getString(R.string.sns_live_tools_menu_my_dates), ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = menu.getChildFragmentManager().findFragmentByTag(DatesFragment.class.getSimpleName());
        assertNotNull("no my dates sheet", sheet);
        Await.until(() -> sheet.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DatesFragment && f.getView() != null));
        return sheet.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DatesFragment).findFirst().get().requireView();
    }

    @Test
    public void theToolsMenuOpensThePastDatesTheServerLists() {
        View dates = openMyDates();
        RecyclerView list = dates.findViewById(R.id.sns_next_date_dates_recycler_view);
        Await.until(() -> list.isShown() && list.findViewHolderForAdapterPosition(0) != null, () -> "dates not listed: shown " + list.isShown());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_next_date_user_name)).getText().toString());
    }

    @Test
    public void aFailedReadShowsTheErrorState() {
        failing = true;
        View dates = openMyDates();
        Await.until(() -> ShownText.on(dates, "Msv error generic"), () -> "no error state");
        assertFalse(dates.findViewById(R.id.sns_next_date_dates_recycler_view).isShown());
    }
}

package testsupport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.function.Function;

import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The streamer's tools sheet, where the user starts its screens: the LIVE tab's tools button (shown while the config
 * turns the streamer tools menu on) opens it, and a tap on one of its rows starts the row's screen.
 */
public final class ToolsSheet {

    /** The "live" config entries that show the sheet with its stream history, block and schedule rows. */
    public static final String LIVE_CONFIG = "\"streamerToolsMenu\":{\"enabled\":true,\"minDiamonds\":100},\"blockUsersList\":{\"enabled\":true},"
            + "\"streamerHistory\":{\"enabled\":true},\"scheduledShows\":{\"enabled\":true}";
    /** The user's own profile, with its figures. */
    private static final String ME = "{\"userId\":\"u0\",\"network\":\"flurv\",\"networkUserId\":\"n0\",\"firstName\":\"Me\","
            + "\"counters\":{\"lifetimeDiamonds\":120,\"weekDiamonds\":20,\"followers\":7}}";

    /** The user's own details, as the live part's functions give them. */
    private static final String USER_DETAILS = "{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d0\",\"firstName\":\"Me\",\"networkUserId\":\"n0\","
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"pu0\"},"
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"}}";

    private ToolsSheet() {
    }

    /**
     * A server for the LIVE tab and its tools sheet: each request is answered by {@code answers} first; the config by
     * {@code config} (a whole config answer), and the rest that the LIVE tab asks for by an empty feed and the user's profile.
     */
    public static LocalServer server(String config, Function<RecordedRequest, MockResponse> answers) {
        return LocalServer.forLive((function, body) -> new MockResponse().setBody(function.equals("sns-profile:getLifetimeDiamonds") ? "{\"result\":120}"
                : function.equals("sns-profile:getMiniProfile") ? "{\"result\":{\"userDetails\":" + USER_DETAILS + "}}"
                : function.startsWith("sns-video:get") ? "{\"result\":{\"more\":false,\"score\":\"0\",\"broadcasts\":[],\"metadata\":{\"broadcasts\":[]}}}"
                : "{\"result\":[]}"), null, request -> {
            MockResponse answer = answers.apply(request);
            String path = request.getPath();
            return answer != null ? answer : path.startsWith("/sns/api/config") ? new MockResponse().setBody(config)
                    : path.startsWith("/sns/api/economy/balances/") ? new MockResponse().setBody("{\"balance\":120,\"currency\":\"credits\"}")
                    : path.startsWith("/sns/api/inventory/users/me") ? new MockResponse().setBody("{\"items\":[]}")
                    : path.startsWith("/sns/api/profiles/") ? new MockResponse().setBody(ME)
                    : path.startsWith("/sns/api/video-metadata/profile/") ? new MockResponse().setBody("{\"broadcaster\":{\"result\":" + ME + "}}")
                    : null;
        });
    }

    /** From the launcher with a session (started here), the LIVE tab's tools button, and the sheet it opens, once it shows the user's figures. */
    public static LiveToolsDialogFragment open() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
        Fragment feed = LiveTab.open(app, () -> "no feed");
        View button = feed.requireView().findViewById(R.id.sns_fab_tools_container);
        Await.until(button::isShown, () -> "no tools button");
        button.performClick();
        Fragment navigation = feed.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get();
        String tag = LiveToolsDialogFragment.class.getSimpleName();
        Await.until(() -> navigation.getChildFragmentManager().findFragmentByTag(tag) != null, () -> "no tools sheet");
        LiveToolsDialogFragment sheet = (LiveToolsDialogFragment) navigation.getChildFragmentManager().findFragmentByTag(tag);
        Await.until(() -> !sheet.requireView().findViewById(R.id.sns_menu_content_progress_bar).isShown(), () -> "the sheet's figures did not load");
        return sheet;
    }

    /** The row of the sheet labelled {@code label} (once the config's rows are in), scrolled to; null where the sheet has none, or while its rows are rebound. */
    public static View row(LiveToolsDialogFragment sheet, String label) {
        RecyclerView rows = sheet.requireView().findViewById(R.id.sns_menu_items_list);
        Await.until(() -> rows.getAdapter().getItemCount() > 0 && rowAt(rows, 0) != null, () -> "no rows");
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rowAt(rows, i);
            if (row != null && label.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    /** A tap on {@code view} of the sheet, and the screen it starts, opened from its intent. */
    public static <T extends Activity> T tap(LiveToolsDialogFragment sheet, View view, Class<T> expected) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(sheet.requireActivity()).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** From the launcher with a session: the LIVE tab's tools sheet, a tap on its row {@code label}, and the screen it starts. */
    public static <T extends Activity> T openRow(String label, Class<T> expected) {
        LiveToolsDialogFragment sheet = open();
        Await.until(() -> row(sheet, label) != null, () -> "the sheet has no row " + label);
        return tap(sheet, row(sheet, label), expected);
    }
}

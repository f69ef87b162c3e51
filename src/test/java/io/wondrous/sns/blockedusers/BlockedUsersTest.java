/*
 * The tests open the blocked users screen from the tools sheet and run it against one local server
 * that is started once for the whole class. That server answers the blocked-users read and a batch
 * read of profiles, and it records every request as "METHOD path". The unblock test waits on that
 * record for the DELETE. The failing flag switches the blocked-users read to a 500, and it is
 * reset before each test.
 */
package io.wondrous.sns.blockedusers;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import androidx.recyclerview.widget.RecyclerView;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.ShownText;
import testsupport.ToolsSheet;

/**
 * Blocked users, from the LIVE tab's tools sheet's "block" row: the users the server lists as blocked, by their
 * profiles' names; a failed read shows the error state; a row tapped and the action mode's unblock confirmed unblocks
 * that user on the server.
 */
@RunWith(AndroidStartRunner.class)
public class BlockedUsersTest {

    /**
     * It is volatile because the server's threads read it while the test thread sets it.
     */
    private static volatile boolean failing;
    /**
     * The server's threads append to this list while a test polls it, which is why it is
     * copy-on-write. It is never cleared, so entries pile up across the tests.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final LocalServer server = ToolsSheet.server("{\"live\":{" + ToolsSheet.LIVE_CONFIG + "}}", request -> {
        String path = request.getPath();
        requests.add(request.getMethod() + " " + path);
        if (path.startsWith("/sns/api/relations/blocked")) {
            // The list has two users, u1 and u2, and its null nextCursor means there is only one
            // page to read.
            return failing ? new MockResponse().setResponseCode(500).setBody("{}") : new MockResponse().setBody(
                    "{\"data\":[{\"networkUserId\":\"u1\",\"blockedAt\":1600000000},{\"networkUserId\":\"u2\",\"blockedAt\":1600000100}],"
                    + "\"metadata\":{\"nextCursor\":null}}");
        }
        // The batch read maps u1 to Ann and u2 to Bob. This lambda returns null for any other
        // path.
        return path.startsWith("/sns/api/profiles/batch") ? new MockResponse().setBody(
                "[{\"status\":200,\"body\":{\"userId\":\"u1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\"}},"
                + "{\"status\":200,\"body\":{\"userId\":\"u2\",\"network\":\"flurv\",\"networkUserId\":\"n2\",\"firstName\":\"Bob\"}}]") : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    /**
     * Without this reset, the static flag set by the error-state test would carry over into the
     * tests that run after it.
     */
    @Before public void answer() { failing = false; }

    @Test
    public void theBlockedUsersAreListed() {
        BlockedUsersActivity screen = ToolsSheet.openRow("Menu block", BlockedUsersActivity.class);
        RecyclerView list = screen.findViewById(R.id.sns_users_list_recycler_view);
        // Rows appear only after both reads finish, so the test waits for the first row to be
        // bound before checking it.
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // "Ann" at position 0 shows that the row takes its name from u1's profile, not from the
        // user's id.
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.sns_blocked_user_name)).getText().toString());
        assertTrue(list.isShown());
    }

    @Test
    public void aSelectedUserIsUnblockedFromTheActionMode() {
        BlockedUsersActivity screen = ToolsSheet.openRow("Menu block", BlockedUsersActivity.class);
        RecyclerView list = screen.findViewById(R.id.sns_users_list_recycler_view);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping a row selects it and brings up the action mode, which holds the unblock item.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        String unblock = screen.getString(R.string.sns_unblock);
        Await.until(() -> ShownText.on(screen, unblock), () -> "no unblock item in the action mode");
        ShownText.find(screen.getWindow().getDecorView(), unblock).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), () -> "no confirmation");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected query names only u1, the user of the tapped first row.
        Await.until(() -> requests.contains("DELETE /sns/api/relations/blocked?userIds=u1"), () -> "requests: " + requests);
    }

    @Test
    public void aFailedReadShowsTheErrorState() {
        // The flag is set before the screen opens, so the very first read of the list fails.
        failing = true;
        BlockedUsersActivity screen = ToolsSheet.openRow("Menu block", BlockedUsersActivity.class);
        Await.until(() -> ShownText.on(screen, "Msv error generic"));
        // The list view must be hidden while the error text is shown.
        assertFalse(screen.findViewById(R.id.sns_users_list_recycler_view).isShown());
    }
}

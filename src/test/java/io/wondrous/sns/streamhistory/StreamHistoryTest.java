/*
 * A local server answers the broadcast-history path with the JSON held in the static history
 * field, which each test sets before opening the screen. Every other path goes to the ToolsSheet
 * server with the tools config. Two tests open the screen through ToolsSheet.openRow and check the
 * list against the empty state. The third grants the streaming permissions, taps the empty state's
 * button and steps the main looper one task at a time until the screen finishes. It then reads the
 * activity the screen started.
 */
package io.wondrous.sns.streamhistory;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.live.LiveBroadcastActivity;
import com.meetme.util.android.PermissionUtils;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.ShownText;
import testsupport.ToolsSheet;

/**
 * Stream history, from the LIVE tab's tools sheet's "stream history" row: the streamer's past broadcasts from the
 * server, or the empty state when there are none, whose button starts a broadcast.
 */
@RunWith(AndroidStartRunner.class)
public class StreamHistoryTest {

    /**
     * volatile because the test thread writes it and the server thread reads it when the history
     * request arrives.
     */
    private static volatile String history;
    private static final LocalServer server = ToolsSheet.server("{\"live\":{" + ToolsSheet.LIVE_CONFIG + "}}", request ->
            request.getPath().startsWith("/sns/api/broadcast-history/history") ? new MockResponse().setBody(history) : null);

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    /**
     * Every broadcast shares the same start and end, 3600 s apart, and the same counts; only the
     * id and description differ, so rows are told apart by description.
     */
    private static String stream(String id, String description) {
        return "{\"broadcastId\":\"" + id + "\",\"startDate\":1600000000,\"endDate\":1600003600,\"diamonds\":12,\"viewers\":30,"
                + "\"newFans\":2,\"streamDescription\":\"" + description + "\"}";
    }

    @Test
    public void theHistoryListsTheServersBroadcasts() {
        // Two broadcasts, so the list must reach exactly two rows.
        history = "{\"rewards\":[" + stream("b1", "First stream") + "," + stream("b2", "Second stream") + "],\"metadata\":{}}";
        StreamHistoryActivity screen = ToolsSheet.openRow("Menu stream history", StreamHistoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.sns_stream_history_recycler_view);
        Await.until(() -> list.isShown() && list.getAdapter().getItemCount() == 2, () -> "rows: " + list.getAdapter().getItemCount() + ", shown " + list.isShown());
        // Once the list is shown, the loading view must be gone.
        assertFalse(screen.findViewById(sns.common.ui.R.id.snsMsvLoadingView).isShown());
        View row = list.findViewHolderForAdapterPosition(0).itemView; // the server's texts, and no layout placeholder beside them
        assertTrue(ShownText.on(row, "First stream") && !ShownText.on(row, "List item title"));
    }

    @Test
    public void noBroadcastsShowTheEmptyState() {
        history = "{\"rewards\":[],\"metadata\":{}}";
        StreamHistoryActivity screen = ToolsSheet.openRow("Menu stream history", StreamHistoryActivity.class);
        Await.until(() -> ShownText.on(screen, "Msv empty generic"));
        assertFalse(screen.findViewById(R.id.sns_stream_history_recycler_view).isShown());
    }

    @Test
    public void theEmptyStatesButtonWithThePermissionsHeldStartsTheBroadcast() throws InterruptedException {
        history = "{\"rewards\":[],\"metadata\":{}}";
        // Granted before the sheet opens, so the button finds the permissions already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        LiveToolsDialogFragment sheet = ToolsSheet.open();
        Await.until(() -> ToolsSheet.row(sheet, "Menu stream history") != null, () -> "no stream history row");
        ToolsSheet.row(sheet, "Menu stream history").performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // This local controller named history shadows the static field of the same name, which was
        // already set above.
        ActivityController<StreamHistoryActivity> history = Robolectric.buildActivity(StreamHistoryActivity.class,
                Shadows.shadowOf(sheet.requireActivity()).getNextStartedActivity()).setup();
        StreamHistoryActivity screen = history.get();
        Await.until(() -> ShownText.on(screen, "Msv empty generic"));
        screen.findViewById(R.id.snsMsvActionButtonView).performClick();
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Runs at most one main-looper task per pass for up to 30 s, sleeping 20 ms when the queue
        // is empty so server answers can arrive, and stops as soon as the screen is finishing.
        for (long end = System.currentTimeMillis() + 30_000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) Thread.sleep(20); else main.runOneTask(); // a task at a time, to end the screen as Android does once it finishes
        }
        // Takes the finishing activity through pause, stop and destroy and then idles, so the
        // screen ends before the started intent is read.
        history.pause().stop().destroy();
        main.idle();
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        // Compares with null when nothing was started, so a missing start fails here on the
        // assertion rather than with a NullPointerException.
        assertEquals(LiveBroadcastActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(LiveBroadcastIntentBuilder.KEY_IS_BROADCASTER, false));
    }
}

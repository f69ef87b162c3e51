package io.wondrous.sns.streamhistory;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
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
 * Stream history, as the tools sheet's row opens it (SnsAppSpecifics.getStreamHistoryActivityIntent): the
 * streamer's past broadcasts from the server, or the empty state when there are none.
 */
@RunWith(AndroidStartRunner.class)
public class StreamHistoryTest {

    private static volatile String history;
    private static final LocalServer server = LocalServer.forLiveApi(request -> new MockResponse().setBody(
            request.getPath().startsWith("/sns/api/broadcast-history/history") ? history : "{}"));

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before public void logIn() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    private static String stream(String id, String description) {
        return "{\"broadcastId\":\"" + id + "\",\"startDate\":1600000000,\"endDate\":1600003600,\"diamonds\":12,\"viewers\":30,"
                + "\"newFans\":2,\"streamDescription\":\"" + description + "\"}";
    }

    private static StreamHistoryActivity open() {
        return Robolectric.buildActivity(StreamHistoryActivity.class,
                StreamHistoryActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void theHistoryListsTheServersBroadcasts() {
        history = "{\"rewards\":[" + stream("b1", "First stream") + "," + stream("b2", "Second stream") + "],\"metadata\":{}}";
        StreamHistoryActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.sns_stream_history_recycler_view);
        // the list's rows, not whether the state view shows them: the first page's success can be reported
        // before its rows are in the list (a race of the paging use case; the empty state may then show)
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void noBroadcastsShowTheEmptyState() {
        history = "{\"rewards\":[],\"metadata\":{}}";
        StreamHistoryActivity screen = open();
        Await.until(() -> ShownText.on(screen, "Msv empty generic"));
        assertFalse(screen.findViewById(R.id.sns_stream_history_recycler_view).isShown());
    }
}

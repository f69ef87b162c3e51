package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * The notifications screen from the Me tab's notifications (bell) item: the list is read from the server (notifications) and
 * shown newest first, without a notification that a newer one replaces (oldid) and without one
 * of a type the app does not know; a page that says no more follow is the last one asked for.
 */
@RunWith(AndroidStartRunner.class)
public class NotificationsListTest {

    private static String item(long id, long dt, String title, int type, long oldId) {
        return "{\"id\":" + id + ",\"dt\":" + dt + ",\"title\":\"" + title + "\",\"description\":\"d" + id
                + "\",\"headertext\":\"\",\"type\":" + type + ",\"oldid\":" + oldId
                + ",\"imagepreviewurls\":[],\"from_user\":{\"id\":" + (100 + id) + ",\"first_name\":\"U" + id + "\"}}";
    }

    private final List<String> listCalls = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().startsWith("/api/1/notifications?")) {
            listCalls.add(request.getPath());
            return new MockResponse().setBody("{\"elements\":["
                    + item(1, 1000, "Ann favorited you", 54, -1) + ","
                    + item(2, 3000, "Bob checked you out", 53, -1) + ","
                    + item(3, 2000, "Ann and Cleo favorited you", 54, 1) + ","
                    + item(4, 4000, "Of an unknown kind", 999, -1) + "],\"has_more\":false}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void listFromTheServerShowsNewestFirstWithoutReplacedOrUnknownOnes() throws Exception {
        NotificationsActivity screen = Navigate.actionBarItem(Navigate.meTab(), R.id.menu_notifications, NotificationsActivity.class);
        ListView list = screen.findViewById(R.id.notifications_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        // the page says no more follow: the list, laid out and scrolled to its end, asks for none (no repeated rows)
        for (int i = 0; i < 20 && list.getAdapter().getCount() <= 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.notifications_list_item_line_1)).getText().toString());
        }
        assertEquals(List.of("Bob checked you out", "Ann and Cleo favorited you"), titles);
        assertEquals(1, listCalls.size());
        assertTrue(listCalls.get(0), listCalls.get(0).contains("limit=10"));
    }
}

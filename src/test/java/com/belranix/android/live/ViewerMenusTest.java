package com.belranix.android.live;

import static org.junit.Assert.*;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.belranix.android.BaseConstants;
import com.belranix.android.base.BelranixApp;
import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.broadcast.BroadcastMode;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.consumables.ConsumablesDialogFragment;
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightDialogFragment;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sns.core.R;
import testsupport.*;

/**
 * A viewer's menus in a broadcast opened from the LIVE tab: the chat input's overflow button opens the viewer's overflow
 * menu in the server's order, with the guest request and the items, where a spotlight is used on the watched broadcast's
 * streamer on the server; the viewer buttons show the join button that the broadcast's mode calls for.
 */
@RunWith(AndroidStartRunner.class)
public class ViewerMenusTest {
    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"}}}";
    private static String item(String id, String details) {
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id + "\",\"categories\":[\"item\"],\"categoryType\":\"viewer\","
                + "\"purchase\":{\"price\":10,\"currency\":\"credits\"},\"exchange\":{\"price\":1,\"currency\":\"diamonds\"},\"details\":" + details + "}";
    }
    private static final List<String> requests = new CopyOnWriteArrayList<>(); // the REST requests, with their bodies
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        MockResponse watched = LiveTab.watched(function, VIDEO);
        return watched != null ? watched : new MockResponse().setBody("{\"result\":[]}");
    }, null, request -> {
        String path = request.getPath();
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/config")) {
            return new MockResponse().setBody("{\"viewersOverflow\":{\"sortOrder\":[\"items\",\"guest\"]},\"live\":{\"guest\":{\"enabled\":true},"
                    + "\"spotlight\":{\"enabled\":true},\"consumables\":{\"assetsBaseUrl\":\"" + System.getProperty(BaseConstants.SERVER_URL_PROPERTY) + "assets/\"}}}");
        }
        if (path.startsWith("/sns/api/live/item/catalog")) {
            return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[" + item("boost", "{\"type\":\"boost\",\"boostType\":\"timed\",\"multiUse\":false}")
                    + "," + item("spot", "{\"type\":\"spotlight\",\"duration\":600}") + "]}");
        }
        if (path.startsWith("/sns/api/inventory/users/me")) {
            return new MockResponse().setBody("{\"items\":[{\"sku\":\"sku-boost\",\"quantity\":3},{\"sku\":\"sku-spot\",\"quantity\":4}]}");
        }
        if (path.startsWith("/sns/api/levels/user/me")) {
            return new MockResponse().setBody("{\"streamer\":{\"totalPoints\":5,\"levelId\":\"s1\",\"activeBoosts\":[]},\"viewer\":{\"totalPoints\":5,\"levelId\":\"v1\",\"activeBoosts\":[]}}");
        }
        if (path.startsWith("/spotlights/spotlights/")) return new MockResponse().setBody("{}");
        return null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void clear() { requests.clear(); }

    @Test
    public void theOverflowOffersTheGuestRequestAndTheItemsWhereASpotlightIsUsedOnTheBroadcast() {
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        View overflow = screen.findViewById(R.id.overflowMenuBtn);
        Await.until(overflow::isShown, () -> "no overflow button; requests: " + requests);
        overflow.performClick();
        ViewGroup menu = screen.findViewById(R.id.viewerOverflowMenu);
        Await.until(() -> menu.isShown() && menu.getChildCount() == 2 && menu.getChildAt(0).isShown() && menu.getChildAt(1).isShown(),
                () -> "menu shown: " + menu.isShown() + ", items: " + ShownText.find(menu, "Items btn") + ", guest: " + ShownText.find(menu, "Guest btn")
                        + ", children " + menu.getChildCount() + "; requests: " + requests);
        assertEquals(R.id.itemsBtn, menu.getChildAt(0).getId()); // the server's order
        assertEquals(R.id.guestBtn, menu.getChildAt(1).getId());

        menu.findViewById(R.id.itemsBtn).performClick();
        Fragment host = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveBroadcastFragment).findFirst().get();
        Await.until(() -> items(host) != null && ShownText.find(items(host).requireView(), "X quantity: 4") != null, () -> "no items; requests: " + requests);
        View spotlight = ShownText.find(items(host).requireView(), "X quantity: 4");
        while (!spotlight.hasOnClickListeners()) spotlight = (View) spotlight.getParent();
        View tap = spotlight;
        long[] last = {0};
        Await.until(() -> { // a tap before the menu knows the user's running boosts opens nothing: tapped again, as a user would
            Fragment use = use(items(host));
            if (use == null && System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                tap.performClick();
            }
            return use != null && use.isResumed();
        }, () -> "no use dialog; requests: " + requests);
        View useButton = use(items(host)).requireView().findViewById(R.id.sns_consumables_use_spotlight_btn_use);
        Await.until(useButton::isShown, () -> "no use button");
        useButton.performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /spotlights/spotlights/")), () -> "requests: " + requests);
        String order = requests.stream().filter(r -> r.startsWith("PUT /spotlights/spotlights/")).findFirst().get();
        assertTrue(order, order.contains("\"spot\"") && order.contains("\"v1\""));
    }

    @Test
    public void theViewerButtonsShowTheJoinButtonOfTheBroadcastsMode() {
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        ViewGroup buttons = screen.findViewById(R.id.sns_viewer_buttons_container);
        Await.until(() -> buttons.getChildCount() > 0 && buttons.isShown(), () -> "no viewer buttons");
        assertEquals(R.id.sns_viewer_contests_container, buttons.getChildAt(0).getId()); // the app's buttons, contests first
        assertNotNull(buttons.findViewById(R.id.sns_free_gift_view));
        assertNull(buttons.findViewById(R.id.sns_next_date_join_view));

        BroadcastViewModel broadcast = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        broadcast.updateBroadcastMode(BroadcastMode.NextDate.INSTANCE); // the broadcast turns to a next date game
        Await.until(() -> buttons.getChildAt(0).getId() == R.id.sns_next_date_join_view, () -> "first: " + buttons.getChildAt(0));
        broadcast.updateBroadcastMode(BroadcastMode.NextGuest.INSTANCE);
        Await.until(() -> buttons.getChildAt(0).getId() == R.id.sns_next_guest_join_btn_view, () -> "first: " + buttons.getChildAt(0));
        assertNull(buttons.findViewById(R.id.sns_next_date_join_view));
    }

    private static Fragment items(Fragment host) {
        return host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ConsumablesDialogFragment).findFirst().orElse(null);
    }

    private static Fragment use(Fragment items) {
        return items.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ConsumablesUseSpotlightDialogFragment).findFirst().orElse(null);
    }
}

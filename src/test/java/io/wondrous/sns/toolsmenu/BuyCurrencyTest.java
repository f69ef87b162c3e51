/*
 * The server's handler answers the points catalog of two products and a points balance of 120, and
 * logs each /sns/api/ request. The config turns on the tools menu with buyCurrency as its only
 * item and turns on in-app purchases. ShadowPlayBilling, installed through @Config, is filled with
 * Play's details for the two store skus, so the sheet can pair each catalog item with a Play price
 * through the shared "play-" sku. The test goes from the LIVE feed to the tools button, then the
 * menu's one row, then the recharge sheet, and checks both product rows.
 */
package io.wondrous.sns.toolsmenu;

import static org.junit.Assert.*;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.OnlineDevice;
import testsupport.ShadowPlayBilling;
import testsupport.ShownText;
import testsupport.ToolsSheet;

/**
 * The tools menu's "buy currency" row (shown for the user's points wallet) opens the recharge sheet; with in-app purchases
 * on and a Play store at hand, the sheet lists the server's catalog of points at Play's prices.
 */
@RunWith(AndroidStartRunner.class)
@Config(shadows = ShadowPlayBilling.class)
public class BuyCurrencyTest {

    /** A catalog product of {@code points} points, sold on Play as "play-id". */
    private static String product(String id, int points) {
        // The purchase price is points / 100 in integer division, so 100 points gives 1 and 1000
        // gives 10. Each item's Google store sku, "play-" + id, is the productId playProduct uses.
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id + "\",\"purchase\":{\"price\":" + points / 100
                + ",\"currency\":\"USD\"},\"exchange\":{\"price\":" + points + ",\"currency\":\"points\"},\"active\":true,\"purchasable\":true,"
                + "\"storeSkus\":[{\"provider\":\"google\",\"sku\":\"play-" + id + "\"}],\"defaultSelected\":false}";
    }
    /** Play's details of product "play-id", at {@code price}. */
    private static String playProduct(String id, String price) {
        // priceAmountMicros is the same for both products, so only the formattedPrice string tells
        // them apart on screen.
        return "{\"productId\":\"play-" + id + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price + "\"}}";
    }
    /**
     * A CopyOnWriteArrayList because the server thread appends while failure messages read it on
     * the test thread.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static final LocalServer server = ToolsSheet.server(
            "{\"live\":{\"toolsMenu\":{\"enabled\":true,\"items\":[\"buyCurrency\"]}},\"economy\":{\"iapEnabled\":true}}", request -> {
        String path = request.getPath();
        // Only API paths are logged; the log is printed in the failure messages below.
        if (path.startsWith("/sns/api/")) requests.add(request.getMethod() + " " + path);
        return path.startsWith("/sns/api/web-payments/purchases/google/catalog") ? new MockResponse().setBody("{\"nextCursor\":null,\"items\":["
                + product("p1", 100) + "," + product("p2", 1000) + "]}")
            : path.startsWith("/sns/api/economy/balances/") ? new MockResponse().setBody("{\"balance\":120,\"currency\":\"points\"}") : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Test
    public void buyCurrencyShowsTheCatalogsProductsAtPlaysPrices() {
        // products is a static list on the shadow, so it is cleared before being filled.
        ShadowPlayBilling.products.clear();
        ShadowPlayBilling.products.addAll(List.of(playProduct("p1", "$0.99"), playProduct("p2", "$7.99")));
        // The device is online and a session started before the LIVE tab opens, so the feed loads
        // as for a logged-in user.
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
        Fragment feed = LiveTab.open(app, () -> "no feed");
        View tools = feed.requireView().findViewById(R.id.sns_fab_tools_container);
        Await.until(tools::isShown, () -> "no tools button");
        tools.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The menu is a child of LiveFeedNavigationFragment, which is itself a child of the feed.
        // Each findFirst().get() throws NoSuchElementException if that level is missing.
        ToolsMenuDialogFragment menu = feed.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsMenuDialogFragment).map(f -> (ToolsMenuDialogFragment) f).findFirst().get();
        RecyclerView rows = menu.requireView().findViewById(R.id.sns_tools_menu_items);
        // Exactly one row, since the config lists buyCurrency alone.
        Await.until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null, () -> "no row; " + requests);
        assertTrue(ShownText.on(rows, "120")); // the wallet's balance
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The sheet is added to the menu's own child manager under RechargeBottomSheet.TAG.
        Fragment sheet = menu.getChildFragmentManager().findFragmentByTag(RechargeBottomSheet.TAG);
        assertNotNull("no recharge sheet", sheet);
        Await.until(() -> sheet.getView() != null && ShownText.on(sheet.requireView(), "$0.99"), () -> "not listed; " + requests);
        // The view showing p1's Play price; its window is then searched for the 100-point amount.
        View row = ShownText.find(sheet.requireView(), "$0.99");
        assertTrue(ShownText.on(row.getRootView(), "100"));
        assertFalse(ShownText.on(sheet.requireView(), "Bonus purchase btn")); // no special offer among the products: no offer box
        View vipBadge = sheet.requireView().findViewById(R.id.sns_recharge_vip_badge_rank); // the VIP panel, its progress off in the config: no badge, bar or days left
        assertNotNull("no VIP panel", vipBadge);
        assertFalse(vipBadge.isShown() || sheet.requireView().findViewById(R.id.sns_recharge_vip_progress_bar).isShown()
                || sheet.requireView().findViewById(R.id.sns_recharge_vip_progress_remaining).isShown());
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        assertEquals(2, list.getAdapter().getItemCount());
        // Scrolled and idled so the second product's holder is bound before it is read.
        list.scrollToPosition(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShownText.on(list.findViewHolderForAdapterPosition(1).itemView, "$7.99"));
        assertTrue(ShownText.on(list.findViewHolderForAdapterPosition(1).itemView, "1000"));
    }
}

package io.wondrous.sns.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.live.LiveBroadcastActivity;
import com.google.android.material.tabs.TabLayout;
import io.wondrous.sns.economy.reaction.ReactionGiftsPanelFragment;
import io.wondrous.sns.payments.RechargeAccountActivity;
import io.wondrous.sns.rewards.RewardMenuFragment;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveQuery;
import testsupport.Navigate;
import testsupport.ShownText;
import testsupport.LiveTab;
import testsupport.LocalServer;

/**
 * A viewer's gift from the broadcast: the chat input's gift button opens the gift menu with the live catalog's gifts (under the config's tabs),
 * a gift tapped in it is ordered for the broadcaster and shows in the chat as the server's live query pushes it, and an order refused for balance opens the recharge sheet with the
 * app's store (whose billing stand-in answers that billing is not supported); with the config's tabbed recharge on, the menu's recharge button
 * opens the tabbed recharge screen.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastGiftMenuTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"g1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";

    private static String gift(String id, int price) {
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id.toUpperCase() + "\",\"categories\":[\"video-gift\",\"love\"],"
                + "\"purchase\":{\"price\":" + price + ",\"currency\":\"points\"},\"exchange\":{\"price\":5,\"currency\":\"diamonds\"},"
                + "\"charges\":[],\"availability\":{},\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"" + id + ".png\"}";
    }

    /** The mystery wheel: a game gift whose catalog entry has its game shown when it is selected. */
    private static final String WHEEL = gift("wheel", 40).replace("\"active\"",
            "\"details\":{\"game\":{\"type\":\"spin\",\"showDialogOnGiftSelection\":true}},\"active\"");
    private static final String CATALOG = "{\"nextCursor\":null,\"items\":[" + gift("rose", 10) + "," + gift("kiss", 25) + "," + WHEEL + "]}";
    /** The gift menu's tabs and the catalog categories each lists. */
    private static final String CONFIG = "{\"gifts\":{\"tabs\":{\"live\":[\"popular\",\"exclusive\"],"
            + "\"categories\":{\"popular\":[\"love\"],\"exclusive\":[\"exclusive\"]}}},\"economy\":{\"iapEnabled\":true}}";
    /** The live config's tabbed recharge: a credit card tab paid on the config's web page, then PayPal's (no page: native). */
    private static final String TABBED = CONFIG.replaceFirst("}$", ",\"live\":{\"rechargeMenu\":{\"tabbedScreenEnabled\":true},"
            + "\"payments\":{\"typesOrder\":[\"creditCard\",\"paypal\"],\"creditCardWebViewUrl\":\"https://pay.example/card\"}}}");
    private static final String CHAT = "{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"g1\"}";
    /** The gift message the server saves in the broadcast's chat for an order: its text is the gift's id. */
    private static final String GIFT_MESSAGE = "{\"__type\":\"Object\",\"className\":\"SNSGiftMessage\",\"objectId\":\"gm1\","
            + "\"createdAt\":\"2026-12-17T10:01:00.000Z\",\"chatName\":\"g1\",\"text\":\"kiss\",\"destinationUserId\":\"flurv:user:n1\",\"chat\":" + CHAT + ","
            + "\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\",\"objectId\":\"p2\",\"chatName\":\"Bea\","
            + "\"firstName\":\"Bea\",\"chat\":" + CHAT + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"pu1\"}}}";
    private static final LiveQuery liveQuery = new LiveQuery();
    /** The rewards config: the reward providers the live gifts offer, in the menu's order, and each one's keys. */
    private static final String REWARDS = "{\"placements\":{\"live_gifts\":{\"menuOffers\":[\"adjoe.game\",\"revu.offerwall\",\"tapjoy.offerwall\","
            + "\"applovin.rewardedVideo\",\"nimbus.rewardedVideo\"]}},"
            + provider("adjoe") + "," + provider("revu") + "," + provider("tapjoy") + "," + provider("applovin") + "," + provider("nimbus") + "}";

    private static String provider(String name) {
        return "\"" + name + "\":{\"enabled\":true,\"adUnitId\":\"unit-" + name + "\",\"appKey\":\"key-" + name + "\","
                + "\"placementOverrides\":[{\"name\":\"live_gifts\",\"enabled\":true}]}";
    }

    /** Whether the server refuses the gift orders for balance, and whether its config has the tabbed recharge (or the reaction gifts) on. */
    private static volatile boolean refuse, tabbed, reactions;
    /** Whether the viewer follows Ann, with the subscriptions and their prompt after a gift on. */
    private static volatile boolean prompt;
    private static final Map<String, String> calls = new ConcurrentHashMap<>(); // body by cloud function
    private static final List<String> requests = new CopyOnWriteArrayList<>(); // the REST requests, with their bodies

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (watched != null) return watched;
        switch (function) {
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":" + CHAT + "}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, liveQuery, request -> {
        String path = request.getPath();
        if (!path.startsWith("/api/1/datamessages")) requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/rewards/v2/config")) return new MockResponse().setBody(REWARDS);
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody(tabbed ? TABBED : reactions
                ? CONFIG.replace("\"gifts\":{", "\"gifts\":{\"reaction\":{\"enabled\":true,\"livePlacementEnabled\":true,\"categories\":[\"love\"]},") : prompt ? CONFIG.replaceFirst("}$",
                ",\"live\":{\"subscriptions\":{\"enabled\":true,\"subscribePrompt\":{\"enabled\":true}}}}") : CONFIG);
        if (prompt && path.startsWith("/sns/api/profiles/flurv:user:n1")) return new MockResponse().setBody("{\"userId\":\"t1\",\"network\":\"flurv\","
                + "\"networkUserId\":\"n1\",\"firstName\":\"Ann\",\"relations\":{\"following\":true,\"blocked\":false}}");
        if (prompt && path.equals("/sns/api/subscriptions")) return new MockResponse().setBody("{\"items\":[]}");
        if (prompt && path.matches("/sns/api/subscriptions/streamers/[^/]+/about")) return new MockResponse().setBody("{\"subscribable\":true,"
                + "\"settings\":{\"themeId\":\"t\",\"theme\":{\"id\":\"t\",\"light\":{\"surface\":\"#ffffff\",\"onSurface\":\"#000000\"}}}}");
        if (path.startsWith("/sns/api/live/gifts/catalog")) return new MockResponse().setBody(CATALOG);
        if (path.startsWith("/sns/api/live/orders/live-gifts/")) {
            if (refuse) return new MockResponse().setResponseCode(402).setBody("{}");
            liveQuery.push("create", "SNSGiftMessage", GIFT_MESSAGE); // the order's gift message, which the live query pushes to the chat
            return new MockResponse().setBody("{\"balances\":[{\"currency\":\"points\",\"balance\":75}]}");
        }
        if (path.startsWith("/sns/api/economy/balances")) return new MockResponse().setBody("{\"balance\":100,\"currency\":\"points\"}");
        if (path.startsWith("/sns/api/inventory/users/")) return new MockResponse().setBody("{\"items\":[]}");
        return path.startsWith("/sns/api/") ? new MockResponse().setBody("{}") : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @Before public void tabbedOff() { tabbed = false; reactions = false; prompt = false; liveQuery.forget(); } // the live query's subscriptions are each start's own
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Test
    public void theGiftButtonOpensTheCatalogsGiftsAndATappedGiftIsOrderedForTheBroadcasterAndShowsInTheChat() {
        refuse = false;
        LiveBroadcastActivity screen = watch();
        Fragment menu = openGiftMenu(screen);
        // the gifts are unlocked: no lock requirement text and no VIP pill
        assertFalse(ShownText.on(menu.requireView(), "Gift item lock requirement"));
        View rose = ShownText.find(menu.requireView(), "10");
        while (rose.findViewById(sns.core.R.id.sns_gift_item_vip) == null) rose = (View) rose.getParent();
        assertFalse(rose.findViewById(sns.core.R.id.sns_gift_item_vip).isShown());
        TabLayout tabs = menu.requireView().findViewById(sns.core.R.id.sns_tabs); // the config's two tabs, by title
        assertTrue(ShownText.on(tabs, screen.getString(sns.core.R.string.sns_tab_title_popular)));
        assertTrue(ShownText.on(tabs, screen.getString(sns.core.R.string.sns_tab_title_exclusive)));
        Await.until(() -> liveQuery.subscribed("SNSGiftMessage"), () -> "the chat's gifts are not followed");
        tap(ShownText.find(menu.requireView(), "25"));
        String order = awaitOrder();
        assertTrue(order, order.endsWith("{\"productId\":\"kiss\",\"destinationUser\":\"flurv:user:n1\",\"broadcast\":\"g1\"}"));
        // the chat's row of the gift: its sender, the catalog's name of the gift and its image
        String sent = screen.getString(sns.core.R.string.sns_broadcast_gift_animating_message, "KISS");
        Await.until(() -> ShownText.on(screen, sent), () -> "the gift is not in the chat; " + texts(screen.getWindow().getDecorView()));
        View row = ShownText.find(screen.getWindow().getDecorView(), sent);
        while (row.findViewById(sns.core.R.id.gift_img) == null) row = (View) row.getParent();
        assertTrue(ShownText.on(row, "Bea"));
        assertTrue(row.findViewById(sns.core.R.id.gift_img).isShown());
    }

    /** A follower of Ann, once a gift for her is sent, is prompted to subscribe to her (the config's prompt on). */
    @Test
    public void aFollowersSentGiftPromptsThemToSubscribe() {
        refuse = false;
        prompt = true;
        LiveBroadcastActivity screen = watch();
        Await.until(() -> screen.findViewById(sns.core.R.id.snsBroadcastHeaderSubscribe).isShown(), () -> "no subscribe; " + requests);
        tap(ShownText.find(openGiftMenu(screen).requireView(), "10"));
        awaitOrder();
        String subscribe = screen.getString(sns.live.subs.res.R.string.sns_stream_prompt_subscribe);
        Await.until(() -> ShownText.on(screen, subscribe), () -> "no prompt; " + requests);
    }

    /** With the config's reaction gifts on, a viewer (keyboard closed) is offered the catalog's gifts of their categories under the chat. */
    @Test
    public void theReactionGiftsShowUnderTheChat() {
        reactions = true;
        Fragment input = watch().getSupportFragmentManager().findFragmentByTag("sns.live.chatInput");
        Await.until(() -> input.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReactionGiftsPanelFragment && f.getView() != null
                && f.requireView().isShown()), () -> "no reaction gifts; " + requests);
        RecyclerView gifts = input.requireView().findViewById(sns.core.R.id.sns_gifts_reaction_recyclerview);
        Await.until(() -> gifts.getChildCount() == 4, () -> "rows: " + gifts.getChildCount()); // the three gifts, then "more"
    }

    @Test
    public void aGiftRefusedForBalanceOpensTheRechargeSheetWithItsStore() {
        refuse = true;
        LiveBroadcastActivity screen = watch();
        tap(ShownText.find(openGiftMenu(screen).requireView(), "10"));
        awaitOrder();
        // the recharge sheet shows the app's store, whose purchase flow asks billing: the stand-in has none, and says so
        String noBilling = screen.getString(sns.payments.purchase.flow.google.R.string.sns_billing_not_supported_message);
        Await.until(() -> noBilling.equals(ShadowToast.getTextOfLatestToast()), () -> "toast " + ShadowToast.getTextOfLatestToast() + "; " + requests);
    }

    /**
     * With the config's tabbed recharge on, the gift menu's recharge button opens the tabbed recharge screen with the
     * config's payment types as tabs; the first, the credit card, pays on the config's web page, loaded with the user's
     * access token.
     */
    @Test
    public void withTheTabbedRechargeTheRechargeButtonOpensTheConfigsPaymentPage() {
        tabbed = true;
        LiveBroadcastActivity screen = watch();
        View rechargeButton = openGiftMenu(screen).requireView().findViewById(sns.core.R.id.sns_gift_menu_recharge_btn);
        Await.until(rechargeButton::isShown, () -> "no recharge button; " + requests);
        rechargeButton.performClick();
        RechargeAccountActivity recharge = Navigate.next(screen, RechargeAccountActivity.class);
        TabLayout tabs = recharge.findViewById(sns.core.R.id.sns_tabbed_recharge_tab_layout);
        Await.until(() -> recharge.findViewById(sns.core.R.id.sns_payment_webview_id) != null
                && Shadows.shadowOf((WebView) recharge.findViewById(sns.core.R.id.sns_payment_webview_id)).getLastLoadedUrl() != null,
                () -> "no page; " + texts(tabs.getRootView())); // loaded once the access token is there
        assertEquals("Credit card,Paypal", tabs.getTabAt(0).getText() + "," + tabs.getTabAt(1).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        WebView page = recharge.findViewById(sns.core.R.id.sns_payment_webview_id);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertEquals("https://pay.example/card?access_token=token-1", url);
        // the page shows once the web view has loaded it (the host's web view reports no loading)
        Shadows.shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(page.isShown());
    }

    @Test
    public void aGameGiftOpensItsGameBeforeItIsSent() {
        refuse = false;
        Fragment menu = openGiftMenu(watch());
        Await.until(() -> ShownText.find(menu.requireView(), "40") != null, () -> "no wheel; " + requests);
        tap(ShownText.find(menu.requireView(), "40"));
        Await.until(() -> menu.getChildFragmentManager().findFragmentByTag("GameGiftDialog") != null, () -> "no game; " + requests);
        assertTrue(requests.stream().noneMatch(r -> r.startsWith("PUT /sns/api/live/orders/live-gifts/"))); // not sent yet
    }

    /**
     * Free credits: with the server's offer wall on, the gift menu's reward button lists the reward providers that the
     * rewards config gives the live gifts, each as its SDK's stand-in answers: adjoe's games can be played (its stand-in
     * initialises), Tapjoy's offer wall has no content (unavailable), AppLovin's video is unavailable (its placement gives no
     * views), Nimbus (an in-broadcast video ad, with no menu item) is left out, and a tap on RevU's asks before leaving the app.
     */
    @Test
    public void theRewardButtonListsTheRewardProvidersAndATapGetsItsAnswer() throws Exception {
        refuse = false;
        ServerConfiguration.getInstance().update(new JSONObject().put("EnableOfferWall", true));
        LiveBroadcastActivity screen = watch();
        Fragment menu = openGiftMenu(screen);
        View earnButton = menu.requireView().findViewById(sns.core.R.id.sns_gift_menu_rewarded_video_btn);
        Await.until(earnButton::isShown, () -> "no reward button; " + texts(menu.requireView()) + requests);
        earnButton.performClick();
        Await.until(() -> menu.getChildFragmentManager().findFragmentByTag(RewardMenuFragment.TAG) != null, () -> "no rewards menu");
        RecyclerView list = menu.getChildFragmentManager().findFragmentByTag(RewardMenuFragment.TAG).requireView()
                .findViewById(sns.core.R.id.sns_reward_menu_list);
        int earn = sns.core.R.id.sns_reward_menu_earn;
        int disabled = sns.core.R.id.sns_reward_menu_disabled;
        Await.until(() -> list.getAdapter().getItemCount() == 4 && row(list, 0, earn).isShown() && row(list, 1, earn).isShown()
                && row(list, 2, disabled).isShown() && row(list, 3, disabled).isShown(), () -> texts(list));
        assertEquals(screen.getString(sns.core.R.string.sns_reward_menu_video), text(list, 3, sns.core.R.id.sns_reward_menu_category_description));
        assertFalse(row(list, 3, earn).isShown());
        assertEquals(screen.getString(sns.core.R.string.sns_reward_menu_play_games), text(list, 0, sns.core.R.id.sns_reward_menu_category_description));
        assertEquals("Vendor label: Rewards revu", text(list, 1, sns.core.R.id.sns_reward_menu_offerwall_category_provider));
        assertEquals(screen.getString(sns.core.R.string.sns_reward_menu_more_deals), text(list, 2, sns.core.R.id.sns_reward_menu_category_description));
        row(list, 1, earn).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShownText.on(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "View more offers"), () -> "no RevU dialog");
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/rewards/client/live_gifts/offerwall/revu/")), () -> "no callback; " + requests);
    }

    /** The list's row at an adapter position, scrolled to (the sheet shows only some rows). */
    private static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        TextView view = (TextView) row(list, position, id);
        return view.isShown() ? view.getText().toString() : null;
    }

    private static LiveBroadcastActivity watch() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        requests.clear();
        calls.clear();
        return LiveTab.watch(app, "g1", () -> "calls: " + calls.keySet() + " " + requests);
    }

    /** Taps the chat input's gift button and waits for the menu to show the catalog's gifts. */
    private static Fragment openGiftMenu(LiveBroadcastActivity screen) {
        View giftButton = screen.findViewById(sns.core.R.id.snsGiftBtnContainer);
        // once the broadcast is loaded (its chat is asked for next): the button opens the menu of an active broadcast only
        Await.until(() -> giftButton.isShown() && calls.containsKey("sns-chat:getChatByName"), () -> "no gift button; calls: " + calls.keySet() + " " + requests);
        screen.findViewById(sns.core.R.id.snsGiftButton).performClick();
        Fragment input = screen.getSupportFragmentManager().findFragmentByTag("sns.live.chatInput");
        Await.until(() -> input.getChildFragmentManager().findFragmentByTag("GiftMenuDialogFragment") != null, () -> "no menu; " + requests);
        Fragment menu = input.getChildFragmentManager().findFragmentByTag("GiftMenuDialogFragment");
        Await.until(() -> ShownText.find(menu.requireView(), "25") != null && ShownText.find(menu.requireView(), "10") != null,
                () -> "no gifts; " + texts(menu.requireView()) + requests);
        return menu;
    }

    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static String awaitOrder() {
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/live/orders/live-gifts/")), () -> "no order; " + requests);
        return requests.stream().filter(r -> r.startsWith("PUT /sns/api/live/orders/live-gifts/")).findFirst().get();
    }

    private static String texts(View view) {
        String s = view.getClass().getSimpleName() + (view.isShown() ? "" : "(hidden)") + (view instanceof TextView ? "'" + ((TextView) view).getText() + "'" : "");
        if (view instanceof ViewGroup) {
            s += "[";
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s += texts(((ViewGroup) view).getChildAt(i)) + ",";
            s += "]";
        }
        return s;
    }

}

/*
 * Checks videoGifts against a MockWebServer that serves a token, the user's inventory, a five-gift
 * catalog and an empty config. Before any test, the server's address goes into a system property
 * and BaseConstants.configureServer is called with it. The helper applies a session and takes the
 * first gift list within 10 seconds, reduced to ids. The tests check which catalog gifts make it
 * into the menu, that the catalog was read with the bearer token, and that a failing inventory
 * read still gives the same menu.
 */
package io.wondrous.sns.data.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belranix.android.BaseConstants;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.wondrous.sns.data.model.VideoGiftProduct;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AndroidStartRunner;

/**
 * The live gift menu's gifts (the app's gifts repository, videoGifts()): read from the server's
 * live gift catalog under "/sns/api/", with the gifts the menu does not offer left out.
 */
@RunWith(AndroidStartRunner.class)
public class TmgGiftsRepositoryVideoGiftsTest {

    /**
     * Builds one catalog entry. Only the id, the active flag and the second category vary; every
     * entry is visible with vipTier 0.
     */
    private static String gift(String id, boolean active, String category) {
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id + "\",\"categories\":[\"video-gift\",\"" + category + "\"],"
                + "\"purchase\":{\"price\":10,\"currency\":\"credits\"},\"exchange\":{\"price\":5,\"currency\":\"diamonds\"},"
                + "\"charges\":[],\"availability\":{},\"active\":" + active + ",\"visible\":true,\"vipTier\":0,\"imageName\":\"" + id + ".png\"}";
    }

    /**
     * rose is active "love", freebie active "free", welcome inactive "onboarding", vip-crown
     * active "premium-subscription", and retired inactive "love". Only rose and welcome are
     * expected in the menu, so the inactive onboarding gift is kept while the inactive love gift
     * is not.
     */
    private static final String CATALOG = "{\"nextCursor\":null,\"items\":[" + gift("rose", true, "love") + ","
            + gift("freebie", true, "free") + "," + gift("welcome", false, "onboarding") + ","
            + gift("vip-crown", true, "premium-subscription") + "," + gift("retired", false, "love") + "]}";

    private static final MockWebServer server = new MockWebServer();
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * volatile because the dispatcher thread reads it while the test thread sets it.
     */
    private static volatile boolean inventoryFails;

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if (path.equals("/sns/auth/oauth/token")) {
                    return new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}");
                }
                if (path.startsWith("/sns/api/inventory/users/")) {
                    return inventoryFails ? new MockResponse().setResponseCode(500).setBody("{}")
                            : new MockResponse().setBody("{\"items\":[]}");
                }
                if (path.startsWith("/sns/api/live/gifts/catalog")) return new MockResponse().setBody(CATALOG);
                if (path.startsWith("/sns/api/config")) return new MockResponse().setBody("{}");
                return new MockResponse().setResponseCode(404).setBody("{}");
            }
        });
        server.start();
        // Set after start, because the URL needs the port the server bound.
        System.setProperty(BaseConstants.SERVER_URL_PROPERTY, server.url("/").toString());
        BaseConstants.configureServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static List<String> giftMenuIds() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        LoginManager.applySession(app, "session-1");
        List<VideoGiftProduct> gifts = app.provideSnsLive().getRepositories().gifts().videoGifts()
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
        List<String> ids = new ArrayList<>();
        for (VideoGiftProduct g : gifts) ids.add(g.getId());
        return ids;
    }

    @Test
    public void giftMenuOffersTheCatalogsPurchasableAndOnboardingGifts() {
        // Set explicitly because the flag is static and shared, and test order is not fixed.
        inventoryFails = false;
        // free offers, subscription gifts and inactive gifts are not in the menu; an onboarding gift is
        assertEquals(List.of("rose", "welcome"), giftMenuIds());

        boolean catalogAsked = false;
        // requests is never cleared, so every catalog request made so far must carry the bearer
        // token.
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith("/sns/api/live/gifts/catalog")) {
                catalogAsked = true;
                assertEquals("Bearer token-1", r.getHeader("Authorization"));
            }
        }
        assertTrue(catalogAsked);
    }

    @Test
    public void giftMenuStillLoadsWhenTheUsersInventoryFails() {
        // the gift sort order reads the user's inventory; its failure must not keep the gifts away
        inventoryFails = true;
        // The same list as when the inventory answers normally.
        assertEquals(List.of("rose", "welcome"), giftMenuIds());
    }
}

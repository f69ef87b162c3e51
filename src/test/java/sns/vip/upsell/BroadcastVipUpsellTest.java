package sns.vip.upsell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShownText;

/**
 * The VIP upsell on the broadcast: with the config's upsell on and a viewer who is within the upsell threshold of
 * the first VIP tier (the server's VIP status), watching a broadcast opens the upsell dialog with the amount left.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastVipUpsellTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        MockResponse watched = LiveTab.watched(function, VIDEO);
        return watched != null ? watched : new MockResponse().setBody("{\"result\":[]}");
    }, null, request -> {
        String path = request.getPath();
        requests.add(path);
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody("{\"live\":{\"vip\":{\"upsell\":{\"enabled\":true,\"delayInSeconds\":0}},"
                + "\"vipNotification\":{\"infoLink\":\"https://vip.example/info\"}}}");
        // 300 of the 500 that tier 1 needs: 200 left, within the upsell threshold of 300
        if (path.equals("/sns/api/inventory/vip/status")) return new MockResponse().setBody(
                "{\"amount\":300,\"thresholds\":{\"1\":500,\"2\":2000},\"upsellThresholds\":{\"1\":300,\"2\":300},\"endDate\":null}");
        if (path.startsWith("/sns/api/inventory/users/")) return new MockResponse().setBody("{\"items\":[]}");
        return path.startsWith("/sns/api/") ? new MockResponse().setBody("{}") : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Test
    public void aViewerNearTheNextVipTierIsShownTheUpsellWithTheAmountLeft() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "no upsell; " + requests);
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag("VipUpsellDialogFragment") != null, () -> "no upsell; " + requests);
        Fragment upsell = screen.getSupportFragmentManager().findFragmentByTag("VipUpsellDialogFragment");
        Await.until(() -> upsell.getView() != null && ((TextView) upsell.requireView().findViewById(sns.vip.R.id.sns_vip_upsell_progress_label))
                .getText().toString().contains(": 200,"), () -> "no amount; " + requests);
        assertTrue(upsell.requireView().isShown());
        // the perks the tier unlocks, each row by its label alone
        Await.until(() -> ShownText.on(upsell.requireView(), "VIP badge"), () -> "no perks; " + requests);
        assertFalse(ShownText.on(upsell.requireView(), "List item title"));
        // its buttons (close, and the info link the config gives) and the benefits' dash show no placeholder text
        assertTrue(upsell.requireView().findViewById(sns.vip.R.id.sns_vip_upsell_info_btn).isShown());
        for (String placeholder : new String[] {"Vip upsell close btn", "Vip upsell info btn", "Vip upsell benefits text dash view"}) {
            assertFalse(placeholder, ShownText.on(upsell.requireView(), placeholder));
        }
    }
}

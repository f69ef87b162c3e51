package testsupport;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play's billing service, for a test that runs with a Play store (a device part: Robolectric has none, and the
 * served BillingClient then answers "billing unavailable"). A test applies it with {@code @Config(shadows = ...)}: the
 * client connects, the store holds no purchases (unpaid), and its products are those the test puts in {@link #products}
 * (Play's JSON of each); a query answers all of them, and the app takes those it asked for by id.
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
public class ShadowPlayBilling {

    /** The store's products, as Play's JSON. */
    public static final List<String> products = new CopyOnWriteArrayList<>();

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    @Implementation
    protected void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(ok());
    }

    @Implementation
    protected void endConnection() {
    }

    @Implementation
    protected void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(ok(), new ArrayList<>());
    }

    @Implementation
    protected void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) throws Exception {
        Constructor<ProductDetails> fromJson = ProductDetails.class.getDeclaredConstructor(String.class);
        fromJson.setAccessible(true);
        List<ProductDetails> details = new ArrayList<>();
        for (String json : products) {
            details.add(fromJson.newInstance(json));
        }
        listener.onProductDetailsResponse(ok(), details);
    }
}

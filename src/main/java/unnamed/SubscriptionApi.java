/*
 * Implements PurchasesApi over the Google payments REST endpoints: reading subscription states,
 * asking for a purchase refresh and verifying a purchase. The list and refresh calls are handed to
 * SingleTask and CompletableTask as callables, while verifyPurchase makes its request directly and
 * returns at once.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.android.connector.api.model.BelranixPremiumSubscriptionState;

import java.lang.reflect.Type;
import java.util.List;

public class SubscriptionApi extends RestClient implements PurchasesApi {

	@Override
	public SingleTask<List<BelranixPremiumSubscriptionState>> getSubscriptions() {
		return SingleTask.fromCallable(this::fetchSubscriptions);
	}

	@Override
	public CompletableTask refreshPurchases() {
		return CompletableTask.fromCallable(SubscriptionApi::refreshGooglePurchases);
	}

	@Override
	public boolean verifyPurchase(final String itemSku, final String orderId, final String signedMessage, final String signature) {
		final String jsonResult = doPostRequest("payments/google?v=1", true, true,
				"product_id", itemSku,
				"order_id", orderId,
				"signed_message", signedMessage,
				"signature", signature
		);
		// The reply body is not inspected; any non-null response counts as verified.
		return jsonResult != null;
	}

	/*
	 * Private - Call HTTP APIs
	 */

	private List<BelranixPremiumSubscriptionState> fetchSubscriptions() {
		// A null reply goes straight to Gson.fromJson, which returns null for a null string, so
		// the result list can be null.
		final String jsonResult = doGetRequest("payments/google/subscriptions", true, true, new String[]{null});
		final Gson gson = new GsonBuilder().create();
		// The type token keeps the list's element type, which Gson needs to build
		// BelranixPremiumSubscriptionState items.
		final Type type = new SubscriptionStateTypeToken(this).getType();
		return gson.fromJson(jsonResult, type);
	}

	private static Object refreshGooglePurchases() {
		return doPostRequest("payments/google/refresh", true, true, new String[]{null});
	}
}

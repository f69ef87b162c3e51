package unnamed;

import com.google.gson.reflect.TypeToken;
import com.belranix.android.connector.api.model.BelranixPremiumSubscriptionState;

import java.util.List;

/**
 * Subclassing pins List<BelranixPremiumSubscriptionState> so Gson can read the generic type at
 * runtime.
 */
class SubscriptionStateTypeToken extends TypeToken<List<BelranixPremiumSubscriptionState>> {
    final SubscriptionApi api;

    SubscriptionStateTypeToken(SubscriptionApi api) {
        this.api = api;
    }
}

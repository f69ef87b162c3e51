package unnamed;

import com.lantabex.ads.privacy.DataUsagePolicy;
import com.lantabex.ads.privacy.UsConsentData;

import io.reactivex.Maybe;

/**
 * The US privacy (CCPA) consent data of a data usage policy that is not about US privacy: there is
 * none, so nothing is emitted (a CCPA policy gives its own; a composite merges its policies').
 */
public final class UsConsentBridge {

    private UsConsentBridge() {
    }

    public static Maybe<UsConsentData> fromPolicy(DataUsagePolicy policy) {
        return Maybe.empty();
    }

    /** A GDPR policy carries no US privacy data either. */
    public static Maybe<UsConsentData> fromGdpr(DataUsagePolicy policy) {
        return Maybe.empty();
    }
}

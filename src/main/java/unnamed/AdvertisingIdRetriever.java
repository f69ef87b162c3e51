/*
 * Looks up the Google advertising ID and limit-ad-tracking flag through Google Play services and
 * records them in the shared FlagStore. start launches the lookup on a new thread, and retrieveFor
 * runs it on the caller's thread. Either way, fetchAdvertisingId gathers the values and then hands
 * them to storeAdvertisingId. The store step runs after every lookup, including failed ones, so
 * FlagStore is marked ready even when no ID was obtained.
 */
package unnamed;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.belranix.android.BaseConstants;

import java.io.IOException;

public class AdvertisingIdRetriever {
    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static AdvertisingIdRetriever instance;

    private AdvertisingIdRetriever() {
    }

    /**
     * Runs the lookup on the calling thread and stores the result through target, unlike start,
     * which uses a new thread.
     */
    static void retrieveFor(AdvertisingIdRetriever retriever, AdvertisingIdRetriever target) {
        retriever.fetchAdvertisingId(target);
    }

    private void fetchAdvertisingId(AdvertisingIdRetriever target) {
        BelranixLog2.logVerbose("skoutad", "getting the advertising id...");
        String advertisingId = null;
        boolean limitAdTracking = false;

        try {
            int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContext.getContext());
            // The four listed availability codes skip the lookup and leave the ID null. Any other
            // result, including success, goes on to query the advertising ID.
            if (availability != 1 && availability != 3 && availability != 9 && availability != 18) {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getContext());
                advertisingId = info.getId();
                limitAdTracking = info.isLimitAdTrackingEnabled();
                BelranixLog2.logVerbose("skoutad", "advertising id: " + advertisingId);
            } else {
                BelranixLog2.logVerbose("skoutad", "Cannot get advertising id, isGooglePlayServicesAvailable=" + availability);
            }
        } catch (IOException | GooglePlayServicesNotAvailableException e) {
            BelranixLog2.logException("skouterror".concat("-AdvertisingIdRetriever"), e);
        } catch (GooglePlayServicesRepairableException | NullPointerException e) {
            CrashLogger.recordException(e);
        }

        // On any failure this stores a null ID and false, so readers of FlagStore must handle a
        // missing ID.
        target.storeAdvertisingId(advertisingId, limitAdTracking);
    }

    public static AdvertisingIdRetriever getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdRetriever();
        }

        return instance;
    }

    private void storeAdvertisingId(String advertisingId, boolean limitAdTracking) {
        FlagStore.getInstance().setValue(advertisingId);
        FlagStore.getInstance().setEnabled(limitAdTracking);
        // The ready flag is set after both values, so it marks that a lookup has finished, whether
        // or not it produced an ID.
        FlagStore.getInstance().setReady(true);
        if (BaseConstants.isDebugEnabled()) {
            BelranixLog2.debug("skoutad_simple", "ADID init, id=" + advertisingId + ", isLAT:" + limitAdTracking);
        }

    }

    /**
     * The advertising ID lookup is a blocking Play services call, so it runs on a separate thread
     * rather than the caller's.
     */
    public void start() {
        (new Thread() {
            @Override
            public void run() {
                AdvertisingIdRetriever.this.fetchAdvertisingId(AdvertisingIdRetriever.this);
            }
        }).start();
    }
}

/*
 * Reads and records the user's terms-of-service and GDPR state through RestClient, wrapping each
 * blocking request in an RxJava type that runs on the io scheduler. The accept and decline calls
 * post the consent value and discard the response. The read calls parse a JSON body and fall back
 * to a default when parsing throws.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class ConsentManager {
    public static Completable acceptTosAsync() {
        return Completable.fromCallable(() -> postTosAccepted()).subscribeOn(Schedulers.io());
    }

    public static Single checkGdprRequired() {
        // cache() applies per returned Single: repeated subscriptions to one instance share a
        // single request, but each call to this method builds a new Single and makes a new
        // request.
        return Single.fromCallable(ConsentManager::readGdprFlag).cache().subscribeOn(Schedulers.io());
    }

    private static Object postTosAccepted() {
        return RestClient.doPostRequest("tos", true, new String[]{"consent", "true"});
    }

    private static Boolean isTosDeclined() {
        // Because readTosConsent defaults to true, a missing or unparseable answer counts as not
        // declined.
        return !readTosConsent();
    }

    private static Object postTosDeclined() {
        return RestClient.doPostRequest("tos", true, new String[]{"consent", "false"});
    }

    public static Single checkTosDeclined() {
        return Single.fromCallable(() -> isTosDeclined()).subscribeOn(Schedulers.io());
    }

    public static Completable declineTosAsync() {
        return Completable.fromCallable(() -> postTosDeclined()).subscribeOn(Schedulers.io());
    }

    static boolean readTosConsent() {
        String response = RestClient.factory.newRequest("tos", true).withSession(AppSettings2.getInstance().getSession()).execute();
        try {
            // A body without a consent key yields true.
            return new JSONObject(response).optBoolean("consent", true);
        } catch (NullPointerException | JSONException e) {
            // Parse failures are reported to CrashLogger before falling back to consent, unlike
            // readGdprFlag, which falls back silently.
            CrashLogger.recordException(e);
            return true;
        }
    }

    static boolean readGdprFlag() {
        String response = RestClient.factory.newRequest("gdpr", true).withSession(AppSettings2.getInstance().getSession()).execute();
        try {
            // A missing key and a failed parse both give false, so GDPR is treated as not
            // required.
            return new JSONObject(response).optBoolean("gdpr", false);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}

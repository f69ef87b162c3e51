/*
 * Static Java-friendly accessors that forward to the Kotlin companion object of RequestManager.
 * That companion holds request settings shared process-wide, so a value set through one accessor
 * is what every later reader of that setting sees. This class keeps no state of its own.
 */
package unnamed;

import com.valtator.openrtb.request.App;
import com.valtator.openrtb.request.User;
import com.valtator.request.RequestManager;

public abstract class NimbusRequestManagers {
    static {
        RequestManager.Companion companion = RequestManager.Companion;
    }

    public static App getApp() {
        return RequestManager.Companion.getApp();
    }

    public static void setApp(App app) {
        RequestManager.Companion.setApp(app);
    }

    public static RequestManager.Client getClient() {
        return RequestManager.Companion.getClient();
    }

    public static void setClient(RequestManager.Client client) {
        RequestManager.Companion.setClient(client);
    }

    public static String getRequestUrl() {
        return RequestManager.Companion.getRequestUrl();
    }

    public static User getUser() {
        return RequestManager.Companion.getUser();
    }

    public static void setRequestUrl(String requestUrl) {
        RequestManager.Companion.setRequestUrl(requestUrl);
    }

    public static void setSessionId(String sessionId) {
        RequestManager.Companion.setSessionId(sessionId);
    }

    public static void setUser(User user) {
        RequestManager.Companion.setUser(user);
    }

    public static String getSessionId() {
        return RequestManager.Companion.getSessionId();
    }

    /**
     * The varargs arrive as an array and are passed through as is.
     */
    public static void setBlockedAdvertiserDomains(String... domains) {
        RequestManager.Companion.setBlockedAdvertiserDomains(domains);
    }

    public static void setGdprConsent(String gdprConsent) {
        RequestManager.Companion.setGdprConsent(gdprConsent);
    }
}

/*
 * Declares the operations of a user session: profile, blocking and reporting, messaging,
 * favorites, paged search and recommendations by offset and limit, settings, and plan and premium
 * state. Most actions report their outcome as a boolean, while checkPurchase returns a boxed
 * Boolean.
 */
package unnamed;

import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;

import java.util.List;

import org.json.JSONArray;

public interface Session {

    User getUserProfile();

    boolean isBlockedBy(long userId);

    boolean reportUser(long userId, String reason, String email);

    List getFeaturePlans();

    boolean isOnline();

    void log(String message);

    boolean logout();

    boolean sendMessage(long userId, String title, String message);

    boolean isFavorite(long id);

    Offer getSettings();

    boolean uploadIds(JSONArray ids);

    BaseResultArrayList searchUsers(int offset, int limit);

    boolean hasFeature(int featureId);

    Boolean checkPurchase(PrivacySettings plan);

    PrivacySettings getCurrentPlan();

    List getRecommendations(int offset, int limit);

    void saveSetting(String key, String currentPlanId);

    boolean setAutoRenew(boolean on);

    boolean isPremium();

}

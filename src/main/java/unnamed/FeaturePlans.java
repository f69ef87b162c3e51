/*
 * Decides whether a feature plan is unlocked for the current user, and refreshes that user's
 * unlocked features in the background. Plans come from a static provider, and setProvider must
 * install it before findPlan or isFeatureUnlocked run. Otherwise the loop dereferences null.
 * refreshCurrentUser starts a task that fetches the profile off the calling thread. The task then
 * copies the profile's unlocked-feature string into the current user, logs, and sends the
 * FEATURES_PLAN_LOADED broadcast.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Intent;

import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.FeaturePlanProvider;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.FeaturePlansEnum;

public class FeaturePlans {
    private static FeaturePlanProvider provider;

    public static boolean isFeatureUnlocked(FeaturePlansEnum fpe) {
        FeaturePlan plan = findPlan(fpe);
        String unlockedPlans = UserService.getCurrentUser().getUnlockedFeatures();
        // The unlocked features form a single string tested with contains on the plan id as text,
        // and a null plan or null string gives false. Example: id 12 against "3,12" is true, and
        // so are ids 1 and 2, because the test matches substrings, not whole entries.
        return (plan == null || unlockedPlans == null || !unlockedPlans.contains(plan.getFeatureId() + "")) ? false : true;
    }

    public static FeaturePlan findPlan(FeaturePlansEnum fpe) {
        // Scans linearly and returns the first plan whose id equals the enum's id, or null when
        // none matches.
        for (FeaturePlan plan : provider.getFeaturePlans()) {
            if (plan.getFeatureId() == fpe.getId()) {
                return plan;
            }
        }
        return null;
    }

    public static FeaturePlan getWcmoPlan() {
        return findPlan(FeaturePlansEnum.WCMO);
    }

    public static void setProvider(FeaturePlanProvider prov) {
        provider = prov;
    }

    public static void refreshCurrentUser() {
        new FetchUserTask().execute(new Void[0]);
    }

    private static class FetchUserTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchMyProfile((Void[]) params);
        }

        protected User fetchMyProfile(Void... uid) {
            return DependencyRegistry.getInstance().getProfileService().getMyProfile();
        }

        @Override
        protected void onPostExecute(Object result) {
            onUserFetched((User) result);
        }

        protected void onUserFetched(User fetchedUser) {
            super.onPostExecute(fetchedUser);
            if (fetchedUser != null) {
                User previousUser = UserService.getCurrentUser();
                if (previousUser != null) {
                    // Locks the current user object while replacing its unlocked-feature string.
                    // Only the string is copied, not the fetched user object.
                    synchronized (previousUser) {
                        previousUser.setUnlockedFeatures(fetchedUser.getUnlockedFeatures());
                    }
                }
                BelranixLog2.debug("skoutbilling", "features : retrieved user is " + fetchedUser);
                BelranixLog2.debug("skoutbilling", "features : current user is " + previousUser);
                if (previousUser != null) {
                    BelranixLog2.debug("skoutbilling", "features : features are " + previousUser.getUnlockedFeatures());
                }
                // The broadcast goes out whenever a user was fetched, even if there was no current
                // user to update.
                BelranixApp.getInstance().sendBroadcast(new Intent("com.belranix.android.FEATURES_PLAN_LOADED"));
            }
        }
    }
}

package com.belranix.android.services;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.flurv.android.R;
import com.belranix.android.activities.Popularity;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.PopularityData;
import com.belranix.android.connector.User;
import com.belranix.android.connector.api.RestClient;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.caches.UsersCache;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CurrentUserHolder;
import unnamed.PremiumManager;

/**
 * The current user: their id and profile (kept by CurrentUserHolder), loading and refreshing the
 * profile from the server, and telling the app when it changed ("com.belranix.android.USER_DATA_CHANGED").
 */
public class UserService {
    public static final String ACTION_USER_DATA_CHANGED = "com.belranix.android.USER_DATA_CHANGED";
    /** A resumed screen refreshes the profile when it is older than this. */
    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final BehaviorSubject<Boolean> initialized = BehaviorSubject.createDefault(false);
    private static final List<Runnable> pendingUntilInitialized = new ArrayList<>();
    private static long lastRefreshTime;

    public static User getCurrentUser() {
        return CurrentUserHolder.getUser();
    }

    /** The logged-in user's id, 0 when nobody is logged in. */
    public static long getUserId() {
        return CurrentUserHolder.getUserId();
    }

    public static long getUserId_2() {
        return getUserId();
    }

    public static long getCurrentUserId() {
        return getUserId();
    }

    public static boolean isUserInitialized() {
        return CurrentUserHolder.isUserInitialized();
    }

    /** Emits each change of the initialized state, starting with the current one. */
    public static Observable<Boolean> isUserInitializedAsObservable() {
        return initialized.distinctUntilChanged();
    }

    /**
     * Returns true when the profile is loaded; otherwise shows a "please wait" toast and returns
     * false.
     */
    public static boolean checkUserInitializedShowWarningIfNot() {
        if (isUserInitialized()) {
            return true;
        }
        Toast.makeText(BelranixApp.getAppContext(), R.string.wait, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Runs the task on the main thread once the profile is loaded (at once if it already is). */
    public static void waitForUserInitialized(Context context, Runnable task) {
        synchronized (pendingUntilInitialized) {
            if (!isUserInitialized()) {
                pendingUntilInitialized.add(task);
                return;
            }
        }
        new android.os.Handler(context.getMainLooper()).post(task);
    }

    private static void setUser(User user) {
        CurrentUserHolder.setUser(user);
        CurrentUserHolder.setUserId(user.getId());
        CurrentUserHolder.setUserInitialized(true);
        UsersCache.get().addUser(user);
        // The user's VIP or store subscription makes them premium (premium users see no ads).
        PremiumManager.setPremium(PremiumManager.hasAnyPremium());
        lastRefreshTime = System.currentTimeMillis();
        initialized.onNext(true);
        List<Runnable> tasks;
        synchronized (pendingUntilInitialized) {
            tasks = new ArrayList<>(pendingUntilInitialized);
            pendingUntilInitialized.clear();
        }
        android.os.Handler main = new android.os.Handler(BelranixApp.getAppContext().getMainLooper());
        for (Runnable r : tasks) {
            main.post(r);
        }
        notifyUserDataChanged();
    }

    /** Loads the current user's profile from the server in the background. */
    public static void refreshCurrentUser() {
        refreshCurrentUser(BelranixApp.getAppContext());
    }

    public static void refreshCurrentUser(Context context) {
        if (getUserId() == 0) {
            return;
        }
        executor.execute(() -> {
            User user = DependencyRegistry.getInstance().getProfileService().getMyProfile();
            if (user != null) {
                setUser(user);
            }
        });
    }

    public static void refreshUser(Context context) {
        refreshCurrentUser(context);
    }

    public static void updateCurrentUserProfileInfo() {
        refreshCurrentUser();
    }

    public static void getCurrentUserProfile(Context context) {
        refreshCurrentUser(context);
    }

    /** A screen came to the front: refresh the profile when it was never loaded or is stale. */
    public static void doOnResumeActivity() {
        if (getUserId() != 0 && (!isUserInitialized() || System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MS)) {
            refreshCurrentUser();
        }
    }

    public static void notifyUserDataChanged() {
        Context context = BelranixApp.getAppContext();
        context.sendBroadcast(new Intent(ACTION_USER_DATA_CHANGED).setPackage(context.getPackageName()));
    }

    /** Forgets the current user (logout). */
    public static void clearCurrentUser() {
        CurrentUserHolder.resetUser();
        CurrentUserHolder.setUserId(0);
        lastRefreshTime = 0;
        initialized.onNext(false);
    }

    /** Loads the popularity figures and publishes them to the popularity screen (null on failure). */
    public static void requestPopularity(Context context) {
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            JSONObject json = RestClient.getJson("me/popularity");
            final PopularityData data = json != null ? new PopularityData(json) : null;
            new android.os.Handler(appContext.getMainLooper()).post(() -> Popularity.publish(appContext, data));
        });
    }
}

package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.activities.SolicitPhotosActivity;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.User;
import com.belranix.android.interstitial.InterstitialType;
import com.belranix.android.services.UserService;
import com.belranix.android.tracking.Screen;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;

/**
 * The photo roadblock: a user without a photo of their own is asked to add one
 * (SolicitPhotosActivity) before starting a chat. It is not shown again while it shows, nor for
 * a conversation that already exists, nor toward a blocked user.
 */
public final class RoadblockHelper {

    private static int showing;
    private static boolean tracking;

    private RoadblockHelper() {
    }

    public static void show(Context context, Screen screen, InterstitialType type) {
        trackRoadblocks();
        Intent intent = new Intent(context, SolicitPhotosActivity.class)
                .putExtra("SolicitPhotosActivity.entryPoint", screen)
                .putExtra("SolicitPhotosActivity:interstitialType", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showRoadblock(Context context, Screen screen, InterstitialType type) {
        show(context, screen, type);
    }

    /** True while a roadblock screen exists. */
    public static synchronized boolean isShowing() {
        return showing > 0;
    }

    public static boolean isUserWithoutPhoto() {
        User user = UserService.getCurrentUser();
        return user != null && !user.hasProfilePic();
    }

    public static boolean hasConversationWith(long userId) {
        return BaseMessagesCache.getInstance().getMessageCount(userId) > 0;
    }

    /** Chat goes through the roadblock: the user has no photo of their own yet. */
    public static boolean isChatAvailable() {
        return isUserWithoutPhoto();
    }

    /** The roadblock already blocks the chat: it shows. */
    public static boolean isChatBlocked() {
        return isShowing();
    }

    /** The other user is blocked, so no chat (and no roadblock) is to be had. */
    public static boolean isUserBlocked(long userId) {
        User user = UsersCache.get().getUser(userId);
        return user != null && user.isBlocked();
    }

    /** Counts the roadblock screens that exist, from the first roadblock on. */
    private static synchronized void trackRoadblocks() {
        if (tracking) {
            return;
        }
        tracking = true;
        BelranixApp.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof SolicitPhotosActivity) {
                    synchronized (RoadblockHelper.class) {
                        showing++;
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof SolicitPhotosActivity) {
                    synchronized (RoadblockHelper.class) {
                        showing--;
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}

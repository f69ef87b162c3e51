/*
 * Turns an incoming deep-link Uri into an Intent for the matching app screen. The constructor
 * picks a routing key from the Uri path, falling back to the host when the path is empty or "/".
 * createIntent matches that key by substring in a fixed order and fills in the target class and
 * extras. resolveIntent first tries the VIP check and only then falls back to createIntent. A null
 * result means the link is not recognised.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belranix.android.activities.Chat;
import com.belranix.android.activities.FindByBelranixID;
import com.belranix.android.activities.points.PointsActivity;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.activities.swipepagers.InterestedMatch;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivity;
import com.belranix.android.connector.User;
import com.belranix.android.utils.FeaturePlansEnum;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.widgets.bottomnavbar.MainTabs;

import io.wondrous.sns.StartLiveBroadcastForUserActivity;

public class DeepLinkIntentResolver {
    public final String openedFrom = "deep_link";
    private Context context;
    private Uri uri;
    private String path;

    public DeepLinkIntentResolver(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        if (uri != null) {
            this.path = uri.getPath();
            if (StringUtils2.isEmpty(this.path) || "/".equals(this.path)) {
                this.path = uri.getHost();
            }
        }

    }

    /**
     * Uses the last path segment as the ID. For example, "/search/addfriend/abc" yields "abc".
     */
    private Intent handleBelranixIdLink(Intent intent) {
        String[] segments = this.path.split("/");
        String belranixId = segments[segments.length - 1];
        BelranixLog2.logVerbose("skoutdeeplink", "path: " + this.path + " skoutid: " + belranixId);
        intent.setClass(this.context, FindByBelranixID.class);
        intent.putExtra("find_belranix_id", belranixId);
        return intent;
    }

    /**
     * Returns -1 as the "no user" value when the id query parameter is absent or empty.
     */
    private long parseUserId(Uri uri) {
        String id = uri.getQueryParameter("id");
        if (StringUtils2.isEmpty(id)) {
            return -1L;
        }
        // a malformed id falls back to the "no user" value, like the path segments do
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private User findUserById(long userId) {
        return BelranixApp.getUser2(userId);
    }

    /**
     * Checks use contains, so their order decides the route. A path containing "chat" anywhere
     * wins over later keys, and "interested_match" must be tested before "interested".
     */
    public Intent createIntent() {
        Intent intent = AppUtils.newIntent(this.context);
        if (StringUtils2.isEmpty(this.path)) {
            return null;
        } else {
            if (this.path.contains("meet_people")) {
                if (this.path.contains("whoCheckedMeOut")) {
                    if (FeaturePlans.isFeatureUnlocked(FeaturePlansEnum.WCMO)) {
                        // When this check fails, the intent from newIntent is returned without the
                        // who-checked-me-out extras.
                        if (NetworkUtils.isOnlineOrNotify(this.context)) {
                            intent = NotificationIntents.getIntent(this.context);
                            intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 9);
                            intent.putExtra("opened_from", "deep_link");
                        }
                    } else {
                        AppUtils.openHome(this.context, intent);
                        intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 7);
                    }
                } else {
                    intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 1);
                    intent.putExtra("clear", true);
                }
            } else {
                long userId;
                // A chat link needs a numeric id for a user the app can resolve; otherwise it
                // opens the default screen.
                if (this.path.contains("chat")) {
                    userId = this.parseUserId(this.uri);
                    if (userId == -1L) {
                        AppUtils.openDefault(this.context, intent);
                    } else {
                        if (this.findUserById(userId) != null) {
                            BaseMessagesCache.o().n(userId, false);
                            intent.setClass(this.context, Chat.class);
                            intent.putExtra("userID", userId);
                            intent.putExtra("reloadChatEvenIfOldUser", true);
                            intent.putExtra("fromChatsMenu", false);
                        } else {
                            AppUtils.openDefault(this.context, intent);
                        }
                    }
                } else if (this.path.contains("lookAtMe")) {
                    AppUtils.openHome(this.context, intent);
                    intent.putExtra("clear", false).putExtra("FIND_FLIRTS_SHOW_VIEW", 1);
                } else if (this.path.contains("notifications")) {
                    AppUtils.openHome(this.context, intent);
                    intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 7);
                } else if (this.path.contains("points")) {
                    intent.setClass(this.context, ActivityClassProvider.getPointsActivityClass());
                    intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 14);
                } else {
                    long parsed;
                    // Takes the ID from the third segment when present. For example,
                    // "/profile/123" splits into "", "profile", "123" and gives 123. A non-numeric
                    // segment gives -1, and a shorter path falls back to the id query parameter.
                    if (this.path.contains("profile")) {
                        String[] segments = this.path.split("/");
                        userId = -1L;
                        if (segments.length > 2) {
                            try {
                                parsed = Long.valueOf(segments[2]);
                            } catch (NumberFormatException e) {
                                parsed = userId;
                            }

                            userId = parsed;
                        } else {
                            userId = this.parseUserId(this.uri);
                        }

                        // Without a user ID, the router opens with view 4 rather than a specific
                        // profile.
                        if (userId == -1L) {
                            intent.setClass(this.context, ProfileRouterActivity.class);
                            intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 4);
                        } else {
                            intent.setClass(this.context, ProfileRouterActivity.class);
                            intent.putExtra("userID", userId);
                            // The quickExit check scans the whole Uri string, query included, not
                            // just the path.
                            if (this.uri.toString().contains("quickExit")) {
                                intent.putExtra("quickExit", true);
                            }
                        }
                    } else if (this.path.contains("search/addfriend")) {
                        intent = this.handleBelranixIdLink(intent);
                    } else if (this.path.contains("wcmo")) {
                        if (NetworkUtils.isOnlineOrNotify(this.context)) {
                            intent = NotificationIntents.getIntent(this.context);
                            intent.putExtra("opened_from", "deep_link");
                        }
                    } else if (this.path.contains("offerwall")) {
                        intent.setClass(this.context, PointsActivity.class);
                    } else if (this.path.contains("livebroadcast")) {
                        // For "/livebroadcast/abc" the segments are "", "livebroadcast", "abc", so
                        // the parent is "livebroadcast" and the segment is "abc". A host-only key
                        // like "livebroadcast" splits into one segment, so both values are null.
                        String[] segments = this.path.split("/");
                        String segment;
                        String parentSegment;
                        if (segments.length > 2) {
                            parentSegment = segments[1];
                            segment = segments[2];
                        } else if (segments.length > 1) {
                            parentSegment = null;
                            segment = segments[1];
                        } else {
                            parentSegment = null;
                            segment = null;
                        }

                        StartLiveBroadcastForUserActivity.updateIntent(this.context, intent, segment, parentSegment, "direct");
                    } else if (this.path.contains("interested_match")) {
                        String[] segments = this.path.split("/");
                        userId = -1L;
                        if (segments.length > 2) {
                            try {
                                parsed = Long.valueOf(segments[2]);
                            } catch (NumberFormatException e) {
                                parsed = userId;
                            }

                            userId = parsed;
                        } else {
                            userId = this.parseUserId(this.uri);
                        }

                        // Without a parseable user ID, the link lands on the default main tab
                        // instead of the match screen.
                        if (userId == -1L) {
                            AppUtils.openTab(this.context, intent, MainTabs.DEFAULT);
                        } else {
                            intent.setClass(this.context, InterestedMatch.class);
                            intent.putExtra("userId", userId);
                        }
                    } else if (this.path.contains("interested")) {
                        AppUtils.openTab(this.context, intent, MainTabs.DEFAULT);
                    } else {
                        // An unrecognised key yields null, which callers must handle as "no
                        // route".
                        intent = null;
                    }
                }
            }

            return intent;
        }
    }

    /**
     * VIP links resolve first. Everything else falls through to createIntent.
     */
    public Intent resolveIntent() {
        Intent intent = this.createVipIntent();
        if (intent != null) {
            return intent;
        }
        return this.createIntent();
    }

    public Intent createVipIntent() {
        return this.uri != null && this.uri.getHost() != null && this.uri.getHost().equalsIgnoreCase("vip") ? PremiumCarouselActivity.getBelranixPremiumIntent(this.context, null, "deep_link") : null;
    }
}

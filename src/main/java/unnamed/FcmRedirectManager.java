/*
 * Turns a push notification's view name and custom id into the Intent to open, or null when the
 * view is empty, unknown or lacks data it needs. buildRedirectIntent first derives a numeric user
 * id, either from a plain number or from the '|'-separated map built by parseCustomIdMap and
 * resolveUserId. Logged-out users go to Login; otherwise a MeetPeople intent is tagged with extras
 * or retargeted by the branch for the view, with buildChatIntent and putChatExtras filling chat
 * screens. Only static methods, so no state is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belranix.android.activities.Chats;
import com.belranix.android.activities.Login;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.points.PointsActivity;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.activities.swipepagers.InterestedMatch;
import com.belranix.android.connector.serverconfiguration.CrossNetworksTransformation;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;

import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.data.model.userids.UserIds;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FcmRedirectManager
{

	/**
	 * The Intent is returned, not started. Example: view HOTLIST with custom id "12345" gives a
	 * MeetPeople intent with FIND_FLIRTS_SHOW_VIEW 3 and userId 12345.
	 */
	public static Intent buildRedirectIntent(Context context, String viewToLoad, String customId_) {
        // -1 means no user id; several branches below test for it.
        long userId = -1;
        Map<String, String> chatParams = new HashMap<String, String>();
        try {
            if(hasCustomIdSeparator(customId_)) {
                chatParams = parseCustomIdMap(customId_);
                userId = getUserIdFromMap(chatParams);
            } else {
                userId = -1;
            }
            // Runs for every input: a plain number such as "12345" replaces userId, while "abc",
            // null or any '|' form throws NumberFormatException, so userId keeps -1 or the map's
            // value.
            userId = Long.parseLong(customId_);
        } catch (NumberFormatException e) {
            BelranixLog2.error("FcmRedirectManager", "Exception thrown for customId_ : " + customId_ + " error:" + e.getLocalizedMessage());
        }

        BelranixLog2.logVerbose("FcmRedirectManager", "redirecting: view is " + viewToLoad + " and custom id is: " + userId);

		// Checked after parsing, so the id is logged even for an empty view.
		if (StringUtils2.isEmpty(viewToLoad)) {
			return null;
		}

        // Default target; branches that need another screen call setClass on this same intent.
        Intent intent = new Intent(context, MeetPeople.class);
		// Login takes precedence over every view name, including unknown ones.
		if (!LoginManager.isLoggedIn()) {
		    intent.setClass(context, Login.class);
            return intent;
		}

		if("WHOCHECKEDYOUOUT".equals(viewToLoad)){
            intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 9);
            return intent;
		}else if("HOTLIST".equals(viewToLoad)){
			if (userId != -1) {
			    intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 3);
                intent.putExtra("userId", userId);
			} else {
	            AppUtils.openHotList(context, intent);
			}
            return intent;
		} else if ("CHAT".equals(viewToLoad)) {
		    AppUtils.openChat(context, intent);
            return intent;
		} else if ("USERCHAT".equals(viewToLoad) && userId != -1) {
		    intent.setClass(context, Chats.class);
		    return buildChatIntent(context, intent, userId, null, null, null);
		} else if("LOOKATME".equals(viewToLoad)){
			AppUtils.openLookAtMe(context, intent);

			intent.putExtra("clear", false)
                    .putExtra("should_refresh_lam", true)
                    .putExtra("FIND_FLIRTS_SHOW_VIEW", 1);

            return intent;
		} else if("PROFILE".equals(viewToLoad)){
            // A positive id of another user, or no current user, opens view 3 for that id; -1, 0
            // or the viewer's own id opens ProfileRouterActivity with view 4. Example: current
            // user 42 and userId 7 give view 3 with userId 7.
            if (UserService.getCurrentUser() == null ||
                (userId > 0 && UserService.getCurrentUser().getId() != userId)) {
                intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 3);
                intent.putExtra("userId", userId);
            } else {
                intent.setClass(context, ProfileRouterActivity.class);
                intent.putExtra("FIND_FLIRTS_SHOW_VIEW", 4);
            }

            return intent;
		} else if ("LIVE_BROADCAST".equalsIgnoreCase(viewToLoad)) {
            BelranixLog2.debug("FcmRedirectManager", "building live broadcast");

			String[] customIdSplit;
			if (customId_ != null)
			{
				// Example: "abc;xyz" passes "abc" and "xyz", and "abc" passes "abc" and "". For a
				// null custom id the new two-slot array holds nulls, so both arguments are null.
				customIdSplit = customId_.split(";");
			}
			else
			{
				customIdSplit = new String[2];
			}

            StartLiveBroadcastForUserActivity.updateIntent(context, intent, customIdSplit[0],
                    customIdSplit.length > 1 ? customIdSplit[1] : "", "push");
            return intent;
		} else if ("REQUEST_MESSAGE".equals(viewToLoad)) {
            BelranixLog2.debug("FcmRedirectManager", "building chat request intent");

            intent.setClass(context, Chats.class);
            intent.putExtra("chat_requests_push", true)
                  .putExtra("fromPush", true);

            return intent;
        } else if ("OFFER_WALL".equals(viewToLoad)) {
            BelranixLog2.debug("FcmRedirectManager", "building offerwall request intent");

            intent.setClass(context, PointsActivity.class);
            return intent;
        } else if ("INTERESTED_MATCH".equals(viewToLoad)) {
            BelranixLog2.debug("FcmRedirectManager", "building interested match intent");

            // With a user id the InterestedMatch screen reloads that user; without one the intent
            // goes through AppUtils.openChat as for CHAT.
            if (userId != -1) {
                intent.setClass(context, InterestedMatch.class)
                        .putExtra("userId", userId)
                        .putExtra("force_refresh_user", true);
            } else {
                AppUtils.openChat(context, intent);
            }

            return intent;
        } else if ("INTERESTED".equals(viewToLoad)) {
            BelranixLog2.debug("FcmRedirectManager", "building interested match intent");
            AppUtils.openInterested(context, intent);
		    return intent;
        } else if ("FAVORITES_BLAST".equals(viewToLoad)) {
            BelranixLog2.debug("FcmRedirectManager", "building Live default tab intent");

            AppUtils.openLiveTab(context, intent);
            return intent;
		}else if ("NEW_PRIVATE_CALL".equals(viewToLoad)) {
			BelranixLog2.debug("FcmRedirectManager", "building Chat specific intent");
			// Four entries exist only when the first '|' part passed UserIds.isTmgUserId and a
			// second part followed; anything else returns null. The userID value was written by
			// String.valueOf, so parsing it back succeeds.
			if (chatParams.size() == 4) {
				String tmgUserId = chatParams.get("tmgUserId");
				String userID = chatParams.get("userID");
				String network = chatParams.get("network");
				String channel = chatParams.get("channel");
				return buildChatIntent(context, intent, Long.parseLong(userID), tmgUserId,channel,network);
			} else {
				return null;
			}
        } else if ("NEXTDATE_GAME_START".equals(viewToLoad)
                || "NEXTDATE_GAME_START_NEARBY".equals(viewToLoad)) {
            BelranixLog2.debug("FcmRedirectManager", "building next date intent");

            String[] customIdSplit;
            // Same split as LIVE_BROADCAST; only the source label "nd_push" differs.
            if (customId_ != null) {
                customIdSplit = customId_.split(";");
            } else {
                customIdSplit = new String[2];
            }

            StartLiveBroadcastForUserActivity.updateIntent(context, intent, customIdSplit[0],
                    customIdSplit.length > 1 ? customIdSplit[1] : "", "nd_push");
            return intent;
        } else {
			return null;
		}

	}

    /**
     * Adds the network's cross-network offset to the parsed network user id; an id that does not
     * parse counts as 0, and with no transformation configured nothing is added. Example: a parsed
     * 100 and an offset of 5 give 105.
     */
    private static long resolveUserId(String network, String userId) {
        long idFromUserId = NumberUtils.parseLongOrDefault(UserIds.getNetworkUserId(userId), 0);
        CrossNetworksTransformation transformation = AppSettings2.getInstance().getCrossNetworksTransformation();
        if (transformation != null) {
            idFromUserId += transformation.getTransformation(network);
        }
        return idFromUserId;
    }

    /**
     * -1 when the map has no userID entry; a present value is parsed with Long.parseLong.
     */
    private static long getUserIdFromMap(Map<String, String> parsedIdMap) {
        String userId = getUserIdString(parsedIdMap);
        return userId != null ? Long.parseLong(userId) : -1;
    }

    private static String getUserIdString(Map<String, String> parsedIdMap) {
        return parsedIdMap.containsKey("userID") ? parsedIdMap.get("userID") : null;
    }

    /**
     * True only for a non-empty id that contains a literal '|'.
     */
    private static boolean hasCustomIdSeparator(String customId_) {
        if(!StringUtils2.isEmpty(customId_)){
            Pattern separator = Pattern.compile("\\|"); //To match the | we need to escape it with a double backslash
            Matcher matcher = separator.matcher(customId_);
            return matcher.find();
        }
        return false;
    }

    /**
     * tmgUserId, network and userID are set only when the first '|' part passes
     * UserIds.isTmgUserId, using its first and third ':'-separated parts; channel is the second
     * '|' part when one exists. Pattern.split drops trailing empty parts, so "x|" gives no
     * channel.
     */
    private static Map<String, String> parseCustomIdMap(String customId_) {
        Map<String, String> map = new HashMap<>();
        Pattern separator = Pattern.compile("\\|"); //To split by the | we need to escape it with a double backslash
        List<String> elements = customId_ != null ? Arrays.asList(separator.split(customId_)) : null;
        if(elements != null && elements.size() > 0){
            Pattern separatorInnerIds = Pattern.compile(":");
            List<String> innerElements = customId_ != null ? Arrays.asList(separatorInnerIds.split(elements.get(0).toString())) : null;
            if(innerElements != null && !innerElements.isEmpty() && UserIds.isTmgUserId(elements.get(0).toString())){
                map.put("tmgUserId", elements.get(0).toString());
                map.put("network", innerElements.get(0).toString());
                map.put("userID", String.valueOf(resolveUserId(innerElements.get(0).toString(), innerElements.get(2).toString())));
            }
            if (elements.size() > 1) {
                map.put("channel", elements.get(1).toString());
            }
        }
        return map;
    }

    @NonNull
    private static Intent putChatExtras(@NonNull Intent intent, long userId, @Nullable String tmgUserId,
                                        @Nullable String channel, @Nullable String network) {
        // Null or empty network and channel become "", while tmgUserId is stored as given, so the
        // USERCHAT call leaves it null.
        intent.putExtra("userID", userId)
                .putExtra("tmgUserId", tmgUserId)
                .putExtra("network", StringUtils2.isEmpty(network) ? "" : network)
                .putExtra("channel", StringUtils2.isEmpty(channel) ? "" : channel)
                .putExtra("reloadChatEvenIfOldUser", true)
                .putExtra("fromChatsMenu", false);
        return intent;
    }

    /**
     * Retargets the caller's intent at Chats before adding the extras, and returns that same
     * object.
     */
    private static Intent buildChatIntent(Context context, Intent intent, long userId, String tmgUserId, String channel, String network) {
        intent.setClass(context, Chats.class);
        return putChatExtras(intent, userId, tmgUserId, channel, network);
    }
}

/*
 * Decides when to show an add-to-favorites prompt for another user, keeping per-user counters in
 * static maps. loadStates hands activeStates to the persistent store. States created in this
 * session go to newStates, and changed existing ones go to pendingStates, until saveStates writes
 * both and merges the new ones into activeStates. Each try method checks eligibility, records the
 * event, then records a show if the thresholds pass.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;

import java.util.HashMap;

public class UserFrequencyCapper
{
    private static final HashMap activeStates;
    static {
        activeStates = new HashMap<>();
    }
    private static final HashMap newStates;
    static {
        newStates = new HashMap<>();
    }
    private static final HashMap pendingStates;
    static {
        pendingStates = new HashMap<>();
    }
    private static final HashMap shownStates;
    static {
        shownStates = new HashMap<>();
    }
    private static EventCallback persistentStore;
    static {
        persistentStore = new FavoritesPromptStore();
    }

    private static boolean isEligible(AddToFavoritesPrompts state, long userId) {
        boolean eligible;

        // With no stored state, a user is eligible until a state is created for them this session;
        // with a state, fewer than three prompts are allowed. Favorites and friends are never
        // eligible.
        if (state == null) {
            eligible = !newStates.containsKey(userId);
        } else {
            eligible = state.promptsTotalForConversation < 3;
        }

        if (eligible) {
            User user = BelranixApp.getUser2(userId);
            if (user != null && (user.isFavorite() || user.isFriend())) {
                eligible = false;
            }
        }

        return eligible;
    }

    private static AddToFavoritesPrompts resetIfExpired(long userId, AddToFavoritesPrompts state) {
        long now = System.currentTimeMillis();
        // Once the window since the day's first message expires, both counts restart from zero and
        // the window restarts now.
        if (AppUtils.isWindowExpired(state.firstMessageForDayTimestamp, now)) {
            state.firstMessageForDayTimestamp = now;
            state.messagesSentForDayCount = 0;
            state.messagesReceivedForDayCount = 0;
        }
        return state;
    }

    public static boolean tryRecordClick(long userId, int impressionThreshold, int showThreshold) {
        AddToFavoritesPrompts state = (AddToFavoritesPrompts) activeStates.get(userId);
        boolean shouldShow = false;
        // state was read before recordClick, but recordClick changes that same object, so
        // meetsThreshold sees the new counts; with no state, recordClick does nothing.
        if (isEligible(state, userId)) {
            recordClick(userId);
            if (meetsThreshold(state, userId, impressionThreshold, showThreshold)) {
                shouldShow = true;
                recordShow(userId);
            }
        }
        return shouldShow;
    }

    public static boolean tryRecordImpression(long userId, int impressionThreshold, int showThreshold) {
        AddToFavoritesPrompts state = (AddToFavoritesPrompts) activeStates.get(userId);
        boolean shouldShow = false;
        if (isEligible(state, userId)) {
            recordImpression(userId);
            if (meetsThreshold(state, userId, impressionThreshold, showThreshold)) {
                shouldShow = true;
                recordShow(userId);
            }
        }
        return shouldShow;
    }

    /**
     * Clears only the in-memory maps; the persistent store is not touched.
     */
    public static void clearAll() {
        activeStates.clear();
        newStates.clear();
        pendingStates.clear();
        shownStates.clear();
    }

    public static void loadStates() {
        long currentUserId = UserService.getCurrentUser().getId();
        // The store receives the current user's id and the activeStates map.
        persistentStore.onEvent(currentUserId, activeStates);

        for (Object obj : activeStates.values()) {
            // loop body intentionally empty
        }
    }

    private static void recordClick(long userId) {

        AddToFavoritesPrompts state = (AddToFavoritesPrompts) activeStates.get(userId);

        if (state != null) {
            state = resetIfExpired(userId, state);
            state.messagesSentForDayCount++;
            pendingStates.put(userId, state);
        }

    }

    private static void recordImpression(long userId) {

        AddToFavoritesPrompts state = (AddToFavoritesPrompts) activeStates.get(userId);

        if (state != null) {
            state = resetIfExpired(userId, state);
            state.messagesReceivedForDayCount++;
            pendingStates.put(userId, state);
        }
    }
    private static void recordShow(long userId) {

        AddToFavoritesPrompts state = (AddToFavoritesPrompts) activeStates.get(userId);


        // A first show creates a state in newStates, while an existing state is queued in
        // pendingStates. Either way the prompt time is stamped and the total rises, so after three
        // shows isEligible rejects the user.
        if (state == null) {
            state = AddToFavoritesPrompts.create();
            newStates.put(userId, state);
        } else {
            pendingStates.put(userId, state);
        }

        state.lastPromptTimestamp = System.currentTimeMillis();

        state.promptsTotalForConversation++;
    }

    public static void saveStates() {
        long currentUserId = UserService.getCurrentUser().getId();

        // The store is called only when something changed; afterwards the new states join
        // activeStates so that isEligible sees them.
        if (!newStates.isEmpty() || !pendingStates.isEmpty()) {
            persistentStore.onEventWithExtras(currentUserId, pendingStates, newStates);
        }

        activeStates.putAll(newStates);
        newStates.clear();
        pendingStates.clear();
    }

    private static boolean meetsThreshold(AddToFavoritesPrompts state, long userId, int impressionThreshold, int showThreshold) {

        long now = System.currentTimeMillis();

        // With no state, only the caller's thresholds decide, and both must be at least 3. With a
        // state they are ignored: the window since the last prompt must have expired and both
        // daily counts must reach 6, so 6 sent and 5 received fails.
        if (state == null) {
            return impressionThreshold >= 3 && showThreshold >= 3;
        }

        if (AppUtils.isWindowExpired(state.lastPromptTimestamp, now)) {
            return state.messagesSentForDayCount >= 6 && state.messagesReceivedForDayCount >= 6;
        } else {
            return false;
        }
    }




}

package io.wondrous.sns.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the launch Intent for the live broadcast activity by writing extras straight into one
 * Intent instance. Each setter changes that Intent and returns this builder.
 */
public class LiveBroadcastIntentBuilder {

    /**
     * These key strings are the contract with whatever reads the Intent. Renaming one means the
     * reader no longer finds the value.
     */
    public static final String KEY_BROADCAST_ID = "broadcast_id";
    public static final String KEY_BROADCASTER_ID = "broadcaster_id";
    public static final String KEY_IS_BROADCASTER = "is_broadcaster";
    public static final String KEY_BROADCAST_IDS = "broadcast_ids";
    public static final String KEY_STARTING_POSITION = "starting_position";
    public static final String KEY_TAB_POSITION = "tab_position";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_SCORE = "score";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_TRANSITION_CONTEXT = "transition_context";
    public static final String KEY_BROADCAST_VIEW_EVENT_INFO = "broadcast_view_event_info";
    public static final String KEY_CONTEST_ID = "contest_id";
    public static final String KEY_FILTERS = "filters";

    private final Intent intent;

    /**
     * Extras already on the given Intent count in the create() and validateNotBroadcaster()
     * checks, just as if a setter had added them.
     */
    public LiveBroadcastIntentBuilder(Intent intent) {
        super();
        this.intent = intent;
    }

    public LiveBroadcastIntentBuilder(Context context, SnsAppSpecifics appSpecifics) {
        this(appSpecifics.getLiveBroadcastActivityIntent(context));
    }

    /**
     * The broadcast to view or update.
     *
     */
    public LiveBroadcastIntentBuilder broadcast(@NonNull String broadcastId) {
        // Throws IllegalArgumentException only if isBroadcaster() was called before this point.
        // The check reads the extra, so call order decides whether it fires.
        validateNotBroadcaster();
        intent.putExtra(KEY_BROADCAST_ID, broadcastId);
        return this;
    }

    /**
     * The broadcast to view or update.
     */
    public LiveBroadcastIntentBuilder broadcast(@NonNull SnsVideo current) {
        return broadcast(current.getObjectId());
    }

    /**
     * Optional info for the broadcast view event.
     * @param event can be null
     */
    public LiveBroadcastIntentBuilder broadcastViewEvent(@Nullable SnsEventLiveViewBroadcast event) {
        intent.putExtra(KEY_BROADCAST_VIEW_EVENT_INFO, event);
        return this;
    }

    /**
     * The broadcaster to view any active broadcast.
     *
     */
    public LiveBroadcastIntentBuilder broadcaster(String broadcasterId) {
        validateNotBroadcaster();
        intent.putExtra(KEY_BROADCASTER_ID, broadcasterId);
        return this;
    }

    /**
     * Indicate if the intended purpose is actually to create a broadcast.
     *
     */
    public LiveBroadcastIntentBuilder isBroadcaster() {
        intent.putExtra(KEY_IS_BROADCASTER, true);
        return this;
    }

    /**
     * A set of broadcast IDs to view one by one.
     */
    public LiveBroadcastIntentBuilder broadcasts(@NonNull ArrayList<String> ids) {
        // Viewing starts at the first ID, index 0.
        return broadcasts(ids, 0);
    }

   /**
    * A set of videos to view one by one.
    */
    public LiveBroadcastIntentBuilder broadcasts(@NonNull List<SnsVideo> videos) {
        return broadcasts(videos, 0);
    }

    /**
     * A set of broadcast IDs to view one by one.
     */
    public LiveBroadcastIntentBuilder broadcasts(@NonNull ArrayList<String> ids, int initialIndex) {
        validateNotBroadcaster();
        // initialIndex is stored as given. It is not checked against ids.size(), and an empty list
        // is accepted.
        intent.putStringArrayListExtra(KEY_BROADCAST_IDS, ids);
        intent.putExtra(KEY_STARTING_POSITION, initialIndex);
        return this;
    }

    /**
     * A set of videos to view one by one.
     */
    public LiveBroadcastIntentBuilder broadcasts(@NonNull List<SnsVideo> videos, int initialIndex) {
        // IDs keep the order of the videos, so initialIndex points to the same entry in either
        // overload. For example, initialIndex 2 opens the third video.
        ArrayList<String> ids = new ArrayList<>(videos.size());

        for (SnsVideo video : videos) {
            ids.add(video.getObjectId());
        }

        return broadcasts(ids, initialIndex);
    }

    /**
     * Descriptive category of discovery or search in the app.
     */
    public LiveBroadcastIntentBuilder category(@Nullable String source) {
        intent.putExtra(KEY_CATEGORY, source);
        return this;
    }

    /**
     * Descriptive score related to search metrics.
     */
    public LiveBroadcastIntentBuilder score(@Nullable String score) {
        // hasExtra tests only for the key, so even score(null) makes create() require that
        // source() was called.
        intent.putExtra(KEY_SCORE, score);
        return this;
    }

    /**
     * Descriptive UI appspecific text for analytics.
     */
    public LiveBroadcastIntentBuilder source(@Nullable String source) {
        intent.putExtra(KEY_SOURCE, source);
        return this;
    }

    /**
     * Transition context passed along with the intent.
     */
    public LiveBroadcastIntentBuilder transitionContext(@Nullable String transitionContextJson) {
        intent.putExtra(KEY_TRANSITION_CONTEXT, transitionContextJson);
        return this;
    }

    /**
     * Search filters; requires a source.
     */
    public LiveBroadcastIntentBuilder filters(@Nullable SnsSearchFilters filters) {
        // Like score(), any call here, null included, makes create() throw unless source() was
        // also called. source(null) is enough to pass.
        intent.putExtra(KEY_FILTERS, filters);
        return this;
    }

    /**
     * Position of the tab the user is on.
     */
    public LiveBroadcastIntentBuilder tabPosition(int tabPosition) {
        intent.putExtra(KEY_TAB_POSITION, tabPosition);
        return this;
    }

    /**
     * If this is a contest, populate the ID
     */
    public LiveBroadcastIntentBuilder contestId(@Nullable String contestId) {
        intent.putExtra(KEY_CONTEST_ID, contestId);
        return this;
    }

    /**
     * Create the Intent ready to start the Activity.
     */
    public Intent create() {
        // If there is no source, what is the score for?
        validateSourcePresentForScore();
        // If there is no source, what are the filters for?
        validateSourcePresentForFilters();
        // Returns the wrapped Intent itself. Builder calls made after this still change it.
        return intent;
    }

    private void validateNotBroadcaster() {
        if (intent.getBooleanExtra(KEY_IS_BROADCASTER, false)) {
            throw new IllegalArgumentException("Can't be both a broadcaster and view a broadcast");
        }
    }

    private void validateSourcePresentForScore() {
        // Tests key presence, not value, so a null score or source counts as set.
        if (intent.hasExtra(KEY_SCORE) && !intent.hasExtra(KEY_SOURCE)) {
            throw new IllegalArgumentException("Source field must be present to use the score field");
        }
    }

    private void validateSourcePresentForFilters() {
        if (intent.hasExtra(KEY_FILTERS) && !intent.hasExtra(KEY_SOURCE)) {
            throw new IllegalArgumentException("Source field must be present to use the filters field");
        }
    }
}

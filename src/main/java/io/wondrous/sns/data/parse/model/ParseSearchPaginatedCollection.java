/*
 * Splits one search response into two pages, broadcasts as SnsVideo and broadcasters as
 * SnsUserDetails, each parsed by PaginatedCollection under its own key, and then builds one
 * VideoMetadata per broadcaster. For each broadcaster it first finds that user's video among the
 * broadcasts by network user id. It then uses that video's object id to pick the matching element
 * from the metadata "broadcasts" list, and the user's object id to read the follow state from the
 * metadata "broadcasters" list. Both pages are built before parseMetadata runs, because the
 * matching walks their objects.
 */
package io.wondrous.sns.data.parse.model;

import androidx.annotation.Nullable;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseSearchPaginatedCollection {
    public static final String COLLECTION_KEY_BROADCASTS = "broadcasts";
    public static final String COLLECTION_KEY_BROADCASTERS = "broadcasters";

    private static final String KEY_CORRELATION = "correlation";
    private static final String KEY_ID = "id";
    private static final String KEY_SOURCE = "source";

    /**
     * Holds one entry per broadcaster, in the same order as getBroadcasters().getObjects(), even
     * when no broadcast or metadata element matched.
     */
    private final List<VideoMetadata> mMetaData = new ArrayList<>();
    private PaginatedCollection<SnsVideo> mBroadcasts;
    private PaginatedCollection<SnsUserDetails> mBroadcasters;

    public ParseSearchPaginatedCollection(Map<String, Object> props) {
        // Both pages read the same props map, each taking its own list key.
        mBroadcasts = new PaginatedCollection<>(props, COLLECTION_KEY_BROADCASTS);
        mBroadcasters = new PaginatedCollection<>(props, COLLECTION_KEY_BROADCASTERS);

        parseMetadata(props);
    }

    /**
     * Returns null when the key is missing or its value is not a List; element types are not
     * checked, so a wrong element type only surfaces as ClassCastException when an element is
     * used.
     */
    @Nullable
    private static <T> List<T> getList(final Map<String, Object> props, final String key) {
        final Object listObj = props.get(key);
        return (List<T>) ((listObj instanceof List) ? listObj : null);
    }

    /**
     * Follows the same contract as getList for maps: null for a missing or non-Map value, with
     * keys and values unchecked.
     */
    @Nullable
    private static Map<String, Object> getMap(final Map<String, Object> props, final String key) {
        final Object mapObj = props.get(key);
        return (Map<String, Object>) ((mapObj instanceof Map) ? mapObj : null);
    }

    private void parseMetadata(Map<String, Object> props) {
        final Map<String, Object> correlationMap = getMap(props, KEY_CORRELATION);
        String correlationId = null;
        String correlationSource = null;
        if (correlationMap != null) {
            // As in ParseBroadcastPaginatedCollection, a non-String value fails the cast with
            // ClassCastException; the correlation pair is copied into every entry.
            correlationId = (String) correlationMap.get(KEY_ID);
            correlationSource = (String) correlationMap.get(KEY_SOURCE);
        }

        final Map<String, Object> metadataProps = getMap(props, "metadata");
        // Without a metadata map nothing is built, so the metadata list stays empty instead of
        // having one entry per broadcaster.
        if (metadataProps == null) {
            return;
        }

        final List<Map<String, Object>> broadcastsList = getList(metadataProps, COLLECTION_KEY_BROADCASTS);
        final List<Map<String, Object>> broadcastersList = getList(metadataProps, COLLECTION_KEY_BROADCASTERS);

        // The nested scans compare each broadcaster against each broadcast, and the first matching
        // video wins.
        for (SnsUserDetails details : mBroadcasters.getObjects()) {
            // find the broadcast belonging to this broadcaster
            String videoId = "";
            for (SnsVideo video : mBroadcasts.getObjects()) {
                // Videos without user details are skipped; a video whose details return a null
                // network user id would throw NullPointerException at equals.
                if (video.getUserDetails() != null &&
                    video.getUserDetails().getNetworkUserId().equals(details.getNetworkUserId())) {
                    // When no video matches, videoId keeps its empty initial value, and that value
                    // becomes the builder's id.
                    videoId = video.getObjectId();
                    break;
                }
            }

            final boolean isBattle;
            final float distance;
            final SnsTag battleTag;
            final boolean isPoll;
            final boolean isNextGuest;
            final String source;
            final boolean isNextDateGame;
            final boolean isBlindDataModeActivated;
            final boolean isFeatured;

            final int favorites;
            final float rmvs;
            final String rmn;

            // Favorites are read only when the metadata broadcasts list exists; otherwise every
            // field, favorites included, takes its default in the outer else.
            if (broadcastsList != null) {
                final Object favoritesObj = metadataProps.get(ParseBroadcastPaginatedCollection.KEY_FAVORITES);
                favorites = (favoritesObj instanceof Integer) ? (int) favoritesObj : 0;

                Map<String, Object> foundProps = null;
                for (Map<String, Object> distanceList : broadcastsList) {
                    Object objectId = distanceList.get(KEY_ID);
                    // Matching is by the video's object id, so a broadcaster with no video, or a
                    // video with no metadata element, falls through to the defaults in the inner
                    // else.
                    if (objectId instanceof String && objectId.equals(videoId)) {
                        foundProps = distanceList;
                        break;
                    }
                }
                if (foundProps != null) {
                    final Object distanceObj = foundProps.get("distanceInKm");
                    // A whole-number value such as 3 becomes 3.0F, and a missing one gives -1F.
                    distance = (distanceObj instanceof Number) ? ((Number) distanceObj).floatValue() : -1F;
                    final Object tagObj = foundProps.get("battleTag");
                    battleTag = (tagObj instanceof String) ? new SnsTag((String) tagObj) : null;
                    isBattle = Boolean.TRUE.equals(foundProps.get("isBattle"));
                    isPoll = Boolean.TRUE.equals(foundProps.get("isPoll"));
                    isNextDateGame = Boolean.TRUE.equals(foundProps.get("isNextDateGame"));
                    isNextGuest = Boolean.TRUE.equals(foundProps.get("isNextGuest"));
                    isBlindDataModeActivated = Boolean.TRUE.equals(foundProps.get("isBlindDateModeActivated"));
                    isFeatured = Boolean.TRUE.equals(foundProps.get("isFeatured"));
                    final Object sourceObj = foundProps.get("source");
                    source = (sourceObj instanceof String) ? (String) sourceObj : null;
                    final Object rmnObj = foundProps.get("rmn");
                    rmn = (rmnObj instanceof String) ? (String) rmnObj : null;
                    final Object rmv = foundProps.get("rmv");
                    // A zero or missing rmv becomes a null mlScore in the builder call below.
                    rmvs = (rmv instanceof Number) ? ((Number) rmv).floatValue() : 0F;

                } else {
                    distance = -1F;
                    battleTag = null;
                    isBattle = false;
                    isPoll = false;
                    isNextDateGame = false;
                    isNextGuest = false;
                    isBlindDataModeActivated = false;
                    isFeatured = false;
                    source = null;
                    rmn = null;
                    rmvs = 0F;
                }
            } else {
                distance = -1F;
                battleTag = null;
                isBattle = false;
                isPoll = false;
                isNextGuest = false;
                isNextDateGame = false;
                isBlindDataModeActivated = false;
                isFeatured = false;
                source = null;
                rmn = null;
                rmvs = 0F;
                favorites = 0;
            }

            // Stays FALSE when the broadcasters list is missing or has no element for this user;
            // otherwise OptionalBoolean.from decides from whatever is stored under isFollowing.
            OptionalBoolean isFollowing = OptionalBoolean.FALSE;
            if (broadcastersList != null) {
                for (Map<String, Object> broadcasterList : broadcastersList) {
                    Object objectId = broadcasterList.get(KEY_ID);
                    // Compares against the user's object id, not the network user id used to find
                    // the video; a null getUser() would throw NullPointerException.
                    if (!(objectId instanceof String) || !objectId.equals(details.getUser().getObjectId())) {
                        continue;
                    }
                    isFollowing = OptionalBoolean.from(broadcasterList.get("isFollowing"));
                    break;
                }
            }

            VideoMetadata metadata = new VideoMetadata.Builder(videoId)
                .distanceInKm(distance)
                .isFollowing(isFollowing)
                .battleTag(battleTag)
                .isBattle(isBattle)
                .isPoll(isPoll)
                .isNextDateGame(isNextDateGame)
                .isNextGuest(isNextGuest)
                .isBlindDataModeActivated(isBlindDataModeActivated)
                .isFeaturedModeActivated(isFeatured)
                .source(source)
                .favoritesCount(favorites)
                .mlName(rmn)
                .mlScore(rmvs == 0F ? null : rmvs)
                .correlationId(correlationId)
                .correlationSource(correlationSource)
                .build();
            // Added once for every broadcaster, so each list index matches the broadcaster index.
            mMetaData.add(metadata);
        }
    }

    public PaginatedCollection<SnsUserDetails> getBroadcasters() {
        return mBroadcasters;
    }

    public PaginatedCollection<SnsVideo> getBroadcasts() {
        return mBroadcasts;
    }

    public List<VideoMetadata> getMetaData() {
        // Returns the internal list itself, just as the page getters return the instances built in
        // the constructor.
        return mMetaData;
    }
}

/*
 * Turns a server response map into a page of SnsVideo objects, which the parent parses from the
 * list under the collection key, plus a separate list of VideoMetadata read from the "metadata"
 * sub-map. The parent runs first and parseMetadata runs right after, so the metadata list is
 * complete once the constructor returns. The correlation id and source and the favorites count are
 * read once per response and copied into every metadata entry, while the other values come from
 * each element of the metadata "broadcasts" list.
 */
package io.wondrous.sns.data.parse.model;

import androidx.annotation.NonNull;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ParseBroadcastPaginatedCollection extends PaginatedCollection<SnsVideo> {

    public static final String COLLECTION_KEY_BROADCASTS = "broadcasts";
    private static final String KEY_CORRELATION = "correlation";
    private static final String KEY_ID = "id";
    private static final String KEY_SOURCE = "source";

    /**
     * Read from the top level of the metadata map both here and by ParseSearchPaginatedCollection,
     * which is why it is public.
     */
    public static final String KEY_FAVORITES = "favorites";

    /**
     * Holds one entry per metadata element that has a String id, in the order of the metadata
     * list, and is filled only during construction.
     */
    @NonNull
    private final List<VideoMetadata> mMetaData = new ArrayList<>();

    public ParseBroadcastPaginatedCollection(Map<String, Object> props) {
        this(props, COLLECTION_KEY_BROADCASTS);
    }

    public ParseBroadcastPaginatedCollection(Map<String, Object> props, String collectionKey) {
        super(props, collectionKey);
        parseMetadata(props);
    }

    private void parseMetadata(Map<String, Object> props) {
        // Correlation values are optional and both stay null when the map is absent; a non-String
        // value under id or source fails the cast with ClassCastException.
        Map<String, Object> correlationMap = getMap(props, KEY_CORRELATION);
        String correlationId = null;
        String correlationSource = null;
        if (correlationMap != null) {
            correlationId = (String) correlationMap.get(KEY_ID);
            correlationSource = (String) correlationMap.get(KEY_SOURCE);
        }
        Map<String, Object> metadataProps = getMap(props, "metadata");
        // With no metadata map, or no broadcasts list inside it, the metadata list stays empty
        // while the parent's parsed objects are still kept.
        if (metadataProps == null) {
            return;
        }
        // Uses the same "broadcasts" string as this class's default collection key, but looks it
        // up inside the metadata map rather than the top-level props.
        List<Map<String, Object>> broadcastsList = getList(metadataProps, ParseSearchPaginatedCollection.COLLECTION_KEY_BROADCASTS);
        if (broadcastsList == null) {
            return;
        }
        final Object favoritesObj = metadataProps.get(KEY_FAVORITES);
        // Only a boxed Integer counts, so a Long, a Double or a missing value all give 0.
        final int favorites = (favoritesObj instanceof Integer) ? (int) favoritesObj : 0;

        for (Map<String, Object> distanceList : broadcastsList) {
            Object idObj = distanceList.get(KEY_ID);
            // Elements without a String id are skipped, so the metadata list can be shorter than
            // the element list.
            if (!(idObj instanceof String)) {
                continue;
            }
            final String id = (String) idObj;

            final Object followingObj = distanceList.get("isFollowing");
            final OptionalBoolean isFollowing = OptionalBoolean.from(followingObj);

            final Object distanceObj = distanceList.get("distanceInKm");
            // A missing or non-numeric distance becomes -1, e.g. {"distanceInKm": 2.5} gives 2.5F
            // and an element without the key gives -1F.
            final float distance = (distanceObj instanceof Number) ? ((Number) distanceObj).floatValue() : -1F;
            final Object tagObj = distanceList.get("battleTag");
            final SnsTag battleTag = (tagObj instanceof String) ? new SnsTag((String) tagObj) : null;
            // Boolean.TRUE.equals makes a missing key, a null or the string "true" all read as
            // false; only a real Boolean true sets a flag.
            final boolean isBattle = Boolean.TRUE.equals(distanceList.get("isBattle"));
            final boolean isPoll = Boolean.TRUE.equals(distanceList.get("isPoll"));
            final boolean isNextDateGame = Boolean.TRUE.equals(distanceList.get("isNextDateGame"));
            final boolean isBlindDataModeActivated = Boolean.TRUE.equals(distanceList.get("isBlindModeActivated"));
            final boolean isTrendingContestLeader = Boolean.TRUE.equals(distanceList.get("isTrendingContestLeader"));
            final boolean isFeatured = Boolean.TRUE.equals(distanceList.get("isFeatured"));
            final boolean isRecommendation = Boolean.TRUE.equals(distanceList.get("isRecommendation"));
            final boolean isNextGuest = Boolean.TRUE.equals(distanceList.get("isNextGuest"));
            final Object source = distanceList.get("source");

            String source_string = null;
            if (source instanceof String) {
                source_string = (String) source;
            }

            final Object rmv = distanceList.get("rmv");
            // A missing rmv gives 0, and the builder call turns a score of exactly 0 into null, so
            // mlScore is null both when the value is absent and when it is zero.
            final float rmvs = (rmv instanceof Number) ? ((Number) rmv).floatValue() : 0F;

            String rmn = null;
            final Object rmnObj = distanceList.get("rmn");
            if (rmnObj instanceof String) {
                rmn = (String) rmnObj;
            }

            List<String> videoList = getList(distanceList, "relatedBroadcasts");
            if (videoList == null) {
                // An absent or non-list value becomes an empty list, so relatedBroadcasts is never
                // given null.
                videoList = Collections.emptyList();
            }

            final Object spotlightsScoreObject = distanceList.get("spotlightsScore");
            // Any Number is truncated by intValue, e.g. 7.9 becomes 7; a missing value gives 0.
            final int spotlightsScore = (spotlightsScoreObject instanceof Number) ? ((Number) spotlightsScoreObject).intValue() : 0;

            final VideoMetadata metadata = new VideoMetadata.Builder(id)
                .distanceInKm(distance)
                .isFollowing(isFollowing)
                .battleTag(battleTag)
                .isBattle(isBattle)
                .isPoll(isPoll)
                .isNextDateGame(isNextDateGame)
                .isFeaturedModeActivated(isFeatured)
                .isBlindDataModeActivated(isBlindDataModeActivated)
                .source(source_string)
                .favoritesCount(favorites)
                .isTrendingContestLeader(isTrendingContestLeader)
                .isRecommendation(isRecommendation)
                .isNextGuest(isNextGuest)
                .mlName(rmn)
                .mlScore(rmvs == 0F ? null : rmvs)
                .correlationId(correlationId)
                .correlationSource(correlationSource)
                .relatedBroadcasts(videoList)
                .spotlightsScore(spotlightsScore)
                .build();
            mMetaData.add(metadata);
        }
    }

    @NonNull
    public List<VideoMetadata> getMetaData() {
        // Returns the internal mutable list itself, not a copy.
        return mMetaData;
    }
}

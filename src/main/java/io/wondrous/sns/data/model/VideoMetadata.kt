/*
 * Holds the attributes of one video as a value object whose properties are fixed at construction,
 * except battleTag, which can be reassigned later. The nested Builder starts from the video id
 * alone. Callers set any other attribute through chained calls, and build copies the current
 * values into a new VideoMetadata. Attributes a caller never sets keep the Builder's defaults,
 * which differ from the constructor in places: featured mode starts out true in the Builder, while
 * the constructor has no default for it. The @JvmField properties appear to Java callers as plain
 * fields rather than getters.
 */
package io.wondrous.sns.data.model

import com.meetme.util.OptionalBoolean
import io.wondrous.sns.data.model.battles.SnsTag
import kotlin.jvm.JvmField

/**
 * Data class used to surface information about video metadata
 */
data class VideoMetadata(
    @JvmField
    val snsVideoId: String,
    /** Distance in kilometers */
    @JvmField
    val distanceInKm: Float,
    @JvmField
    val isFollowing: OptionalBoolean,
    @JvmField
    var battleTag: SnsTag?,
    @JvmField
    val isBattle: Boolean,
    @JvmField
    val isPoll: Boolean,
    @JvmField
    val isNextDateGame: Boolean,
    @JvmField
    val isNextGuest: Boolean,
    @JvmField
    val isBlindDateModeActivated: Boolean,
    @JvmField
    val isFeaturedModeActivated: Boolean,
    @JvmField
    val source: String?,
    @JvmField
    val favoritesCount: Int,
    @JvmField
    val isTrendingContestLeader: Boolean = false,
    @JvmField
    val isRecommendation: Boolean = false,
    @JvmField
    val mlName: String?,
    @JvmField
    val mlScore: Float?,
    val correlationId: String?,
    val correlationSource: String?,
    val relatedBroadcasts: List<String> = emptyList(),
    val spotlightsScore: Int
) {

    /**
     * Each setter returns this same Builder, so calls can be chained and a later call for an
     * attribute overwrites an earlier one. A Builder can be built more than once, and each build
     * reads whatever values are set at that moment.
     */
    class Builder(private val snsVideoId: String) {
        /**
         * -1 stays in place when distanceInKm is never called, so the built object then carries -1
         * rather than a measured distance.
         */
        private var distanceInKm = -1f
        private var isFollowing: OptionalBoolean = OptionalBoolean.DEFAULT
        private var battleTag: SnsTag? = null
        private var isBattle: Boolean = false
        private var isPoll: Boolean = false
        private var isNextDateGame: Boolean = false
        private var isNextGuest: Boolean = false
        private var isBlindDateModeActivated: Boolean = false
        /**
         * Unlike the other flags, featured mode starts out true, so build reports it as activated
         * unless isFeaturedModeActivated(false) is called.
         */
        private var isFeaturedModeActivated: Boolean = true
        private var source: String? = null
        /**
         * Like distanceInKm, favoritesCount keeps -1 when it is never set.
         */
        private var favoritesCount = -1
        private var isTrendingContestLeader = false
        private var isRecommendation = false
        private var mlName: String? = null
        private var mlScore: Float? = null
        private var correlationId: String? = null
        private var correlationSource: String? = null
        private var relatedBroadcasts: List<String> = emptyList()
        private var spotlightsScore: Int = 0

        fun distanceInKm(distanceInKm: Float) =
            this.apply { this.distanceInKm = distanceInKm }

        fun isFollowing(isFollowing: OptionalBoolean) =
            this.apply { this.isFollowing = isFollowing }

        fun battleTag(battleTag: SnsTag?) =
            this.apply { this.battleTag = battleTag }

        fun isBattle(isBattle: Boolean) =
            this.apply { this.isBattle = isBattle }

        fun isPoll(isPoll: Boolean) =
            this.apply { this.isPoll = isPoll }

        fun isNextDateGame(isNextDateGame: Boolean) =
            this.apply { this.isNextDateGame = isNextDateGame }

        fun isNextGuest(isNextGuest: Boolean) =
            this.apply { this.isNextGuest = isNextGuest }

        /**
         * This setter, spelled isBlindDataModeActivated, is the only way to set
         * isBlindDateModeActivated.
         */
        fun isBlindDataModeActivated(isBlindDateModeActivated: Boolean) =
            this.apply { this.isBlindDateModeActivated = isBlindDateModeActivated }

        fun isFeaturedModeActivated(isFeaturedModeActivated: Boolean) =
            this.apply { this.isFeaturedModeActivated = isFeaturedModeActivated }

        fun source(source: String?) =
            this.apply { this.source = source }

        fun favoritesCount(favoritesCount: Int) =
            this.apply { this.favoritesCount = favoritesCount }

        fun isTrendingContestLeader(isTrendingContestLeader: Boolean) =
            this.apply { this.isTrendingContestLeader = isTrendingContestLeader }

        fun isRecommendation(isRecommendation: Boolean) =
            this.apply { this.isRecommendation = isRecommendation }

        fun mlName(mlName: String?) =
            this.apply { this.mlName = mlName }

        fun mlScore(mlScore: Float?) =
            this.apply { this.mlScore = mlScore }

        fun correlationId(id: String?) =
            this.apply { this.correlationId = id }

        fun correlationSource(source: String?) =
            this.apply { this.correlationSource = source }

        /**
         * The list reference is kept as passed, with no copy made here.
         */
        fun relatedBroadcasts(relatedBroadcasts: List<String>) =
            this.apply { this.relatedBroadcasts = relatedBroadcasts }

        fun spotlightsScore(score: Int) =
            this.apply { this.spotlightsScore = score }

        /**
         * Arguments are passed by position in constructor order. Many neighbouring parameters
         * share the type Boolean or String?, so moving a constructor parameter without updating
         * this list would still compile but fill the wrong properties.
         */
        fun build() = VideoMetadata(
            snsVideoId,
            distanceInKm,
            isFollowing,
            battleTag,
            isBattle,
            isPoll,
            isNextDateGame,
            isNextGuest,
            isBlindDateModeActivated,
            isFeaturedModeActivated,
            source,
            favoritesCount,
            isTrendingContestLeader,
            isRecommendation,
            mlName,
            mlScore,
            correlationId,
            correlationSource,
            relatedBroadcasts,
            spotlightsScore
        )
    }
}

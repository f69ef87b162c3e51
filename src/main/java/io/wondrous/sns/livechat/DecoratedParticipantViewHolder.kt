/*
 * Binds one participant chat message to a row view, drawing the avatar ring, crown, halo, level
 * badge, message background layers and background pattern from the message's boss-of-the-week
 * rank, badges, viewer level and subscriber colours. Construction looks up the row's views and the
 * layers inside their layered and level-list drawables. Each decoration then sets drawable levels,
 * colours or visibility on these shared objects. renderChatMessage resets defaults, loads the
 * avatar, then takes one of three paths: tier-four top gifter, new viewer, or boss-of-the-week
 * followed by viewer level and top gifter. Later steps read levels written by earlier ones, so
 * call order matters, and subclasses overriding the render must call super.
 */
package io.wondrous.sns.livechat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.doOnPreDraw
import com.airbnb.lottie.LottieAnimationView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ChatHighlightType
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.ui.adapters.IAdapterCallback
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.getColor
import io.wondrous.sns.util.extensions.getString
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.views.SnsBadgeTextView
import java.util.Locale
import sns.core.R
import sns.live.subs.data.SubsChatColor

/**
 * Decorator encapsulates the logic of setting up message's aesthetics in such thing as
 * backgrounds, holders, rings, crowns and so on
 */
open class DecoratedParticipantViewHolder<T : ParticipantChatMessage>(
    view: View,
    @JvmField protected val imageLoader: SnsImageLoader,
    callback: IAdapterCallback<CharSequence>?
) : ChatHolder<T>(view) {
    // Avatar
    private val avatarView: ImageView = view.findViewById(R.id.img)

    // Avatar background: includes viewer level background and viewer level stroke
    private val avatarBackground: LayerDrawable =
        avatarView.background as LayerDrawable

    // Avatar background ring for BOTW levels
    private val avatarBackgroundRing: LevelListDrawable =
        avatarBackground.findDrawableByLayerId(R.id.layer_botw) as LevelListDrawable

    // Avatar viewer level background color
    private val avatarViewerLevelBackground: GradientDrawable =
        avatarBackground.findDrawableByLayerId(R.id.layer_viewer_levels) as GradientDrawable

    // Avatar viewer level dashed stroke state
    internal val avatarRingStrokeState = RingStrokeState(
        avatarBackground.findDrawableByLayerId(R.id.layer_viewer_levels_stroke) as GradientDrawable,
        view.resources.getDimensionPixelSize(sns.common.ui.R.dimen.chat_avatar_ring_stroke_width),
        view.resources.getInteger(R.integer.sns_chat_avatar_viewer_level_stroke_dash_gap_count)
    )

    // Avatar crown levels
    private val avatarCrownView: ImageView = view.findViewById(R.id.sns_avatar_crown)
    /**
     * These casts throw ClassCastException while the holder is being built if the layout supplies
     * a drawable of any other type.
     */
    private val avatarCrown: LevelListDrawable = avatarCrownView.drawable as LevelListDrawable

    // Avatar Lottie animation view
    @JvmField
    protected val avatarAnimationView: LottieAnimationView = view.findViewById(R.id.sns_avatar_animation)

    // Avatar ring for new viewers
    private val avatarNewViewerRingView: ImageView = view.findViewById(R.id.avatar_glyph_stroke)

    /**
     * Its level selects the battler highlight that decorateChatHighlight sets: 0 for none, 1 for
     * battler one, 2 for battler two.
     */
    private val battlerIndicatorView: ImageView = view.findViewById(R.id.sns_chat_message_battler_indicator)
    private val battlerIndicator: LevelListDrawable = battlerIndicatorView.drawable as LevelListDrawable

    // Viewer level badge
    private val viewerLevelBadgeView: SnsBadgeTextView = view.findViewById(R.id.sns_viewer_level_badge)

    /**
     * Holds a layered drawable with two level-list layers: one driven by boss-of-the-week rank and
     * one by viewer level, Christmas or custom gradient colours.
     */
    protected val messageBackgroundView: ImageView = view.findViewById(R.id.sns_chat_message_bg)
    private val messageBackgroundLayer: LayerDrawable =
        messageBackgroundView.drawable as LayerDrawable

    // Message background for BOTW levels
    private val messageBackgroundLayerBotw: LevelListDrawable =
        messageBackgroundLayer.findDrawableByLayerId(R.id.layer_botw) as LevelListDrawable

    // Message background for Viewer level
    private val messageBackgroundLayerViewerLevels: LevelListDrawable =
        messageBackgroundLayer.findDrawableByLayerId(R.id.layer_viewer_levels) as LevelListDrawable

    // Pattern drawn above the message background
    protected val bgPatternView: ImageView = view.findViewById(R.id.sns_chat_message_bg_pattern)

    /**
     * Loads the avatar rounded and falls back to the default profile drawable when loading fails.
     */
    private val imageOptions: SnsImageLoader.Options =
        SnsImageLoader.Options.ROUNDED.buildUpon().error(sns.common.ui.R.drawable.sns_ic_default_profile_50).build()

    @JvmField
    protected val messageView: TextView = view.findViewById(R.id.message)

    /**
     * Any rank other than NONE counts, so bronze, silver and gold all return true.
     */
    private fun isBotw(msg: T): Boolean {
        return msg.botwRank() != BotwRank.NONE
    }

    /**
     * A null participant is not a bouncer.
     */
    private fun isBouncer(participant: SnsChatParticipant?): Boolean {
        return participant?.isBouncer == true
    }

    private fun isTopGifter(participant: SnsChatParticipant?): Boolean {
        return participant?.getBadgeTier("topGifter") !== SnsBadgeTier.TIER_NONE
    }

    /**
     * Unlike the other checks, this also applies decorations as a side effect: tiers 3, 2 and 1
     * set message background, ring, crown and pattern before returning true. Any other tier, or a
     * null participant, changes nothing and returns false. Every caller therefore redraws the
     * Christmas look.
     */
    private fun showChristmasChatItems(participant: SnsChatParticipant?): Boolean {
        return when (participant?.getBadgeTier("christmasTier")) {
            SnsBadgeTier.TIER_3 -> {
                setMessageBackgroundViewerLevel(DRAWABLE_LEVEL_CHRISTMAS)
                // Only tier 3 gets the lights pattern and the Christmas message background. Tier 2
                // gets ring and crown only.
                setBackgroundPattern(R.drawable.sns_xmas_lights)
                decorateAvatar(DRAWABLE_LEVEL_CHRISTMAS)
                true
            }
            SnsBadgeTier.TIER_2 -> {
                setMessageBackgroundViewerLevel(DRAWABLE_LEVEL_NONE)
                decorateAvatar(DRAWABLE_LEVEL_CHRISTMAS)
                // DRAWABLE_LEVEL_NONE is 0 here, so it is passed as a drawable resource id and
                // setBackgroundPattern hides the pattern view.
                setBackgroundPattern(DRAWABLE_LEVEL_NONE)
                true
            }
            SnsBadgeTier.TIER_1 -> {
                setMessageBackgroundViewerLevel(DRAWABLE_LEVEL_NONE)
                // Tier 1 sets the ring level and shows no crown.
                avatarBackgroundRing.level = DRAWABLE_LEVEL_CHRISTMAS
                avatarCrown.level = DRAWABLE_LEVEL_NONE
                setBackgroundPattern(DRAWABLE_LEVEL_NONE)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Draws the viewer level badge and the avatar halo colour. It must run after the
     * boss-of-the-week and Christmas steps, because it reads the ring level they set.
     */
    private fun showViewerLevelBadgeAndHalo(viewerLevel: Level?, shouldShowLevelBadge: Boolean) {
        if (viewerLevel == null) {
            avatarViewerLevelBackground.setColor(Color.TRANSPARENT)
            return
        }
        // Hidden levels and a disabled badge clear the halo colour too. A null level clears it as
        // well.
        if (!viewerLevel.visibleInChat || !shouldShowLevelBadge) {
            viewerLevelBadgeView.visibility = View.GONE
            avatarViewerLevelBackground.setColor(Color.TRANSPARENT)
            return
        }

        val group = viewerLevel.group
        val primaryTintColor: Int = group.tintColor
        // With no secondary tint both colours match. The striped case then draws fill and stroke
        // in one colour, and the badge gets a two-stop gradient of that same colour.
        val secondaryTintColor: Int = group.secondaryTintColor ?: group.tintColor

        viewerLevelBadgeView.visibility = View.VISIBLE
        viewerLevelBadgeView.text = viewerLevel.shortName

        // hide viewer level background and ring if overridden by BOTW level
        if (avatarBackgroundRing.getLevel() != DRAWABLE_LEVEL_NONE) {
            // A non-zero ring level comes from BOTW, Christmas or boss decoration. The badge stays
            // shown and the halo colour is cleared.
            avatarViewerLevelBackground.setColor(Color.TRANSPARENT)
            return
        }

        // add a secondary tint to all viewer levels with gradients
        if (group.decoration === LevelGroup.DecorationType.VERTICAL_STRIPES) {
            avatarViewerLevelBackground.setColor(secondaryTintColor)
            // The stroke is applied just before the next draw rather than immediately, with the
            // primary tint around a fill of the secondary tint.
            avatarView.doOnPreDraw {
                avatarViewerLevelBackground.setStroke(
                    it.resources.getDimensionPixelSize(sns.common.ui.R.dimen.chat_avatar_ring_stroke_width),
                    primaryTintColor
                )
            }
            viewerLevelBadgeView.setGradientColors(intArrayOf(primaryTintColor, secondaryTintColor))
        } else {
            viewerLevelBadgeView.setBackgroundColor(primaryTintColor)
            avatarViewerLevelBackground.setColor(primaryTintColor)
        }
    }

    /**
     * Ring and crown share the same level numbers, so one value sets both. For example, 3 selects
     * the gold ring and the gold crown.
     */
    protected fun decorateAvatar(level: Int) {
        avatarBackgroundRing.level = level
        avatarCrown.level = level
    }

    /**
     * Each rank sets the message background's BOTW layer, ring and crown to one shared level. The
     * NONE rank falls through to Christmas and then to subscriber colours.
     */
    protected open fun decorateBossOfTheWeek(msg: T, config: ChatViewHolderConfig) {
        when (msg.botwRank()) {
            BotwRank.BRONZE -> {
                setMessageBackgroundBotwLevel(DRAWABLE_LEVEL_BOTW_BRONZE)
                decorateAvatar(DRAWABLE_LEVEL_BOTW_BRONZE)
                setBackgroundPattern(DRAWABLE_LEVEL_NONE)
            }
            BotwRank.SILVER -> {
                setMessageBackgroundBotwLevel(DRAWABLE_LEVEL_BOTW_SILVER)
                decorateAvatar(DRAWABLE_LEVEL_BOTW_SILVER)
                // MATRIX scale type draws the star pattern through the view's image matrix instead
                // of cropping it to fill the view.
                setBackgroundPattern(R.drawable.sns_chat_bg_stars, ImageView.ScaleType.MATRIX)
            }
            BotwRank.GOLD -> {
                setMessageBackgroundBotwLevel(DRAWABLE_LEVEL_BOTW_GOLD)
                decorateAvatar(DRAWABLE_LEVEL_BOTW_GOLD)
                setBackgroundPattern(R.drawable.sns_chat_bg_stars, ImageView.ScaleType.MATRIX)
            }
            BotwRank.NONE -> {
                setMessageBackgroundBotwLevel(DRAWABLE_LEVEL_NONE)
                // When Christmas items apply, they keep their ring, crown and pattern, and
                // subscriber colours are skipped.
                if (!showChristmasChatItems(msg.getParticipant())) {
                    decorateAvatar(DRAWABLE_LEVEL_NONE)
                    setBackgroundPattern(DRAWABLE_LEVEL_NONE)

                    val subsChatColor = config.subsChatColor
                    // Subscriber backgrounds need a configured colour, a subscriber participant
                    // and a non-battle broadcast. isSubscriberBackgroundColors further excludes
                    // bouncers, top gifters, BOTW and Christmas.
                    val hasSubsRelatedColors =
                        subsChatColor != null && msg.getParticipant()?.isSubscriber == true && config.broadcastMode !is BroadcastMode.Battle

                    if (hasSubsRelatedColors && isSubscriberBackgroundColors(msg)) {
                        // The !! cannot throw, because hasSubsRelatedColors is only true when
                        // subsChatColor is non-null.
                        setSubscriberBackgroundColors(subsChatColor!!)
                    }
                }
            }
        }
    }

    protected open fun decorateChatHighlight(type: ChatHighlightType) {
        // The when is an expression over the enum, so a new ChatHighlightType value fails to
        // compile until it gets a level here.
        battlerIndicator.level = when (type) {
            ChatHighlightType.BATTLER_1 -> 1
            ChatHighlightType.BATTLER_2 -> 2
            ChatHighlightType.NONE -> 0
        }
    }

    /**
     * Display a "New" label and give the avatar a solid ring
     */
    protected open fun decorateNewViewer() {
        // Locale.ROOT keeps the upper-casing independent of the device language.
        val text: String = getString(sns.common.ui.R.string.sns_common_new).uppercase(Locale.ROOT)
        viewerLevelBadgeView.text = text
        viewerLevelBadgeView.setBackgroundColor(getColor(R.color.sns_new_viewer))
        viewerLevelBadgeView.visibility = View.VISIBLE
        avatarNewViewerRingView.setVisible(true)
        // Clears every other decoration, so a new viewer shows only the label and the solid ring.
        decorateAvatar(DRAWABLE_LEVEL_NONE)
        setMessageBackgroundBotwLevel(DRAWABLE_LEVEL_NONE)
        setBackgroundPattern(DRAWABLE_LEVEL_NONE)
        avatarViewerLevelBackground.setColor(Color.TRANSPARENT)
    }

    /**
     * Hook for subclasses. It is called only for a non-NONE, non-tier-four top gifter tier without
     * a BOTW rank, after the level badge is drawn.
     */
    protected open fun decorateTopGifter(msg: T) {
    }

    /**
     * Overrides everything else: boss VIP ring, no crown, plain background, no halo and no level
     * badge.
     */
    protected open fun decorateTierFourTopGifter(msg: T, config: ChatViewHolderConfig) {
        // Show BOUNCER level instead of TOP_GIFTER level
        avatarBackgroundRing.level = DRAWABLE_LEVEL_BOSS_VIP
        // No crown
        avatarCrown.level = DRAWABLE_LEVEL_NONE

        // Show no background message decoration
        setMessageBackgroundBotwLevel(DRAWABLE_LEVEL_NONE)
        setBackgroundPattern(DRAWABLE_LEVEL_NONE)
        avatarViewerLevelBackground.setColor(Color.TRANSPARENT)

        // And no viewer level either
        viewerLevelBadgeView.visibility = View.GONE
    }

    /**
     * In battle mode the message's own resource colours win. Otherwise a subscriber with a
     * configured colour gets colorOnSurface for the message text.
     */
    protected open fun getTextColors(msg: T, config: ChatViewHolderConfig): TextColors {
        if (config.broadcastMode is BroadcastMode.Battle) {
            // use battlers text color
            return TextColors(
                getColor(msg.getMessageTextColor()),
                getColor(msg.getNameTextColor())
            )
        }

        val subsChatColors = if (msg.getParticipant()?.isSubscriber == true) {
            config.subsChatColor
        } else {
            null
        }

        val messageColor: Int =
            subsChatColors?.colorOnSurface ?: getColor(msg.getMessageTextColor())

        // The name colour uses colorSurface only when no bouncer, top gifter or Christmas tier
        // applies. Because of showChristmasChatItems, this check also reapplies the Christmas
        // decoration.
        val nameColor: Int = if (isSubscriberTextColors(msg) && subsChatColors != null) {
            subsChatColors.colorSurface
        } else {
            getColor(msg.getNameTextColor())
        }

        return TextColors(messageColor, nameColor)
    }

    /**
     * Every condition must be false. For example, a silver BOTW subscriber gets false and keeps
     * the BOTW background.
     */
    protected open fun isSubscriberBackgroundColors(msg: T): Boolean {
        val participant = msg.getParticipant()
        return (
            !isBouncer(participant) &&
                !isTopGifter(participant) &&
                !isBotw(msg) &&
                !showChristmasChatItems(participant)
            )
    }

    protected open fun isSubscriberTextColors(msg: T): Boolean {
        val participant = msg.getParticipant()
        return !isBouncer(participant) &&
            !isTopGifter(participant) &&
            !showChristmasChatItems(participant)
    }

    /**
     * Drops the viewer level layer to level 0 on every render, which also unselects a gradient set
     * earlier by setMessageBackgroundColors.
     */
    protected open fun resetMessageBackgroundColor() {
        setMessageBackgroundViewerLevel(DRAWABLE_LEVEL_NONE)
    }

    protected open fun setBackgroundPattern(
        @DrawableRes pattern: Int,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    ) {
        // A resource id of 0 hides the view, and setImageResource(0) clears the old image. Any
        // other id shows the pattern with the given scale type.
        bgPatternView.visibility = if (pattern == 0) View.GONE else View.VISIBLE
        bgPatternView.setImageResource(pattern)
        bgPatternView.scaleType = scaleType
    }

    /**
     * Used to adjust the background for BOTW levels
     */
    protected open fun setMessageBackgroundBotwLevel(level: Int) {
        // Only the BOTW layer changes here; the viewer level layer keeps its own level.
        messageBackgroundLayerBotw.level = level
    }

    /**
     * Selects the gradient level of the viewer level layer and replaces its colours.
     */
    protected fun setMessageBackgroundColors(colors: IntArray) {
        messageBackgroundLayerViewerLevels.level = DRAWABLE_LEVEL_BACKGROUND
        val drawable = messageBackgroundLayerViewerLevels.current as GradientDrawable
        // mutate is required so the new colours do not change other drawables sharing the same
        // resource state.
        drawable.mutate()
        drawable.colors = colors
    }

    /**
     * Used to adjust the background for viewer level messaging
     */
    protected open fun setMessageBackgroundViewerLevel(level: Int) {
        messageBackgroundLayerViewerLevels.level = level
    }

    /**
     * Main method responsible for decorating the chat message.
     */
    @CallSuper
    override fun renderChatMessage(msg: T, config: ChatViewHolderConfig) {
        // Runs first on each render, before any decoration below.
        avatarRingStrokeState.reset(itemView.context)

        // default values
        avatarNewViewerRingView.setVisible(false)
        // Views keep whatever the previous message set, so the new-viewer ring and the badge start
        // hidden. Later steps show them again where needed.
        viewerLevelBadgeView.visibility = View.GONE

        // The avatar loads on every path, including the tier-four and new-viewer ones.
        Users.loadProfilePhoto(msg.participantAvatarUrl, imageLoader, avatarView, imageOptions)

        // Resets the message's background color
        resetMessageBackgroundColor()

        // Setup highlights for incoming chat messages (e.g. battler [1 or 2])
        decorateChatHighlight(msg.chatHighlightType())

        val participant = msg.getParticipant()
        val topGifterBadgeTier = participant?.getBadgeTier("topGifter")
            ?: SnsBadgeTier.TIER_NONE
        // This checks for the badge type, while the tier above drives the branch. A new viewer
        // with any top gifter badge therefore skips the new-viewer look.
        val hasTopGifterBadge = participant?.hasBadgeType("topGifter") == true
        val isNewViewer = participant?.isNewViewer == true

        // The branches are checked in order. For example, a tier-four top gifter who is also a new
        // viewer gets only the tier-four decoration.
        when {
            topGifterBadgeTier === SnsBadgeTier.TIER_4 -> {
                // In this case TopGifter takes precedence
                decorateTierFourTopGifter(msg, config)
            }

            msg.isNewViewerDecorationsEnabled() && !hasTopGifterBadge && isNewViewer -> {
                decorateNewViewer()
            }

            else -> {
                // It must run before showViewerLevelBadgeAndHalo, which hides the halo when this
                // step leaves a non-zero ring level.
                decorateBossOfTheWeek(msg, config)

                showViewerLevelBadgeAndHalo(msg.viewerLevel(), msg.shouldShowLevelBadge())

                // Decorate for the top gifter
                if (topGifterBadgeTier !== SnsBadgeTier.TIER_NONE && msg.botwRank() == BotwRank.NONE) {
                    decorateTopGifter(msg)
                }
            }
        }
    }

    /**
     * Hook for subclasses, called from decorateBossOfTheWeek only when the subscriber background
     * conditions all hold.
     */
    protected open fun setSubscriberBackgroundColors(chatColor: SubsChatColor) {
    }

    /**
     * Holds resolved ARGB colours, not resource ids.
     */
    protected data class TextColors(
        @ColorInt val messageColor: Int,
        @ColorInt val nameColor: Int
    )

    /**
     * The level values must match the item levels in the level-list drawables they are set on.
     * Values repeat across layers: 3 means gold on the BOTW layer but the gradient on the viewer
     * level layer.
     */
    companion object {
        const val DRAWABLE_LEVEL_NONE = 0

        const val DRAWABLE_STREAMER_LEVEL_SINGLE = 0
        const val DRAWABLE_STREAMER_LEVEL_BATTLER_1 = 1
        const val DRAWABLE_STREAMER_LEVEL_BATTLER_2 = 2
        private const val DRAWABLE_LEVEL_BOTW_BRONZE = 1
        private const val DRAWABLE_LEVEL_BOTW_SILVER = 2
        private const val DRAWABLE_LEVEL_BOTW_GOLD = 3
        private const val DRAWABLE_LEVEL_BACKGROUND = 3 // gradient level used by setMessageBackgroundColors
        private const val DRAWABLE_LEVEL_CHRISTMAS = 4
        private const val DRAWABLE_LEVEL_BOSS_VIP = 5

    }

    init {
        // The click passes the row view to the callback. With no callback, clicks do nothing.
        view.setOnClickListener {
            callback?.onItemClicked(it)
        }
    }
}

/*
 * Renders one shoutout chat message as a styled line showing the author, the message text, an
 * avatar and a badge-tier look. The constructor inflates the layout, and the caller must call init
 * with an image loader and click listener before bind. bind reads the message's badge tier once
 * per visual piece, mapping it to a background, an optional confetti layer and an optional VIP
 * badge. For TIER_NONE the confetti and badge mappers return 0, which the setters treat as "hide
 * this view". A message with null or empty text is skipped entirely.
 */
package io.wondrous.sns.chat.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.meetme.util.android.viewId

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.livechat.participantAvatarUrl
import io.wondrous.sns.livechat.participantName

import androidx.core.content.res.ResourcesCompat

class SnsShoutoutLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Avatars load rounded, and the default profile drawable is shown when loading fails.
         */
        private val IMAGE_OPTIONS = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
            .build()
    }

    private val backgroundView by viewId<View>(sns.core.R.id.sns_chat_shoutout_line_background)
    private val confettiView by viewId<View>(sns.core.R.id.sns_chat_shoutout_line_confetti_container)
    private val authorTextView by viewId<TextView>(sns.core.R.id.sns_chat_shoutout_line_author)
    private val messageTextView by viewId<TextView>(sns.core.R.id.sns_chat_shoutout_line_message)
    private val iconView by viewId<ImageView>(sns.core.R.id.sns_chat_shoutout_line_icon)
    private val vipBadgeImageView by viewId<ImageView>(sns.core.R.id.sns_chat_shoutout_line_badge_icon)

    /**
     * Set only by init(); calling bind first makes loadImage throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageLoader: SnsImageLoader

    init {
        // Inflates the layout into this view so the child ids read by the fields above exist under
        // it.
        View.inflate(context, sns.core.R.layout.sns_chat_shoutout_line, this)
    }

    @DrawableRes
    private fun getBackgroundForMessage(tier: SnsBadgeTier): Int {
        return when (tier) {
            SnsBadgeTier.TIER_1 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_1_background
            SnsBadgeTier.TIER_2 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_2_background
            SnsBadgeTier.TIER_3 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_3_background
            SnsBadgeTier.TIER_4 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_4_background
            SnsBadgeTier.TIER_NONE -> sns.core.R.drawable.sns_chat_shoutout_background
        }
    }

    /**
     * Returns 0 for TIER_NONE, which setConfetti turns into a GONE confetti layer instead of
     * loading a drawable.
     */
    @DrawableRes
    private fun getConfettiForMessage(tier: SnsBadgeTier): Int {
        return when (tier) {
            SnsBadgeTier.TIER_1 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_1_confetti_bg
            SnsBadgeTier.TIER_2 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_2_confetti_bg
            SnsBadgeTier.TIER_3 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_3_confetti_bg
            SnsBadgeTier.TIER_4 -> sns.core.R.drawable.sns_chat_shoutout_vip_tier_4_confetti_bg
            SnsBadgeTier.TIER_NONE -> 0
        }
    }

    /**
     * Same 0 convention as the confetti mapper: TIER_NONE leads setVipBadge to hide the badge.
     */
    @DrawableRes
    private fun getVipBadgeForMessage(tier: SnsBadgeTier): Int {
        return when (tier) {
            SnsBadgeTier.TIER_1 -> sns.vip.res.R.drawable.sns_ic_live_vip_green_16
            SnsBadgeTier.TIER_2 -> sns.vip.res.R.drawable.sns_ic_live_vip_purple_16
            SnsBadgeTier.TIER_3 -> sns.vip.res.R.drawable.sns_ic_live_vip_black_16
            SnsBadgeTier.TIER_4 -> sns.vip.res.R.drawable.sns_ic_live_vip_boss_16
            SnsBadgeTier.TIER_NONE -> 0
        }
    }

    private fun loadImage(url: String?) {
        imageLoader.loadImage(url, iconView, IMAGE_OPTIONS)
    }

    private fun setAuthor(message: ParticipantChatMessage) {
        // A null name becomes an empty string, and surrounding whitespace is trimmed so the author
        // text lines up with the message.
        authorTextView.text = message.participantName?.trim() ?: ""
    }

    private fun setConfetti(@DrawableRes resId: Int) {
        // 0 is not a valid drawable id, so it signals "no confetti"; GONE also removes the layer
        // from layout.
        if (resId != 0) {
            confettiView.visibility = View.VISIBLE
            confettiView.background = ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            confettiView.visibility = View.GONE
        }
    }

    private fun setMessage(text: String) {
        messageTextView.text = text
    }

    private fun setVipBadge(@DrawableRes resId: Int) {
        if (resId != 0) {
            vipBadgeImageView.visibility = View.VISIBLE
            vipBadgeImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, resId, null))
        } else {
            vipBadgeImageView.visibility = View.GONE
        }
    }

    /**
     * Must run before bind, because it supplies the loader that bind uses for the avatar.
     */
    fun init(imageLoader: SnsImageLoader, listener: OnClickListener) {
        this.imageLoader = imageLoader
        setOnClickListener(listener)
    }

    fun bind(message: ParticipantChatMessage) {
        val text = message.message
        // The early return leaves any previous contents and tag untouched, so a reused view keeps
        // showing its last bound message.
        if (text.isNullOrEmpty()) {
            // nothing to show without message text
            return
        }

        backgroundView.setBackgroundResource(getBackgroundForMessage(message.getBadgeTier()))
        setConfetti(getConfettiForMessage(message.getBadgeTier()))
        setAuthor(message)
        setMessage(text)
        loadImage(message.participantAvatarUrl)
        setVipBadge(getVipBadgeForMessage(message.getBadgeTier()))
        // Stores the bound message on the view, for example to be read back from the view passed
        // to the click listener.
        tag = message
    }
}

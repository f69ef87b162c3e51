/*
 * Shows a badge tier on an ImageView by loading the theme's large VIP badge drawable and choosing
 * its look through the drawable level.
 */
package io.wondrous.sns

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.util.SnsTheme

fun SnsBadgeTier.applyToImageView(iv: ImageView) {
    val resourceId = SnsTheme.resolveAttribute(iv.context, R.attr.snsVipLargeBadgeIcon).resourceId
    iv.setImageDrawable(ResourcesCompat.getDrawable(iv.context.resources, resourceId, null))
    // Set after setImageDrawable because the level applies to the drawable just installed. For
    // example, tier 2 gives level 2.
    iv.drawable.level = levelForDrawable
}

private val SnsBadgeTier.levelForDrawable: Int
    get() = tier

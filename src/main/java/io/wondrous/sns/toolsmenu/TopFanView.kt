/*
 * Custom view for one top gifter that inflates its layout and then shows the gifter's rounded
 * photo and a trophy decoration. The two setters are independent, so callers supply the image
 * loader and the trophy rank separately.
 */
package io.wondrous.sns.toolsmenu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsLeaderboardItem
import sns.core.R

class TopFanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_default_profile_38dp).build()

    init {
        // This must stay above the photo and positionDecoration properties, because Kotlin runs
        // initializers in declaration order and findViewById needs the inflated children.
        inflate(context, R.layout.sns_tools_menu_top_fan, this)
    }

    private val photo: ImageView = findViewById(R.id.sns_top_fan_photo)
    private val positionDecoration: ImageView = findViewById(R.id.sns_top_fan_position_decoration)

    fun setTopGifterPhoto(imageLoader: SnsImageLoader, topGifter: SnsLeaderboardItem) {
        // Uses the square URL of the first profile image. When the list is empty the URL is null,
        // and the error drawable in the options applies.
        imageLoader.loadImage(topGifter.user.profileImages.firstOrNull()?.square, photo, options)
    }

    fun setTopGifterTrophy(trophyIcon: TrophyIcon) {
        positionDecoration.setImageResource(trophyIcon.drawable)
    }
}

/*
 * A frame layout that inflates the new gifter bonus toast and fills it from screen data. The
 * context is wrapped with the toast's feature theme both for the superclass and for inflation, so
 * the layout's attributes resolve against that theme. Callers create the view, then call setData,
 * which returns the same view for chaining.
 */
package io.wondrous.sns.broadcast.newgifterbonus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.theme.SnsFeatureTheme
import kotlin.jvm.JvmOverloads
import sns.core.R

class NewGifterBonusToastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(wrap(context), attrs) {

    private val nameView: TextView
    private val newPillView: TextView
    private val diamondValueView: TextView
    private val imageView: ImageView
    /**
     * Built once per view; a failed load shows the default profile drawable, and images appear
     * without a fade.
     */
    private val imageOptions: SnsImageLoader.Options

    init {
        View.inflate(wrap(context), R.layout.sns_new_gifter_bonus_toast_view, this)
        nameView = findViewById(R.id.sns_new_gifter_bonus_username)
        newPillView = findViewById(R.id.sns_new_pill)
        diamondValueView = findViewById(R.id.sns_diamond_value)
        imageView = findViewById(R.id.sns_new_gifter_bonus_photo)
        imageOptions = SnsImageLoader.Options.DEFAULT.buildUpon()
            .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
            .noFade()
            .build()
    }

    fun setData(data: NewGifterBonusScreenData, imageLoader: SnsImageLoader, onImageReady: Runnable?): NewGifterBonusToastView {
        nameView.text = data.profileDisplayName
        // The float amount is truncated toward zero, so 12.9 diamonds shows as 12.
        diamondValueView.text = context.getString(R.string.sns_new_gifter_bonus_plus_number, data.diamondsAmount.toInt())
        newPillView.text = context.getString(sns.common.ui.R.string.sns_common_new)
        // onImageReady may be null and is handed to the loader unchanged.
        imageLoader.loadImage(data.profilePhotoUrl, imageView, imageOptions, onImageReady)
        return this
    }

    companion object {
        // Applies the toast's feature theme to the given context
        private fun wrap(context: Context): Context {
            return SnsFeatureTheme(R.attr.snsNewGifterBonusToastTheme, R.style.Sns_NewGifterBonusToastTheme, false).wrap(context)
        }
    }
}

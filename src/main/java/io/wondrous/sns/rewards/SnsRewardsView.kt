/*
 * Compound vertical view that shows a reward icon and a reward amount followed by a coin image.
 * Construction wraps the context in a theme overlay, injects the image loader, inflates the layout
 * and builds the coin span once. The RewardedView setters then update the icon from a resource or
 * URL and the amount text.
 */
package io.wondrous.sns.rewards

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.Injector
import io.wondrous.sns.rewards.ui.RewardedView
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.SnsThemes
import io.wondrous.sns.util.CenteredImageSpan
import javax.inject.Inject
import sns.core.R

internal class SnsRewardsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(theme.wrap(context), attrs, defStyleAttr), RewardedView {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private val currencyCount: TextView
    private val icon : ImageView

    /**
     * Sized as a square whose side is the amount text size in pixels at init; later text size
     * changes do not resize it.
     */
    private val drawableSpan : ImageSpan

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // Injection runs before inflation, so imageLoader is set before setMainIcon(url) can be
        // called.
        Injector.get(context).inject(this)
        View.inflate(this.context, R.layout.sns_rewards_view, this)
        currencyCount = findViewById(R.id.sns_reward_advertising_view_currency_count)
        drawableSpan = requireNotNull(ContextCompat.getDrawable(context, R.drawable.sns_bc_coin_stack))
            .apply { (currencyCount.textSize.toInt()).let { setBounds(0, 0, it, it) } }
            .run(::CenteredImageSpan)

        icon = findViewById(R.id.sns_reward_advertising_view_icon)

    }

    override fun setMainIcon(@DrawableRes iconResourceId: Int) {
        // Resources.ID_NULL is ignored, leaving any previously set image in place.
        if (iconResourceId != Resources.ID_NULL) icon.setImageResource(iconResourceId)
    }

    override fun setMainIcon(iconUrl: String) { imageLoader.loadImage(iconUrl, icon) }

    /**
     * Two spaces are appended, and the span covers only the second. For "50", the text "50  " puts
     * the coin at index 3, with a blank gap at index 2.
     */
    override fun setRewardAmount(amount: String) { SpannableString("$amount  ")
        .apply { setSpan(drawableSpan, (amount.length + 1), (amount.length + 2), Spanned.SPAN_EXCLUSIVE_INCLUSIVE) }
        .let(currencyCount::setText)
    }

    companion object {
        /**
         * Created once in the companion and shared by every instance; it is read in the
         * constructor before the superclass call.
         */
        private val theme: SnsTheme = SnsThemes.createFromAttribute(R.attr.snsRewardsViewTheme, R.style.Sns_ViewerButton_RewardsThemeOverlay, true)
    }
}

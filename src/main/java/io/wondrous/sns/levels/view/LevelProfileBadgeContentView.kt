/*
 * Builds a badge from an inflated layout that holds a level label and two columns, each with a
 * title and a subtitle, and lets callers set each text on its own. Titles take either a literal
 * string or a string resource. Subtitles take a number and show it through a locale-aware
 * formatter. Setters only write text, so they can be called in any order.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import java.text.NumberFormat
import java.util.Locale
import sns.core.R

class LevelProfileBadgeContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The default locale is read once, at construction. In a US English locale, 12345 is shown as
     * "12,345".
     */
    private val formatter = NumberFormat.getInstance(Locale.getDefault())

    /**
     * This must come before the findViewById properties below, because Kotlin runs initializers in
     * declaration order. If it came after them, those lookups would fail.
     */
    init {
        View.inflate(context, R.layout.sns_level_profile_badge_content, this)
    }

    private val levelView: TextView = findViewById(R.id.sns_level_profile_badge_level)
    private val leftTitleView: TextView = findViewById(R.id.sns_level_profile_badge_left_title)
    private val leftSubTitleView: TextView = findViewById(R.id.sns_level_profile_badge_left_subtitle)
    private val rightTitleView: TextView = findViewById(R.id.sns_level_profile_badge_right_title)
    private val rightSubTitleView: TextView = findViewById(R.id.sns_level_profile_badge_right_subtitle)

    fun levelText(text: String) {
        levelView.text = text
    }

    fun leftTitle(title: String) {
        leftTitleView.text = title
    }

    fun leftTitle(@StringRes stringResId: Int) {
        leftTitleView.setText(stringResId)
    }

    fun leftSubTitle(count: Number) {
        leftSubTitleView.text = formatter.format(count)
    }

    fun rightTitle(title: String) {
        rightTitleView.text = title
    }

    fun rightTitle(@StringRes stringResId: Int) {
        rightTitleView.setText(stringResId)
    }

    fun rightSubTitle(count: Number) {
        rightSubTitleView.text = formatter.format(count)
    }
}

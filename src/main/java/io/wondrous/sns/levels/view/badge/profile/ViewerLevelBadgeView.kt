package io.wondrous.sns.levels.view.badge.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.wondrous.sns.data.model.levels.Level

/**
 * The badge of a user's viewer level on a profile: the level's short name. It stays hidden until a
 * level is applied.
 */
class ViewerLevelBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        visibility = View.GONE
    }

    fun applyLevel(level: Level) {
        text = level.shortName
        visibility = View.VISIBLE
    }
}

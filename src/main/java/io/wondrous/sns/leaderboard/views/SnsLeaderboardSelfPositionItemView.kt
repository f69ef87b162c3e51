/*
 * Self-position row that reverses the adapter row's colours: name, details, close icon, position
 * background and sweet-spot image use the secondary colour, while the position number uses the
 * main text colour. The two tints change the mutated drawables that later showPosition or counter
 * calls display.
 */
package io.wondrous.sns.leaderboard.views

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItemStyle

class SnsLeaderboardSelfPositionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SnsLeaderboardItemView(context, attrs, defStyleAttr) {

    override fun setStyle(style: LeaderboardItemStyle) {
        setUserNameTextColor(style.secondaryColor)
        setUserDetailsTextColor(style.secondaryColor)
        setCloseIconTintColor(style.secondaryColor)
        setPositionTextColor(style.textColor)
        setPositionBackgroundTintColor(style.secondaryColor)
        setSweetSpotTintColor(style.secondaryColor)
    }
}

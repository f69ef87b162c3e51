/*
 * Leaderboard list row that applies a LeaderboardItemStyle: name and details use the main text
 * colour and the position number uses the secondary colour.
 */
package io.wondrous.sns.leaderboard.views

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItemStyle

class SnsLeaderboardAdapterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SnsLeaderboardItemView(context, attrs, defStyleAttr) {

    /**
     * Only text colours change here, so icon, close and sweet-spot tints keep what the XML
     * attributes set.
     */
    override fun setStyle(style: LeaderboardItemStyle) {
        setUserNameTextColor(style.textColor)
        setUserDetailsTextColor(style.textColor)
        setPositionTextColor(style.secondaryColor)
    }
}

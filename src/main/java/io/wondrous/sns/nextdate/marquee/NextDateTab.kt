package io.wondrous.sns.nextdate.marquee

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import sns.core.R

/**
 * The sub-tabs of the Next Date feed tab, in display order: the games to join, and the user's own
 * dates.
 */
enum class NextDateTab(@StringRes val title: Int, @DrawableRes val icon: Int) {
    NEXT_DATE(R.string.sns_next_date_tab_next_date, R.drawable.sns_ic_next_date_tab_next_date),
    MY_DATE(R.string.sns_next_date_tab_my_date, R.drawable.sns_ic_next_date_tab_my_date)
}

package io.wondrous.sns.data.config

/**
 * Push notifications about favorites: the toggle icon on profiles and its tooltips, the menu, the
 * nag cards on the favorites page and tab (shown for a number of days, then hidden for a number
 * of days), the takeover screen and the in-broadcast nag toast.
 */
data class FavoritesPushNotificationsConfig(
    val isToggleIconEnabled: Boolean,
    val isIconTooltipEnabled: Boolean,
    val isIconDisabledStateTooltipEnabled: Boolean,
    val isMenuEnabled: Boolean,
    val isMenuTooltipEnabled: Boolean,
    val profileToggleIconEnabled: Boolean,
    val profileToggleIconTooltipEnabled: Boolean,
    val profileToggleIconDisabledStateTooltipEnabled: Boolean,
    val isFavoritesPageNagCardEnabled: Boolean,
    val pageDisplayDaysInMillis: Long,
    val pageHiddenDaysInMillis: Long,
    val pageCloseButtonEnabled: Boolean,
    val isFavoritesTabNagCardEnabled: Boolean,
    val tabDisplayDaysInMillis: Long,
    val tabHiddenDaysInMillis: Long,
    val tabCloseButtonEnabled: Boolean,
    val nagCardCopyVersion: Int,
    val isTakeoverOffStateScreenEnabled: Boolean,
    val takeoverScreenCopyVersion: Int,
    val broadcastNagToastEnabled: Boolean,
    val broadcastNagToastDisplayTimeInMillis: Long,
    val broadcastNagToastDelayTimeInMillis: Long
)

/*
 * Builds the favorites push-notification settings as one FavoritesPushNotificationsConfig from the
 * "pushNotifications.favorites" container, with every key read again on each access. Day counts go
 * through days and second counts through TimeUnit.SECONDS, so every duration the object carries is
 * in milliseconds.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.FavoritesPushNotificationsConfig
import io.wondrous.sns.data.config.PushNotificationsConfig
import java.util.concurrent.TimeUnit

/**
 * Push notification settings read from the "pushNotifications" section of the config; durations
 * are given there in days.
 */
internal class TmgPushNotificationsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : PushNotificationsConfig {

    /**
     * Flags read without a second argument use getBoolean's own default. Both close-button flags
     * fall back to true, and both copy versions fall back to 1.
     */
    override val favoritesConfig: FavoritesPushNotificationsConfig
        get() = config.getContainer("pushNotifications.favorites").let {
            // Both the page and tab nag cards fall back to being shown for 3 days (259,200,000 ms)
            // and hidden for 7 days (604,800,000 ms). The toast displays for 5 s = 5,000 ms after
            // a delay of 60 s = 60,000 ms.
            FavoritesPushNotificationsConfig(
                isToggleIconEnabled = it.getBoolean("toggleIcon.enabled"),
                isIconTooltipEnabled = it.getBoolean("toggleIcon.tooltipEnabled"),
                isIconDisabledStateTooltipEnabled = it.getBoolean("toggleIcon.disabledStateTooltipEnabled"),
                isMenuEnabled = it.getBoolean("menu.enabled"),
                isMenuTooltipEnabled = it.getBoolean("menu.tooltipEnabled"),
                profileToggleIconEnabled = it.getBoolean("profileToggleIcon.enabled"),
                profileToggleIconTooltipEnabled = it.getBoolean("profileToggleIcon.tooltipEnabled"),
                profileToggleIconDisabledStateTooltipEnabled = it.getBoolean("profileToggleIcon.disabledStateTooltipEnabled"),
                isFavoritesPageNagCardEnabled = it.getBoolean("pageNagCard.enabled"),
                pageDisplayDaysInMillis = days(it.getInt("pageNagCard.displayDays", 3)),
                pageHiddenDaysInMillis = days(it.getInt("pageNagCard.hiddenDays", 7)),
                pageCloseButtonEnabled = it.getBoolean("pageNagCard.closeButtonEnabled", true),
                isFavoritesTabNagCardEnabled = it.getBoolean("tabNagCard.enabled"),
                tabDisplayDaysInMillis = days(it.getInt("tabNagCard.displayDays", 3)),
                tabHiddenDaysInMillis = days(it.getInt("tabNagCard.hiddenDays", 7)),
                tabCloseButtonEnabled = it.getBoolean("tabNagCard.closeButtonEnabled", true),
                nagCardCopyVersion = it.getInt("nagCardCopyVersion", 1),
                isTakeoverOffStateScreenEnabled = it.getBoolean("takeover.offStateScreenEnabled"),
                takeoverScreenCopyVersion = it.getInt("takeover.copyVersion", 1),
                broadcastNagToastEnabled = it.getBoolean("broadcastNagToast.enabled"),
                broadcastNagToastDisplayTimeInMillis = TimeUnit.SECONDS.toMillis(it.getInt("broadcastNagToast.displayTimeSeconds", 5).toLong()),
                broadcastNagToastDelayTimeInMillis = TimeUnit.SECONDS.toMillis(it.getInt("broadcastNagToast.delaySeconds", 60).toLong())
            )
        }

    /**
     * Widens to Long before converting, so larger counts such as 30 days = 2,592,000,000 ms do not
     * overflow Int.
     */
    private fun days(count: Int): Long = TimeUnit.DAYS.toMillis(count.toLong())
}

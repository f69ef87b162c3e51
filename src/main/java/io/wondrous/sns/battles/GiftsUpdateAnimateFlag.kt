package io.wondrous.sns.battles

import io.wondrous.sns.data.economy.GiftsRefreshedStatus

/**
 * Not a pure mapping: an update writes the preference as well as returning a value.
 */
internal class GiftsUpdateAnimateFlag(private val viewModel: BattlesViewModel) : (GiftsRefreshedStatus) -> Boolean {
    // A fresh update turns the icon animation on and remembers it; otherwise the stored flag decides.
    override fun invoke(status: GiftsRefreshedStatus): Boolean {
        return if (status.hasUpdate) {
            // Storing true means later statuses without an update still return true from the
            // preference.
            viewModel.battlesGiftsIconsAnimatePreference.set(true)
            true
        } else {
            viewModel.battlesGiftsIconsAnimatePreference.get()
        }
    }
}

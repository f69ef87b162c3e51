/*
 * View model that forwards the fragment's shown signal to NotificationPermissionsInterstitial,
 * which records the last-seen time that its nag-interval check compares against.
 */
package io.wondrous.sns.ui.fragments.permissions.rationale

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class NotificationPermissionsViewModel @Inject constructor(
        private val interstitial: NotificationPermissionsInterstitial
) : ViewModel() {

    fun setShown() {
        interstitial.setShown()
    }
}

/*
 * Wraps the shared preferences and the current user's objectId into a VIP notification dialog
 * preference, emitting one for each user the profile repository yields.
 */
package sns.vip.notification

import android.content.SharedPreferences
import io.wondrous.sns.data.ProfileRepository
import javax.inject.Inject
import sns.vip.data.prefs.VipNotificationDialogPreference
import io.reactivex.Observable

class VipNotificationDialogUseCase @Inject constructor(
    preferences: SharedPreferences,
    profile: ProfileRepository,
) {

    /**
     * Each emitted preference gets the same SharedPreferences, paired with that user's objectId.
     */
    val vipNotificationDialog: Observable<VipNotificationDialogPreference> = profile.getCurrentUser().toObservable()
        .map { VipNotificationDialogPreference(preferences, it.objectId) }
}

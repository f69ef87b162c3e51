package com.belranix.android.activities.me_activity_feature

import androidx.lifecycle.ViewModel

import com.belranix.android.services.UserService
import com.belranix.android.verification.photo.BelranixPhotoVerificationBadge

import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository

import javax.inject.Inject

/**
 * The Me menu's data: the points of the loaded user, the photo verification (offered while the
 * badge is on and the user doesn't hold it yet), the badge itself, and VIP.
 */
class MeActivityViewModel @Inject constructor(
    configRepository: ConfigRepository,
    photoBadge: BelranixPhotoVerificationBadge,
    private val showVipHelper: ShowVipHelper
) : ViewModel() {

    private val viewData: Observable<MeActivityViewData> = Observable.combineLatest(
        UserService.isUserInitializedAsObservable().map { currentPoints() },
        configRepository.verificationConfig.map { it.photoBadgeConfig.isEnabled },
        photoBadge.shouldShowPhotoBadgeForSelf(PLACEMENT),
        Function3 { points: String, verificationEnabled: Boolean, verified: Boolean ->
            MeActivityViewData(points, verificationEnabled && !verified, verified, showVipHelper.shouldShowVip())
        }
    ).subscribeOn(Schedulers.io())

    fun getViewData(): Observable<MeActivityViewData> = viewData

    private fun currentPoints(): String = UserService.getCurrentUser()?.points?.toString() ?: ""

    private companion object {
        const val PLACEMENT = "meMenu"
    }
}

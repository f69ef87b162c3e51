/*
 * Loads the app user for a mini profile on the IO scheduler and pairs it with display settings for
 * gender, location and age, plus the hide-if-not-enough-data flag, taken from the latest live
 * config. The result is exposed as LiveData, and errors go to the view model's app user error
 * LiveData.
 */
package io.wondrous.sns.miniprofile

import android.util.Pair
import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.objects.SnsAppUser
import io.reactivex.schedulers.Schedulers

internal class MiniProfileViewModelLambda3(private val appSpecifics: SnsAppSpecifics,
                                  private val model: MiniProfileViewModel)
    : Function1<SnsMiniProfile?, LiveData<Pair<SnsAppUser, UserRenderConfig>>> {
    /**
     * The profile must be non-null or this throws; cache shares one load among subscribers, and
     * withLatestFrom emits only once the config stream has emitted, so an app user arriving before
     * any config is dropped.
     */
    override fun invoke(it: SnsMiniProfile?): LiveData<Pair<SnsAppUser, UserRenderConfig>> = LiveDataUtils.toLiveData(appSpecifics
            .getAppUser(it!!)
            .subscribeOn(Schedulers.io())
            .cache()
            .withLatestFrom(model.getLiveConfig()) { appUser: SnsAppUser, liveConfig: LiveConfig ->
                Pair(appUser, UserRenderConfig(liveConfig.isGenderDisplayEnabled,
                        liveConfig.isLocationDisplayEnabled,
                        liveConfig.isAgeDisplayEnabled,
                        liveConfig.isHideIfNotEnoughDataEnabled))
            }) {
                // postValue is used because the error can arrive off the main thread, as the load
                // runs on the IO scheduler.
                model.appUserErrorLiveData.postValue(it)
            }
}

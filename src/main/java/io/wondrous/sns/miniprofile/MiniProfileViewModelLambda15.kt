/*
 * Turns a mini profile's follower count into LiveData that receives the count only when the live
 * config's minimum for showing it is met.
 */
package io.wondrous.sns.miniprofile

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.model.SnsMiniProfile
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The view model supplies the config stream; if it errors, a minimum of 10 is used, so 12
 * followers are shown and 7 are not, with results delivered on the Android main thread.
 */
internal class MiniProfileViewModelLambda15(private val model: MiniProfileViewModel) : Function1<SnsMiniProfile, LiveData<Int>>{

    // Emits the follower count only when it reaches the configured minimum
    override fun invoke(it: SnsMiniProfile): LiveData<Int> = LiveDataUtils.toLiveData(it.totalFollowers.let { fansCount ->
        model.getLiveConfig()
            .map { it.minFavoritesToShowInProfile }
            .onErrorReturnItem(10)
            .filter { fansCount >= it }
            .map { fansCount }
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(AndroidSchedulers.mainThread())
    })


}

/*
 * Loads the sender's profile and a video gift product for a received-gift screen, and exposes two
 * streams: one that emits both once each has loaded, and one that emits when either load fails.
 * Each source is wrapped as a Result and shared with replay(1).refCount(), so dataLoaded and
 * errorLoadingData each subscribing causes one fetch per source while any subscriber remains.
 */
package sns.bingo.receivedgift

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult

import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.rx.Result

import javax.inject.Inject

import sns.rxjava.log.logOnError

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ReceivedGiftViewModel @Inject constructor(
    args: ReceivedGiftInfoArgs,
    profileRepository: SnsProfileRepository,
    giftsRepository: GiftsRepository
) : ViewModel() {

    private val userProfile: Observable<Result<Profile>> = profileRepository.getProfile(args.senderId)
        .toObservable()
        .subscribeOn(Schedulers.io())
        .toResult()
        .replay(1)
        .refCount()

    private val giftProduct: Observable<Result<VideoGiftProduct>> = giftsRepository.getVideoGiftBySku(args.productSku)
        .toObservable()
        .logOnError(ReceivedGiftViewModel::class.java.simpleName) { "Load gift product failed" }
        .toResult()
        .replay(1)
        .refCount()

    /**
     * combineLatest emits only after each success() stream has produced a value, so a failed load
     * leaves this silent.
     */
    val dataLoaded: Observable<ReceivedGiftData> = Observable.combineLatest(
        userProfile.success(),
        giftProduct.success()
    ) { profile, gift -> ReceivedGiftData(profile, gift) }

    /**
     * Each error becomes Unit, so subscribers learn only that a load failed, not which or why; two
     * failures give two emissions.
     */
    val errorLoadingData: Observable<Unit> = Observable.merge(userProfile.error(), giftProduct.error())
        .map { }

    data class ReceivedGiftData(
        val profile: Profile,
        val product: VideoGiftProduct
    )
}

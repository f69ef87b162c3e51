/*
 * Turns a gift id posted to giftId into a chat message's gift pill image and exchange amount. Both
 * giftImage and giftValue derive from one gift Result stream, so callers only set giftId and
 * observe the outputs.
 */
package io.wondrous.sns.conversation

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.toLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject
import kotlin.jvm.JvmField

class GiftChatMessageViewModel @Inject constructor(
    private val repository: GiftsRepository,
    internal val imageLoader: SnsImageLoader
) : ViewModel() {

    @JvmField
    val giftId = MutableLiveData<String>()
    /**
     * switchMap drops the previous lookup when a new id arrives, and onErrorReturn delivers a
     * failed fetch to observers as a failure value rather than an error.
     */
    private val gift = giftId.switchMap { giftId ->
        repository.getChatGift(giftId)
            .subscribeOn(Schedulers.io())
            .map { gift -> Result.success(gift) }
            .onErrorReturn { throwable -> Result.fail(throwable) }
            .toFlowable()
            .toLiveData()
    }

    @JvmField
    val giftImage = gift.switchMap { gift ->
        val bitmap = MutableLiveData<Bitmap>()
        if (gift.isSuccess) {
            imageLoader.getBitmapAsync(gift.data.giftPillImageUrl!!) { bmp -> bitmap.value = bmp }
        } else {
            // A failed lookup emits a null bitmap so observers can clear the image.
            bitmap.value = null
        }
        bitmap
    }

    @JvmField
    val giftValue = gift.map { gift ->
        if (gift.isSuccess) {
            gift.data.exchangeValue.amount
        } else {
            // A failed lookup reports an amount of zero.
            0f
        }
    }

}

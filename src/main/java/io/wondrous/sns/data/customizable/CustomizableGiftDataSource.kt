package io.wondrous.sns.data.customizable

import io.reactivex.Flowable
import io.wondrous.sns.data.model.SnsGiftMessage

/**
 * The customizable gifts sent in a broadcast, as gift messages of its chat.
 */
interface CustomizableGiftDataSource {

    fun getMetaDataConvertedObserver(broadcastId: String): Flowable<SnsGiftMessage>
}

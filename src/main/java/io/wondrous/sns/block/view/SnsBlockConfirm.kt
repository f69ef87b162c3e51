/*
 * Builds the confirmation dialog shown before blocking a user. The message names the user and uses
 * subscriber wording when isSubscriber is true, and the optional block-until date is carried in
 * the builder's extras under KEY_BLOCK_UNTIL_DATE.
 */
package io.wondrous.sns.block.view

import android.content.Context
import androidx.core.os.bundleOf
import io.wondrous.sns.fragment.ModalBuilder
import java.util.Date
import sns.common.ui.R

object SnsBlockConfirm {

    const val KEY_BLOCK_UNTIL_DATE = "key:blockUntilDate"

    @JvmStatic
    fun withBuilder(
        context: Context,
        name: String,
        isSubscriber: Boolean = false,
        blockUntilDate: Date? = null,
        requestKey: String? = null
    ): ModalBuilder = ModalBuilder(context).apply {
        title = context.getString(R.string.sns_are_you_sure)
        message = context.getString(if (isSubscriber) R.string.sns_broadcast_subscriber_block else R.string.sns_broadcast_block, name)
        negativeBtn = context.getString(R.string.sns_cancel)
        positiveBtn = context.getString(R.string.sns_common_block)
        this.requestKey = requestKey
        // A null date is still put into the bundle, so the key is present even when no expiry was
        // given.
        extras = bundleOf(KEY_BLOCK_UNTIL_DATE to blockUntilDate)
    }
}

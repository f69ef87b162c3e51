package io.wondrous.sns.ui.views.challenges

import android.content.Context

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.ModalBuilder

/**
 * Builds the dialog that asks the streamer to confirm ending the running challenge.
 */
internal class ShowCancelDialogAction(private val context: Context) : (ModalBuilder) -> Unit {

    override fun invoke(builder: ModalBuilder) {
        builder.title = context.getString(R.string.sns_challenges_end_dialog_title)
        builder.message = context.getString(R.string.sns_challenges_end_dialog_message)
        builder.positiveBtn = context.getString(R.string.sns_challenges_end_dialog_pos_button)
        builder.negativeBtn = context.getString(R.string.sns_challenges_end_dialog_neg_button)
    }
}

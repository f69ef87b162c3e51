package sns.payments.offers.icon

import sns.live.LiveViewerButton
import sns.live.LiveViewerButtonsExtension

/**
 * Adds the payment offer's icon to the live viewer's buttons.
 */
class InstreamButtonExtension : LiveViewerButtonsExtension {

    override fun createButtons(): List<LiveViewerButton> =
        listOf(LiveViewerButton(BUTTON_NAME, InStreamIconFragment()))

    companion object {
        const val BUTTON_NAME = "payment-offer-icon"
    }
}

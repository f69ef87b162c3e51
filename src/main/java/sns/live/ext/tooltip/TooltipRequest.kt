/*
 * Tooltip commands matched by id: show a message with an auto-dismiss delay, or hide.
 */
package sns.live.ext.tooltip

sealed class TooltipRequest {

    data class TooltipShowRequest(
        val id: String,
        val message: String,
        val autoDismissMs: Long = 0,
    ) : TooltipRequest()

    data class TooltipHideRequest(
        val id: String,
    ) : TooltipRequest()
}

/*
 * Sealed base for bingo realtime messages that fixes the application and the ignore action for
 * every subclass.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

internal sealed class TmgBingoMessage : TmgGenericRealTimeMessage {

    override val application: String = "giftBingo"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}

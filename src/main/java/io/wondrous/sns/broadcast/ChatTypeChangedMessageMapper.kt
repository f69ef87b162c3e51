package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.defined
import io.reactivex.Observable
import io.wondrous.sns.data.model.SnsChat

/**
 * Emits whether sub-only chat is enabled for the current broadcast, starting with the first
 * enabled value and afterwards only when the value changes.
 */
internal class ChatTypeChangedMessageMapper(
    private val viewModel: BroadcastViewModel
) : (SnsChat) -> Observable<Boolean> {
    /**
     * Broadcasts that arrive before battleEmpty has emitted once are dropped, and battleEmpty's
     * value itself is discarded. Example: false, true, true, false yields true, false.
     */
    override fun invoke(chat: SnsChat): Observable<Boolean> = viewModel.currentBroadcast
        .defined()
        .map(SubOnlyChatEnabledSelector)
        .withLatestFrom(viewModel.battleEmpty, EnabledWithUnitCombiner)
        .skipWhile(NegatedBooleanSelector)
        .distinctUntilChanged()
}

/*
 * Maps a mystery-box use response to its first winning id; an empty winningIds list throws
 * IndexOutOfBoundsException.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.mysterybox.TmgConsumablesMysteryBoxUseResponse

private object MysteryBoxWinningId : (TmgConsumablesMysteryBoxUseResponse) -> String {
    override operator fun invoke(it: TmgConsumablesMysteryBoxUseResponse): String {
        return it.winningIds[0]
    }
}

/*
 * Nullable name, amount and thumbnail values grouped as one immutable value.
 */
package io.wondrous.sns.consumables.mysterybox

data class MysteryBoxWinArgs(
    val name: String?,
    val amount: Int?,
    val thumbnail: String?,
)

/*
 * Emoji settings row that stays locked until the cooldown started at updatedAtMs has run out.
 */
package sns.live.subs.settings

data class SettingsEmojisItem(
    val emojis: String?,
    val updatedAtMs: Long?,
    val cooldownMs: Long,
    val minCooldownMs: Long
) : SettingsItem() {
    fun canEdit(): Boolean = lockExpiresOnMs() == 0L
    fun lockExpiresOnMs(): Long = cooldownLeft(updatedAtMs, cooldownMs, minCooldownMs)
}

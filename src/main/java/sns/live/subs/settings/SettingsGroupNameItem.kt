/*
 * Group-name settings row, locked for editing until the cooldown since updatedAtMs has passed.
 */
package sns.live.subs.settings

data class SettingsGroupNameItem(
    val currentName: String? = null,
    val updatedAtMs: Long?,
    val cooldownMs: Long,
    val minCooldownMs: Long
) : SettingsItem() {
    fun canEdit(): Boolean = lockExpiresOnMs() == 0L
    fun lockExpiresOnMs(): Long = cooldownLeft(updatedAtMs, cooldownMs, minCooldownMs)
}

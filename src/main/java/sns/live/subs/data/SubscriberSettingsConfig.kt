/*
 * Limits and cooldowns for editing subscriber settings, with cooldowns in milliseconds and
 * defaults for the counts and minimum cooldowns.
 */
package sns.live.subs.data

import java.util.concurrent.TimeUnit

class SubscriberSettingsConfig(
    val colorOptions: List<SubsChatColorTheme>,
    val colorColumnCount: Int = 3,
    val emojisLimit: Int = 3,
    val emojisCooldownMs: Long,
    val emojisCooldownMinMs: Long = TimeUnit.DAYS.toMillis(1),
    val groupNameCooldownMs: Long,
    val groupNameLengthLimit: Int,
    val groupNameCooldownMinMs: Long = TimeUnit.DAYS.toMillis(1),
    val noteLengthLimit: Int
)

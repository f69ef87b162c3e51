/*
 * Heart-emoji settings row: current heart, picker column count, options and an enabled flag.
 */
package sns.live.subs.settings

data class SettingsHeartItem(val heartEmoji: String?, val columnCount: Int, val heartEmojiOptions: List<String>, val isEnabled: Boolean) : SettingsItem()

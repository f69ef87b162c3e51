/*
 * Immutable chat-color settings row: selected theme, picker column count and choosable themes.
 */
package sns.live.subs.settings

import sns.live.subs.data.SubsChatColorTheme

data class SettingsChatColorItem(val color: SubsChatColorTheme, val columnCount: Int, val colorOptions: List<SubsChatColorTheme>) : SettingsItem()

package sns.live.subs.settings

/**
 * The note may be null, and it still takes part in equality.
 */
data class SettingsNoteItem(val note: String?) : SettingsItem()

/*
 * Common sealed base type for every row kind the settings list can show.
 */
package sns.live.subs.settings

sealed class SettingsItem

/*
 * Pairs an id with light and optional dark chat colors; currentColor always returns light.
 */
package sns.live.subs.data

data class SubsChatColorTheme(
    val id: String,
    val light: SubsChatColor,
    val dark: SubsChatColor?,
) {
    fun currentColor() = light
}

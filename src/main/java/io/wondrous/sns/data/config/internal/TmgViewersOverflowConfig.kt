/*
 * Exposes whether viewers get the overflow menu and the order of its buttons, read afresh from the
 * config on each access.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.ViewersOverflowConfig

/**
 * The viewers' overflow menu read from the "viewersOverflow" section of the config.
 */
internal class TmgViewersOverflowConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ViewersOverflowConfig {

    /**
     * The default of true keeps the menu on when the config lacks the key.
     */
    override val enabled: Boolean
        get() = config.getBoolean("viewersOverflow.enabled", true)

    override val sortOrder: List<String>
        get() = config.getStringList("viewersOverflow.sortOrder", LiveVideoButtons.VIEWERS_OVERFLOW_MENU_DEFAULT_SORT)
}

/*
 * Builds profile roadblock triggers from config. Each trigger lives under the triggers path,
 * "live.roadblock.triggers" by default, with an enabled flag and an "order" list of module keys.
 * Modules are fetched by key under "live.dataCollection.modules" and kept in list order. A module
 * is dropped when its own enabled flag is false, with a missing flag counting as enabled, or when
 * the parser returns null for it.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.profile.roadblock.data.ProfileRoadblockTrigger
import io.wondrous.sns.profile.roadblock.data.config.ProfileRoadblockConfig

import sns.profile.edit.config.ProfileEditModuleConfig

internal class TmgProfileRoadblockConfig(
    private val config: ConfigContainer = EmptyConfigContainer(),
    private val triggers: String = "live.roadblock.triggers"
) : ProfileRoadblockConfig {

    override fun getTrigger(name: String): ProfileRoadblockTrigger {
        val trigger = config.getContainer(triggers).getContainer(name)
        return ProfileRoadblockTrigger(
            name,
            trigger.getBoolean("enabled"),
            getModulesForTrigger(name)
        )
    }

    override fun getModulesForTrigger(trigger: String): List<ProfileEditModuleConfig> {
        val triggerConfig = config.getContainer(triggers).getContainer(trigger)
        val order = triggerConfig.getStringList("order")

        // For example, order [a, b, c] with b disabled yields the parsed a followed by c.
        return order.map { key -> config.getContainer(MODULES).getContainer(key) }
                .filter { module -> module.getBoolean("enabled", true) }
                .mapNotNull { module -> TmgProfileEditModuleParser.parseModule(module) }
    }

    companion object {

        private const val MODULES = "live.dataCollection.modules"
    }
}

package io.wondrous.sns.data.config

import com.selvetor.config.ConfigService
import unnamed.ou8

/**
 * The default mapper returns each container unchanged.
 */
class ConfigServiceMappingDelegate(
    private val delegate: ConfigService,
    mapper: (ConfigContainer) -> ConfigContainer = { it }
) : ConfigService {

    override val configContainer: ou8<ConfigContainer> = delegate.configContainer.map { mapper(it) }
}

package io.wondrous.sns.data.config

import com.selvetor.config.ConfigService
import unnamed.ou8

/**
 * Every container from this service passes through mapper before consumers see it.
 */
fun ConfigService.mapConfig(mapper: (ConfigContainer) -> ConfigContainer): ConfigService =
    ConfigServiceMappingDelegate(
        this,
        mapper
    )

fun ConfigService.withTrigger(trigger: ou8<Unit>): ConfigService =
    ConfigServiceTriggerDelegate(
        this,
        trigger
    )

/*
 * Extension functions that wrap a ConfigService in a delegate, either mapping its config
 * containers or pairing it with a trigger observable.
 */
package io.wondrous.sns.data.config

import com.selvetor.config.ConfigService
import io.reactivex.Observable

fun ConfigService.mapConfig(mapper: (ConfigContainer) -> ConfigContainer): ConfigService =
    ConfigServiceMappingDelegate(
        this,
        mapper
    )

fun ConfigService.withTrigger(trigger: Observable<Unit>): ConfigService =
    ConfigServiceTriggerDelegate(
        this,
        trigger
    )

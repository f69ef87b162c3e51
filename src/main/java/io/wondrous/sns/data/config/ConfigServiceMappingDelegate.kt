/*
 * Wraps a ConfigService so every emitted config container passes through a mapper, which defaults
 * to identity.
 */
package io.wondrous.sns.data.config

import com.selvetor.config.ConfigService
import io.reactivex.Observable

class ConfigServiceMappingDelegate(
    private val delegate: ConfigService,
    mapper: (ConfigContainer) -> ConfigContainer = { it }
) : ConfigService {

    // The mapped stream is built once, so each getConfigContainer call returns the same Observable
    // instance.
    private val configContainer: Observable<ConfigContainer> = delegate.getConfigContainer().map { mapper(it) }

    override fun getConfigContainer() = configContainer
}

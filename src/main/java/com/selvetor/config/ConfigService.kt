package com.selvetor.config

import io.wondrous.sns.data.config.ConfigContainer
import unnamed.Observable2

/**
 * Source of the config container that callers subscribe to.
 */
interface ConfigService {
    fun getConfigContainer(): Observable2<ConfigContainer>
}

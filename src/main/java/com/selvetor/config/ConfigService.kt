/*
 * Defines a source that emits the configuration container as an Observable.
 */
package com.selvetor.config

import io.wondrous.sns.data.config.ConfigContainer
import io.reactivex.Observable

interface ConfigService {
    fun getConfigContainer(): Observable<ConfigContainer>
}

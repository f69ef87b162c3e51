package io.wondrous.sns.data

import unnamed.ou8
import unnamed.yv8

class UpdateSettingsErrorHandler :
    (Throwable) -> yv8<Any> {

    /**
     * Every throwable, whatever its type, maps to ou8.empty().
     */
    override fun invoke(t: Throwable): yv8<Any> =
        ou8.empty()
}

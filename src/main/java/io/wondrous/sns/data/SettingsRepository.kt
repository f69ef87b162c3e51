package io.wondrous.sns.data

import sns.option.Option
import unnamed.Completable
import unnamed.RxSingle
import unnamed.Single

interface SettingsRepository {

    fun isHeartsEnabled(): Single<Boolean>

    fun updateHeartsEnabled(enabled: Boolean): RxSingle<Boolean>

    fun toggleHeartsEnabled(): RxSingle<Boolean>

    /**
     * Option lets a missing key be told apart from a stored value; setLong accepts a null value.
     */
    fun getLong(key: String): Single<Option<Long>>

    fun setLong(key: String, value: Long?): Completable
}

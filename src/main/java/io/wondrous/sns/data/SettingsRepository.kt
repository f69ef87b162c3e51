package io.wondrous.sns.data

import sns.option.Option
import io.reactivex.Completable
import io.reactivex.Single

interface SettingsRepository {

    fun isHeartsEnabled(): Single<Boolean>

    fun updateHeartsEnabled(enabled: Boolean): Single<Boolean>

    fun toggleHeartsEnabled(): Single<Boolean>

    /**
     * Option lets a missing key be told apart from a stored value; setLong accepts a null value.
     */
    fun getLong(key: String): Single<Option<Long>>

    fun setLong(key: String, value: Long?): Completable
}

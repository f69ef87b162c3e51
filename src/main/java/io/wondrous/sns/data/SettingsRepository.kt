/*
 * Declares settings: the hearts flag can be read, set or toggled, and long values are kept by key.
 */
package io.wondrous.sns.data

import sns.option.Option
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable

interface SettingsRepository {

    fun isHeartsEnabled(): Observable<Boolean>

    fun updateHeartsEnabled(enabled: Boolean): Single<Boolean>

    fun toggleHeartsEnabled(): Single<Boolean>

    fun getLong(key: String): Observable<Option<Long>>

    /**
     * Accepts a null value; getLong wraps values in Option.
     */
    fun setLong(key: String, value: Long?): Completable
}

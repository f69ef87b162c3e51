/*
 * Manages linked external accounts keyed by a provider string: list a user's connections, begin
 * authorization, complete it with state and code, and disconnect, the last two reporting only
 * success or failure.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.SnsConnection
import io.wondrous.sns.data.model.SnsConnectionAuthorization
import io.wondrous.sns.data.model.TmgUserId

import io.reactivex.Completable
import io.reactivex.Observable

interface ConnectRepository {

    fun getConnections(userId: @JvmSuppressWildcards TmgUserId): Observable<List<SnsConnection>>

    fun authorize(provider: String): Observable<SnsConnectionAuthorization>

    fun connect(provider: String, state: String, code: String): Completable

    fun disconnect(provider: String): Completable
}

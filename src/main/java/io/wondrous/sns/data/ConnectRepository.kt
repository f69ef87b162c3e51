package io.wondrous.sns.data

import io.wondrous.sns.data.model.SnsConnection
import io.wondrous.sns.data.model.SnsConnectionAuthorization
import io.wondrous.sns.data.model.TmgUserId

import unnamed.Completable
import unnamed.Observable2

interface ConnectRepository {

    fun getConnections(userId: @JvmSuppressWildcards TmgUserId): Observable2<List<SnsConnection>>

    fun authorize(provider: String): Observable2<SnsConnectionAuthorization>

    fun connect(provider: String, state: String, code: String): Completable

    fun disconnect(provider: String): Completable
}

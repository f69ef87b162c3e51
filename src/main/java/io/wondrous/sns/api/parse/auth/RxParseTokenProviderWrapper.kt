/*
 * Adapts a Task-based token provider to the Rx interface by passing it noWaitTask and converting
 * the returned Task to a Single.
 */
package io.wondrous.sns.api.parse.auth

import io.wondrous.sns.api.parse.util.noWaitTask

import io.reactivex.Single
import unnamed.TaskRx

class RxParseTokenProviderWrapper(private val boltsProvider: BoltsParseTokenProvider) : RxParseTokenProvider {
    override fun token(): Single<String> = TaskRx.toSingle(boltsProvider.token(noWaitTask))
}

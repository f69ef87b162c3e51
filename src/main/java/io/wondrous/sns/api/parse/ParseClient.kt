/*
 * Runs cloud functions as RxJava Singles, gating each call on a connectivity check and
 * authentication. singleFunction chains these steps so the call starts only after both succeed,
 * and routes any failure through ExceptionHelper with the caller's stack.
 */
package io.wondrous.sns.api.parse

import androidx.annotation.AnyThread

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseSettings

import io.wondrous.sns.api.parse.util.ExceptionHelper

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import io.reactivex.Completable
import io.reactivex.Single
import unnamed.TaskMaybe

@Singleton
class ParseClient @Inject constructor(
        private val parseSettings: ParseSettings,
        @param:Named("network-connectivity") private val connected: Provider<Boolean>
) {
    @AnyThread
    private fun <T> callFunction(name: String, params: Map<String, *>): Single<T> {
        // defer starts the background call on each subscription, not when the Single is built; if
        // the converted Maybe ends empty, toSingle fails the Single.
        return Single
                .defer {
                    TaskMaybe.toMaybe(ParseCloud.callFunctionInBackground<T>(name, params)).toSingle()
                }
    }

    /**
     * Fails with a [ParseException] when there is no network connection.
     */
    private fun requireConnection(): Completable {
        return Completable
                .defer {
                    // The provider is read at subscription time, so each call sees current
                    // connectivity; offline yields code 100, which ParseException names
                    // CONNECTION_FAILED.
                    if (connected.get())
                        Completable.complete()
                    else
                        Completable.error(ParseException(100, "Not connected"))
                }
    }

    @Deprecated("")
    fun authenticate(): Completable {
        return parseSettings.authenticate()
    }

    fun <T> singleFunction(name: String, params: Map<String, *>): Single<T> {
        // Captured on the calling thread before any Rx thread switch, so errors can carry where
        // the request was made.
        val callerStack = Thread.currentThread().stackTrace
        return requireConnection()
                .andThen(authenticate())
                .andThen(callFunction<T>(name, params))
                .onErrorResumeNext(ExceptionHelper.singleWithCallStack<T>(callerStack, ParseClient::class.java))
    }
}

/*
 * Turns Retrofit HTTP errors in Rx streams into domain exceptions. resumeSingle and
 * resumeCompletable supply resume functions that send each error through convertHttpError, which
 * subclasses override.
 */
package io.wondrous.sns.api.tmg.exception.giftorders

import com.google.gson.Gson
import com.google.gson.JsonParseException

import retrofit2.HttpException

import io.reactivex.functions.Function
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.Single
import io.reactivex.Completable

open class TmgErrorConverter(protected val gson: Gson) {
    /**
     * Returning null means there is no mapping, so the original error is kept.
     */
    open fun convertHttpError(responseBody: String?, statusCode: Int): Exception? {
        return null
    }

    fun <T> resumeSingle(): Function<Throwable, SingleSource<T>> {
        return Function {
            Single.error(convertError(it))
        }
    }

    fun resumeCompletable(): Function<Throwable, CompletableSource> {
        return Function {
            Completable.error(convertError(it))
        }
    }

    private fun convertError(throwable: Throwable): Throwable {
        return if (throwable is HttpException) {
            // The error body is read as a string once here, and errors that are not HTTP errors
            // pass through unchanged.
            convertHttpError(throwable.response()?.errorBody()?.string(), throwable.code()) ?: throwable
        } else {
            throwable
        }
    }

    /**
     * The type is reified so its class is known at runtime, and malformed JSON gives null instead
     * of throwing.
     */
    protected inline fun <reified T> convert(string: String): T? {
        return try {
            gson.fromJson(string, T::class.java)
        } catch (ignored: JsonParseException) {
            null
        }
    }
}

package io.wondrous.sns.api.tmg.exception.giftorders

import com.google.gson.Gson
import com.google.gson.JsonParseException

import retrofit2.HttpException

import unnamed.aq4
import unnamed.f72
import unnamed.f9b
import unnamed.k8b
import unnamed.l62

open class TmgErrorConverter(protected val gson: Gson) {
    /**
     * Returns null here, so every HTTP error stays unchanged unless a subclass maps it.
     */
    open fun convertHttpError(responseBody: String?, statusCode: Int): Exception? {
        return null
    }

    fun <T> resumeSingle(): aq4<Throwable, f9b<T>> {
        return aq4 {
            k8b.y(convertError(it))
        }
    }

    fun resumeCompletable(): aq4<Throwable, f72> {
        return aq4 {
            l62.x(convertError(it))
        }
    }

    /**
     * Non-HTTP errors and HTTP errors with no mapping are passed on as they are.
     */
    private fun convertError(throwable: Throwable): Throwable {
        return if (throwable is HttpException) {
            convertHttpError(throwable.response().errorBody()?.string(), throwable.code()) ?: throwable
        } else {
            throwable
        }
    }

    /**
     * Malformed JSON yields null, so the caller can try another type or fall back.
     */
    protected inline fun <reified T> convert(string: String): T? {
        return try {
            gson.fromJson(string, T::class.java)
        } catch (ignored: JsonParseException) {
            null
        }
    }
}

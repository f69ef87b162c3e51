/*
 * Turns an HTTP error into a throwable declared by the call's ErrorType annotations. It
 * deserializes the error body with Retrofit's response body converter for that type. Factory
 * creates an instance only when such annotations are present.
 */
package io.wondrous.sns.api.tmg.common.retrofit

import retrofit2.HttpException
import retrofit2.Retrofit

class TmgErrorTypeConverter
private constructor(private val errorTypes: List<ErrorType>) : ErrorConverter {
    override fun convert(retrofit: Retrofit, throwable: Throwable): Throwable? =
            if (throwable is HttpException && throwable.response()?.isSuccessful != true) {
                // If two annotations share an http code, associateBy keeps the last one.
                val map = errorTypes.associateBy(ErrorType::httpCode)
                // An error type with http code 0 applies to any code without its own entry.
                val converter: ErrorType = map[throwable.code()] ?: map[0] ?: return null

                // Returns null, which leaves the error unchanged, when there is no response or no
                // error body.
                throwable.response()?.errorBody()?.let { errorBody ->
                    @Suppress("UNCHECKED_CAST")
                    val responseBodyConverter = retrofit.responseBodyConverter<Throwable>(converter.type.java, arrayOf())
                    responseBodyConverter.convert(errorBody)
                }
            } else null


    object Factory : ErrorConverter.Factory {
        override fun create(annotations: Array<Annotation>): ErrorConverter? = annotations.getErrorTypes().let {
            if (it.isNotEmpty()) TmgErrorTypeConverter(it) else null
        }
    }
}

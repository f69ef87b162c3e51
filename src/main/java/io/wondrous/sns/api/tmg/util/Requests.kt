/*
 * Reads an annotation from the Retrofit service method behind an OkHttp request.
 */
package io.wondrous.sns.api.tmg.util

import okhttp3.Request
import retrofit2.Invocation

object Requests {

    inline fun<reified T: Annotation> Request.annotation(): T? =
            this.tag(Invocation::class.java)?.method()?.getAnnotation(T::class.java)
}

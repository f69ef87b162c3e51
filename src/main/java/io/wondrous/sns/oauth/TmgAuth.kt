/*
 * Reads annotations from the Retrofit service method behind an OkHttp request through its
 * Invocation tag; requests without a TmgAuth annotation get AuthType.Default.
 */
package io.wondrous.sns.oauth

import okhttp3.Request
import retrofit2.Invocation

internal inline fun <reified T : Annotation> Request.annotation(): T? {
    return tag(Invocation::class.java)?.method()?.getAnnotation(T::class.java)
}

internal fun Request.tmgAuthType(): AuthType {
    return tag(Invocation::class.java)?.method()?.getAnnotation(TmgAuth::class.java)?.authType ?: AuthType.Default
}

/*
 * Creates API interface implementations from a Retrofit instance and keeps the matching Gson, so
 * newBuilder can derive a reconfigured generator.
 */
package io.wondrous.sns.api.tmg.generator

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

import com.google.gson.Gson

import retrofit2.Retrofit

import sns.experimental.SnsInternal

@RestrictTo(LIBRARY_GROUP)
@SnsInternal
class TmgApiGenerator(
    private val gson: Gson,
    private val retrofit: Retrofit
) {

    fun <T : Any> create(apiDefinition: Class<T>): T =
        retrofit.create(apiDefinition)

    /**
     * The builder starts from this generator's gson and retrofit, so new adapters are added on top
     * of them.
     */
    fun newBuilder(): TmgApiGeneratorBuilder =
        TmgApiGeneratorBuilder(
            gson,
            retrofit
        )

    /**
     * Reified shortcut that passes T's class to the non-inline create.
     */
    inline fun <reified T : Any> create(): T =
        this.create(T::class.java)
}

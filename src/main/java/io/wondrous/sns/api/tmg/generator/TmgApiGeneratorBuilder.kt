/*
 * Builds a TmgApiGenerator once, optionally with extra Gson type adapter factories.
 * registerTypeAdapterFactory collects the factories. If none were registered, build reuses the
 * given Retrofit and Gson unchanged. Otherwise it derives a new Gson with those factories and a
 * Retrofit copy whose Gson converter uses it. Once build succeeds, any later call to it fails.
 */
package io.wondrous.sns.api.tmg.generator

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

import com.google.gson.Gson
import com.google.gson.TypeAdapterFactory

import javax.inject.Inject

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import sns.experimental.SnsInternal

@RestrictTo(LIBRARY_GROUP)
@SnsInternal
class TmgApiGeneratorBuilder @Inject constructor(
    private val gson: Gson,
    private val retrofit: Retrofit
) {

    /**
     * Stays null until the first registration, and that null tells build to skip making a new
     * Retrofit.
     */
    private var gsonFactories: MutableList<TypeAdapterFactory>? = null
    private var targetRetrofit: Retrofit? = null
    private var targetGson: Gson? = null

    private fun ensureGsonFactories() {
        if (gsonFactories == null) {
            gsonFactories = mutableListOf()
        }
    }

    /**
     * Requires gsonFactories to be non-null and the base Retrofit to hold a GsonConverterFactory.
     * Factories are registered in the order they were added. Only the first GsonConverterFactory
     * in the modifiable converter list is replaced, so it keeps its position and priority.
     */
    private fun prepareNewRetrofit(): Retrofit {
        val gsonBuilder = gson.newBuilder().apply {
            gsonFactories!!.forEach { registerTypeAdapterFactory(it) }
        }

        val retrofitBuilder = retrofit.newBuilder()
        val converterFactories: MutableList<Converter.Factory> = retrofitBuilder.converterFactories()

        val convertFactoryIndex = converterFactories.indexOfFirst { it is GsonConverterFactory }
        val newGson = gsonBuilder.create()
        // Stored so that build gives the generator the same Gson that the converter uses.
        targetGson = newGson
        converterFactories[convertFactoryIndex] = GsonConverterFactory.create(newGson)
        return retrofitBuilder.build()
    }

    fun build(): TmgApiGenerator {
        // A second call throws IllegalStateException.
        check(targetRetrofit == null) { "ApiGenerator has already been built!" }
        val localRetrofit = gsonFactories?.let { prepareNewRetrofit() } ?: retrofit

        targetRetrofit = localRetrofit

        return TmgApiGenerator(
            targetGson ?: gson,
            localRetrofit
        )
    }

    fun registerTypeAdapterFactory(factory: TypeAdapterFactory): TmgApiGeneratorBuilder {
        ensureGsonFactories()
        gsonFactories!!.add(factory)
        return this
    }
}

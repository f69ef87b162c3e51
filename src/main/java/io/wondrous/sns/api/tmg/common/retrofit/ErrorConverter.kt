package io.wondrous.sns.api.tmg.common.retrofit

import retrofit2.Retrofit

/**
 * Turns the error of a call into another throwable; null leaves it to the next converter.
 */
interface ErrorConverter {

    fun convert(retrofit: Retrofit, throwable: Throwable): Throwable?

    /** Makes the converter for a call from its annotations, or null when none applies. */
    interface Factory {
        fun create(annotations: Array<Annotation>): ErrorConverter?
    }
}

@file:JvmName("ResourceKt")

package io.wondrous.sns.data.rx

import unnamed.Observable2

/**
 * An upstream error becomes a final Error item, so the stream completes instead of failing.
 */
fun <T> Observable2<T>.toResource(type: Resource.Type): Observable2<Resource<T>> =
    this.map { Resource.Value(it, type) as Resource<T> }
        .onErrorReturn { Resource.Error(it, type) }

fun <T> Observable2<T>.toLocalResource() = this.toResource(Resource.Type.Local)

fun <T> Observable2<T>.toRemoteResource() = this.toResource(Resource.Type.Remote)

fun <T> Observable2<Resource<T>>.filterError() =
    this.filter { it is Resource.Error }
        .map { it as Resource.Error<T> }

/**
 * Drops errors and consecutive equal values.
 */
fun <T> Observable2<Resource<T>>.filterValue() =
    this.filter { it is Resource.Value }
        .map { (it as Resource.Value<T>).value }
        .distinctUntilChanged()

/**
 * Rethrows an Error's exception, turning it back into a stream error.
 */
fun <T> Observable2<Resource<T>>.deResource() =
    this.map {
        when (it) {
            is Resource.Value -> it.value
            is Resource.Error -> throw it.exception
        }
    }

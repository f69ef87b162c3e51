/*
 * Extensions wrap stream items and errors into Resource objects tagged Local or Remote, and unwrap
 * them again by filtering or rethrowing.
 */
@file:JvmName("ResourceKt")

package io.wondrous.sns.data.rx

import io.reactivex.Observable

fun <T> Observable<T>.toResource(type: Resource.Type): Observable<Resource<T>> =
    this.map { Resource.Value(it, type) as Resource<T> }
        .onErrorReturn { Resource.Error(it, type) }

fun <T> Observable<T>.toLocalResource() = this.toResource(Resource.Type.Local)

fun <T> Observable<T>.toRemoteResource() = this.toResource(Resource.Type.Remote)

fun <T> Observable<Resource<T>>.filterError() =
    this.filter { it is Resource.Error }
        .map { it as Resource.Error<T> }

fun <T> Observable<Resource<T>>.filterValue() =
    this.filter { it is Resource.Value }
        .map { (it as Resource.Value<T>).value }
        .distinctUntilChanged()

fun <T> Observable<Resource<T>>.deResource() =
    this.map {
        when (it) {
            is Resource.Value -> it.value
            is Resource.Error -> throw it.exception
        }
    }

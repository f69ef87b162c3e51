package io.wondrous.sns.data.common

import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import io.reactivex.Flowable
import io.wondrous.sns.data.rx.Resource
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.ExperimentalTime

/**
 * The values a store emits: loading states are skipped and an error ends the stream with its
 * exception (or one carrying its message).
 */
fun <T : Any> Flowable<StoreResponse<T>>.mapDataOrError(): Flowable<T> = concatMap<T> { response ->
    when (response) {
        is StoreResponse.Data -> Flowable.just(response.value)
        is StoreResponse.Error.Exception -> Flowable.error(response.error)
        is StoreResponse.Error.Message -> Flowable.error(RuntimeException(response.message))
        else -> Flowable.empty()
    }
}

/**
 * The values and errors a store emits as resources, remote when they come from the fetcher and
 * local otherwise; loading states are skipped.
 */
fun <T : Any> Flowable<StoreResponse<T>>.mapToResource(): Flowable<Resource<T>> = concatMap<Resource<T>> { response ->
    val type = if (response.origin == ResponseOrigin.Fetcher) Resource.Type.Remote else Resource.Type.Local
    when (response) {
        is StoreResponse.Data -> Flowable.just<Resource<T>>(Resource.Value(response.value, type))
        is StoreResponse.Error.Exception -> Flowable.just<Resource<T>>(Resource.Error(response.error, type))
        is StoreResponse.Error.Message -> Flowable.just<Resource<T>>(Resource.Error(RuntimeException(response.message), type))
        else -> Flowable.empty()
    }
}

/**
 * A memory cache whose entries expire [expiryTimeMs] milliseconds after they are written.
 */
@OptIn(ExperimentalTime::class)
fun <Key : Any, Value : Any> createAfterWriteMemoryPolicy(expiryTimeMs: Long): MemoryPolicy<Key, Value> =
    MemoryPolicy.builder<Key, Value>()
        .setExpireAfterWrite(expiryTimeMs.milliseconds)
        .build()

/*
 * Adds chainable logging hooks to RxJava Observable, Completable and Single, plus logOnEach and
 * composeOnEach bundles that chain subscribe, value or completion, error and dispose hooks in that
 * order. Each hook takes a tag and a message lambda, so message text is built lazily, including
 * params rendered by the private joinToString.
 */
package sns.rxjava.log

import kotlin.jvm.JvmOverloads
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single

/**
 * Read by threadName; while false, no thread prefix is produced.
 */
const val LOG_THREAD = false

/**
 * Recomputed on each read, e.g. "[main]  " when LOG_THREAD is true.
 */
private val threadName: String
    get() = if (LOG_THREAD) "[" + Thread.currentThread().name + "]  " else ""

// Logging is disabled: each logOn* helper returns its receiver unchanged.

private fun <T : Throwable> logError(tag: String, message: () -> String): Consumer<T> =
    object : Consumer<T> {
        override fun accept(error: T) {
        }
    }

fun <T : Any> Observable<T>.logOnSubscribe(
    tag: String,
    message: () -> String
): Observable<T> {
    return this
}

fun <T : Any> Observable<T>.logOnNext(tag: String, message: (T) -> String): Observable<T> {
    return this
}

fun <T : Any> Observable<T>.logOnComplete(tag: String, message: () -> String): Observable<T> {
    return this
}

fun <T : Any> Observable<T>.logOnError(tag: String, message: () -> String): Observable<T> {
    return this
}

fun <T : Any> Observable<T>.logOnDispose(tag: String, message: () -> String): Observable<T> {
    return this
}

fun Completable.logOnSubscribe(
    tag: String,
    message: () -> String
): Completable = this

fun Completable.logOnComplete(tag: String, message: () -> String): Completable =
    this

fun Completable.logOnError(tag: String, message: () -> String): Completable {
    return this
}

fun Completable.logOnDispose(tag: String, message: () -> String): Completable {
    return this
}

fun <T : Any> Single<T>.logOnSubscribe(
    tag: String,
    message: () -> String
): Single<T> {
    return this
}

fun <T : Any> Single<T>.logOnSuccess(
    tag: String,
    message: (T) -> String
): Single<T> {
    return this
}

fun <T : Any> Single<T>.logOnError(tag: String, message: () -> String): Single<T> {
    return this
}

fun <T : Any> Single<T>.logOnDispose(tag: String, message: () -> String): Single<T> {
    return this
}

/**
 * All four hooks share tag; every message starts with prefix plus two spaces.
 */
fun <T : Any> Single<T>.logOnEach(tag: String, prefix: String): Single<T> {
    return this
        .logOnSubscribe(tag) { "$prefix  Subscribed" }
        .logOnSuccess(tag) { "$prefix  Success value=$it" }
        .logOnError(tag) { "$prefix  Error" }
        .logOnDispose(tag) { "$prefix  Disposed" }
}

/**
 * With the default empty params nothing is appended, e.g. prefix "save" yields "save  Subscribed".
 */
fun Completable.logOnEach(tag: String, prefix: String, params: Map<String, *> = emptyMap<String, Any?>()) =
    this
        .logOnSubscribe(tag) { "$prefix  Subscribed${params.joinToString()}" }
        .logOnComplete(tag) { "$prefix  Completed${params.joinToString()}" }
        .logOnError(tag) { "$prefix  Failed${params.joinToString()}" }
        .logOnDispose(tag) { "$prefix  Disposed${params.joinToString()}" }

/**
 * Returns its receiver as is, without the hook chain composeOnEach applies.
 */
fun <T : Any> Observable<T>.logOnEach(
    tag: String,
    prefix: String,
    params: Map<String, *> = emptyMap<String, Any?>(),
    next: (T) -> String = { "value=$it" }
) =
    this

@JvmOverloads
fun <T : Any> composeOnEach(
    tag: String,
    prefix: String,
    params: Map<String, *> = emptyMap<String, Any?>(),
    next: (T) -> String = { "value=$it" }
): ObservableTransformer<T, T> {
    // Hooks wrap whichever upstream the transformer is composed onto; next formats each emitted
    // value, defaulting to "value=" plus the item.
    return ObservableTransformer { upstream ->
        upstream
            .logOnSubscribe(tag) { "$prefix  Subscribed${params.joinToString()}" }
            .logOnNext(tag) { "$prefix  Next${params.joinToString()} ${next(it)}" }
            .logOnComplete(tag) { "$prefix  Completed${params.joinToString()}" }
            .logOnError(tag) { "$prefix  Failed${params.joinToString()}" }
            .logOnDispose(tag) { "$prefix  Disposed${params.joinToString()}" }
    }
}

/**
 * The leading comma lets the result follow the event word directly, e.g. mapOf("id" to 5) gives ",
 * id=5"; entries keep map iteration order.
 */
private fun Map<String, *>.joinToString() =
    if (isEmpty()) "" else entries.joinToString(prefix = ", ") { "${it.key}=${it.value}" }

@file:JvmName("OptionRxKt")

package com.meetme.utils.rxjava

import sns.option.Option
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * Keeps only the defined options and emits their values.
 */
fun <T> Observable<Option<T>>.defined(): Observable<T> =
        filter { it.isDefined() }.map { it.get() }

/**
 * Same as the Observable version. get() is only reached for defined options.
 */
fun <T> Flowable<Option<T>>.defined(): Flowable<T> =
        filter { it.isDefined() }.map { it.get() }

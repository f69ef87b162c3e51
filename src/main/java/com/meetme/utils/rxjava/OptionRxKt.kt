@file:JvmName("OptionRxKt")

package com.meetme.utils.rxjava

import sns.option.Option
import unnamed.EventStream
import unnamed.Observable

/**
 * Keeps only the defined options and emits their values.
 */
fun <T> Observable<Option<T>>.defined(): Observable<T> =
        filter { it.isDefined() }.map { it.get() }

/**
 * Same as the Observable version. get() is only reached for defined options.
 */
fun <T> EventStream<Option<T>>.defined(): EventStream<T> =
        filter { it.isDefined() }.map { it.get() }

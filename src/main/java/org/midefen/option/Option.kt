package org.midefen.option

/**
 * The older package name of [sns.option.Option]; both names stand for the same class, so values
 * pass between code written against either (e.g. com.meetme.utils.rxjava.defined()).
 */
typealias Option<T> = sns.option.Option<T>

fun <T> T?.toOption(): Option<T> = if (this == null) sns.option.Option.None else sns.option.Option.Some(this)

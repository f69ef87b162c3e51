package io.wondrous.sns.live.di

import javax.inject.Scope

/**
 * One instance per lazily built data component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class LazyScope

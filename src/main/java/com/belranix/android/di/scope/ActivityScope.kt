package com.belranix.android.di.scope

import javax.inject.Scope

/** One instance per activity component. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope

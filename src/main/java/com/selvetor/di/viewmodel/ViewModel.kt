package com.selvetor.di.viewmodel

import javax.inject.Qualifier

/**
 * Qualifier for a view model that a module resolves through a ViewModelProvider (scoped to the
 * fragment or activity it is provided for), as opposed to a plain new instance of the same type.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
)
annotation class ViewModel

package com.belranix.android.di.activity.fragment

import androidx.fragment.app.Fragment

import dagger.MapKey

import kotlin.reflect.KClass

/**
 * Util MapKey for supporting multibindings into a [BelranixFragmentFactory].
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentKey(
    val clazz: KClass<out Fragment>
)

package com.belranix.android.di.activity.fragment

import androidx.fragment.app.FragmentFactory

import dagger.Binds
import dagger.Module

@Module(includes = [BelranixFragmentFactoryProvides::class])
internal abstract class BelranixFragmentFactoryModule {

    /**
     * Whoever installs this FragmentFactory gets the map-based lookup from BelranixFragmentFactory.
     */
    @Binds
    abstract fun bindFragmentFactory(factory: BelranixFragmentFactory): FragmentFactory
}

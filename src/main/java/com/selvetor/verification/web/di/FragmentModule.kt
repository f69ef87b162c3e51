/*
 * Supplies the host FragmentActivity from an injected Fragment, so a graph that holds only a
 * fragment can inject its activity.
 */
package com.selvetor.verification.web.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides

@Module
internal object FragmentModule {

    @Provides
    @JvmStatic
    fun activityFromFragment(fragment: Fragment): FragmentActivity {
        return fragment.requireActivity()
    }
}

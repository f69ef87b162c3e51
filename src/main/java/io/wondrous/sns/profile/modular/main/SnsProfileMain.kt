/*
 * Supplies SnsProfileFragment's dependencies. The fragment's arguments become SnsProfileArgs, and
 * its userId, extras and source then become ModuleParams. The view model is scoped to the fragment
 * and also serves as the ModuleProvider, so both bindings resolve to one instance. Component also
 * exposes a ModuleListApplicator.Factory.
 */
package io.wondrous.sns.profile.modular.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import io.wondrous.sns.profile.modular.ModuleParams

import kotlin.jvm.JvmStatic

class SnsProfileMain {

    @dagger.Module
    object Module {

        /**
         * requireArguments throws if the fragment was created without arguments.
         */
        @JvmStatic
        @Provides
        fun providesArgs(fragment: Fragment): SnsProfileArgs {
            return fragment.requireArguments().getParcelableDataExtra()
        }

        @JvmStatic
        @Provides
        fun providesModuleParams(args: SnsProfileArgs): ModuleParams {
            return ModuleParams(args.userId, args.extras, args.source)
        }

        @JvmStatic
        @Provides
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<SnsProfileViewModel>): SnsProfileViewModel {
            return ViewModelProvider(fragment, factory).get(SnsProfileViewModel::class.java)
        }

        @Provides
        @JvmStatic
        fun providesModuleProvider(@ViewModel impl: SnsProfileViewModel): ModuleProvider = impl

    }

    interface Component {

        fun inject(fragment: SnsProfileFragment)

        fun moduleListApplicatorFactory(): ModuleListApplicator.Factory

    }
}

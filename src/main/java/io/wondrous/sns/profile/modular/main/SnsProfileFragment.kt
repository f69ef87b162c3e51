/*
 * On attach, injects itself from the application's profile fragment component. Once its view
 * exists, it builds a ModuleListApplicator over its child fragment manager and calls apply on each
 * module list the provider emits. Each emission therefore replaces all module fragments.
 */
package io.wondrous.sns.profile.modular.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * The profile screen: the fragments of the modules configured for the profile, one under the
 * other.
 */
class SnsProfileFragment : SnsThemedFragment(), SnsInjectable<SnsProfileFragment> {

    @Inject
    lateinit var moduleProvider: ModuleProvider

    @Inject
    lateinit var args: SnsProfileArgs

    /**
     * Filled in by the injector rather than by field injection, and read in onViewCreated, so
     * injection must have run first.
     */
    private lateinit var moduleListApplicatorFactory: ModuleListApplicator.Factory

    /**
     * The application's profile fragment component implements the main component, as it does
     * the components of the modules.
     */
    private val mainComponent: SnsProfileMain.Component
        get() = component(this) as SnsProfileMain.Component

    /**
     * The default injector resolves the component only when it runs, because component needs an
     * attached fragment's context.
     */
    override var injector: SnsInjector<SnsProfileFragment> by Delegates.settableLazy {
        SnsInjector {
            mainComponent.let { c ->
                c.inject(this)
                moduleListApplicatorFactory = c.moduleListApplicatorFactory()
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before base-class attach
        // logic and well before onViewCreated reads them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_main_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Module fragments go into the child fragment manager, so they are kept and restored
        // together with this fragment.
        val applicator = moduleListApplicatorFactory.create(childFragmentManager, R.id.sns_profile_main_container, args)
        LiveDataUtils.observe(moduleProvider.modules, viewLifecycleOwner) { applicator.apply(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(args: SnsProfileArgs) = SnsProfileFragment().apply {
            // Args kept in the arguments bundle survive the fragment being re-created.
            arguments = args.toParcelableDataArgs()
        }
    }
}

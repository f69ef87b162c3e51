/*
 * Supplies the diamond milestone arguments and view model from a fragment.
 */
package io.wondrous.sns.broadcast.diamond.milestone

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import unnamed.ViewModelFactory

internal object DiamondMilestoneModule {

    /**
     * Reads the args from the fragment's arguments. requireArguments throws if the fragment has no
     * arguments.
     */
    @JvmStatic
    fun providesDiamondMilestoneArgs(fragment: Fragment): DiamondMilestoneArgs {
        return fragment.requireArguments().getParcelableDataExtra()
    }

    /**
     * The view model is scoped to the fragment itself, unlike the activity-scoped broadcast view
     * model.
     */
    @ViewModel
    fun providesDiamondMilestoneViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): DiamondMilestoneViewModel {
        return ViewModelProvider(fragment, factory).get(DiamondMilestoneViewModel::class.java)
    }
}

/*
 * Supplies the block duration menu's dependencies from its hosting fragment. Args are decoded from
 * the arguments that newInstance stored, and the theme is a modal dialog theme. The view model
 * comes from ViewModelProvider with the injected factory, so it is scoped to that fragment.
 */
package io.wondrous.sns.block

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getDataArg
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.block.BlockDurationMenuFragment.Args
import io.wondrous.sns.theme.SnsTheme
import kotlin.jvm.JvmStatic
import sns.common.ui.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.ViewModelFactory

internal object BlockDurationMenuModule {

    @JvmStatic
    fun providesArgs(fragment: Fragment): Args {
        // requireArguments throws if the fragment was created without an arguments bundle.
        return fragment.requireArguments().getDataArg()
    }

    @JvmStatic
    fun providesTheme(): SnsTheme {
        return SnsFeatureThemeBuilder.from(R.attr.snsModalDialogTheme)
                .defaultThemeOverlay(R.style.Sns_ModalDialogTheme)
                .vpaasThemeOverlay(R.style.Sns_ModalDialogTheme_Vpaas)
                .build()
    }

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): BlockDurationMenuViewModel {
        return ViewModelProvider(fragment, factory)[BlockDurationMenuViewModel::class.java]
    }
}

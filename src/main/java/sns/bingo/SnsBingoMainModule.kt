/*
 * Supplies the bingo screen's Dagger bindings: arguments read from the fragment, a feature theme,
 * and the view model.
 */
package sns.bingo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import dagger.Provides

import io.wondrous.sns.theme.SnsTheme

import sns.experimental.SnsInternal
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

object SnsBingoMainModule {

    @Provides
    @JvmStatic
    fun providesBingoArgs(fragment: Fragment): SnsBingoArgs =
        fragment.requireArguments().getParcelableDataExtra()

    @Provides
    @JvmStatic
    @SnsInternal
    fun providesTheme(): SnsTheme =
        SnsFeatureThemeBuilder.from(R.attr.snsBingoTheme)
            .overlayThemeAttrId(R.attr.snsBingoThemeOverlay)
            .defaultThemeOverlay(R.style.Sns_Bingo_Theme)
            .vpaasThemeOverlay(R.style.Sns_Bingo_Theme_Vpaas)
            .build()

    @Provides
    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): SnsBingoViewModel =
        ViewModelProvider(fragment, factory).get(SnsBingoViewModel::class.java)
}

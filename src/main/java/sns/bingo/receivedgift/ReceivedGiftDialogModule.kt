/*
 * Provider functions for the received-gift dialog's graph. They read the launch args from the
 * fragment, build the bingo bottom-sheet theme with default and Vpaas overlays, and get the view
 * model from the fragment's ViewModelProvider.
 */
package sns.bingo.receivedgift

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.theme.SnsTheme

import sns.bingo.R
import sns.experimental.SnsInternal
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

object ReceivedGiftDialogModule {

    @JvmStatic
    fun providesArgs(fragment: Fragment): ReceivedGiftInfoArgs {
        // `requireArguments` throws if the fragment was created without arguments, such as when it
        // was not opened through `ReceivedGiftDialogFragment.show`.
        return fragment.requireArguments().getParcelableDataExtra()
    }

    @SnsInternal
    @JvmStatic
    fun providesTheme(): SnsTheme {
        return SnsFeatureThemeBuilder
            .from(R.attr.snsBingoReceivedGiftBottomSheetTheme)
            .overlayThemeAttrId(R.attr.snsBingoReceivedGiftBottomSheetThemeOverlay)
            .defaultThemeOverlay(R.style.Sns_Bingo_BottomSheet_ReceivedGift_Theme)
            .vpaasThemeOverlay(R.style.Sns_Bingo_BottomSheet_ReceivedGift_Theme_Vpaas)
            .build()
    }

    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): ReceivedGiftViewModel {
        // Scoped to the fragment, so the same view model instance is returned across configuration
        // changes.
        return ViewModelProvider(fragment, factory).get(ReceivedGiftViewModel::class.java)
    }
}

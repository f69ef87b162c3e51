package io.wondrous.sns.streamer.effects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Provides

import io.wondrous.sns.feed2.FaceUnityAILoadViewModel
import io.wondrous.sns.theme.SnsTheme

/**
 * Field injection target of the streamer effects sheet, reached from the SnsFragmentComponent.
 */
interface StreamerEffectsBottomSheetComponent {

    fun inject(fragment: StreamerEffectsBottomSheetFragment)

    /**
     * The sheet's bindings, read by the generated StreamerEffectsBottomSheetComponent_Module_* factories.
     */
    @dagger.Module
    object Module {

        /** The theme of the streamer settings dialog, as [StreamerEffectsBottomSheetComponentModule] gives it. */
        @Provides
        @JvmStatic
        fun providesSnsTheme(): SnsTheme = StreamerEffectsBottomSheetComponentModule.providesSnsTheme()

        /** Scoped to the sheet, so the sheet keeps one view model while it lives. */
        @Provides
        @ViewModel
        fun providesFaceUnityLoadViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<FaceUnityAILoadViewModel>
        ): FaceUnityAILoadViewModel = ViewModelProvider(fragment, factory).get(FaceUnityAILoadViewModel::class.java)
    }
}

/*
 * Supplies the streamer effects bottom sheet's dialog theme and a FaceUnityAILoadViewModel tied to
 * the sheet's fragment.
 */
package io.wondrous.sns.streamer.effects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.feed2.FaceUnityAILoadViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import sns.core.R

import unnamed.ViewModelFactory

internal object StreamerEffectsBottomSheetComponentModule {

    @JvmStatic
    fun providesSnsTheme(): SnsTheme = SnsFeatureTheme(
        R.attr.snsStreamerSettingsDialogTheme,
        R.style.Sns_StreamerSettingsDialogTheme_Vpaas,
        false
    )

    @ViewModel
    fun providesFaceUnityLoadViewModel(fragment: Fragment, factory: ViewModelFactory): FaceUnityAILoadViewModel {
        // With the fragment as owner, repeated calls for the same fragment return one instance,
        // created through the factory on first request.
        return ViewModelProvider(fragment, factory).get(FaceUnityAILoadViewModel::class.java)
    }
}

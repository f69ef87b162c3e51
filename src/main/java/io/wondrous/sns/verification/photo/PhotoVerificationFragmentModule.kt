/*
 * Provider functions for the photo verification dialogs. They read each dialog's args from the
 * fragment's arguments, build its qualified theme, and get its view model scoped to the fragment.
 * Both arg readers use the key that the confirmation dialog writes as ARG_DIALOG_CONTEXT. Both
 * themes layer a feature overlay on the shared baseVerificationTheme.
 */
package io.wondrous.sns.verification.photo

import android.os.Build

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.theme.SnsCompositeTheme
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Named

import sns.theme.vpaas.SnsFeatureThemeBuilder
import sns.verification.ui.R

import unnamed.ViewModelFactory

object PhotoVerificationFragmentModule {

    @JvmStatic
    fun providesIntroDialogArgs(fragment: Fragment): PhotoVerificationIntroDialogArgs {
        // Uses the class-typed getParcelable on API 33 and up, and the older generic form below
        // that. If the bundle or the key is missing, the result is null and DEFAULT is returned.
        val args = fragment.arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("dialog:photoverification:context", PhotoVerificationIntroDialogArgs::class.java)
            } else {
                arguments.getParcelable<PhotoVerificationIntroDialogArgs>("dialog:photoverification:context")
            }
        }
        return args ?: PhotoVerificationIntroDialogArgs.DEFAULT
    }

    @JvmStatic
    fun providesConfirmationDialogArgs(fragment: Fragment): PhotoVerificationConfirmationDialogArgs {
        val args = fragment.arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("dialog:photoverification:context", PhotoVerificationConfirmationDialogArgs::class.java)
            } else {
                arguments.getParcelable<PhotoVerificationConfirmationDialogArgs>("dialog:photoverification:context")
            }
        }
        // Unlike the intro args, these have no default: a missing bundle or key throws
        // IllegalArgumentException while the dialog and its view model are injected.
        return args ?: throw IllegalArgumentException("Required value was null.")
    }

    @Named("photoBadgeIntro")
    @JvmStatic
    fun providesIntroSnsTheme(): SnsTheme {
        return SnsCompositeTheme(
            baseVerificationTheme,
            SnsFeatureTheme(
                R.attr.snsPhotoVerificationIntroDialogTheme,
                R.style.Sns_PhotoVerification_IntroDialog_ThemeOverlay
            )
        )
    }

    @Named("photoBadgeConfirmation")
    @JvmStatic
    fun providesConfirmationSnsTheme(): SnsTheme {
        // Layered like the intro theme, but the feature part comes from a builder that is given
        // both a default overlay and a Vpaas overlay.
        return SnsCompositeTheme(
            baseVerificationTheme,
            SnsFeatureThemeBuilder.from(R.attr.snsPhotoVerificationConfirmationDialogTheme)
                .defaultThemeOverlay(R.style.Sns_PhotoVerification_ConfirmationDialog_ThemeOverlay)
                .vpaasThemeOverlay(R.style.Sns_PhotoVerification_ConfirmationDialog_ThemeOverlay_Vpaas)
                .build()
        )
    }

    @JvmStatic
    @ViewModel
    fun providesConfirmationViewModel(fragment: Fragment, factory: ViewModelFactory): PhotoVerificationConfirmationViewModel {
        // A ViewModelProvider keyed on the fragment returns the same instance for that fragment
        // until it is finally destroyed, so screenData and dismiss outlive configuration changes.
        return ViewModelProvider(fragment, factory)[PhotoVerificationConfirmationViewModel::class.java]
    }

    @JvmStatic
    @ViewModel
    fun providesIntroViewModel(fragment: Fragment, factory: ViewModelFactory): PhotoVerificationIntroViewModel {
        return ViewModelProvider(fragment, factory)[PhotoVerificationIntroViewModel::class.java]
    }

    /**
     * A single instance that forms the base of both composite themes.
     */
    val baseVerificationTheme = SnsFeatureTheme(R.attr.snsVerificationTheme, R.style.Sns_Verification_ThemeOverlay)
}

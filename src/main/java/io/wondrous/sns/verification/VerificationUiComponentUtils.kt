package io.wondrous.sns.verification

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.wondrous.sns.services.AndroidServiceLocator

/**
 * Builds a new component on each call. requireContext throws if the fragment is not attached.
 */
fun Fragment.component(): VerificationUiFragmentComponent {
    return requireContext().verificationUiComponent()
            .fragmentComponent()
            .fragment(this)
            .build()
}

/**
 * Allows providing the VerificationUiComponent as a System Service, or by implementing VerificationUiComponentProvider
 * on your application class
 *
 * This can also be obtained by registering it as a component in the SnsLocator
 * @see android.app.Service.getSystemService
 * @see io.wondrous.sns.verification.VerificationUiComponentProvider
 */
fun Context.verificationUiComponent(): VerificationUiComponent {
    // Lookup order is the application provider, then a system service named by the component's
    // simple class name, then the SnsLocator. If none has it, error is thrown. The cast throws
    // when the application context is not an Application.
    val application = applicationContext as Application
    if (application is VerificationUiComponentProvider) {
        return application.provideVerificationUi()
    }
    val systemService = getSystemService(VerificationUiComponent::class.java.simpleName)
    if (systemService is VerificationUiComponent) {
        return systemService
    }
    return AndroidServiceLocator.requireSnsLocator(application)
            .findService(VerificationUiComponent::class.java)
            ?: error("Application must implement VerificationUiProvider or make VerificationUiComponent available " +
            "via getSystemService, or add sns-verification-web-init to their gradle dependencies")
}

/**
 * Same as [Context.verificationUiComponent], for callers that pass the context.
 */
@JvmName("verificationUiComponentOf")
fun verificationUiComponent(context: Context): VerificationUiComponent = context.verificationUiComponent()

fun FragmentActivity.component(): VerificationUiActivityComponent {
    return verificationUiComponent()
            .activityComponent()
            .activity(this)
            .build()
}

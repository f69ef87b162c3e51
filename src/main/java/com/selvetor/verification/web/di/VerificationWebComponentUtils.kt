/*
 * Finds the shared VerificationWebComponent through the app's service lookups and builds
 * per-fragment and per-activity subcomponents from it; each extension call builds a fresh
 * subcomponent.
 */
package com.selvetor.verification.web.di

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.wondrous.sns.services.AndroidServiceLocator

/**
 * requireContext() throws if the fragment is not attached, so this can only be called while the
 * fragment has a context.
 */
fun Fragment.component(): VerificationWebFragmentComponent =
    requireContext()
        .verificationWebComponent()
        .fragmentComponent()
        .fragment(this)
        .build()

/**
 * Lookup order is the locator attached to this context, then getSystemService under the
 * component's simple class name, then the application's SNS locator; if all three miss, error()
 * throws IllegalStateException. The non-standard service name is why WrongConstant is suppressed.
 */
@SuppressLint("WrongConstant")
fun Context.verificationWebComponent(): VerificationWebComponent {
    val component: VerificationWebComponent? = AndroidServiceLocator.from(this)
        ?.findService(VerificationWebComponent::class.java)
    if (component != null) {
        return component
    }
    val componentCandidate = getSystemService(VerificationWebComponent::class.java.simpleName)
    return componentCandidate as? VerificationWebComponent
        ?: AndroidServiceLocator.requireSnsLocator(applicationContext)
            .findService(VerificationWebComponent::class.java)
            ?: error(
                "Application must make VerificationWebComponent" +
                    " available via getSystemService or SnsServiceLocator or add sns-verification-web-init to their gradle dependencies"
            )
}

fun FragmentActivity.component() =
    verificationWebComponent()
        .activityComponent()
        .activity(this)
        .build()

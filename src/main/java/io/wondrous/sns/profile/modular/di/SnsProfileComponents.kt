@file:JvmName("SnsProfileComponents")

package io.wondrous.sns.profile.modular.di

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.profile.modular.SnsProfileComponent
import io.wondrous.sns.services.AndroidServiceLocator

/**
 * The profile component of the application: from the application class when it is a
 * [SnsProfileComponentProvider], else from the service locator.
 *
 * @throws IllegalStateException when neither has one
 */
fun Context.snsProfileComponent(): SnsProfileComponent {
    val application = applicationContext as Application
    if (application is SnsProfileComponentProvider) {
        return application.provideSnsProfileComponent()
    }
    return AndroidServiceLocator.requireSnsLocator(application)
        .findService(SnsProfileComponent::class.java)
        ?: error("Application must implement SnsProfileComponentProvider or register SnsProfileComponent in the SnsLocator")
}

/**
 * A new fragment component bound to [fragment]; the fragment must be attached.
 */
fun component(fragment: Fragment): SnsProfileComponent.FragmentComponent =
    fragment.requireContext().snsProfileComponent()
        .fragmentComponent()
        .fragment(fragment)
        .build()

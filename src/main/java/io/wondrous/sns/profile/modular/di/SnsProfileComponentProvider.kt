package io.wondrous.sns.profile.modular.di

import io.wondrous.sns.profile.modular.SnsProfileComponent

/**
 * Implemented by the application class to hand out its [SnsProfileComponent].
 */
interface SnsProfileComponentProvider {
    fun provideSnsProfileComponent(): SnsProfileComponent
}

package io.wondrous.sns.profile.modular.main

import io.reactivex.Observable
import io.wondrous.sns.profile.modular.data.ProfileModules

/**
 * Gives the modules the profile screen shows, in display order.
 */
interface ModuleProvider {
    val modules: Observable<ProfileModules>
}

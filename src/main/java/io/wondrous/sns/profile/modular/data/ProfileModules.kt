package io.wondrous.sns.profile.modular.data

/**
 * The modules a profile shows for one source, in display order: each by its alias, its module
 * type and its settings.
 */
data class ProfileModules(val modules: List<Module>) {

    data class Module(
        val alias: String,
        val type: String,
        val payload: ProfileModulePayload?
    )
}

/*
 * Groups the profile edit feature's optional header and footer modules with its list of content
 * modules.
 */
package sns.profile.edit.config

data class ProfileEditConfig(
    override val enabled: Boolean,
    override val headerModule: ProfileEditModuleConfig?,
    override val footerModule: ProfileEditModuleConfig?,
    override val contentModules: List<ProfileEditModuleConfig>
) : ModularFeatureConfig<ProfileEditModuleConfig>

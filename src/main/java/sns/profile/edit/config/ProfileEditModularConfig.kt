package sns.profile.edit.config

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.TmgProfileEditModularConfig

/**
 * The profile editing configs of the remote config, one per source (the screen that edits the
 * profile).
 */
interface ProfileEditModularConfig {

    /** The config of the source; a null source gives the default one. */
    fun getBySource(source: String?): ProfileEditConfig

    companion object {
        /** The configs read from the remote config's container. */
        operator fun invoke(container: ConfigContainer): ProfileEditModularConfig = TmgProfileEditModularConfig(container)
    }
}

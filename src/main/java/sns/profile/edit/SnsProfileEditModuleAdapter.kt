package sns.profile.edit

import android.content.Context
import androidx.fragment.app.Fragment
import sns.profile.edit.config.ProfileEditModuleConfig

/**
 * Makes the fragment that shows a module of the profile editor. The host app may add its own
 * adapters (SnsProfileEditComponent.Builder.moduleAdapters), asked before the default one.
 */
interface SnsProfileEditModuleAdapter {

    /**
     * The fragment of [module], the [position]-th of [modules], or null when this adapter has
     * none for it (the next adapter is asked then).
     */
    fun Context.createFragment(
        module: ProfileEditModuleConfig,
        position: Int,
        modules: List<ProfileEditModuleConfig>,
        params: ModuleParams,
    ): Fragment?
}

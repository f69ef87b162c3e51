package sns.profile.edit.internal.adapter

import android.content.Context

import androidx.fragment.app.Fragment

import sns.profile.edit.ModuleParams
import sns.profile.edit.SnsProfileEditModuleAdapter
import sns.profile.edit.config.ProfileEditModuleConfig

/**
 * If any of user-registered adapters returns non-null fragment - that fragment will be used.
 * Otherwise let the [defaultAdapter] select the default [Fragment] for this [module]
 *
 * @param userAdapters null when user hasn't set any custom modules
 */
class SnsProfileEditInternalModuleAdapter(
    private val defaultAdapter: SnsProfileEditModuleAdapter,
    private val userAdapters: List<SnsProfileEditModuleAdapter>?
) : SnsProfileEditModuleAdapter {
    /**
     * The first non-null fragment from userAdapters, in list order, wins; later user adapters and
     * the default are then not asked. A null or empty list goes straight to the default.
     */
    override fun Context.createFragment(
        module: ProfileEditModuleConfig,
        position: Int,
        modules: List<ProfileEditModuleConfig>,
        params: ModuleParams
    ): Fragment? {
        // check user adapters first
        userAdapters?.forEach { adapter ->
            val fragment = adapter.run {
                // createFragment is a member extension on Context, so run puts the adapter in
                // scope while this Context stays the receiver.
                createFragment(module, position, modules, params)
            }
            if (fragment != null) return fragment
        }
        // no fragment provided from user adapters - use default adapter
        return defaultAdapter.run { createFragment(module, position, modules, params) }
    }
}

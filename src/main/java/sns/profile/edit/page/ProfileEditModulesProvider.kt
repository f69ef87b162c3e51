package sns.profile.edit.page

import sns.profile.edit.page.adapter.ProfileEditPageItem
import unnamed.ou8

/**
 * Source of pager modules for a trigger; the trigger may be null.
 */
interface ProfileEditModulesProvider {

    /**
     * Provides the modules to show in the pager.
     */
    fun modules(triggerName: String?): ou8<List<ProfileEditPageItem>>
}

package sns.profile.edit.page

import sns.profile.edit.page.adapter.ProfileEditPageItem
import io.reactivex.Observable

/**
 * Source of pager modules for a trigger; the trigger may be null.
 */
interface ProfileEditModulesProvider {

    /**
     * Provides the modules to show in the pager.
     */
    fun modules(triggerName: String?): Observable<List<ProfileEditPageItem>>
}

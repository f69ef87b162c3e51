/*
 * Supplies the ProfileEditModulesProvider binding and prefers one passed in through the builder.
 */
package sns.profile.edit.page

import io.wondrous.sns.di.FromBuilder
import sns.profile.edit.page.adapter.ProfileEditPageItem
import io.reactivex.Observable

private abstract class ProfileEditPageModule {

    companion object {
        fun providesModulesProvider(@FromBuilder fromBuilder: ProfileEditModulesProvider?): ProfileEditModulesProvider {
            // With no provider from the builder, the fallback emits one empty module list for any
            // trigger.
            return fromBuilder ?: object : ProfileEditModulesProvider {
                override fun modules(triggerName: String?): Observable<List<ProfileEditPageItem>> = Observable.just(emptyList())
            }
        }
    }
}

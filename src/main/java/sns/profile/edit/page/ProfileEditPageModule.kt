package sns.profile.edit.page

import io.wondrous.sns.di.FromBuilder
import sns.profile.edit.page.adapter.ProfileEditPageItem
import unnamed.ou8

private abstract class ProfileEditPageModule {

    companion object {
        fun providesModulesProvider(@FromBuilder fromBuilder: ProfileEditModulesProvider?): ProfileEditModulesProvider {
            // Without a builder-supplied provider, every trigger gets one empty module list.
            return fromBuilder ?: object : ProfileEditModulesProvider {
                override fun modules(triggerName: String?): ou8<List<ProfileEditPageItem>> = ou8.just(emptyList())
            }
        }
    }
}

/*
 * Works out which edit modules to show for a trigger name, using the live config. The first
 * trigger whose name matches supplies its modules, and only the enabled ones become page items. An
 * unknown trigger yields an empty list. A null trigger name returns an empty list at once without
 * reading config.
 */
package io.wondrous.sns.profile.edit.details

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveConfig
import javax.inject.Inject
import sns.profile.edit.config.ProfileEditModuleConfig
import sns.profile.edit.page.ProfileEditModulesProvider
import sns.profile.edit.page.adapter.ProfileEditPageItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ProfileEditMyDetailsModulesProvider @Inject constructor(
    private val configRepository: ConfigRepository
) : ProfileEditModulesProvider {

    private fun configModules(triggerName: String): Observable<List<ProfileEditPageItem>> {
        return configRepository.liveConfig
            .map { config: LiveConfig ->
                config.editMyDetailsConfig.triggers
                    .firstOrNull { it.name == triggerName }
                    ?.modules
                    .orEmpty()
            }
            .map { modules: List<ProfileEditModuleConfig> ->
                modules
                    .filter { it.enabled }
                    .map { ProfileEditPageItem(it, false) }
            }
            .take(1)
            .subscribeOn(Schedulers.io())
    }

    override fun modules(triggerName: String?): Observable<List<ProfileEditPageItem>> {
        if (triggerName == null) {
            return Observable.just(emptyList())
        }
        return configModules(triggerName)
    }
}

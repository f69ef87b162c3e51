/*
 * Builds the ordered roadblock page list by combining the current profile with the modules
 * configured for a trigger. Module configs come from live config and, for the startBroadcast
 * trigger, are narrowed by three stored preferences. Enabled, applicable modules are wrapped
 * between an info page and a success page, and only the wrapped modules show an indicator.
 */
package io.wondrous.sns.profile.roadblock

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockInfoModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockSuccessModule
import javax.inject.Inject
import sns.profile.edit.config.ProfileEditEducationModule
import sns.profile.edit.config.ProfileEditEthnicityModule
import sns.profile.edit.config.ProfileEditLanguageModule
import sns.profile.edit.config.ProfileEditModuleConfig
import sns.profile.edit.page.ProfileEditModulesProvider
import sns.profile.edit.page.adapter.ProfileEditPageItem

internal class ProfileRoadblockModulesProvider @Inject constructor(
    private val profileRepository: SnsProfileRepository,
    private val configRepository: ConfigRepository
) : ProfileEditModulesProvider {

    private val currentProfile: Observable<Profile> = profileRepository.getCurrentProfile()
        .filterValue()
        .subscribeOn(Schedulers.io())

    /**
     * combineLatest waits for both sources, then rebuilds the pages on each new profile; with a
     * null trigger the module side is one empty list, so every page list is empty.
     */
    override fun modules(triggerName: String?): Observable<List<ProfileEditPageItem>> = Observable.combineLatest(
        currentProfile,
        roadblockModules(triggerName),
        { profile, modules -> createPages(profile, modules) }
    )

    private fun roadblockModules(triggerName: String?): Observable<List<ProfileEditModuleConfig>> = if (triggerName != null) {
        val roadblockConfig = configRepository.liveConfig
            .map { it.profileRoadblockConfig.getTrigger(triggerName) }
        val ethnicitySingle =
            profileRepository.getLongPreference("ethnicity-roadblock-$triggerName")
        val educationSingle =
            profileRepository.getLongPreference("education-roadblock-$triggerName")
        val languageSingle =
            profileRepository.getLongPreference("language-roadblock-$triggerName")
        Observable.combineLatest(
            roadblockConfig,
            ethnicitySingle,
            educationSingle,
            languageSingle,
            { roadblock, ethnic, edu, lang ->
                if (triggerName == "startBroadcast") {
                    // Skip modules whose preference already has a value
                    val filtered = roadblock.modules.filter {
                        when (it) {
                            is ProfileEditEducationModule -> edu.isEmpty()
                            is ProfileEditEthnicityModule -> ethnic.isEmpty()
                            is ProfileEditLanguageModule -> lang.isEmpty()
                            else -> true
                        }
                    }
                    filtered
                } else {
                    roadblock.modules
                }
            }
        )
            .take(1)
            .subscribeOn(Schedulers.io())
    } else {
        Observable.just(emptyList())
    }

    private fun createPages(profile: Profile, modules: List<ProfileEditModuleConfig>): List<ProfileEditPageItem> {
        val pageConfigs = modules
            .filter { it.enabled && it.isApplicableTo(profile) }
            .let { pages -> if (pages.isNotEmpty()) addInfoAndSuccessPages(pages.toMutableList()) else pages }
        return pageConfigs.map { pageConfig -> ProfileEditPageItem(pageConfig, showIndicator(pageConfig)) }
    }

    private fun addInfoAndSuccessPages(list: MutableList<ProfileEditModuleConfig>) = list.apply {
        // Example: modules [A, B] become [Info, A, B, Success].
        add(0, ProfileRoadblockInfoModule())
        add(ProfileRoadblockSuccessModule())
    }

    private fun showIndicator(module: ProfileEditModuleConfig): Boolean {
        return module !is ProfileRoadblockInfoModule && module !is ProfileRoadblockSuccessModule
    }
}

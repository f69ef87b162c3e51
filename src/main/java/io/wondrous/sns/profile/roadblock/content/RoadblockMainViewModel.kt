/*
 * Builds the roadblock pages for the current profile from live-config modules picked by trigger
 * name, and caches them in saved state. In roadblock mode only modules that apply to the profile
 * are kept, and an info page and a success page are placed around them. Otherwise every enabled
 * module for the trigger is used. roadblockPages returns the saved pages if there are any, else a
 * fresh build, and an empty list on error.
 */
package io.wondrous.sns.profile.roadblock.content

import androidx.lifecycle.ViewModel
import com.selvetor.di.viewmodel.savedState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.adapter.RoadblockPageItem
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockInfoModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockModule
import io.wondrous.sns.profile.roadblock.data.modules.ProfileRoadblockSuccessModule
import javax.inject.Inject

class RoadblockMainViewModel @Inject constructor(
    private val args: ProfileRoadblockArgs,
    private val profileRepository: SnsProfileRepository,
    private val configRepository: ConfigRepository
) : ViewModel() {

    private var savedPagesState by savedState(emptyList<RoadblockPageItem>())
    /**
     * Evaluated at subscription, so each call reads the current saved value. An empty list
     * completes without emitting, which lets concatArray move on to the fresh build.
     */
    private val savedPages = Observable.fromCallable { savedPagesState }
        .filter { it.isNotEmpty() }
    private val currentProfile = profileRepository.getCurrentProfile().filterValue()
        .subscribeOn(Schedulers.io())

    private fun addInfoAndSuccessPages(modules: MutableList<ProfileRoadblockModule>): List<ProfileRoadblockModule> {
        val updatedModules = modules.apply {
            // Example: [A, B] becomes [Info, A, B, Success]. The caller passes a copy, so the
            // original filtered list is not changed.
            add(0, ProfileRoadblockInfoModule())
            add(ProfileRoadblockSuccessModule())
        }
        return updatedModules
    }

    private fun createPages(
        profile: Profile,
        modules: List<ProfileRoadblockModule>
    ): List<RoadblockPageItem> {

        var pages = modules.filter { module ->
            module.enabled && (!args.isRoadblockMode || module.isApplicableTo(profile))

        }
        if (args.isRoadblockMode) {
            // The wrapper pages are added only when some module applies, so an empty result stays
            // empty instead of showing just the info and success pages.
            if (pages.isNotEmpty()) {
                pages = addInfoAndSuccessPages(pages.toMutableList())
            }
        }
        return pages.map {
            RoadblockPageItem(it, showIndicator(it))
        }
    }

    private fun roadblockModules(): Observable<List<ProfileRoadblockModule>> {
        // With no trigger there are no modules, so the page list comes out empty.
        if (args.triggerName == null) {
            return Observable.just(emptyList())
        }

        // take(1) fixes the modules at the first config emitted, so later config updates do not
        // rebuild the pages.
        return configRepository.liveConfig
            .map { config ->
                if (!args.isRoadblockMode) {
                    config.editMyDetailsConfig.triggers.find { trigger ->
                        trigger.name == args.triggerName
                    }?.modules ?: emptyList()
                } else {
                    config.profileRoadblockConfig.getModulesForTrigger(args.triggerName!!)
                }.filterIsInstance<ProfileRoadblockModule>()
            }
            .take(1)
            .subscribeOn(Schedulers.io())
    }

    private fun showIndicator(module: ProfileRoadblockModule): Boolean {
        // Info and success pages get no step indicator; every other module gets one.
        return module !is ProfileRoadblockInfoModule && module !is ProfileRoadblockSuccessModule
    }

    fun roadblockPages(): Single<List<RoadblockPageItem>> {
        return Observable.combineLatest(
            currentProfile,
            roadblockModules(),
            BiFunction { profile, list ->
                createPages(profile, list)
            }
        ).doOnNext {
            savedPagesState = it
        }
            .let {
                // concatArray subscribes to the fresh build only after savedPages completes
                // without emitting. With firstOrError, a non-empty saved list is returned without
                // loading the profile or the config.
                Observable.concatArray(
                    savedPages,
                    it
                )
            }
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .onErrorReturnItem(emptyList())
    }
}

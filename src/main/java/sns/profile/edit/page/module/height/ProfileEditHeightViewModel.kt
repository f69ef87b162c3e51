/*
 * Builds a height picker for profile editing and saves the chosen height. It turns the metric or
 * imperial range, chosen by the device's unit locale, into millimetre items, with ITEM_NULL placed
 * first. currentSelection pairs the current profile with that item list and snaps the stored
 * height to an item. update writes the chosen millimetre value back, or null for ITEM_NULL.
 */
package sns.profile.edit.page.module.height

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.view.utils.UnitLocale
import io.wondrous.sns.util.HeightUnit
import sns.profile.edit.config.ProfileEditHeightModule
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel

class ProfileEditHeightViewModel @AssistedInject constructor(
    @Assisted private val args: ProfileEditHeightArgs,
    private val profileRepository: SnsProfileRepository,
) : ProfileEditSelectViewModel<Item>() {

    /**
     * Non-null profiles are shared through replay(1).refCount(), so subscribers that overlap reuse
     * the last profile instead of each starting their own upstream subscription.
     */
    private val profile = profileRepository.getCurrentProfile().filterValue()
        .replay(1)
        .refCount()

    /**
     * Built once, on first use, so currentSelection, moduleConfig() and update all see the same
     * item list and GDPR flag.
     */
    private val moduleConfig: ProfileEditSelectModule<Item> by lazy(::createModule)

    override fun currentSelection(): Single<Set<Item>> {
        // moduleConfig() is a Single.just, so it has a value before the first profile arrives.
        // firstOrError then takes the first snapped item.
        return profile.withLatestFrom(
            moduleConfig().toObservable()
        ) { profile: Profile, module: ProfileEditSelectModule<Item> ->
            heightToItem(profile.height, module.values)
        }.map { setOf(it) }.firstOrError()
    }

    override fun moduleConfig(): Single<ProfileEditSelectModule<Item>> {
        return Single.just(moduleConfig)
    }

    override fun update(availableOptions: List<Item>, newValues: Set<Item>): Completable {
        // An empty set or ITEM_NULL gives a null height, which is sent as the update.
        val heightMm = newValues.firstOrNull()?.takeUnless { it == ITEM_NULL }?.valueMm
        return profileRepository.updateProfile(
            ProfileUpdate().also {
                it.height = heightMm
                it.isGdprMessageRequired = moduleConfig.isGdprMessageRequired
            }
        )
    }

    @AssistedFactory
    interface Factory {
        fun create(args: ProfileEditHeightArgs): ProfileEditHeightViewModel
    }

    private fun createModule(): ProfileEditSelectModule<Item> {
        // Both branches convert to millimetres, so every Item compares directly with a profile
        // height stored in millimetres.
        val config = when (UnitLocale.getDefault()) {
            UnitLocale.Metric -> args.config.metric.cmToMm()
            UnitLocale.Imperial -> args.config.imperial.toMetricMm()
        }
        // For a converted range of 1500..1520 step 10, the values are [ITEM_NULL, 1500, 1510,
        // 1520].
        return ProfileEditSelectModule<Item>(
            config.run { IntProgression.fromClosedRange(min, max, step).map { Item(it) }.toMutableList().apply { add(0, ITEM_NULL) } },
            1,
            1
        )
    }

    /**
     * A missing height, or one that matches no item, selects the first item, which is ITEM_NULL.
     */
    private fun heightToItem(height: Int?, values: List<Item>): Item {
        return if (height == null) {
            values.first()
        } else {
            values.findClosestItem(height) ?: values.first()
        }
    }

    /**
     * Scans the list in ascending order. An exact match returns its own index. Reaching the last
     * item returns that index. Otherwise it returns the index before the first larger value. For
     * [0,1500,1510,1520], 1515 reaches index 3 (the last) and gives 1520, and 1400 stops at 1500
     * and gives index 0. An empty list gives -1.
     */
    private fun List<Item>.findClosestIndex(value: Int): Int {
        val lastIndex = lastIndex
        forEachIndexed { index, item ->
            if (item.valueMm == value) { // exact match
                return index
            }
            if (index == lastIndex) { // last
                return index
            }
            if (item.valueMm > value) {
                return index - 1 // closest
            }
        }
        return -1
    }

    private fun List<Item>.findClosestItem(value: Int): Item? = findClosestIndex(value).let { index ->
        if (index > -1) get(index) else null
    }

    private fun ProfileEditHeightModule.UnitConfig.toMetricMm() = HeightUnit.INCHES.run { ProfileEditHeightModule.UnitConfig(toMillimeters(min), toMillimeters(max), toMillimeters(step)) }

    private fun ProfileEditHeightModule.UnitConfig.cmToMm() = HeightUnit.CENTIMETERS.run { ProfileEditHeightModule.UnitConfig(toMillimeters(min), toMillimeters(max), toMillimeters(step)) }

    companion object {
        /**
         * Its value is 0, so a stored height of 0 matches it exactly at index 0.
         */
        val ITEM_NULL = Item(0)
    }
}

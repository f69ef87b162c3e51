/*
 * Builds the rows of the edit-my-details list by pairing the current profile with the edit-details
 * config. Both source streams are subscribed on the computation scheduler. The options stream
 * turns each configured trigger name, in config order, into an Item that carries the matching
 * profile value, and it re-emits when either source changes.
 */
package io.wondrous.sns.profile.edit.details

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.EditMyDetailsConfig
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.filterValue
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfileEditMyDetailsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository
) : ViewModel() {

    private val config: Observable<EditMyDetailsConfig> = configRepository.liveConfig
        .map { it.editMyDetailsConfig }
        .subscribeOn(Schedulers.computation())

    private val profile: Observable<Profile> = profileRepository.getCurrentProfile()
        .filterValue()
        .subscribeOn(Schedulers.computation())

    /**
     * combineLatest emits nothing until both profile and config have emitted at least once. After
     * that, every new value from either stream rebuilds the whole list.
     */
    val options: Observable<List<Item>> = Observable.combineLatest(profile, config) { profile, config ->
        config.triggers.mapNotNull { triggerNameToItem(it.name, profile) }
    }

    /**
     * Returns null for unrecognised names so that mapNotNull drops them. For example, triggers
     * [editProfileGender, somethingElse] yield only a Gender item.
     */
    private fun triggerNameToItem(name: String, p: Profile): Item? = when (name) {
        "editProfileAboutMe" -> Item.AboutMe(name, p.about)
        "editProfileLanguage" -> Item.Language(name, p.languages)
        "editProfileSearchGender" -> Item.SearchGender(name, p.searchGender)
        "editProfileBirthDate" -> Item.BirthDate(name, p.age)
        "editSocialMedia" -> Item.SocialMedia(name)
        "editProfileGender" -> Item.Gender(name, p.gender)
        "editProfileEthnicity" -> Item.ItemEthnicity(name, p.ethnicity)
        "editProfileEducation" -> Item.ItemEducation(name, p.education)
        "editProfileInterestedIn" -> Item.Interested(name, p.interestedIn)
        "editProfileFirstName" -> Item.FirstName(name, p.firstName)
        "editProfileLiveAboutMe" -> Item.LiveAboutMe(name, p.liveAbout)
        "editProfileFirstLastName" -> Item.FullName(name, p.fullName)
        "editProfileLocation" -> Item.Location(name, p.location)
        else -> null
    }
}

/*
 * Holds the dialog's gender and avatar URL as Observables that each emit one value. It also passes
 * the dialog's cooldown on/off calls to ViewerFirstGiftCooldownUseCase.
 */
package io.wondrous.sns.liveonboarding.viewer

import androidx.lifecycle.ViewModel

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase

import javax.inject.Inject
import javax.inject.Named

import sns.option.Option
import sns.option.toOption

import io.reactivex.Observable

class ViewerFirstGiftViewModel @Inject constructor(
    @Named("viewer-first-gift-gender") gender: Gender,
    @Named("viewer-first-gift-avatar-url") avatarUrl: String?,
    private val cooldownUseCase: ViewerFirstGiftCooldownUseCase,
) : ViewModel() {

    /**
     * A null URL becomes an empty Option, which the dialog turns back into null for the image
     * loader.
     */
    val avatarUrl: Observable<Option<String>> = Observable.just(avatarUrl.toOption())
    val gender: Observable<Gender> = Observable.just(gender)

    /**
     * The module scopes this view model to the dialog fragment, so clearing follows that
     * fragment's lifetime.
     */
    override fun onCleared() {
        // onCleared is called when dialog is dismissed
        cooldownUseCase.pauseLiveOnboarding()
        super.onCleared()
    }

    /**
     * The dialog calls this with true when its view is created and with false in dismiss.
     */
    fun enableCooldownCriteria(enabled: Boolean) {
        cooldownUseCase.cooldownCriteriaEnabled = enabled
    }
}

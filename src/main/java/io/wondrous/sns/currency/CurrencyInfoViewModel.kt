/*
 * Turns one injected currency dialog info into streams of the image, title, description and button
 * resource ids, and turns button clicks into navigation events. onButtonClick pushes into
 * buttonClickSubject; buttonAction pairs each click with the info and openChallenges passes only
 * the CHALLENGES action on.
 */
package io.wondrous.sns.currency

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.economy.SnsCurrencyButtonAction
import io.wondrous.sns.economy.SnsCurrencyDialogInfo
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Observable
import io.reactivex.subjects.Subject

class CurrencyInfoViewModel @Inject constructor(
    @Named("currency-info") info: SnsCurrencyDialogInfo
) : ViewModel() {

    private val buttonClickSubject: Subject<Unit> = PublishSubject.create()
    private val infoObservable: Observable<SnsCurrencyDialogInfo> = Observable.just(info)
        .replay(1)
        .refCount()

    val image: Observable<Int> = infoObservable.map { it.image }
    val title: Observable<Int> = infoObservable.map { it.titleResId }
    val description: Observable<Int> = infoObservable.map { it.descriptionResId }
    val button: Observable<Int> = infoObservable.map { it.buttonResId }
    /**
     * withLatestFrom subscribes to infoObservable, which replays its one value at once, so each
     * click after subscription gets an action.
     */
    private val buttonAction: Observable<SnsCurrencyButtonAction> = buttonClickSubject
        .withLatestFrom(infoObservable) { _, info -> info.buttonAction }
        .replay(1)
        .refCount()
    val openChallenges: Observable<Unit> = buttonAction
        .filter { it == SnsCurrencyButtonAction.CHALLENGES }
        .map { }

    /**
     * The subject keeps nothing, so clicks with no subscriber are dropped.
     */
    fun onButtonClick() {
        buttonClickSubject.emit()
    }
}

/*
 * Base view model for a profile edit screen where the user picks items from a configured option
 * list. The config is loaded once and replayed. The original state pairs it with the current
 * selection, keeping only selections still present among the options. Each tap runs through a scan
 * that applies clear-all, unselect, single-select and max-count rules, and every result is written
 * to saved state. On submit, the latest state goes to update() only when isChanged() holds, and
 * the outcomes are split into success and error streams.
 */
package sns.profile.edit.page.module.select

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import sns.option.toOption
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.util.applyLoadingTransformer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

abstract class ProfileEditSelectViewModel<T : Serializable> : ViewModel() {

    /**
     * Item that, when tapped, removes every other item, while tapping any other item removes it;
     * left null, the equality check never matches a non-null item and removing null does nothing,
     * so clear-all is effectively off.
     */
    var clearAll: T? = null

    /**
     * defer postpones moduleConfig() until the first subscription, and replay(1) with refCount
     * lets every stream here share that single load while anything is subscribed.
     */
    private val sharedConfig = Observable
        .defer { moduleConfig().toObservable() }
        .replay(1)
        .refCount()

    private val userAddSelectionSubject = PublishSubject.create<Select<T>>()

    private val submit = PublishSubject.create<Unit>()

    val showLoading = PublishSubject.create<Boolean>()

    private val originalState = Single.defer {
        Single.zip(sharedConfig.firstOrError(), currentSelection()) { config, selection ->
            ProfileEditSelectState(
                availableOptions = config.values,
                currentSelection = selection.filter { it in config.values }.toSet(),
                userSelected = emptySet()
            )
        }
            .subscribeOn(Schedulers.computation())
    }
        .toObservable()
        .share()

    /**
     * Written after every tap and read once when the selection is seeded, so a restored screen
     * resumes from the last scanned selection instead of the remote one.
     */
    private var userSelectedSavedState: ArrayList<T>? by nullableSavedState()

    private val userSelectedSaved = Observable
        .fromCallable { userSelectedSavedState?.toSet().toOption() }
        .take(1)

    val state: Observable<ProfileEditSelectState<T>> = Observables
        .combineLatest(
            originalState,
            userSelectedItems(),
            { state, userSelected -> state.copy(userSelected = userSelected) }
        )

    val counterState: Observable<ProfileEditSelectCounterState> = Observables
        .combineLatest(sharedConfig.take(1), userSelectedItems(), { config, userSelected ->
            ProfileEditSelectCounterState(config.maxSelectCount, userSelected.size)
        })
        .filter { it.enabled }

    /**
     * withLatestFrom drops a submit that arrives before state has emitted anything.
     */
    private val updateValues = submit
        .withLatestFrom(state) { _, s -> s }
        .observeOn(Schedulers.computation())
        .flatMap { updateProfile(it) }
        .share()

    val finishWithSuccess = updateValues.success()

    val showGenericError = updateValues.error()

    /**
     * A non-empty saved selection wins; otherwise the filtered remote selection is used as the
     * seed.
     */
    private fun savedOrRemoteSelection() = Observables
        .zip(originalState, userSelectedSaved, { state, userSelected ->
            userSelected.orNull()?.toOption()
                ?: state.currentSelection.toOption()
        })

    private fun updateProfile(state: ProfileEditSelectState<T>) =
        (if (state.isChanged()) {
            update(state.availableOptions, state.userSelected)
                .subscribeOn(Schedulers.computation())
                .andThen(Observable.just(Unit))
                .toResult()
                .applyLoadingTransformer(showLoading)
        } else {
            // Nothing changed, so no update call is made and a success result is emitted directly.
            Observable.just(Unit).toResult()
        })

    /**
     * state and counterState each call this, so each gets its own scan over its own mutable set;
     * both receive the same tap events, which keeps them in step.
     */
    private fun userSelectedItems() = savedOrRemoteSelection()
        .take(1)
        .flatMap { selection ->
            val set = if (selection.isDefined()) {
                selection.get().toMutableSet()
            } else {
                mutableSetOf()
            }
            sharedConfig.take(1).flatMap { config ->
                userAddSelectionSubject
                    .scan(set) { currentSelection, select ->
                        if (select.item == clearAll) {
                            // removes other items
                            currentSelection.removeAll { it != clearAll }
                        } else {
                            // removes the clear-all item
                            currentSelection.remove(clearAll)
                        }

                        // With maxSelectCount 3 and {a,b,c} selected, tapping d fails the size
                        // check and is ignored; in single-select mode with {a}, tapping b clears
                        // the set and then adds b; with canUnselect false, tapping a selected item
                        // keeps it.
                        if (currentSelection.contains(select.item)) {
                            // remove select
                            if (config.canUnselect) {
                                currentSelection.remove(select.item)
                            }
                        } else {
                            if (config.isSingleSelect) {
                                // clear current
                                currentSelection.clear()
                            }

                            // add select if under the limit
                            if (currentSelection.size < config.maxSelectCount) {
                                currentSelection.add(select.item)
                            }
                        }

                        currentSelection
                    }
                    .doOnNext { userSelectedSavedState = ArrayList(it) }
            }
        }

    abstract fun moduleConfig(): Single<ProfileEditSelectModule<T>>

    abstract fun currentSelection(): Single<Set<T>>

    abstract fun update(availableOptions: List<T>, newValues: Set<T>): Completable

    fun itemSelected(item: T) {
        userAddSelectionSubject.onNext(Select(item))
    }

    fun submit() {
        submit.onNext(Unit)
    }

    /**
     * Wraps each tap so the subject carries the item as its own event, including repeated taps on
     * the same item.
     */
    private class Select<T>(val item: T)
}

/*
 * Turns the injected args into the dialog's list of choices 1..count and its default selection.
 */
package io.wondrous.sns.consumables.useboost

import androidx.lifecycle.ViewModel

import io.wondrous.sns.consumables.useboost.data.MultiUseArgs

import javax.inject.Inject

import io.reactivex.Observable

class ConsumablesMultiUseSelectorViewModel @Inject constructor(args: MultiUseArgs) : ViewModel() {

    val selectedNumber = Observable.just(args.defaultNumber)

    /**
     * A count of 3 gives [1, 2, 3]; a count of 0 or less gives an empty list.
     */
    val items: Observable<List<Int>> = Observable.just(args.count)
        .map { count -> (1..count).map { it } }
}

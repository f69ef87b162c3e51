package io.wondrous.sns.consumables.useboost

import androidx.lifecycle.h

import io.wondrous.sns.consumables.useboost.data.MultiUseArgs

import javax.inject.Inject

import unnamed.Observable2

internal class ConsumablesMultiUseSelectorViewModel @Inject constructor(args: MultiUseArgs) : h() {

    val selectedNumber = Observable2.just(args.defaultNumber)

    /**
     * A count of 3 gives [1, 2, 3]; a count of 0 or less gives an empty list.
     */
    val items: Observable2<List<Int>> = Observable2.just(args.count)
        .map { count -> (1..count).map { it } }
}

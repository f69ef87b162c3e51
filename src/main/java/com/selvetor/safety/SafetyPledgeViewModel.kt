/*
 * Drives a safety pledge screen by tracking which pledge pages the user has acknowledged and
 * signalling when it can be dismissed. Pages passed to setPageAcknowledged accumulate into a set
 * that is compared with the fixed page list whenever either changes. Once the set covers the list,
 * the interstitial is marked shown and dismiss emits.
 */
package com.selvetor.safety

import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class SafetyPledgeViewModel @Inject constructor(
    interstitial: SafetyPledgeInterstitial,
    val configRepository: ConfigRepository
) : ViewModel() {

    private val acknowledgedSubject = PublishSubject.create<SafetyPledgePage>()
    /**
     * scan first emits the empty seed, so combineLatest can pair it at once; each page yields a
     * new set, duplicates leave it unchanged, and cache replays the latest state to later
     * subscribers.
     */
    private val acknowledgedPages = acknowledgedSubject
        .scan<MutableSet<SafetyPledgePage>>(LinkedHashSet<SafetyPledgePage>()) { set: MutableSet<SafetyPledgePage>, page: SafetyPledgePage ->
            set.plus(page)
                .toMutableSet()
        }
        .cache()

    /**
     * Item is [pageList] whenever the interstitial's enabled state emits.
     */
    private val pagesRx: Observable<List<SafetyPledgePage>> = interstitial.isEnabled
        .switchMap {
            // The enabled value is ignored; every emission re-emits the same list.
            Observable.just(pageList)
        }

    /**
     * Item is `true` if [pages] is empty
     */
    private val pagesIsEmpty = pagesRx.map { it.isEmpty() }

    val pages = LiveDataUtils.toLiveData(pagesRx)

    /**
     * Item is `true` if all [pages] have been acknowledged
     */
    private val allPagesAccepted = Observable.combineLatest(pagesRx, acknowledgedPages, BiFunction { p: List<SafetyPledgePage>, a: Set<SafetyPledgePage> ->
        a.containsAll(p)
    })
        .doOnNext {
            // Runs on every true emission, including acknowledgements that arrive after all pages
            // are covered.
            if (it) {
                interstitial.setShown()
            }
        }

    /**
     * Only true passes the filter; defaultIfEmpty(true) applies only when the combined source
     * completes without items. With the four-page list, isEmpty is false, so dismissal depends on
     * allAccepted.
     */
    val dismiss = LiveDataUtils.toLiveData(Observable.combineLatest(pagesIsEmpty, allPagesAccepted, BiFunction { isEmpty: Boolean, allAccepted: Boolean ->
        isEmpty || allAccepted
    })
        .defaultIfEmpty(true)
        .filter { it })

    /**
     * Whether the pledge text should mention background checks, taken from the safety config.
     */
    val showBackgroundCheckText = LiveDataUtils.toLiveData(
        configRepository.safetyConfig
            .map { it.showPledgeBackgroundCheckText }
            .subscribeOn(Schedulers.io())
    )

    fun setPageAcknowledged(page: SafetyPledgePage) {
        acknowledgedSubject.onNext(page)
    }

    companion object {
        val pageList = listOf(
                SafetyPledgePage.INTRO,
                SafetyPledgePage.MEET_SAFELY,
                SafetyPledgePage.PERSONAL_INFO,
                SafetyPledgePage.MONEY
        )
    }
}

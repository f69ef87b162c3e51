/*
 * Follows the live goal of a broadcast and lets the host end it. Goal events from the repository,
 * keyed by the broadcaster id, replace goalRealtime. setGoal swaps in a goal that keeps the last
 * known amountReached. endGoal reports its outcome through goalCanceled. Subscriptions are added
 * to the inherited disposables.
 */
package io.wondrous.sns.goals.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.GoalsRepository
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.goals.Goal
import io.wondrous.sns.data.rx.RxTransformer
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData

class GoalsViewModel @Inject internal constructor(
    private val goalsRepository: GoalsRepository,
    private val rxTransformer: RxTransformer,
    private val appSpecifics: SnsAppSpecifics
) : RxViewModel() {

    private val _goalCanceled = MutableLiveData<Boolean>()
    private val _goalRealtime = MutableLiveData<Goal>()

    val goalCanceled: LiveData<Boolean> = _goalCanceled
    val goalRealtime: LiveData<Goal> = _goalRealtime

    fun endGoal(goalId: String) {
        disposables +=
            goalsRepository.endGoal(goalId)
                .retry(3)
                .compose(rxTransformer.completableSchedulers())
                .subscribe(
                { _goalCanceled.value = true
                    if (appSpecifics.isDebugging) {
                        Log.d(TAG, "Success when ending goal")
                    }
                  },
                { throwable -> _goalCanceled.value = throwable is ApiNotFoundException
                    if (appSpecifics.isDebugging) { Log.d(TAG, "Error when ending goal ${throwable}")
                    }
                }
            )
    }


    override fun onCleared() {
        super.onCleared()
    }

    fun setGoal(goal: Goal?) {
        _goalRealtime.value?.run {
            // When both the current and the new goal exist, the new goal takes the current
            // progress, so setting a goal does not reset the amount already received from events.
            // A null goal clears the value.
            goal?.apply { goal.amountReached = this@run.amountReached }
        }
        _goalRealtime.value = goal
    }

    fun subscribeToGoals(id: String) {
        disposables += goalsRepository.getUserEvents(id)
            .retry {
                if (appSpecifics.isDebugging) {
                    Log.e(TAG, "Goals events error", it)
                }
                true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ goalMessage -> _goalRealtime.value = goalMessage.goal },
                { it ->
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "Error found with goals metadata", it)
                    }
                }
            )
    }

    fun subscribeToGoalsMetadata(broadcast: SnsVideo?) {
        // Does nothing when the broadcast, its user details or tmgUserId is null.
        broadcast?.userDetails?.tmgUserId?.run { subscribeToGoals(this) }
    }

    companion object {
        private const val TAG = "GoalsViewModel"
    }
}

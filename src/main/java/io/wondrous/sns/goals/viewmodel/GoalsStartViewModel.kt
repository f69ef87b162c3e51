/*
 * Loads the goals config once, then lets the screen step a diamond goal amount up and down and
 * submit it as a new goal. goalsConfig is lateinit, so the lazy values and both step methods may
 * run only after configAvailable fires. Both step methods share goalValue and the current tier.
 */
package io.wondrous.sns.goals.viewmodel

import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GoalsRepository
import io.wondrous.sns.data.config.GoalsConfig
import io.wondrous.sns.data.model.goals.GoalType
import io.wondrous.sns.data.rx.RxTransformer
import javax.inject.Inject
import kotlin.math.pow
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData

class GoalsStartViewModel @Inject constructor(
    private val goalsRepository: GoalsRepository,
    configRepository: ConfigRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    val configAvailable = MutableLiveData<Boolean>()
    val createGoalSuccess = MutableLiveData<Any?>()
    val createGoalError = MutableLiveData<Throwable>()

    private lateinit var goalsConfig: GoalsConfig
    private var goalValue = 0
    val goalInitialValue by lazy { goalsConfig.diamondsGoalConfig.initialStepAmount }
    val goalMaxValue by lazy { goalsConfig.diamondsGoalConfig.max }
    private val goalMultiplier by lazy { goalsConfig.diamondsGoalConfig.increaseStepMultiplier }
    private val goalSteps by lazy { goalsConfig.diamondsGoalConfig.increaseStepAmountAt }
    private var goalMultiplierIndex = 0

    init {
        disposables += configRepository.liveConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstElement()
            .subscribe {
                // postValue delivers on the main thread after this block returns, so observers see
                // the config and starting value already set.
                configAvailable.postValue(true)
                goalsConfig = it.goalsConfig
                goalValue = goalInitialValue
            }
    }

    /**
     * The step for tier n is the initial step times the multiplier to the power n, with the power
     * truncated to Int before multiplying.
     */
    private fun pow(goalMultiplierIndex: Int): Int =
            if (goalMultiplierIndex == 0)
                goalInitialValue
            else
                (goalInitialValue * (goalMultiplier.toDouble().pow(goalMultiplierIndex)).toInt())

    fun calculateGoalIncrease(): Int {
        // Example with step 10, multiplier 2 and thresholds "50", "100": at 50 the match at index
        // 0 raises the tier to 1, so 50 becomes 70. Values not in the list keep the current tier.
        val index = goalSteps.indexOf(goalValue.toString())
        goalMultiplierIndex = when (index) {
            -1 -> goalMultiplierIndex
            else -> index.plus(1)
        }
        goalValue += pow(goalMultiplierIndex)
        return goalValue
    }

    fun calculateGoalDecrease(): Int {
        val index = goalSteps.indexOf(goalValue.toString())
        // Without the plus one, a threshold selects the lower tier. From 70 the value drops by 20
        // to 50. Then 50 matches index 0, sets tier 0 and drops by 10 to 40.
        goalMultiplierIndex = when (index) {
            -1 -> goalMultiplierIndex
            else -> index
        }
        goalValue -= pow(goalMultiplierIndex)
        return goalValue
    }

    fun createGoal(broadcastId: String, title: String) {
        disposables += goalsRepository.createGoal(
            broadcastId,
            title,
            GoalType.DIAMONDS.type,
            goalValue
        ).compose(rxTransformer.completableSchedulers())
            .subscribe(
                { createGoalSuccess.postValue(null) },
                {
                    createGoalError.postValue(it)
                }
            )
    }
}

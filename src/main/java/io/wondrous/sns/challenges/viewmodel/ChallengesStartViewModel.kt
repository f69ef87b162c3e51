/*
 * Loads the challenges configuration once and uses it to step a diamonds goal up and down before
 * the goal is sent to the repository as a new challenge. The init block takes only the first
 * config emission. It stores the config and sets the goal to the initial step, and the lazy goal
 * values read from that config. The increase and decrease calls share goalValue and
 * goalMultiplierIndex, so each step size depends on the steps before it. createChallenge sends
 * whatever goal those calls left behind.
 */
package io.wondrous.sns.challenges.viewmodel

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.ChallengesConfig
import io.wondrous.sns.data.model.challenges.GoalType
import io.wondrous.sns.data.rx.RxTransformer

import javax.inject.Inject

import kotlin.math.pow

class ChallengesStartViewModel @Inject constructor(
    private val challengesRepository: ChallengesRepository,
    configRepository: ConfigRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    val configAvailable = MutableLiveData<Boolean>()
    val createChallengeSuccess = MutableLiveData<Unit>()
    val createChallengeError = MutableLiveData<Throwable>()

    /**
     * These lazy values read challengesConfig on first access, so touching them before the config
     * arrives throws, because the lateinit field is still unset. After that they keep their first
     * value.
     */
    val goalInitialValue by lazy {
        challengesConfig.diamondsGoalConfig.initialStepAmount
    }

    val goalMaxValue by lazy {
        challengesConfig.diamondsGoalConfig.max
    }

    private val goalMultiplier by lazy {
        challengesConfig.diamondsGoalConfig.increaseStepMultiplier
    }

    private val goalSteps by lazy {
        challengesConfig.diamondsGoalConfig.increaseStepAmountAt
    }

    /**
     * Kept between calls, so a goal that is between configured steps reuses the step size chosen
     * at the last step it passed.
     */
    private var goalMultiplierIndex = 0

    private var goalValue = 0

    private lateinit var challengesConfig: ChallengesConfig

    init {
        addDisposable(configRepository.liveConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstElement()
            .subscribe({ config ->
                configAvailable.postValue(true)
                challengesConfig = config.challengesConfig
                goalValue = goalInitialValue
            }, {
                configAvailable.postValue(false)
            }))
    }

    /**
     * Gives the step size for a multiplier index. For example, with an initial value of 100 and a
     * multiplier of 10, index 2 gives 10^2 = 100, times 100, which is 10000. The power is
     * truncated to Int before the multiplication.
     */
    private fun pow(index: Int): Int {

        return when (index) {
            0 -> {
                goalInitialValue
            }
            else -> {
                (goalMultiplier.toDouble().pow(index.toDouble()).toInt() * goalInitialValue)
            }
        }
    }


    fun calculateGoalDecrease(): Int {

        // Keep the previous index when the current goal is not one of the configured steps
        val stepIndex = goalSteps.indexOf(goalValue.toString())
        // With steps "1000" and "10000", initial 100 and multiplier 10, a goal of 1000 matches
        // index 0 and drops by 100 to 900. A goal of 2000 keeps the previous index.
        goalMultiplierIndex = if (stepIndex == -1) goalMultiplierIndex else stepIndex
        goalValue -= pow(goalMultiplierIndex)
        return goalValue
    }

    fun calculateGoalIncrease(): Int {

        // Reaching a configured step moves on to the next multiplier
        val stepIndex = goalSteps.indexOf(goalValue.toString())
        // In the same example, a goal of 1000 matches index 0, so the index becomes 1 and the goal
        // rises by 1000 to 2000.
        goalMultiplierIndex = if (stepIndex == -1) goalMultiplierIndex else stepIndex + 1
        goalValue += pow(goalMultiplierIndex)
        return goalValue
    }

    fun createChallenge(broadcastId: String, title: String) {

        // Sends the current goalValue as the diamonds goal, and reports the outcome through the
        // two LiveData fields.
        addDisposable(challengesRepository.createChallenge(broadcastId, title, GoalType.DIAMONDS.type, goalValue)
            .compose(rxTransformer.completableSchedulers())
            .subscribe({
                createChallengeSuccess.postValue(null)
            }, {
                createChallengeError.postValue(it)
            })

        )
    }
}

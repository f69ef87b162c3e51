/*
 * Runs the streamer's side of a next-date game in a broadcast. It starts, restarts and ends games
 * using stored filter preferences limited by remote config, steps through queued contestants,
 * accepts rounds and dates, and loads localized prompts. Results reach the UI through LiveData
 * fields and Rx streams, and single-shot events use SingleEventLiveData. PublishSubjects act as
 * triggers: a successful start pushes loadPromptsSubject, which reloads promptsList, while
 * showGamePrompts and hideGamePrompts feed promptsVisibility. The flags
 * isWaitingForFirstContestant and hasStreamerClosedPrompts carry state between the queue,
 * contestant-start and end-game callbacks.
 */
package io.wondrous.sns.nextdate.streamer

import android.graphics.Rect
import android.util.Log
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.okhttp.NotFoundException
import com.meetme.util.okhttp.loadFromUrl
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.exception.nextdate.NextDateDuplicateDateException
import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException
import io.wondrous.sns.data.model.SnsNextDateAcceptedDate
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateFiltersConfig
import io.wondrous.sns.data.model.nextdate.SnsNextDateStartGame
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.levels.view.badge.profile.RectGsonAdapter
import io.wondrous.sns.nextdate.NextDateViewModel
import io.wondrous.sns.util.SingleEventLiveData
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import io.wondrous.sns.util.SnsClock
import io.reactivex.Completable
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class StreamerNextDateViewModel @Inject constructor(
        nextDateRepository: NextDateRepository,
        configRepository: ConfigRepository,
        profileRepository: ProfileRepository,
        rxTransformer: RxTransformer,
        appSpecifics: SnsAppSpecifics,
        snsClock: SnsClock,
        private val nextDateFilterPrefs: StreamerNextDateFilterPreference,
        internal val nextDatePromptsPrefs: StreamerPromptsPreference,
        internal val blindDateTooltipPrefs: StreamerBlindDateTooltipPreference

) : NextDateViewModel(
        nextDateRepository,
        configRepository,
        profileRepository,
        rxTransformer,
        appSpecifics,
        snsClock
) {

    /**
     * Built once per view model and used only to download prompts files.
     */
    private val httpClient: OkHttpClient = appSpecifics.createHttpClientBuilder().build()

    /**
     * Here it only parses the prompts JSON into a set of strings.
     */
    private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Rect::class.java, RectGsonAdapter())
            .create()

    private val _startError = MutableLiveData<Throwable>()
    val startError: LiveData<Throwable> = _startError

    private val _gameId = MutableLiveData<String>()
    val gameId: LiveData<String> = _gameId

    private val _endGameSuccess = MutableLiveData<Unit>()
    val endGameSuccess: LiveData<Unit> = _endGameSuccess

    /**
     * Carries the current game id to whoever opens the filter dialog.
     */
    private val _filterDialog = SingleEventLiveData<String>()
    val filterDialog: LiveData<String> = _filterDialog

    private val _acceptDateError = SingleEventLiveData<Throwable>()
    val acceptDateError: LiveData<Throwable> = _acceptDateError

    /**
     * Fires after every nextContestant reply, whether it succeeds or fails.
     */
    private val _nextRequestFinished = SingleEventLiveData<Void>()
    val nextRequestFinished: LiveData<Void> = _nextRequestFinished

    /**
     * Holds the current contestant's first name, which is null if no contestant-start message has
     * arrived yet.
     */
    private val _dateDuplicatesError = SingleEventLiveData<String?>()
    val dateDuplicatesError: LiveData<String?> = _dateDuplicatesError

    /**
     * Posted in restartGame after the old game ends and before the new one starts.
     */
    private val _restartGame = MutableLiveData<Unit>()
    val restartGame: LiveData<Unit> = _restartGame

    private val blindDateTooltipSubject = PublishSubject.create<Unit>()

    /**
     * Set in onContestantStart and read only when accepting a date fails as a duplicate.
     */
    private var currentParticipantFirstName: String? = null

    // set when the streamer closed the prompts, so they are not shown again on the next contestant
    private var hasStreamerClosedPrompts = false

    /**
     * Stays empty until the first successful nextContestant, and acceptDate sends it unchanged.
     */
    private var currentParticipantId: String = ""

    // can be used to avoid double "nextContestant" calls (for example after startGame)
    private var isWaitingForFirstContestant = true

    /**
     * A saved round time always wins. Otherwise the config button index picks a RoundTime entry by
     * position, so index 1 gives RoundTime.values()[1].timeInSec. An index of -1, or one at or
     * past the entry count, falls back to ONE_AND_HALF_MIN.
     */
    private fun getRoundTime(configButtonIndex: Int, savedRoundTime: Int): Int = if (nextDateFilterPrefs.isRoundTimePreferenceSet()) {
        savedRoundTime
    } else {
        if (configButtonIndex >= 0 && configButtonIndex < RoundTime.values().size) {
            RoundTime.values()[configButtonIndex].timeInSec
        } else {
            // default = 90sec, if value in a config wasn't set properly
            RoundTime.ONE_AND_HALF_MIN.timeInSec
        }

    }

    /**
     * Passes only true values, so promptsVisibility starts listening only once config enables
     * prompts.
     */
    val promptsEnabled = nextDateConfigObservable.map { it.promptsEnabled }
            .filter { it }


    private val isBlindDateEnabled = nextDateConfigObservable.map { it.blindDateConfig.enabled }

    /**
     * Takes only the first config value. It clears stored preferences for every filter the config
     * disables, so startGameUsingPrefs never reads stale choices for them. If config fails, it
     * uses blind date and round time off with button index 1, and the remaining fields keep their
     * defaults.
     */
    private fun getStartGameConfig() = configRepository.nextDateConfig
            .firstOrError()
            .map {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "map startGameConfig")
                }
                if (!it.chooseRoundTimeEnabled) {
                    nextDateFilterPrefs.clearRoundTimePreference()
                }
                if (!it.genderFilterEnabled) {
                    nextDateFilterPrefs.clearGenderPreference()
                }
                if (!it.blindDateConfig.enabled) {
                    nextDateFilterPrefs.clearBlindDatePreference()
                }
                return@map SnsNextDateFiltersConfig(it.blindDateConfig.enabled, it.chooseRoundTimeEnabled, it.genderFilterEnabled, it.roundTimeDefaultButtonIndex)
            }
            .onErrorReturn { SnsNextDateFiltersConfig(false, false, roundTimeButtonIndex = 1) }
            .subscribeOn(Schedulers.io())

    private val promptsSubject = PublishSubject.create<Boolean>()

    /**
     * Each true from config resubscribes to promptsSubject. Because that is a PublishSubject, only
     * show and hide calls made after that point are seen.
     */
    val promptsVisibility = promptsEnabled
            .switchMap { promptsSubject }

    /**
     * When blind date is enabled, each showBlindDateTooltip call emits the negation of the stored
     * flag. That is true until showGameFilterDialog stores true. When blind date is disabled,
     * nothing is emitted.
     */
    val showBlindDateTooltip = LiveDataUtils.toLiveDataStream(isBlindDateEnabled
            .switchMap {
                if (it) {
                    blindDateTooltipSubject.switchMap {
                        Observable.just(!blindDateTooltipPrefs.get())
                    }
                } else {
                    Observable.empty()
                }
            }
            .subscribeOn(Schedulers.io()))

    /**
     * Downloads the prompts JSON for the device locale and retries in English if the server
     * reports not found. It parses the body as a set and caches it with the language and the
     * current time.
     */
    internal fun remotePrompts(baseUrl: String): Observable<Set<String>> {
        val locale = Locale.getDefault()
        return httpClient
                .loadFromUrl(preparePromptsByLocaleUrl(baseUrl, locale))
                .onErrorResumeNext { mapPromptsException(it, baseUrl) }
                .subscribeOn(Schedulers.io())
                .map {
                    @Suppress("UNCHECKED_CAST")
                    gson.fromJson(it, Set::class.java) as Set<String>
                }
                .doOnSuccess {
                    // The cached language is the device language even when the English fallback
                    // supplied the prompts.
                    nextDatePromptsPrefs.set(PromptsData(Locale.getDefault().language, it, snsClock.currentTime()))
                }
                .toObservable()
    }

    private val loadPromptsSubject = PublishSubject.create<Unit>()


    /**
     * Each trigger subscribes to the config stream again and keeps only values with prompts
     * enabled. Every later config value reloads as well. The cache is used when it is still set
     * after the interval check, otherwise the prompts are fetched. The list is shuffled on every
     * load, and errors arrive as a failed Result rather than ending the stream.
     */
    val promptsList: Observable<Result<List<String>>> = loadPromptsSubject
            .switchMap {
                val map = configRepository.nextDateConfig
                        .filter { it.promptsEnabled }
                        .flatMap {
                            nextDatePromptsPrefs.clearPromptsIfNeeded(it.promptsUpdateIntervalInMillis)
                            if (nextDatePromptsPrefs.isPromptsPreferenceSet()) {
                                Observable.just(nextDatePromptsPrefs.get().promptsSet)
                            } else {
                                remotePrompts(it.promptsTranslationsBaseUrl
                                        .trimEnd('/')) // Eliminate the potentiality to duplicate slashes in the url
                            }
                        }
                        .map { it.toList().shuffled() }
                        .toResult()
                        .subscribeOn(Schedulers.io())
                map
            }

    private fun onAcceptDateError(error: Throwable) {
        // A duplicate date reports the contestant's first name. Any other error goes to
        // acceptDateError.
        if (error is NextDateDuplicateDateException) {
            _dateDuplicatesError.value = currentParticipantFirstName
        } else {
            _acceptDateError.value = error
        }
    }

    /**
     * When no contestant is left, the waiting flag is set again, so the next positive queue count
     * fetches one, and the prompts are hidden.
     */
    private fun onNextContestantError(it: Throwable) {
        _nextRequestFinished.call()
        if (it is NextDateNoNextContestantException) {
            isWaitingForFirstContestant = true
            hideGamePrompts()
        } else {
            errorMutable.value = it
        }
    }

    /**
     * setQueueCount may itself call nextContestant if the waiting flag is still true and the count
     * is positive.
     */
    private fun onNextContestantSuccess(info: SnsNextDateContestantInfo) {
        _nextRequestFinished.call()
        setQueueCount(info.queueCount)
        currentParticipantId = info.participantId
    }

    fun showGamePrompts() {
        promptsSubject.onNext(true)
    }

    /**
     * Examples with base "b": language "in" gives b/id.json, zh_CN gives b/cn.json, zh_TW gives
     * b/zh.json, and fr gives b/fr.json.
     */
    private fun preparePromptsByLocaleUrl(baseUrl: String, defaultLocale: Locale): String {
        // Map Java's legacy language codes to the codes used in the prompts file names
        val language = when (defaultLocale.language) {
            "in" -> "id"
            "iw" -> "he"
            "ji" -> "yi"
            else -> defaultLocale.language

        }

        // Special case for Chinese locales
        // Use cn for Chinese Simplified and zh for Traditional Chinese
        return if (defaultLocale == Locale.SIMPLIFIED_CHINESE) {
            "$baseUrl/cn.json"
        } else if (defaultLocale == Locale.TRADITIONAL_CHINESE) {
            "$baseUrl/zh.json"
        } else {
            "$baseUrl/$language.json"
        }
    }

    private fun mapPromptsException(it: Throwable, baseUrl: String): Single<String> {
        // Only a not-found error gets the English retry. Other errors pass through, as does a
        // failure of the retry itself.
        if (it is NotFoundException) {
            // Locale based prompts file was not found, try English
            Log.e(TAG, "Prompts translations for selected locale were not found")
            val url = preparePromptsByLocaleUrl(baseUrl, Locale.ENGLISH)
            return httpClient.loadFromUrl(url)
        }
        return Single.error(it)
    }

    /**
     * The default of false resets the flag, so prompts return with the next contestant. Closing
     * with the exit icon keeps them hidden until a later call without it.
     */
    fun hideGamePrompts(closedByExitIcon: Boolean = false) {
        hasStreamerClosedPrompts = closedByExitIcon
        promptsSubject.onNext(false)
    }

    /**
     * Does nothing until a successful start has set gameId.
     */
    fun acceptRound(broadcastId: String) {
        gameId.value?.run {
            disposables += nextDateRepository.acceptRound(broadcastId, this)
                    .compose(rxTransformer.completableSchedulers())
                    .subscribe({}, { errorMutable.value = it })
        }
    }

    /**
     * Passes the contestant data to setContestantData even when it is null. With no current
     * contestant, the code waits only if the queue is empty. If the queue is not empty, it fetches
     * with reason UNKNOWN.
     */
    override fun onNextDateGameStatus(broadcastId: String,
                                      isGameActivated: Boolean,
                                      feature: SnsNextDateFeature,
                                      userStreamId: Int) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Setting fetched next|date. Data: $feature")
        }
        nextDateFeatureData.value = feature
        feature.contestantData.let { setContestantData(isGameActivated, it) }

        if (feature.contestantData == null) {
            // if the queue is not empty - call next contestant
            isWaitingForFirstContestant = feature.queueCount == 0
            if (feature.queueCount > 0) {
                // Auto load the first contestant, as there were no last
                nextContestant(NextDateContestantEndReason.UNKNOWN)
            }
        }

    }

    /**
     * Only the first positive count while waiting triggers NEXT. The flag is cleared before the
     * call, so counts that arrive before the reply do not start a second request.
     */
    override fun setQueueCount(queueCount: Int) {
        if (isWaitingForFirstContestant && queueCount > 0) {
            isWaitingForFirstContestant = false
            nextContestant(NextDateContestantEndReason.NEXT)
        }
        super.setQueueCount(queueCount)
    }

    /**
     * Prompts are shown for each new contestant unless the streamer closed them with the exit
     * icon.
     */
    override fun onContestantStart(message: NextDateContestantStartMessage, isCurrentUserContestant: Boolean) {
        super.onContestantStart(message, isCurrentUserContestant)
        currentParticipantFirstName = message.data.firstName
        if (!hasStreamerClosedPrompts) {
            showGamePrompts()
        }
    }

    /**
     * setQueueCount(0) cannot trigger a fetch because the count is zero. Only after it runs is the
     * flag reset for the next game.
     */
    override fun endNextDateGame() {
        super.endNextDateGame()
        setQueueCount(0)
        isWaitingForFirstContestant = true
        hideGamePrompts()
    }

    fun showBlindDateTooltip() {
        blindDateTooltipSubject.onNext(Unit)
    }

    /**
     * Opening the dialog marks the tooltip as seen, so showBlindDateTooltip emits false
     * afterwards. The dialog event fires only when a game id exists.
     */
    fun showGameFilterDialog() {
        blindDateTooltipPrefs.set(true)
        _gameId.value?.let {
            _filterDialog.value = it
        }
    }

    /**
     * Any failure, whether of the start request or its scheduling, goes to startError. A config
     * failure is already replaced by fallback values in getStartGameConfig.
     */
    fun startGame(broadcastId: String) {
        val startGameConfig = getStartGameConfig()
        disposables += startGameConfig.flatMap { startGameUsingPrefs(broadcastId, it) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({
                    onSuccessStartGame(it.gameId)
                }, { _startError.value = it })
    }

    /**
     * Ends the current game, signals restartGame, reads config, then starts again. The 2-second
     * timeout covers the end call and the config read together. A timeout or any failure goes to
     * startError.
     */
    fun restartGame(broadcastId: String) {
        disposables += nextDateRepository.endGame(broadcastId)
                .andThen(Completable.fromCallable { _restartGame.postValue(Unit) })
                .andThen(getStartGameConfig())
                .timeout(2, TimeUnit.SECONDS)
                .flatMap { startGameUsingPrefs(broadcastId, it) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({
                    onSuccessStartGame(it.gameId)
                }, { _startError.value = it })
    }

    /**
     * Disabled filters send null for gender and round time and false for blind date. The age and
     * distance options are always sent from preferences.
     */
    private fun startGameUsingPrefs(broadcastId: String, gameConfig: SnsNextDateFiltersConfig): Single<SnsNextDateStartGame> {
        val filtersData = nextDateFilterPrefs.get()
        val blindDate = if (gameConfig.isBlindModeEnabled) filtersData.isBlindDateEnabled else false
        val gender = if (gameConfig.isGenderEnabled) {
            // Root locale keeps the lowercase result the same on every device language.
            filtersData.gender.lowercase(Locale.ROOT)
        } else {
            null
        }
        val roundTime = if (gameConfig.isRoundTimeEnabled) {
            getRoundTime(gameConfig.roundTimeButtonIndex, filtersData.roundTime)
        } else {
            null
        }
        return nextDateRepository.startGame(broadcastId, filtersData.peopleCloseInAge, filtersData.peopleNearMe, gender, roundTime, blindDate)
    }

    /**
     * postValue is asynchronous, so gameId.value may still hold the old id right after this call.
     * The blind date event is set directly from the stored preference.
     */
    private fun onSuccessStartGame(gameId: String) {
        _gameId.postValue(gameId)
        // load prompts
        loadPromptsSubject.onNext(Unit)
        blindDateActivatedEvent.value = nextDateFilterPrefs.get().isBlindDateEnabled
    }

    fun updateBlindDateModeState() {
        blindDateActivatedEvent.postValue(nextDateFilterPrefs.get().isBlindDateEnabled)
    }

    /**
     * Uses the last id returned by nextContestant. On success the accepted date is built with the
     * flag set to true.
     */
    fun acceptDate() {
        disposables += nextDateRepository.acceptDate(currentParticipantId)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({
                    doOnAcceptedDate(SnsNextDateAcceptedDate(it.users, true))
                }, { onAcceptDateError(it) })
    }

    fun endGame(broadcastId: String) {
        disposables += nextDateRepository.endGame(broadcastId)
                .compose(rxTransformer.completableSchedulers())
                .subscribe({
                    _endGameSuccess.postValue(Unit)
                }, { errorMutable.value = it })
    }

    /**
     * Every reply, success or failure, goes through the handlers above, which fire
     * nextRequestFinished.
     */
    fun nextContestant(reason: NextDateContestantEndReason) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Calling next contestant")
        }
        disposables += nextDateRepository.nextContestant(reason.apiValue)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({
                    onNextContestantSuccess(it)
                }, { onNextContestantError(it) })
    }

    companion object {
        const val TAG = "StreamerNextDateVM"
    }
}

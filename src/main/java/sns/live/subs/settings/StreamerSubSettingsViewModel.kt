/*
 * Drives the streamer subscription settings screen with Rx streams. The on* methods push user
 * actions into subjects, and throttled streams built on them either save changes through the
 * repository or emit navigation events. Repository and config results are cached with
 * replay(1).refCount(). items combines settings, settings config, the order from live config and
 * the hearts flag into one row per configured setting type. The output observables must be
 * subscribed before the on* calls are made, because a PublishSubject drops any event sent while it
 * has no subscriber.
 */
package sns.live.subs.settings

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SettingsRepository
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.emoji.Emoji
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.subs.data.StreamerSubsSettings
import sns.live.subs.data.SubsChatColorTheme
import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriberSettingsConfig
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import io.reactivex.Observable

class StreamerSubSettingsViewModel @Inject constructor(
    subscriptionsRepository: SubscriptionsRepository,
    configRepository: ConfigRepository,
    settingsRepository: SettingsRepository
) : ViewModel() {

    private val itemSelectedSubject = PublishSubject.create<SettingsItem>()
    /**
     * throttleFirst keeps only the first click in each 500 ms window. share lets every navigation
     * stream below split this one throttled stream by row type, so they all use the same window.
     */
    private val itemSelected: Observable<SettingsItem> = itemSelectedSubject.throttleFirst(500L, TimeUnit.MILLISECONDS).share()
    private val themeSelectedSubject = PublishSubject.create<SubsChatColorTheme>()
    private val heartSelectedSubject = PublishSubject.create<String>()
    private val heartDisabledTurnOnSubject = PublishSubject.create<SettingsHeartItem>()
    private val heartDisabledCancelSubject = PublishSubject.create<SettingsHeartItem>()
    private val refreshSelectedSubject = PublishSubject.create<Unit>()
    /**
     * Each refresh emission re-subscribes to settings() through repeatWhen. replay(1) keeps the
     * newest Result, so late subscribers such as withLatestFrom see the current value at once.
     */
    private val settings: Observable<Result<SubscriberSettings>> = subscriptionsRepository.settings()
        .toResult()
        .repeatWhen { refreshSelectedSubject }
        .replay(1).refCount()
        // keeps the stream from completing
        .mergeWith(Observable.never())
    private val settingsConfig: Observable<Result<SubscriberSettingsConfig>> = subscriptionsRepository.settingsConfig()
        .toResult()
        .replay(1).refCount()
    private val liveConfig = configRepository.liveConfig
        .replay(1).refCount()
    /**
     * take(1) reads the row order once, so later live config emissions do not reorder items.
     */
    private val settingsOrder = liveConfig
        .map { it.streamerSubscriptionConfig.settingsOrder }
        .take(1)
    val infoLink = liveConfig
        .map { it.streamerSubscriptionConfig.streamerSettings.infoUrl.toOption() }
        .take(1)
    /**
     * Each picked theme is paired with the latest successful settings. An unsuccessful settings
     * Result never reaches withLatestFrom, so picks made before the first success are dropped.
     */
    val colorUpdateResult: Observable<Result<Unit>> = themeSelectedSubject
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .withLatestFrom(settings.success()) { theme, settings ->
                SubscriberSettingsUpdate().apply {
                    // The update starts empty and gets a themeId only when the pick differs from
                    // the current color. Re-picking the current color leads to the branch that
                    // emits success without calling the repository.
                    if (theme.id != settings.chatColor.id) {
                        themeId = theme.id
                    }
                }
            }.switchMap { update ->
                if (update.isChanged) {
                    subscriptionsRepository.updateSettings(update)
                        .toObservable<Unit>().toResult()
                } else {
                    Observable.just(Result.success(Unit))
                }
            }

    val heartUpdateResult = heartSelectedSubject
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .withLatestFrom(settings.success()) { emoji, settings ->
                SubscriberSettingsUpdate().apply {
                    if (emoji != settings.heartEmoji) {
                        // The heart row offers an empty string as its first option, and that
                        // choice is sent as null in the update.
                        heartEmoji = emoji.ifEmpty { null }
                    }
                }
            }.switchMap { update ->
                if (update.isChanged) {
                    subscriptionsRepository.updateSettings(update)
                        .toObservable<Unit>().toResult()
                } else {
                    Observable.just(Result.success(Unit))
                }
            }
    /**
     * combineLatest emits only after all four sources have emitted. It then rebuilds the full row
     * list whenever settings, config or the hearts flag emits again.
     */
    val items: Observable<List<SettingsItem>> = Observable.combineLatest(
        settings.success(),
        settingsConfig.success(),
        settingsOrder,
        settingsRepository.isHeartsEnabled()
    ) { setting, config, order, isHeartsEnabled ->
        order.map { settingsType ->
            when (settingsType) {
                StreamerSubsSettings.NOTE -> SettingsNoteItem(note = setting.note)
                StreamerSubsSettings.EMOJI -> SettingsEmojisItem(
                    emojis = setting.emojis,
                    updatedAtMs = setting.emojisUpdatedAtMs,
                    cooldownMs = config.emojisCooldownMs,
                    minCooldownMs = config.emojisCooldownMinMs
                )
                StreamerSubsSettings.GROUP_NAME -> SettingsGroupNameItem(
                    currentName = setting.groupName,
                    updatedAtMs = setting.groupNameUpdatedAtMs,
                    cooldownMs = config.groupNameCooldownMs,
                    minCooldownMs = config.groupNameCooldownMinMs
                )
                StreamerSubsSettings.CHAT_COLOR -> SettingsChatColorItem(
                    color = setting.chatColor,
                    columnCount = config.colorColumnCount,
                    colorOptions = config.colorOptions
                )
                StreamerSubsSettings.HEART_OPTION -> {
                    // The list starts with an empty entry, followed by one entry per grapheme of
                    // setting.emojis. For example, two emojis give a list of size 3.
                    val emojis = mutableListOf("")
                    setting.emojis?.run {
                        Emoji.getGraphemes(this).forEach { emojis += it.toString() }
                    }
                    SettingsHeartItem(
                        setting.heartEmoji,
                        emojis.size,
                        emojis,
                        isHeartsEnabled
                    )
                }
            }
        }
    }

    val showError: Observable<Throwable> = settings.error()
    /**
     * On each refresh, emits whether the cached settings Result is a failure. This is the state
     * before the re-subscription's new result arrives.
     */
    val showLoading = refreshSelectedSubject.withLatestFrom(settings) { _, settings -> settings.isFailure }

    val navigateToColorPicker = itemSelected
        .ofType(SettingsChatColorItem::class.java)
        .map { it.colorOptions }

    private val heartsItemSelected = itemSelected.ofType(SettingsHeartItem::class.java)
    /**
     * Clicks are dropped until isHeartsEnabled has emitted. When hearts are disabled the click
     * maps to an empty Option, which defined() filters out.
     */
    private val heartsItemSelectedAndEnabled = heartsItemSelected
        .withLatestFrom(settingsRepository.isHeartsEnabled()) { item, enabled ->
            if (enabled) item.toOption() else Option.empty()
        }
        .defined()
    /**
     * Toggles the hearts setting and passes the item on only after the toggle's Single succeeds.
     */
    private val heartItemSelectedAndTurnedOn = heartDisabledTurnOnSubject
        .switchMapSingle { item ->
            settingsRepository.toggleHeartsEnabled().map { item }
        }
    /**
     * The picker opens from three paths: a click with hearts enabled, a turn-on from the disabled
     * state, or a cancel from that state. The merged stream is throttled again so these paths
     * cannot open it twice within 500 ms.
     */
    val navigateToHeartPicker = Observable.merge(
        heartsItemSelectedAndEnabled,
        heartItemSelectedAndTurnedOn,
        heartDisabledCancelSubject
    ).throttleFirst(500L, TimeUnit.MILLISECONDS)
        .map { it.heartEmojiOptions }

    /**
     * The opposite of the enabled filter above, so each heart click reaches exactly one of the two
     * paths once the flag has emitted.
     */
    val navigateToHeartsDisabled = heartsItemSelected
        .withLatestFrom(settingsRepository.isHeartsEnabled()) { item, enabled ->
            if (enabled) Option.empty() else item.toOption()
        }.defined()

    val emojisSelected = itemSelected.ofType(SettingsEmojisItem::class.java).share()

    val groupNameSelected = itemSelected.ofType(SettingsGroupNameItem::class.java).share()

    val noteItemSelected = itemSelected.ofType(SettingsNoteItem::class.java).share()

    /**
     * These methods only push into subjects. All their effects come from the streams built above.
     */
    fun onItemSelected(item: SettingsItem) = itemSelectedSubject.onNext(item)
    fun onThemeSelected(theme: SubsChatColorTheme) = themeSelectedSubject.onNext(theme)
    fun onHeartSelected(emoji: String) = heartSelectedSubject.onNext(emoji)
    fun onHeartDisabledTurnOnSelected(item: SettingsHeartItem) = heartDisabledTurnOnSubject.onNext(item)
    fun onHeartsDisabledCancelSelected(item: SettingsHeartItem) = heartDisabledCancelSubject.onNext(item)
    fun onRefreshSelected() = refreshSelectedSubject.onNext(Unit)
}

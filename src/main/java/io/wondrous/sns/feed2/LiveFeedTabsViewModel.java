/*
 * Holds the state behind the live feed screen's tab bar and its overlays. It tracks the selected
 * top tab and Next Date sub-tab, and decides whether announcements, search filters, the tools
 * menu, the Go Live button, the For You preview, the Next Date marquee and its labels, onboarding
 * dialogs, user warnings and ban notices should show. Most values are built once in the
 * constructor by combining a replayed LiveConfig stream with selection and screen-state LiveData
 * that the view pushes in through setters such as setSelectedTab, setIsSearching and
 * setErrorVisible. Rx sources are subscribed on Schedulers.io() and either bridged into LiveData
 * or exposed as Observables for the view to subscribe to. The Next Date marquee reloads when that
 * tab is selected, and when filters update or a tab reload happens while it is selected; each load
 * disposes the previous one.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtils;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.androidx.lifecycle.RxViewModel;
import io.wondrous.sns.broadcast.BroadcastSourceKt;
import io.wondrous.sns.broadcast.events.BroadcastLoadEvent;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.data.AnnouncementRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SearchRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.AnnouncementsConfig;
import io.wondrous.sns.data.config.ForYouConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.NextDateConfig;
import io.wondrous.sns.data.config.NextDateMarqueeConfig;
import io.wondrous.sns.data.config.ToolsMenuConfig;
import io.wondrous.sns.data.config.VideoFeedConfig;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.data.model.feed.LiveFeedAction;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.model.userids.TmgUserId;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.feed2.model.LiveFeedToolbarPlacement;
import io.wondrous.sns.feed2.model.UserVideoFeedItem;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialogShowUseCase;
import io.wondrous.sns.livepreview.PreviewSizeMode;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.marquee.NextDateTab;
import io.wondrous.sns.util.SingleEventLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Triple;
import kotlin.Unit;

import sns.option.Option;
import sns.vip.notification.VipUpgradeNotificationUseCase;

import io.reactivex.Flowable;
import io.wondrous.sns.util.SnsClock;
import org.reactivestreams.Publisher;
import io.reactivex.subjects.Subject;
import io.reactivex.SingleSource;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Observable;
import androidx.core.util.Pair;
import dagger.Lazy;
import io.reactivex.ObservableSource;

public class LiveFeedTabsViewModel extends RxViewModel {

    private static final String TAG = "LiveFeedTabsViewModel";

    public static final int DEFAULT_PAGE_SIZE = 20;
    private static final int MAX_RETRY_ATTEMPTS = 3;
    /**
     * Seconds between a forYouHidden emission and the moment the static preview flag is cleared
     * again inside forYouHiddenData.
     */
    private static final long PREVIEW_ENABLE_DELAY = 4L;

    /**
     * Tabs on which goLiveVisible hides the Go Live button.
     */
    private static final List<LiveFeedTab> DISABLED_TABS_GO_LIVE =
            Arrays.asList(LiveFeedTab.LEADERBOARDS);
    /**
     * Tabs on which filtersVisible hides the search filters; unlike the other two lists this one
     * also blocks both Following tabs.
     */
    private static final List<LiveFeedTab> DISABLED_TABS_FILTERS =
            Arrays.asList(LiveFeedTab.LEADERBOARDS, LiveFeedTab.FOLLOWING, LiveFeedTab.FOLLOWING_MARQUEE);
    /**
     * Tabs on which toolsMenu returns HideToolsMenu regardless of config or diamonds.
     */
    private static final List<LiveFeedTab> DISABLED_TABS_STREAMER_TOOLS = Arrays.asList(LiveFeedTab.LEADERBOARDS);

    private final VideoRepository mVideoRepo;
    private final ConfigRepository mConfigRepo;
    private final ProfileRepository mProfileRepo;
    private final SnsProfileRepository mProfileRepository;
    private final InventoryRepository mInventoryRepo;
    private final RxTransformer mRxTransformer;
    private final SnsClock mSnsClock;
    private final SnsAppSpecifics mAppSpecifics;
    /**
     * Dagger Lazy, so the location is resolved with get() only when marqueeStream requests marquee
     * broadcasts, not at construction.
     */
    private final Lazy<Location> mLocation;
    /**
     * Top tab chosen by the view; stays null until setSelectedTab is first called, and the
     * visibility rules below treat null as no tab rather than failing.
     */
    private final MutableLiveData<LiveFeedTab> mSelectedTab = new MutableLiveData<>();
    /**
     * Set when the already-selected tab is tapped again and reset to null by
     * notifyTabReselectedComplete, so a second reselection of the same tab produces a fresh
     * change.
     */
    private final MutableLiveData<LiveFeedTab> mReselectedTab = new MutableLiveData<>();
    /**
     * Emits Unit to ask the view to scroll to the top; fed by scrollContentToTop, which also runs
     * after every search filter update.
     */
    private PublishSubject<Unit> mScrollToTop;
    private final SearchRepository mSearchRepository;
    /**
     * Latest announcements to display, or null when loading them failed, because
     * toAnnouncementsDisplay unwraps a failed Result to null.
     */
    private final LiveData<AnnouncementsDisplay> mFeedEvents;
    /**
     * True when the announcement banner should show: the selected tab is in the configured
     * announcement tab list and the loaded announcements are non-empty.
     */
    private final MediatorLiveData<Boolean> mFeedEventsVisible = new MediatorLiveData<>();

    /**
     * Search filters shown to the view; fed from the repository only while mFiltersVisible is
     * true, and setFilters can also write it directly.
     */
    private final MediatorLiveData<SnsSearchFilters> mFilters = new MediatorLiveData<>();
    private final LiveData<Boolean> mFiltersVisible;
    /**
     * Selected Next Date sub-tab; set by onNextDateTabSelected and reset to NEXT_DATE by
     * selectDefaultNextDateSubTab.
     */
    private final MediatorLiveData<NextDateTab> mSelectedNextDateTab = new MediatorLiveData<>();
    /**
     * Which tools entry point to show; starts as HideToolsMenu and is recomputed by toolsMenu
     * whenever any of its seven sources changes.
     */
    private final CompositeLiveData<ToolsMenuVisibility> mToolsMenuVisibility;
    private final LiveData<Boolean> mGoLiveButtonVisible;
    private final Observable<LiveConfig> mLiveConfigObservable;
    private final Observable<NextDateConfig> mNextDateConfigObservable;
    private final Observable<Option<String>> mDiscoverTabNameObservable;
    private final Observable<Option<String>> mBattlesTabNameObservable;
    private final Observable<Option<String>> mSpotlightTabNameObservable;
    private final Observable<Boolean> mStreamerSearchVisible;
    private final Observable<Boolean> mScheduledShowsVisible;
    /**
     * Relays scheduled-shows selection from scheduledShowsSelected to subscribers of
     * getScheduledShowsSelected; as a PublishSubject it gives late subscribers nothing from
     * earlier selections.
     */
    private final Subject<Boolean> mScheduledShowsSelected;
    private final Observable<LiveFeedToolbarPlacement> mTabs;
    private final LiveData<Boolean> mTabsVisible;
    private final LiveData<Boolean> mIsOffscreenPrefetchEnabled;
    private final LiveData<Boolean> mNextDateTabsVisibility;
    /**
     * Fired each time selectDefaultNextDateSubTab runs, so the view can move its sub-tab UI to the
     * default; exposed through onSelectDefaultNextDateTab.
     */
    private final SingleEventLiveData<Void> mSelectDefaultNextDateTab = new SingleEventLiveData<>();
    private final Observable<SnsBadgeTier> mShowBadgeTierUpgradeNotification;
    /**
     * The four screen-state flags start as false so the zip functions see a concrete value before
     * the view reports anything.
     */
    private final MutableLiveData<Boolean> mIsLiveBonusVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mIsErrorVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mIsEmptyVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mIsSearching = new MutableLiveData<>(false);
    /**
     * Warnings fetched for the user; stays unset when warnings are disabled in config or the fetch
     * fails.
     */
    private final MutableLiveData<List<SnsUserWarning>> mUserWarnings = new MutableLiveData<>();
    /**
     * Pair of marquee broadcasts and marquee config, or null when the marquee should be hidden;
     * applyNextDateMarquee posts null unless every display condition holds.
     */
    private final MediatorLiveData<Pair<List<?>, NextDateMarqueeConfig>> mNextDateMarquee = new MediatorLiveData<>();
    private final LiveData<Boolean> mShowNextDateNearMeLabel;
    private final LiveData<Boolean> mShowNextDateHotLabel;
    private final LiveData<Boolean> mBattlesNueEnabled;
    private final LiveData<Boolean> mNextDateNueEnabled;
    private final Observable<String> mCurrentUserId;
    /**
     * A BehaviorSubject keeps the latest ban date, so bannedUntil receives it even when the date
     * arrives before the LiveData becomes active.
     */
    private final BehaviorSubject<Date> mBannedUntilSubject = BehaviorSubject.create();
    /**
     * Null until getGuidelinesUrl succeeds; a failed fetch leaves it null.
     */
    private String mGuidelineUrl;
    private final Observable<SnsUserDetails> mOpenStreamerProfile;
    private final Observable<SnsUserDetails> mOpenBroadcastEndDeeplink;

    private final LiveData<Date> bannedUntil;

    /**
     * Reports whether Next Date data has loaded; a PublishSubject, so a report made while
     * nextDateDataLoaded has no active observer is not replayed later.
     */
    private PublishSubject<Boolean> nextDateDataLoadedSubject = PublishSubject.create();

    /**
     * Current marquee load, kept so loadNextDateMarquee can dispose it before starting another.
     */
    private Disposable mNextDateMarqueeDisposable;

    /**
     * Keeps the latest For You feed items and replays them to each new subscriber of
     * getForYouData.
     */
    private BehaviorSubject<List<UserVideoFeedItem>> forYouData = BehaviorSubject.create();
    /**
     * Trigger for forYouHiddenData; each emission re-reads the static preview flag now and again
     * after PREVIEW_ENABLE_DELAY seconds.
     */
    private BehaviorSubject<Boolean> forYouHidden = BehaviorSubject.create();
    /**
     * Static, so every instance of this view model shares this flag. It is set by
     * temporarilyDisallowPreview and cleared by the delayed branch of forYouHiddenData.
     */
    private static boolean previewTemporarilyDisallowed = false;
    /**
     * Triple of (preview shown, preview allowed on small screens, preview size mode).
     */
    private final LiveData<Triple<Boolean, Boolean, PreviewSizeMode>> mShowForYouPreviewWithSizeMode;

    /**
     * Field assignment order matters: streams built later read fields set earlier. For example,
     * buildFeedActionsObservable reads mScheduledShowsVisible and mStreamerSearchVisible when
     * mTabs is built.
     */
    @Inject
    public LiveFeedTabsViewModel(
            SnsAppSpecifics appSpecifics,
            SnsFeatures features,
            AnnouncementRepository announcementRepository,
            VideoRepository videoRepo,
            ConfigRepository configRepo,
            ProfileRepository profileRepo,
            SnsProfileRepository profileRepository,
            InventoryRepository inventoryRepo,
            NextDateRepository nextDateRepository,
            Lazy<Location> locationSupplier,
            SearchRepository searchRepository,
            RxTransformer rxTransformer,
            SnsClock snsClock,
            RuntimeBroadcastEventManager runtimeBroadcastEventManager,
            VipUpgradeNotificationUseCase vipUpgradeNotificationUseCase,
            LiveOnboardingNueDialogShowUseCase liveOnboardingNueDialogShowUseCase
    ) {
        mRxTransformer = rxTransformer;
        mVideoRepo = videoRepo;
        mConfigRepo = configRepo;
        mProfileRepository = profileRepository;
        mProfileRepo = profileRepo;
        mInventoryRepo = inventoryRepo;
        mSnsClock = snsClock;
        mAppSpecifics = appSpecifics;
        mLocation = locationSupplier;
        mSearchRepository = searchRepository;
        mScrollToTop = PublishSubject.create();
        mScheduledShowsSelected = PublishSubject.create();

        // Every derived stream in this class starts from this replayed config, loaded on
        // Schedulers.io().
        mLiveConfigObservable = configRepo.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .replay()
                .refCount();

        // Shared the same way as the live config. replay() without a size keeps every emitted
        // config for late subscribers, while the replay(1) streams below keep only the last one.
        // refCount resubscribes upstream after all subscribers have left.
        mNextDateConfigObservable = configRepo.getNextDateConfig()
                .subscribeOn(Schedulers.io())
                .replay()
                .refCount();

        // Option carries a missing title, because RxJava rejects null items; each tab-title stream
        // replays only its latest title.
        mDiscoverTabNameObservable = mLiveConfigObservable
                .map(liveConfig -> Option.ofNullable(liveConfig.getDiscoverTabTitle()))
                .replay(1)
                .refCount();

        mBattlesTabNameObservable = mLiveConfigObservable
                .map(liveConfig -> Option.ofNullable(liveConfig.getBattlesTabTitle()))
                .replay(1)
                .refCount();

        mSpotlightTabNameObservable = mLiveConfigObservable
                .map(liveConfig -> Option.ofNullable(liveConfig.getSpotlightTabTitle()))
                .replay(1)
                .refCount();

        Observable<AnnouncementsConfig> announcementsConfig = mLiveConfigObservable
                .map(LiveConfig::getAnnouncementsConfig);

        // flatMap pairs each announcement list with the configs emitted by the shared config
        // stream. An error is turned into a failed Result, so the LiveData gets one last value
        // instead of an error.
        Observable<Result<AnnouncementsDisplay>> announcements = announcementRepository.getAnnouncements()
                .flatMap(announcementList ->
                        announcementsConfig.map(config -> buildAnnouncementsDisplay(announcementList, config)))
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .subscribeOn(Schedulers.io());

        // A failed Result becomes null through toAnnouncementsDisplay, so observers must accept
        // null.
        mFeedEvents = Transformations.map(LiveDataUtils.toLiveDataStream(announcements),
                LiveFeedTabsViewModel::toAnnouncementsDisplay);

        // Kept in one variable so that each addSource call for mFeedEvents passes the same
        // observer. MediatorLiveData ignores a re-add with the same observer, but throws
        // IllegalArgumentException for the same source with a different one.
        Observer<AnnouncementsDisplay> feedEventsVisibleObserver = this::onAnnouncementsDisplay;

        // Subscribes to configRepo.getLiveConfig() separately from the shared stream. An empty
        // configured tab list falls back to appSpecifics.getEventsRibbonOnTabs(), and switchMap
        // drops that fallback as soon as a newer config arrives.
        Observable<List<LiveFeedTab>> announcementTabsConfig = configRepo.getLiveConfig()
                .switchMap(config -> {
                    List<LiveFeedTab> announcementTabs = config.getAnnouncementTabs();
                    return !announcementTabs.isEmpty()
                            ? Observable.just(announcementTabs)
                            : appSpecifics.getEventsRibbonOnTabs();
                });

        // Each new tab list replaces the mSelectedTab source so its lambda sees the current list.
        // The source is removed first because adding it again with a new lambda would throw.
        mFeedEventsVisible.addSource(
                LiveDataReactiveStreams.fromPublisher(announcementTabsConfig.toFlowable(BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())),
                tabs -> {
                    if (tabs != null) {
                        mFeedEventsVisible.removeSource(mSelectedTab);
                        mFeedEventsVisible.addSource(mSelectedTab, tab -> {
                            // On a listed tab the announcements source is attached;
                            // onAnnouncementsDisplay then sets visibility from the first value it
                            // receives and detaches the source again.
                            if (tabs.contains(tab)) {
                                mFeedEventsVisible.addSource(mFeedEvents, feedEventsVisibleObserver);
                            } else {
                                // Leaving a listed tab hides the banner and stops listening to
                                // announcements.
                                mFeedEventsVisible.removeSource(mFeedEvents);
                                mFeedEventsVisible.setValue(false);
                            }
                        });
                    } else {
                        // A null tab list hides the banner and stops tracking both the selected
                        // tab and the announcements.
                        mFeedEventsVisible.removeSource(mSelectedTab);
                        mFeedEventsVisible.removeSource(mFeedEvents);
                        mFeedEventsVisible.setValue(false);
                    }
                });

        // Config errors become an empty completion, so the LiveData keeps its last For You config
        // instead of receiving an error.
        LiveData<ForYouConfig> forYouConfigData =
                LiveDataUtils.toLiveDataStream(mLiveConfigObservable
                        .map(LiveConfig::getForYouConfig)
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                        .replay(1)
                        .refCount());

        // True when either the empty screen or the error screen is visible; the For You preview is
        // suppressed in both cases.
        LiveData<Boolean> emptyOrErrorScreenVisible = CompositeLiveData
                .zip(true, getEmptyScreenVisible(), getErrorScreenVisible(), LiveFeedTabsViewModel::eitherTrue);

        // Each forYouHidden item is handled twice: at once, reporting the static flag as it is,
        // and PREVIEW_ENABLE_DELAY seconds later, after the flag is cleared. The item itself is
        // ignored. Example: temporarilyDisallowPreview, then hideForYouPreviewIfNeeded emits, the
        // LiveData gets true, and about 4 seconds later it gets false.
        LiveData<Boolean> forYouHiddenData = LiveDataUtils.toLiveDataStream(
                forYouHidden
                        .toFlowable(BackpressureStrategy.LATEST)
                        .mergeWith(forYouHidden
                                .toFlowable(BackpressureStrategy.LATEST)
                                .delay(PREVIEW_ENABLE_DELAY, TimeUnit.SECONDS)
                                .doOnNext(forYouHidden -> {
                                    previewTemporarilyDisallowed = false;
                                }))
                        .map(metadata -> previewTemporarilyDisallowed));

        // Seeds the BehaviorSubject so both branches above get a first item when the LiveData
        // becomes active. That seed also schedules a clearing of the flag PREVIEW_ENABLE_DELAY
        // seconds later.
        forYouHidden.onNext(previewTemporarilyDisallowed);

        mShowForYouPreviewWithSizeMode = CompositeLiveData.zip(true,
                mSelectedTab,
                forYouConfigData,
                emptyOrErrorScreenVisible,
                forYouHiddenData,
                (tab, config, emptyOrErrorVisible, forYouHiddenTemporarily) -> {
                    // Fall back to the static flag until the hidden state has been emitted
                    boolean hiddenTemporarily = forYouHiddenTemporarily == null
                            ? previewTemporarilyDisallowed
                            : forYouHiddenTemporarily;

                    // Show the For You preview only on the For You tab and only if it's enabled
                    boolean forYouEnabled = tab == LiveFeedTab.FOR_YOU
                            && !hiddenTemporarily
                            && config != null
                            && config.getPreviewEnabled() && !emptyOrErrorVisible;

                    // A disabled preview reports MID; an enabled one maps the config string, where
                    // only "long" gives LONG.
                    PreviewSizeMode previewSizeMode = (forYouEnabled)
                            ? convertPreviewSizeMode(config.getPreviewSizeMode())
                            : PreviewSizeMode.MID;

                    // Reported independently of forYouEnabled, and false until a For You config is
                    // available.
                    boolean previewForSmallScreen = (config != null)
                            ? config.getPreviewEnabledForSmallScreen()
                            : false;

                    return new Triple<>(forYouEnabled, previewForSmallScreen, previewSizeMode);
                });

        // Video feed config delivered on the main thread; used only to read the advanced-filters
        // switch in filtersVisible.
        LiveData<VideoFeedConfig> liveConfigVideoFeedData =
                LiveDataUtils.toLiveData(mLiveConfigObservable
                                .map(LiveConfig::getVideoFeedConfig)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()));

        // Recomputed by filtersVisible whenever the video feed config, tab, error flag, search
        // flag or Next Date sub-tab changes.
        mFiltersVisible = CompositeLiveData.zip(
                false,
                liveConfigVideoFeedData,
                mSelectedTab,
                mIsErrorVisible,
                mIsSearching,
                mSelectedNextDateTab,
                this::filtersVisible);

        // Repository filters as LiveData; only mFilters observes it, and only while filters are
        // visible.
        LiveData<SnsSearchFilters> filtersData = LiveDataUtils.toLiveData(
                searchRepository.getSearchFilters()
                        .toFlowable(BackpressureStrategy.LATEST));
        Observer<SnsSearchFilters> filtersObserver = mFilters::setValue;
        // Hiding the filters detaches the repository source but does not clear mFilters, so the
        // last filters stay readable.
        mFilters.addSource(mFiltersVisible, visible -> {
       if (Boolean.TRUE.equals(visible)) {
            mFilters.addSource(filtersData, filtersObserver);
       } else {
           mFilters.removeSource(filtersData);
       }
        });

        // Errors end this stream quietly, so the tools menu and Go Live button keep treating the
        // config as missing or last-known.
        LiveData<LiveConfig> liveData = LiveDataUtils.toLiveData(mLiveConfigObservable
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io()));

        // Diamond balance errors end that source quietly, leaving the diamond input unset, so
        // toolsMenu can still show a config-driven menu but never the diamond-gated streamer
        // tools.
        mToolsMenuVisibility = CompositeLiveData.zip(
                false,
                /* live config */
                liveData,
                /* live diamond balance */
                LiveDataUtils.toLiveData(mProfileRepo.getLifetimeDiamonds().subscribeOn(Schedulers.io()).toFlowable().onErrorResumeNext(Flowable.empty())),
                mSelectedTab,
                mIsErrorVisible,
                mIsSearching,
                mSelectedNextDateTab,
                mIsLiveBonusVisible,
                LiveFeedTabsViewModel::toolsMenu
                );

        // Starts hidden so observers get a concrete value before any source has emitted.
        mToolsMenuVisibility.setValue(HideToolsMenu.INSTANCE);

        // Recomputed by goLiveVisible whenever the config, tab, search flag, error flag or sub-tab
        // changes.
        mGoLiveButtonVisible = CompositeLiveData.zip(
                false,
                /* live config */
                liveData,
                mSelectedTab,
                mIsSearching,
                mIsErrorVisible,
                mSelectedNextDateTab,
                LiveFeedTabsViewModel::goLiveVisible);

        // Subscribes to configRepo.getLiveConfig() separately from the shared stream; a config
        // error emits false and then ends the stream.
        mStreamerSearchVisible = configRepo.getLiveConfig()
                .map(LiveConfig::getVideoFeedConfig)
                .map(VideoFeedConfig::isStreamerSearchEnabled)
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io());

        // Must be assigned, like mStreamerSearchVisible above, before mTabs is built, because
        // buildFeedActionsObservable reads both fields at the moment it is called.
        mScheduledShowsVisible = mLiveConfigObservable
                .map(LiveFeedTabsViewModel::scheduledShowsEnabled)
                .subscribeOn(Schedulers.io());

        // Update the toolbar placement (the icons and tabs at the top of the screen)
        // when the live config or the feed actions change.
        mTabs = Observable.combineLatest(
                mLiveConfigObservable,
                buildFeedActionsObservable(
                        mLiveConfigObservable
                                .map(LiveConfig::getFeedStartActionsOrder)
                                .subscribeOn(Schedulers.io()))
                        .distinctUntilChanged(),
                buildFeedActionsObservable(
                        mLiveConfigObservable
                                .map(LiveConfig::getFeedEndActionsOrder)
                                .subscribeOn(Schedulers.io()))
                        .distinctUntilChanged(),
                (liveConfig, feedActionsStart, feedActionsEnd) ->
                        toolbarPlacement(features, appSpecifics, liveConfig, feedActionsStart, feedActionsEnd));
        // Null until the first toolbar placement arrives, then true when the placement holds at
        // least one tab.
        mTabsVisible = Transformations.map(LiveDataUtils.toLiveData(mTabs),
                liveFeedToolbarPlacement -> liveFeedToolbarPlacement == null
                        ? null
                        : !liveFeedToolbarPlacement.getLiveFeedTabs().isEmpty());
        // Whether off-screen pages should be prefetched, replaying only the latest value.
        mIsOffscreenPrefetchEnabled = LiveDataUtils.toLiveData(mLiveConfigObservable
                .map(LiveFeedTabsViewModel::offscreenPrefetch)
                .subscribeOn(Schedulers.io())
                .replay(1)
                .refCount());

        // Below the toolbar, a sub-navigation set of tabs can be displayed for the Next Date tab.
        // The sub-tabs are visible when the Next Date tab is selected and the toolbar tabs are visible.
        mNextDateTabsVisibility =
                new CompositeLiveData<>(() -> {
                    // Reads the current values of both sources each time either one changes.
                    boolean visible = mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE
                            && Boolean.TRUE.equals(mTabsVisible.getValue());
                    // The sub-tab is reset to NEXT_DATE every time this recomputes as visible. So
                    // a fresh true from mTabsVisible while the user is on MY_DATE also moves them
                    // back to NEXT_DATE.
                    if (visible) {
                        // Make sure the default sub-tab is selected when the Next Date tab is displayed.
                        selectDefaultNextDateSubTab();
                    }
                    return visible;
                })
                        .addSources(true, new LiveData[]{mSelectedTab, mTabsVisible});

        addDisposable(searchRepository.onSearchFiltersUpdated()
                .compose(rxTransformer.composeObservableSchedulers())
                .subscribe(object -> onFiltersUpdated()));

        // If the user selects the Next Date tab, load the marquee.
        // On each update of the marquee, the marquee LiveData will update and show
        // or hide the marquee.
        this.mNextDateMarquee.addSource(mSelectedTab, this::onTabSelectedForMarquee);

        // Show the "Near me" label when the marquee is visible and the Next Date sub-tab is selected
        mShowNextDateNearMeLabel = new CompositeLiveData<>(() -> mNextDateMarquee.getValue() != null
                && mSelectedNextDateTab.getValue() == NextDateTab.NEXT_DATE)
                .addSources(true, new LiveData[]{mNextDateMarquee, mSelectedNextDateTab});

        // Track whether the Next Date hot header is enabled and whether the Next Date data was loaded.
        final LiveData<Boolean> nextDateConfigData = Transformations.map(LiveDataUtils.toLiveDataStream(mNextDateConfigObservable),
                config -> config.getEnabled() && config.getHotHeaderEnabled());
        // Reflects only reports made after this LiveData becomes active, because the subject
        // behind it does not replay.
        final LiveData<Boolean> nextDateDataLoaded = LiveDataUtils.toLiveDataStream(nextDateDataLoadedSubject);

        // The "Hot" label in the Next Date tab is shown when:
        // 1. The Next Date tab and sub-tab are selected, the hot header is enabled and the data has been loaded
        // 2. The "Near me" label is shown
        mShowNextDateHotLabel = new CompositeLiveData<>(() -> {
                    // Example: Next Date tab and sub-tab selected, hot header enabled, data loaded
                    // gives true. With data not yet loaded, the result is true only if the Near me
                    // label shows.
                    return (mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE
                            && mSelectedNextDateTab.getValue() == NextDateTab.NEXT_DATE
                            && Boolean.TRUE.equals(nextDateConfigData.getValue())
                            && Boolean.TRUE.equals(nextDateDataLoaded.getValue()))
                            || Boolean.TRUE.equals(mShowNextDateNearMeLabel.getValue());
                })
                        .addSources(true, new LiveData[]{mSelectedTab, mSelectedNextDateTab, nextDateConfigData,
                                nextDateDataLoaded, mShowNextDateNearMeLabel});


        // Battles nue
        final Observable<Boolean> nueDialogShow = liveOnboardingNueDialogShowUseCase.getShowNueDialog()
                .filter(show -> !show)
                .replay()
                .refCount();
        // Enabled only after the onboarding dialog stream reports false. Each such report restarts
        // the battles config subscription through switchMap, and an error yields false.
        mBattlesNueEnabled = LiveDataUtils.toLiveDataStream(nueDialogShow.switchMap(nueDialogNotShown -> configRepo
                .getBattlesConfig()
                .subscribeOn(Schedulers.io()))
                .map(config -> config.getBattlesEnabled() && config.getBattlesNueDialogEnabled())
                .onErrorReturnItem(false)
        );
        // Next date nue
        final Observable<NextDateConfig> showNextDateNue = nueDialogShow.switchMap(this::nextDateNueConfigFor);
        // Each false from the onboarding stream re-subscribes to the shared Next Date config; the
        // result is true only when Next Date and its NUE dialog are both enabled.
        mNextDateNueEnabled = LiveDataUtils.toLiveDataStream(showNextDateNue.map(nextDateConfig -> nextDateConfig.getEnabled() && nextDateConfig.getNueDialogEnabled()));
        // User warnings and ban
        fetchWarningsList();
        // Dates not after the current clock time are dropped, and repeats of the same date are
        // suppressed, so each new future ban date is delivered once.
        bannedUntil = LiveDataReactiveStreams.fromPublisher(mBannedUntilSubject
                .filter(date -> isBannedUntilFuture(date))
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.BUFFER));

        // The fetch error is swallowed, leaving mGuidelineUrl null for getGuidelineUrl.
        addDisposable(videoRepo.getGuidelinesUrl(appSpecifics.getAppDefinition().getAppName())
                .subscribeOn(Schedulers.io())
                .subscribe(url -> {
                    mGuidelineUrl = url;
                }, error -> { }));

        // Deliver a pending direct link broadcast load event to the feed
        final Observable<Pair<SnsUserDetails, Boolean>> broadcastLoaded = Observable.just(runtimeBroadcastEventManager)
                // Check if a last event arrived
                .filter(RuntimeBroadcastEventManager::hasLastBroadcastLoadEvent)
                // Take supplied event
                .map(RuntimeBroadcastEventManager::pollBroadcastLoaded)
                // Let it go further only if it's an ended broadcast opened from a direct link
                .filter(broadcastLoadEvent -> !broadcastLoadEvent.isActive() && broadcastLoadEvent.getUser() != null && BroadcastSourceKt.isDirectLinkSource(broadcastLoadEvent.getSource()))
                .map(BroadcastLoadEvent::getUser)
                .zipWith(
                        mLiveConfigObservable.map(LiveFeedTabsViewModel::broadcastEndViewerEnabled),
                        Pair::new)
                // Never complete, so the replayed event stays available
                .concatWith(Observable.never())
                .replay(1)
                .refCount();
        // If the extended end screen is not enabled, open the streamer's profile
        mOpenStreamerProfile = broadcastLoaded
                .filter(LiveFeedTabsViewModel::viewerNotOpen)
                .map(LiveFeedTabsViewModel::pairStreamer);
        // If the extended end screen is enabled, open the broadcast end screen
        mOpenBroadcastEndDeeplink = broadcastLoaded
                .filter(LiveFeedTabsViewModel::broadcastEndViewer)
                .map(LiveFeedTabsViewModel::pairUser);

        // Only configs with VIP UI allowed and VIP notifications enabled reach the use case, and
        // each such config restarts it through switchMap. Errors end the stream without notifying
        // the view.
        mShowBadgeTierUpgradeNotification = mLiveConfigObservable
                .filter(LiveFeedTabsViewModel::vipNotificationEnabled)
                .switchMap(config -> vipUpgradeNotificationUseCase.getVipUpgradeNotification())
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io());

        // Subscribed on Schedulers.io(); each subscriber of getCurrentUserId starts its own
        // subscription.
        mCurrentUserId = profileRepository.currentUserId()
                .subscribeOn(Schedulers.io());
    }


    @NonNull
    private Observable<List<LiveFeedAction>> buildFeedActionsObservable(@NonNull Observable<List<LiveFeedAction>> actions) {
        // Re-filters the ordered action list whenever the order, the scheduled-shows flag or the
        // search flag changes. combineLatest waits until all three have emitted once, so the
        // toolbar has no actions before then.
        return Observable.combineLatest(actions,
                mScheduledShowsVisible,
                mStreamerSearchVisible,
                (liveFeedActions, scheduledShowsVisible, streamerSearchVisible) ->
                        feedActionsFor(liveFeedActions, scheduledShowsVisible, streamerSearchVisible))
                .subscribeOn(Schedulers.io());
    }

    @NonNull
    private List<LiveFeedAction> feedActionsFor(
            List<LiveFeedAction> liveFeedActions,
            Boolean scheduledShowsVisible,
            Boolean streamerSearchVisible
    ) throws Exception {
        // Keeps the configured order and duplicates, and drops every action other than SHOWS,
        // SEARCH and LEADERBOARDS. Example: [SEARCH, SHOWS, LEADERBOARDS] with shows off and
        // search on gives [SEARCH, LEADERBOARDS].
        List<LiveFeedAction> filteredLiveFeedActions = new ArrayList<>();

        for (LiveFeedAction feedAction : liveFeedActions) {
            // The scheduled shows icon should only be shown in the toolbar
            // if the remote config value is enabled.
            if (feedAction == LiveFeedAction.SHOWS && scheduledShowsVisible) {
                filteredLiveFeedActions.add(feedAction);
            }

            // The streamer search icon should only be shown in the toolbar
            // if the remote config value is enabled.
            if (feedAction == LiveFeedAction.SEARCH && streamerSearchVisible) {
                filteredLiveFeedActions.add(feedAction);
            }

            // Leaderboards is kept whatever the two config flags say.
            if (feedAction == LiveFeedAction.LEADERBOARDS) {
                filteredLiveFeedActions.add(feedAction);
            }
        }
        return filteredLiveFeedActions;
    }

    private static boolean vipNotificationEnabled(@NonNull LiveConfig liveConfig) throws Exception {
        // Both conditions are needed: VIP UI not disabled and VIP upgrade notifications enabled.
        return !liveConfig.getVipConfig().getUiDisabled()
                && liveConfig.getVipNotificationConfig().getEnabled();
    }

    private PreviewSizeMode convertPreviewSizeMode(String stringMetadata) {
        // Comparing with the literal on the left keeps a null string from throwing; anything other
        // than exactly "long" becomes MID.
        if ("long".equals(stringMetadata)) {
            return PreviewSizeMode.LONG;
        } else {
            return PreviewSizeMode.MID;
        }
    }

    /**
     * The Boolean is the extended end-screen flag zipped from the first live config onto the user
     * of an ended broadcast opened from a direct link. A false flag routes that user to the
     * streamer profile.
     */
    private static boolean viewerNotOpen(@NonNull Pair<SnsUserDetails, Boolean> pairHolder) throws Exception {
        return !pairHolder.second;
    }

    private static SnsUserDetails pairStreamer(@NonNull Pair<SnsUserDetails, Boolean> pairHolder) throws Exception {
        return pairHolder.first;
    }

    /**
     * A true flag routes the same user to the broadcast end screen instead; each pair passes
     * exactly one of these two filters.
     */
    private static boolean broadcastEndViewer(@NonNull Pair<SnsUserDetails, Boolean> pairHolder) throws Exception {
        return pairHolder.second;
    }

    private static SnsUserDetails pairUser(@NonNull Pair<SnsUserDetails, Boolean> pairHolder) throws Exception {
        return pairHolder.first;
    }

    /**
     * Reads the viewer extended end screen switch from the broadcast end config.
     */
    private static Boolean broadcastEndViewerEnabled(@NonNull LiveConfig liveConfig) throws Exception {
        return liveConfig.getBroadcastEndConfig().getViewerExtendedEndScreen().isEnabled();
    }

    private boolean isBannedUntilFuture(Date date) throws Exception {
        // Compares date.getTime() with mSnsClock.currentTime(); a date equal to now counts as past
        // and is filtered out of bannedUntil.
        return date.getTime() > mSnsClock.currentTime();
    }

    void onBannedUntil(@NonNull Date date) {
        // Feeds the BehaviorSubject, so the date is kept for bannedUntil even when nothing
        // observes it yet.
        mBannedUntilSubject.onNext(date);
    }

    private static AnnouncementsDisplay toAnnouncementsDisplay(Result<AnnouncementsDisplay> result) {
        // Unwraps a Result to its value, or null on failure or when the Result itself is null.
        return result == null ? null : result.getOrNull();
    }

    private void onAnnouncementsDisplay(AnnouncementsDisplay display) {
        // Detaches the announcements source after its first value, so visibility is set once per
        // listed-tab selection and re-attached on the next one.
        mFeedEventsVisible.removeSource(mFeedEvents);
        mFeedEventsVisible.setValue(display != null && !display.getAnnouncements().isEmpty());
    }

    private static AnnouncementsDisplay buildAnnouncementsDisplay(@NonNull List<Announcement> announcementList,
            @NonNull AnnouncementsConfig announcementsConfig) throws Exception {
        // Pairs the announcements with the banner scroll interval from config.
        return new AnnouncementsDisplay(announcementList, announcementsConfig.getBannerScrollIntervalMillis());
    }

    /**
     * Example: advanced filters on, no error, not searching: tab FOLLOWING gives false, while a
     * null tab or DISCOVER gives true. A null config gives false.
     */
    private Boolean filtersVisible(VideoFeedConfig videoFeedConfig,
            LiveFeedTab tab,
            Boolean errorScreenVisible,
            Boolean searching,
            final NextDateTab subTab) {

        // Filters are only shown when advanced filters are enabled.
        if (videoFeedConfig == null || !videoFeedConfig.isAdvancedFiltersEnabled()) {
            return Boolean.FALSE;
        }

        // Filters are also hidden while an error is shown or a search is running.
        if (Boolean.TRUE.equals(errorScreenVisible) || Boolean.TRUE.equals(searching)) {
            return Boolean.FALSE;
        }

        // At this point, it's possible to show filters depending on the tab.
        // Disallow filters for some tabs, i.e., Leaderboards.
        if (tab != null && DISABLED_TABS_FILTERS.contains(tab)) {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * Checks run in order: screen state, tab, sub-tab, config, config-driven menu, streamer tools
     * flag, diamonds. Example: config menu off, streamer tools on, minimum 100 diamonds: 150 gives
     * StreamerTools, 50 or null gives HideToolsMenu.
     */
    private static ToolsMenuVisibility toolsMenu(@Nullable LiveConfig liveConfig,
        @Nullable Long ownDiamonds,
        @Nullable LiveFeedTab tab,
        @Nullable Boolean errorScreenVisible,
        @Nullable Boolean searching,
        @Nullable NextDateTab subTab,
        @Nullable Boolean liveBonusVisible) {

        // Hide tools menu while an error is shown, a search is running or the live bonus is visible.
        if (Boolean.TRUE.equals(errorScreenVisible) || Boolean.TRUE.equals(searching) || Boolean.TRUE.equals(liveBonusVisible)) {
            return HideToolsMenu.INSTANCE;
        }

        // Disallow tools menu for some tabs, i.e., Leaderboards.
        if (tab == null || DISABLED_TABS_STREAMER_TOOLS.contains(tab)) {
            return HideToolsMenu.INSTANCE;
        }

        if (tab == LiveFeedTab.NEXT_DATE && subTab == NextDateTab.MY_DATE) {
            // Don't show the streamer tools icon on MyDate
            return HideToolsMenu.INSTANCE;
        }

        if (liveConfig == null) {
            return HideToolsMenu.INSTANCE;
        }

        ToolsMenuConfig toolsMenuConfig = liveConfig.getToolsMenuConfig();
        // An enabled config-driven menu wins over streamer tools and skips the diamond check.
        if (Boolean.TRUE.equals(toolsMenuConfig.getEnabled())) {
            return new ToolsMenu(toolsMenuConfig.getItems());
        }

        final boolean streamerMenuEnabled = liveConfig.isStreamerToolsMenuEnabled();
        if (!streamerMenuEnabled) {
            return HideToolsMenu.INSTANCE;
        }

        // Only display the tools menu if the user has a minimum number of diamonds
        if (ownDiamonds == null) {
            return HideToolsMenu.INSTANCE;
        }
        return ownDiamonds >= liveConfig.getStreamerToolsMinDiamonds()
                ? StreamerTools.INSTANCE
                : HideToolsMenu.INSTANCE;
    }

    /**
     * Example: config loaded with the button enabled, not searching, no error: a null tab or
     * FOLLOWING shows the button, while LEADERBOARDS or Next Date with MY_DATE hides it.
     */
    private static Boolean goLiveVisible(@Nullable LiveConfig liveConfig,
            @Nullable LiveFeedTab tab,
            @Nullable Boolean searching,
            @Nullable Boolean errorScreenVisible,
            @Nullable NextDateTab subTab) {

        // Hide "Go Live" button until the LiveConfig is loaded and the button is enabled.
        if (liveConfig == null || !liveConfig.getStartBroadcastButtonEnabled()) {
            return Boolean.FALSE;
        }

        // Hide button while searching or while an error is shown.
        if (Boolean.TRUE.equals(searching) || Boolean.TRUE.equals(errorScreenVisible)) {
            return Boolean.FALSE;
        }

        // Hide button on the My Date sub-tab.
        if (tab == LiveFeedTab.NEXT_DATE && subTab == NextDateTab.MY_DATE) {
            return Boolean.FALSE;
        }

        // Disallow "Go Live" for some tabs, i.e., Leaderboards.
        return tab == null || !DISABLED_TABS_GO_LIVE.contains(tab);
    }

    private static Boolean scheduledShowsEnabled(LiveConfig liveConfig) throws Exception {
        // Whether the scheduled-shows action may appear in the toolbar.
        return liveConfig.getScheduledShowsConfig().getEnabled();
    }

    private static LiveFeedToolbarPlacement toolbarPlacement(SnsFeatures features, SnsAppSpecifics appSpecifics,
                                                             LiveConfig liveConfig,
                                                             List<LiveFeedAction> liveFeedActionsStart,
                                                             List<LiveFeedAction> liveFeedActionsEnd) throws Exception {
        // Keeps the configured tab order and drops Next Date when its feature is inactive and For
        // You when the app disables it.
        List<LiveFeedTab> feedTabs = new ArrayList<>();
        for (LiveFeedTab tab : liveConfig.getFeedTabOrder()) {
            if (tab == LiveFeedTab.NEXT_DATE && !features.isActive(SnsFeature.NEXT_DATE)) {
                continue;
            }
            if (tab == LiveFeedTab.FOR_YOU && !appSpecifics.isForYouTabEnabled()) {
                continue;
            }
            feedTabs.add(tab);
        }
        return new LiveFeedToolbarPlacement(liveFeedActionsStart, feedTabs, liveFeedActionsEnd);
    }

    private static Boolean offscreenPrefetch(LiveConfig liveConfig) throws Exception {
        // Off-screen prefetch switch from config.
        return liveConfig.isOffscreenPrefetch();
    }

    LiveData<Boolean> getNextDateTabsVisibility() {
        return mNextDateTabsVisibility;
    }

    public void setSelectedTab(LiveFeedTab selectedTab) {
        // setValue must run on the main thread and updates the value at once; the selection drives
        // most of the visibility LiveData in this class.
        mSelectedTab.setValue(selectedTab);
    }

    public void setIsSearching(boolean isSearching) {
        // postValue may be called from any thread but lands later on the main thread, so getValue
        // right after this may still return the old flag.
        mIsSearching.postValue(isSearching);
    }

    void setErrorVisible(boolean visible) {
        // Posted like mIsSearching; feeds filters, tools menu, Go Live and, together with the
        // empty flag, the For You preview.
        mIsErrorVisible.postValue(visible);
    }

    void setEmptyVisible(boolean visible) {
        // Combined with the error flag in the constructor to suppress the For You preview.
        mIsEmptyVisible.postValue(visible);
    }

    public LiveData<LiveFeedTab> getSelectedTab() {
        return mSelectedTab;
    }

    public LiveData<LiveFeedTab> getReselectedTab() {
        return mReselectedTab;
    }

    public LiveData<AnnouncementsDisplay> getFeedAnnouncements() {
        return mFeedEvents;
    }

    public LiveData<Boolean> getFeedAnnouncementsVisible() {
        return mFeedEventsVisible;
    }

    public LiveData<SnsSearchFilters> getFilters() {
        return mFilters;
    }

    public LiveData<Boolean> getFiltersVisible() {
        return mFiltersVisible;
    }

    /**
     * Retrieve a LiveData for the currently selected Next Date sub-tab.
     *
     * @return the selected Next Date sub-tab.
     */
    LiveData<NextDateTab> getNextDateSelectedTab() {
        return mSelectedNextDateTab;
    }

    /**
     * Provide a selection of the Next Date sub-tab.
     *
     * @param tab The selected Next Date sub-tab.
     */
    void onNextDateTabSelected(@NonNull final NextDateTab tab) {
        // Must run on the main thread; this change also re-evaluates tools menu, Go Live and the
        // Next Date labels.
        mSelectedNextDateTab.setValue(tab);
    }

    /**
     * Select the default Next Date sub-tab.
     */
    public void selectDefaultNextDateSubTab() {
        // Signals the view first and then sets the sub-tab, and it is also called from within the
        // mNextDateTabsVisibility computation.
        mSelectDefaultNextDateTab.call();
        mSelectedNextDateTab.setValue(NextDateTab.NEXT_DATE);
    }

    /**
     * Notify whether the Next Date data was loaded.
     *
     * @param loaded {@code true} if the Next Date data was loaded.
     */
    public void onNextDateDataLoaded(final boolean loaded) {
        // Feeds nextDateDataLoaded, one of the inputs of the Hot label.
        nextDateDataLoadedSubject.onNext(loaded);
    }

    /**
     * Notify the ViewModel that the user has requested to tab refresh.
     */
    public void onTabReload() {
        // Only the Next Date tab reacts to a reload, by reloading its marquee; other tabs and a
        // null selection do nothing here.
        LiveFeedTab selectedTab = mSelectedTab.getValue();
        if (selectedTab != null) {
            switch (selectedTab) {
                case NEXT_DATE:
                    loadNextDateMarquee();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Apply updated search filters to the {@link SearchRepository} that get listened to
     * and perform actions accordingly.
     *
     * @param filters Search filters to apply and broadcast to the Repository consumers.
     */
    public void onUserChangedAdvancedFilters(@NonNull final SnsSearchFilters filters) {
        // The repository's filter update is also what onSearchFiltersUpdated reports back to this
        // class, triggering scroll-to-top and a marquee reload.
        mSearchRepository.updateSearchFilters(filters);
    }

    public LiveData<ToolsMenuVisibility> getToolsMenuVisibility() {
        return mToolsMenuVisibility;
    }

    LiveData<Boolean> getGoLiveButtonVisible() {
        return mGoLiveButtonVisible;
    }

    public Observable<String> getCurrentUserId() {
        return mCurrentUserId;
    }

    Observable<Boolean> getScheduledShowsVisible() {
        return mScheduledShowsVisible;
    }

    public Observable<LiveFeedToolbarPlacement> getToolbarPlacements() {
        return mTabs;
    }

    LiveData<Boolean> getTabsVisible() {
        return mTabsVisible;
    }

    public LiveData<Boolean> isOffscreenPrefetchEnabled() {
        return mIsOffscreenPrefetchEnabled;
    }

    LiveData<Date> getBannedUntil() {
        return bannedUntil;
    }

    public Observable<SnsUserDetails> getOpenStreamerProfile() {
        return mOpenStreamerProfile;
    }

    public Observable<SnsUserDetails> getOpenBroadcastEndDeeplink() {
        return mOpenBroadcastEndDeeplink;
    }

    public Observable<SnsBadgeTier> showBadgeTierUpgradeNotification() {
        return mShowBadgeTierUpgradeNotification;
    }

    // region Custom tabs names

    public Observable<Option<String>> getDiscoverTabName() {
        return mDiscoverTabNameObservable;
    }

    public Observable<Option<String>> getBattlesTabName() {
        return mBattlesTabNameObservable;
    }

    public Observable<Option<String>> getSpotlightTabName() {
        return mSpotlightTabNameObservable;
    }

    // endregion

    public void onLiveBonusVisibilityChanged(final Boolean visible) {
        mIsLiveBonusVisible.setValue(visible);
    }

    public void changeFollowingStatus(@NonNull @TmgUserId String userId, String iconUrl, boolean isFollowing, String source) {
        // Passes !isFollowing, so true means currently followed and leads to an unfollow. Errors
        // are swallowed and the outcome is not reported to the caller.
        mProfileRepository.follow(userId, !isFollowing, source, iconUrl)
                .compose(mRxTransformer.completableSchedulers())
                .onErrorComplete()
                .subscribe();
    }

    public String getGuidelineUrl() {
        // Null until getGuidelinesUrl has returned successfully.
        return mGuidelineUrl;
    }

    Observable<Boolean> getStreamerSearchVisible() {
        return mStreamerSearchVisible;
    }


    LiveData<Boolean> getIsSearching() {
        return mIsSearching;
    }

    public LiveData<Boolean> getEmptyScreenVisible() {
        return mIsEmptyVisible;
    }

    public LiveData<Boolean> getErrorScreenVisible() {
        return mIsErrorVisible;
    }

    private void onFiltersUpdated() {
        // New filters scroll the content to the top, and on the Next Date tab they reload the
        // marquee so it uses them.
        scrollContentToTop();
        if (mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE) {
            loadNextDateMarquee();
        }
    }

    // region Next Date Marquee
    public LiveData<Pair<List<?>, NextDateMarqueeConfig>> getNextDateMarquee() {
        return mNextDateMarquee;
    }

    private void onTabSelectedForMarquee(@Nullable LiveFeedTab liveFeedTab) {
        // Selecting Next Date starts a marquee load; any other tab or null clears the marquee
        // pair.
        if (liveFeedTab == LiveFeedTab.NEXT_DATE) {
            loadNextDateMarquee();
        } else {
            // Don't take up memory for the next date fetched broadcasts for the marquee
            // in case they aren't used.
            mNextDateMarquee.setValue(null);
        }
    }

    public LiveData<Boolean> showNextDateNearMeLabel() {
        return mShowNextDateNearMeLabel;
    }

    public LiveData<Boolean> showNextDateHotLabel() {
        return mShowNextDateHotLabel;
    }

    private void applyNextDateMarquee(Pair<List<?>, NextDateMarqueeConfig> pair) throws Exception {
        NextDateMarqueeConfig config = pair.second;
        List<?> broadcasts = pair.first;
        // The selected tab is checked again because a load can finish after the user leaves Next
        // Date. Example: enabled, minimum count 3, tab NEXT_DATE: 5 broadcasts keep the pair, 2
        // give null.
        boolean marqueeEnabled = config != null
                && config.getEnabled()
                && broadcasts != null
                && !broadcasts.isEmpty()
                && broadcasts.size() >= config.getMinCount()
                && mSelectedTab.getValue() == LiveFeedTab.NEXT_DATE;

        // postValue because this runs on the io scheduler of the load.
        mNextDateMarquee.postValue(marqueeEnabled ? pair : null);
    }

    private void loadNextDateMarquee() {
        // Disposing the previous load keeps an older request from posting after a newer one.
        if (mNextDateMarqueeDisposable != null) {
            mNextDateMarqueeDisposable.dispose();
        }
        // Each Next Date config yields a marquee config, then the current filters, then the nearby
        // broadcasts; switchMap drops stale inner requests. Any error ends the load quietly.
        mNextDateMarqueeDisposable = mNextDateConfigObservable.toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .map(NextDateConfig::getMarqueeConfig)
                .switchMap(this::marqueeOf)
                .onErrorResumeNext(Flowable.empty())
                .subscribe(pair -> {
                    applyNextDateMarquee(pair);
                });
        // Also registered with the view model, so a load still running is disposed when the view
        // model is.
        addDisposable(mNextDateMarqueeDisposable);
    }

    private static Pair<List<?>, NextDateMarqueeConfig> marqueePair(NextDateMarqueeConfig marqueeConfig, List<?> broadcasts) throws Exception {
        return new Pair<>(broadcasts, marqueeConfig);
    }

    private Publisher<Pair<List<?>, NextDateMarqueeConfig>> marqueeOf(NextDateMarqueeConfig marqueeConfig) throws Exception {
        // Each new set of search filters restarts the broadcast query for this marquee config.
        return mSearchRepository.getSearchFilters()
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap(filters -> marqueeStream(marqueeConfig, filters))
                .map(broadcasts -> marqueePair(marqueeConfig, (List<?>) broadcasts));
    }

    private Publisher<? extends List<?>> marqueeStream(NextDateMarqueeConfig marqueeConfig, SnsSearchFilters filters) throws Exception {
        // Requests marqueeConfig.getSize() broadcasts near the location resolved from mLocation,
        // narrowed by the filters.
        return mVideoRepo.getNextDateNearbyMarqueeBroadcasts(marqueeConfig.getSize(), mLocation.get(), filters);
    }

    // endregion
    // region Next Date NUE
    LiveData<Boolean> getNextDateNueEnabled() {
        return mNextDateNueEnabled;
    }

    private ObservableSource<NextDateConfig> nextDateNueConfigFor(Boolean ignored) throws Exception {
        // The argument is ignored; every onboarding emission maps to the shared Next Date config
        // stream.
        return mNextDateConfigObservable;
    }
    // endregion Next Date NUE

    // region Battles NUE
    LiveData<Boolean> getBattlesNueEnabled() {
        return mBattlesNueEnabled;
    }
    // endregion Battles NUE

    // region User warnings and banned
    private void fetchWarningsList() {
        // Warnings are fetched only for configs with warnings enabled. switchMapSingle drops a
        // pending fetch when a newer config arrives, and an error ends this subscription.
        addDisposable(mLiveConfigObservable.subscribeOn(Schedulers.io())
                .filter(it -> it.isUserWarningEnabled())
                .switchMapSingle(this::warningsSingle)
                .subscribe(mUserWarnings::postValue, error -> ignoreWarningsError(error)));
    }

    private SingleSource<List<SnsUserWarning>> warningsSingle(LiveConfig liveConfig) throws Exception {
        return mProfileRepo.getWarnings();
    }

    LiveData<List<SnsUserWarning>> getUserWarnings() {
        return mUserWarnings;
    }

    public void acknowledgeMessage(UserWarningAcknowledgeData userWarningAcknowledgeData) {

        // Removes only the first warning whose id matches, before the server call, so the list
        // does not wait for the acknowledgement.
        List<SnsUserWarning> listCopy = mUserWarnings.getValue();

        if (listCopy != null) {
            for (int i = 0; i < listCopy.size(); i++) {
                long id = userWarningAcknowledgeData.getWarningId();
                if (listCopy.get(i).getWarningId() == id) {
                    listCopy.remove(i);
                    break;
                }
            }
        }

        // The acknowledgement is resubscribed up to 3 more times on error, and its result is
        // discarded by the stub subscriber.
        mProfileRepo.acknowledgeMessage(userWarningAcknowledgeData.getWarningId(), userWarningAcknowledgeData.getType(),
                userWarningAcknowledgeData.getSource(), userWarningAcknowledgeData.getReferenceId())
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .subscribe(SingleSubscriber.stub());
    }

    // Errors while loading the warnings are ignored
    private static void ignoreWarningsError(Throwable error) throws Exception {

    }
    // endregion

    // region For You Data
    public void updateForYouData(List<UserVideoFeedItem> userVideoFeedItems) {
        // Null lists are ignored; the latest non-null list is replayed to each new subscriber.
        if (userVideoFeedItems != null) {
            forYouData.onNext(userVideoFeedItems);
        }
    }

    public Flowable<List<UserVideoFeedItem>> getForYouData() {
        // With LATEST backpressure, a slow consumer skips to the newest list.
        return forYouData.toFlowable(BackpressureStrategy.LATEST);
    }

    public LiveData<Triple<Boolean, Boolean, PreviewSizeMode>> showForYouPreviewWithSizeMode() {
        return mShowForYouPreviewWithSizeMode;
    }

    public void temporarilyDisallowPreview() {
        // Only sets the shared static flag; hideForYouPreviewIfNeeded must then emit for the
        // preview LiveData to see it.
        previewTemporarilyDisallowed = true;
    }

    public void hideForYouPreviewIfNeeded() {
        // Emits only while the flag is set, which also schedules its clearing after
        // PREVIEW_ENABLE_DELAY seconds.
        if (previewTemporarilyDisallowed) {
            forYouHidden.onNext(true);
        }
    }
    // endregion

    public Observable<Unit> getScrollToTopObservable() {
        // hide() keeps callers from casting the Observable back to the subject and emitting into
        // it.
        return mScrollToTop.hide();
    }

    /**
     * Communicate to the observer that the content should be scrolled to the top.
     */
    public void scrollContentToTop() {
        // Also called from onFiltersUpdated after every search filter update.
        mScrollToTop.onNext(Unit.INSTANCE);
    }

    /**
     * After a tab reselection was handled, the ViewModel must be reset to indicate
     * a state ready for the next reselection to occur correctly.
     */
    public void notifyTabReselectedComplete() {
        // Clearing to null lets the next setReselectedTab with the same tab register as a change.
        mReselectedTab.setValue(null);
    }

    public void setReselectedTab(@NonNull LiveFeedTab liveFeedTab) {
        // Must be followed by notifyTabReselectedComplete once the view has handled it.
        mReselectedTab.setValue(liveFeedTab);
    }

    public void setFilters(SnsSearchFilters filters) {
        // Writes directly, bypassing the repository; the next repository emission overwrites it
        // while filters are visible.
        mFilters.setValue(filters);
    }

    LiveData<Void> onSelectDefaultNextDateTab() {
        return mSelectDefaultNextDateTab;
    }

    private static Boolean eitherTrue(Boolean a, Boolean b) {
        // Null counts as false, so an unset flag never shows the empty or error state.
        return Boolean.TRUE.equals(a) || Boolean.TRUE.equals(b);
    }

    public void scheduledShowsSelected(boolean selected) {
        // Subscribers of getScheduledShowsSelected receive this immediately; earlier values are
        // not kept.
        mScheduledShowsSelected.onNext(selected);
    }

    public Observable<Boolean> getScheduledShowsSelected() {
        // Exposed through hide() so callers cannot emit into the subject.
        return mScheduledShowsSelected.hide();
    }
}

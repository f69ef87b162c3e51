/*
 * Builds the paged list of one live feed tab from the data source factory that its fragment sets,
 * and derives the loading, empty, error and list visibility from that factory's pagination status.
 * Setting a new factory switches both the list and the status stream. The status reaches mStatus,
 * and everything derived from it, through dataSourceConnector. Card flags come from the live
 * config and the other config streams: some as LiveData for the views and some as Rx Observables.
 * Several flags and the impression tracking read the tab given to setFeedType when they run, so
 * they see LiveFeedTab.UNKNOWN until it is set.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.meetme.util.androidx.lifecycle.LiveDataUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.EmptyScreenVariant;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.broadcast.nav.LiveBroadcastParams;
import io.wondrous.sns.broadcast.nav.ViewLiveBroadcastInListParams;
import io.wondrous.sns.broadcast.nav.ViewLiveDiscoverBroadcastParams;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SearchRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.NextDateConfig;
import io.wondrous.sns.data.config.NextDateLiveFeedConfig;
import io.wondrous.sns.data.config.NextDateMarqueeConfig;
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.SnsRoadblockException;
import io.wondrous.sns.data.exception.UpgradeRequiredException;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.ConnectableLiveData;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.discover.DiscoverCardType;
import io.wondrous.sns.data.model.feed.FeedCardDecorationStyle;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.paging.PaginationStatus;
import io.wondrous.sns.data.paging.PaginationStatusDataSource;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.feed2.datasource.AbsSnsDataSourceLiveFeed;
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem;
import io.wondrous.sns.feed2.model.LiveFeedItem;
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushNagCardUseCase;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.ImpressionsManager;
import io.wondrous.sns.util.SingleEventLiveData;
import io.wondrous.sns.util.SnsClock;
import io.wondrous.sns.util.extensions.NetworkExtensionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.functions.Function1;

/**
 * The paged list of one live feed tab: it pages through the data source factory its fragment sets,
 * turns the paging status into the loading, empty and error states, and carries the feed card
 * flags of the live config, follows, impressions and the broadcast a card opens.
 */
public class LiveFeedViewModel extends LiveFeedViewModelKt {

    /**
     * The tabs' default page size is used for the first load and each later page, and prefetching
     * starts half a page before the end. With a page size of 20, the next page is requested when
     * the user reaches 10 items from the end.
     */
    private static final int PAGE_SIZE = LiveFeedTabsViewModel.DEFAULT_PAGE_SIZE;

    private final SnsProfileRepository mProfileRepository;
    private final RxTransformer mRxTransformer;
    private final LiveFlags mFlags;
    private final ImpressionsManager mImpressions;

    /**
     * Holds the current factory; list and the status stream both switchMap on it, so setting a new
     * factory replaces both.
     */
    private final MutableLiveData<PaginationStatusDataSource.Factory<String, LiveFeedItem>> mDataSourceFactory = new MutableLiveData<>();
    /**
     * A PublishSubject delivers follow changes only to subscribers present at the time;
     * suggestionFollowChanged exposes it through hide() so outside code cannot push into it.
     */
    private final PublishSubject<LiveFeedSuggestionFollowEvent> mSuggestionFollowChanged = PublishSubject.create();
    /**
     * Stays UNKNOWN until setFeedType is called.
     */
    private LiveFeedTab mTab = LiveFeedTab.UNKNOWN;
    /**
     * Remembers the last visibility, so impressions are reported only on a visible-to-hidden
     * transition.
     */
    private boolean mUserVisible;

    /**
     * Takes the paging status of the current factory only while the feed view is active (see
     * {@link #dataSourceConnector}).
     */
    private final CompositeLiveData<PaginationStatus> mStatus;

    public final ConnectableLiveData dataSourceConnector;

    /**
     * Emits a new PagedList for each new factory and after each invalidation of the current data
     * source.
     */
    public final LiveData<PagedList<LiveFeedItem>> list;

    public final LiveData<Boolean> loading;
    public final LiveData<Boolean> isEmptyVisible;
    public final LiveData<Boolean> listVisible;
    public final LiveData<Boolean> errorVisible;
    public final LiveData<EmptyScreenVariant> errorState;
    public final LiveData<Boolean> refreshEnabled;
    public final LiveData<Date> bannedExpiration;

    /**
     * Each broadcast selection posts a new event with the viewer's parameters.
     */
    public final MutableLiveData<LiveDataEvent<LiveBroadcastParams>> broadcastViewerParams = new MutableLiveData<>();
    public final SingleEventLiveData<String> topStreamerBadgeUrl = new SingleEventLiveData<>();
    public final SingleEventLiveData<String> topStreamerLearnMoreUrl = new SingleEventLiveData<>();

    /**
     * Null until the profile repository emits, and isCurrentUser returns false meanwhile.
     */
    public final LiveData<String> currentUserId;

    public final LiveData<Boolean> isTopStreamerEnabled;
    public final LiveData<Boolean> isStreamDescriptionsEnabled;
    public final LiveData<Boolean> isStreamerAgeEnabled;
    public final LiveData<Boolean> isVsIconEnabled;
    public final LiveData<Boolean> isBattleTagEnabled;
    public final LiveData<Boolean> isNextDateDecorationEnabled;
    public final LiveData<Boolean> isDistanceDisplayEnabled;
    public final LiveData<Boolean> isFeaturedDecorationEnabled;
    public final LiveData<Boolean> isBlindDateDecorationEnabled;
    public final LiveData<Boolean> isNextGuestDecorationEnabled;
    public final LiveData<Boolean> isSpotlightVisible;
    public final LiveData<Boolean> isTopSpotDecoratorEnabled;
    public final LiveData<Boolean> isTrendingTabTopSpotDecorator;
    public final LiveData<Boolean> suggestedUsersEnabled;
    public final LiveData<NextDateLiveFeedConfig> nextDateLiveFeedConfig;

    /**
     * These flags stay Rx Observables; each subscriber maps the live config independently.
     */
    public final Observable<Boolean> isTopGifterFeedCardBadgeEnabled;
    public final Observable<Boolean> isRecommendedIndicatorEnabled;
    public final Observable<Boolean> isFavoritesManagementEnabled;
    public final Observable<FeedCardDecorationStyle> feedCardDecorationStyle;
    public final Observable<List<DiscoverCardType>> discoverFollowBadgeEnabledByCard;
    public final Observable<LiveFeedSuggestionFollowEvent> suggestionFollowChanged = mSuggestionFollowChanged.hide();

    @Inject
    public LiveFeedViewModel(ConfigRepository configRepository,
                             SnsProfileRepository profileRepository,
                             BattlesRepository battlesRepository,
                             SearchRepository searchRepository,
                             RxTransformer rxTransformer,
                             SnsClock clock,
                             LiveFlags flags,
                             SnsTracker tracker,
                             FavoritesPushNagCardUseCase pushNagCardUseCase) {
        // The parent gets the config, search, push nag and tracker dependencies; the live config
        // and distance flag used below come from it.
        super(configRepository, searchRepository, pushNagCardUseCase, tracker);
        mProfileRepository = profileRepository;
        mRxTransformer = rxTransformer;
        mFlags = flags;
        mImpressions = new ImpressionsManager(tracker);

        // Placeholders are off, so the list holds only loaded items and its size grows page by
        // page.
        PagedList.Config pagedConfig = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPrefetchDistance(PAGE_SIZE / 2)
                .setEnablePlaceholders(false)
                .build();
        // Each factory set yields a new LivePagedList, and switchMap stops following the list of
        // the previous factory.
        list = switchMap(mDataSourceFactory,
                factory -> new LivePagedListBuilder<String, LiveFeedItem>(factory, pagedConfig).build());

        // The factory provides its own pagination status LiveData; the status follows whichever
        // factory is current.
        LiveData<PaginationStatus> statusSource = switchMap(mDataSourceFactory,
                PaginationStatusDataSource.Factory::getPaginationStatusLiveData);
        mStatus = new CompositeLiveData<>(statusSource::getValue);
        dataSourceConnector = new ConnectableLiveData(statusSource, mStatus);

        // Each visibility flag tests one PaginationStatus type. Loading shows the spinner and
        // keeps the list visible. Empty and Error hide the list and show their own screens.
        loading = map(mStatus, status -> status instanceof PaginationStatus.Loading);
        isEmptyVisible = map(mStatus, status -> status instanceof PaginationStatus.Empty);
        errorVisible = map(mStatus, status -> status instanceof PaginationStatus.Error);
        listVisible = map(mStatus,
                status -> !(status instanceof PaginationStatus.Error) && !(status instanceof PaginationStatus.Empty));
        // The error variant is null for any status that is not an error, and a null variant keeps
        // pull to refresh enabled.
        errorState = map(mStatus,
                status -> status instanceof PaginationStatus.Error ? toErrorVariant(((PaginationStatus.Error) status).getThrowable()) : null);
        // Pulling to refresh cannot lift a suspension or an app upgrade.
        refreshEnabled = map(errorState,
                variant -> variant != EmptyScreenVariant.SUSPENDED && variant != EmptyScreenVariant.UPGRADE_APP);
        // A ban error carries its end time, which becomes the date shown; any other status gives
        // null.
        bannedExpiration = map(mStatus, status -> {
            if (status instanceof PaginationStatus.Error
                    && ((PaginationStatus.Error) status).getThrowable() instanceof SnsBannedException) {
                return new Date(((SnsBannedException) ((PaginationStatus.Error) status).getThrowable()).bannedUntilTimestamp);
            }
            return null;
        });

        // The current user id is read on the io scheduler and exposed as LiveData.
        currentUserId = LiveDataUtils.toLiveDataStream(profileRepository.currentUserId().subscribeOn(Schedulers.io()));

        Observable<LiveConfig> liveConfig = getLiveConfig();
        // replay(1).refCount() shares one config subscription among the three next date streams
        // while any of them is observed. A later observer gets the last config at once.
        Observable<NextDateConfig> nextDateConfig = configRepository.getNextDateConfig().subscribeOn(Schedulers.io()).replay(1).refCount();

        isTopStreamerEnabled = LiveDataUtils.toLiveDataStream(liveConfig.map(c -> c.getTopStreamerConfig().isEnabled()));
        isStreamDescriptionsEnabled = LiveDataUtils.toLiveDataStream(liveConfig.map(c -> c.getStreamDescriptionConfig().getEnabled()));
        // The streamer's age shows only for tabs listed in the video feed config; mTab is read
        // each time a config arrives.
        isStreamerAgeEnabled = LiveDataUtils.toLiveDataStream(
                liveConfig.map(c -> c.getVideoFeedConfig().getStreamerAgeEnabledForTabs().contains(mTab)));
        isVsIconEnabled = LiveDataUtils.toLiveDataStream(
                configRepository.getBattlesConfig().subscribeOn(Schedulers.io()).map(c -> c.getBattlesEnabled()));
        isBattleTagEnabled = LiveDataUtils.toLiveDataStream(liveConfig.map(c -> c.getLiveStreamTaggingConfig().getEnabled()));
        // The next date marquee decoration needs both next date itself and its decoration enabled.
        isNextDateDecorationEnabled = LiveDataUtils.toLiveDataStream(
                nextDateConfig.map(c -> c.getEnabled() && c.getMarqueeConfig().getDecorationEnabled()));
        // The distance flag comes from the parent view model.
        isDistanceDisplayEnabled = getDistanceDisplayEnabled();
        isFeaturedDecorationEnabled = LiveDataUtils.toLiveDataStream(liveConfig.map(c -> c.getSpotlightConfig().isEnabled()));
        isBlindDateDecorationEnabled = LiveDataUtils.toLiveDataStream(
                nextDateConfig.map(c -> c.getEnabled() && c.getBlindDateConfig().getEnabled()));
        isNextGuestDecorationEnabled = LiveDataUtils.toLiveDataStream(
                configRepository.getNextGuestConfig().subscribeOn(Schedulers.io()).map(c -> c.getEnabled()));
        // The spotlight pill needs both the spotlight and its placement pill enabled.
        isSpotlightVisible = LiveDataUtils.toLiveDataStream(
                liveConfig.map(c -> c.getSpotlightConfig().isEnabled() && c.getSpotlightConfig().getSpotlightPlacementPillEnabled()));
        isTopSpotDecoratorEnabled = LiveDataUtils.toLiveDataStream(
                configRepository.getContestsConfig().subscribeOn(Schedulers.io()).map(c -> c.getEnabled()));
        // fromCallable reads mTab once per subscription, so the value is true only when the tab is
        // TRENDING at that moment.
        isTrendingTabTopSpotDecorator = LiveDataUtils.toLiveDataStream(Observable.fromCallable(() -> mTab == LiveFeedTab.TRENDING));
        // Favorite suggestions show when the config allows at least one; a maximum of 0 turns them
        // off.
        suggestedUsersEnabled = LiveDataUtils.toLiveDataStream(liveConfig.map(c -> c.getMaxToShowFavoriteSuggestion() > 0));
        // Copies the marquee's count, size, merge, distance and maximum distance settings into the
        // feed's next date config.
        nextDateLiveFeedConfig = LiveDataUtils.toLiveDataStream(nextDateConfig.map(c -> {
            NextDateMarqueeConfig marquee = c.getMarqueeConfig();
            return new NextDateLiveFeedConfig(marquee.getMinCount(), marquee.getSize(), marquee.getMergeNearMeToHot(),
                    marquee.isDistanceDisplayEnabled(), marquee.getMaxDistanceKm());
        }));

        isTopGifterFeedCardBadgeEnabled = liveConfig.map(c -> c.getTopGifterConfig().isFeedCardBadgeEnabled());
        isRecommendedIndicatorEnabled = liveConfig.map(c -> c.getForYouConfig().getDebugRecommendedPillEnabled());
        // Favorites management is offered only on the FOLLOWING tab and only when favorites search
        // is enabled.
        isFavoritesManagementEnabled = liveConfig.map(c -> mTab == LiveFeedTab.FOLLOWING && c.getFavoritesSearchEnabled());
        // The card decoration is a pill when the chat list marquee's next date decoration is
        // enabled, and a frame otherwise.
        feedCardDecorationStyle = liveConfig.map(c -> c.getChatListMarqueeConfig().getNextDateDecorationEnabled()
                ? FeedCardDecorationStyle.PILL : FeedCardDecorationStyle.FRAME);
        // When the trending spotlight marquee is on, the follow badge shows on both of its card
        // types, the regular and the fullscreen; otherwise no card type shows it.
        discoverFollowBadgeEnabledByCard = liveConfig.map(c -> c.getTrendingSpotlightMarqueeConfig().getEnabled()
                ? Arrays.asList(c.getTrendingSpotlightMarqueeConfig().getCardType(), c.getTrendingSpotlightMarqueeConfig().getFullscreenCardType())
                : Collections.<DiscoverCardType>emptyList());
    }

    @NonNull
    public LiveFeedTab getFeedType() {
        return mTab;
    }

    @Override
    public void setFeedType(@NonNull LiveFeedTab feedType) {
        // The tab is stored before the parent is told, so mTab already holds the new tab when the
        // parent handles the change.
        mTab = feedType;
        super.setFeedType(feedType);
    }

    @Nullable
    public PaginationStatusDataSource.Factory<String, LiveFeedItem> getDataSourceFactory() {
        // Null until the fragment sets a factory.
        return mDataSourceFactory.getValue();
    }

    /**
     * A new factory starts a new paged list; the fragment hands its factory over once its
     * configuration is complete.
     */
    public void setDataSourceFactory(@NonNull PaginationStatusDataSource.Factory<String, LiveFeedItem> factory) {
        // LiveData.setValue must be called on the main thread.
        mDataSourceFactory.setValue(factory);
    }

    /**
     * Invalidates the current data source, so the list pages again from the start; a pending
     * request to refresh the feeds is consumed.
     */
    public void reload() {
        // The refresh request is cleared even when there is no list to invalidate yet.
        mFlags.setNeedsRefreshFeed(false);
        PagedList<LiveFeedItem> current = list.getValue();
        if (current != null) {
            // Invalidation makes the paged list builder ask the factory for a new data source and
            // emit a new list from the first page.
            current.getDataSource().invalidate();
        }
    }

    /**
     * Impressions of the seen range are reported when the tab stops being visible.
     */
    public void setUserVisible(boolean visible) {
        // The report covers the range set through setImpressions, over a snapshot of the loaded
        // items. It is labelled with the tab's lowercase name, for example TRENDING as "trending".
        // The range is then cleared for the next visible period.
        if (mUserVisible && !visible) {
            PagedList<LiveFeedItem> current = list.getValue();
            if (current != null) {
                mImpressions.trackFeedImpressions(current.snapshot(), mTab.name().toLowerCase());
            }
            mImpressions.clear();
        }
        mUserVisible = visible;
    }

    /**
     * The first and last positions seen, as reported by the feed's scrolling.
     */
    public void setImpressions(int first, int last) {
        mImpressions.setFirst(first);
        mImpressions.setLast(last);
    }

    public boolean isCurrentUser(@NonNull String userId) {
        // With no user id loaded yet, equals(null) returns false.
        return userId.equals(currentUserId.getValue());
    }

    /**
     * Follows the user when not followed yet and unfollows otherwise; the new state is reported
     * through {@link #suggestionFollowChanged}.
     */
    public void toggleFollowingStatus(@NonNull String userId, @Nullable String source) {
        // The current follow state is read once and inverted. For a followed user, follow(userId,
        // false, …) runs and then the event (userId, false) is emitted. Errors are dropped, so a
        // failed toggle emits nothing.
        addDisposable(mProfileRepository.isFollowing(userId)
                .take(1)
                .flatMap(following -> mProfileRepository.follow(userId, !following, source, null)
                        .andThen(Observable.just(new LiveFeedSuggestionFollowEvent(userId, !following))))
                .compose(mRxTransformer.composeObservableSchedulers())
                .subscribe(mSuggestionFollowChanged::onNext, error -> { }));
    }

    /**
     * Shows the top streamer dialog, which offers the learn-more page when the config has one.
     */
    public void onTopStreamerBadgeClicked() {
        // A missing learn-more URL is sent as an empty string rather than null.
        addDisposable(getLiveConfig()
                .take(1)
                .map(c -> c.getTopStreamerConfig().getLearnMoreUrl() == null ? "" : c.getTopStreamerConfig().getLearnMoreUrl())
                .compose(mRxTransformer.composeObservableSchedulers())
                .subscribe(topStreamerBadgeUrl::setValue, error -> { }));
    }

    /**
     * Reads the learn-more URL once, like onTopStreamerBadgeClicked, and posts it to
     * topStreamerLearnMoreUrl.
     */
    public void onTopStreamerLearnMoreClicked() {
        addDisposable(getLiveConfig()
                .take(1)
                .map(c -> c.getTopStreamerConfig().getLearnMoreUrl() == null ? "" : c.getTopStreamerConfig().getLearnMoreUrl())
                .compose(mRxTransformer.composeObservableSchedulers())
                .subscribe(topStreamerLearnMoreUrl::setValue, error -> { }));
    }

    /**
     * A discover card opens its broadcast alone, in its category; any other card opens the active
     * broadcasts of the feed, starting at the selected one, with the score to page on from.
     */
    public void onBroadcastSelected(@NonNull LiveFeedItem videoItem,
                                    @NonNull List<? extends LiveFeedItem> snapshot,
                                    @NonNull List<String> activeBroadcastIds,
                                    @Nullable String source,
                                    @Nullable String category,
                                    @Nullable String transitionContext,
                                    @Nullable SnsSearchFilters filters,
                                    @Nullable SnsEventLiveViewBroadcast broadcastViewEvent) {
        // The score to page on from is the last score of a live feed data source; other data
        // source types, or no list, leave it null.
        String score = null;
        PagedList<LiveFeedItem> current = list.getValue();
        if (current != null && current.getDataSource() instanceof AbsSnsDataSourceLiveFeed) {
            score = ((AbsSnsDataSourceLiveFeed) current.getDataSource()).getLastScore();
        }
        LiveBroadcastParams params;
        // A discover item without a category opens as part of the list, like any other card.
        if (videoItem instanceof DiscoverUserVideoFeedItem && category != null) {
            params = new ViewLiveDiscoverBroadcastParams(((DiscoverUserVideoFeedItem) videoItem).getVideo().getObjectId(),
                    source, category, transitionContext, score, filters, broadcastViewEvent, android.os.Bundle.EMPTY);
        } else {
            String selectedId = broadcastViewEvent != null && broadcastViewEvent.getBroadcastInfo() != null
                    ? broadcastViewEvent.getBroadcastInfo().getBroadcastId() : null;
            // indexOf gives -1 for a null or absent id, and max turns that into 0. With ids [a, b,
            // c], selecting b opens at 1, and an unknown id opens at the first broadcast.
            int position = Math.max(0, new ArrayList<>(activeBroadcastIds).indexOf(selectedId));
            params = new ViewLiveBroadcastInListParams(activeBroadcastIds, position, source, score, filters,
                    broadcastViewEvent, android.os.Bundle.EMPTY);
        }
        broadcastViewerParams.setValue(new LiveDataEvent<>(params));
    }

    /**
     * map and switchMap wrap Transformations so the lambdas above can be passed as Kotlin
     * Function1.
     */
    private static <X, Y> LiveData<Y> map(LiveData<X> source, Function1<X, Y> transform) {
        return Transformations.map(source, transform);
    }

    private static <X, Y> LiveData<Y> switchMap(LiveData<X> source, Function1<X, LiveData<Y>> transform) {
        return Transformations.switchMap(source, transform);
    }

    /**
     * The checks run in order, so a ban wins over any later match. Connection failures and network
     * exceptions show the no-connection screen, and every other error falls back to maintenance.
     */
    private static EmptyScreenVariant toErrorVariant(Throwable error) {
        if (error instanceof SnsBannedException) {
            return EmptyScreenVariant.SUSPENDED;
        } else if (error instanceof UpgradeRequiredException) {
            return EmptyScreenVariant.UPGRADE_APP;
        } else if (error instanceof SnsRoadblockException) {
            return EmptyScreenVariant.NEARBY_PROFILE_ROADBLOCK;
        } else if (error instanceof ConnectionFailedException || NetworkExtensionsKt.isNetworkException(error)) {
            return EmptyScreenVariant.NO_CONNECTION;
        } else {
            return EmptyScreenVariant.MAINTENANCE;
        }
    }
}

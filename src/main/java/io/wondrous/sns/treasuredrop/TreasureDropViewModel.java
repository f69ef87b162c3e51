/*
 * Holds the state for picking, starting and following up a treasure drop. The constructor wires
 * the catalog and live config streams into LiveData, and derives the distinct amounts and winner
 * counts from the catalog through LiveData maps, so both follow each new catalog value.
 * hasNonActiveAmounts and getTreasureDropConfigId read the catalog's current value synchronously,
 * so they find options only after a catalog has been delivered. Start and mini profile requests
 * run on the io scheduler and post results on the main thread; follow uses the RxTransformer's
 * schedulers. All three kinds of subscription go into one CompositeDisposable.
 */
package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.util.SingleEventLiveData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TreasureDropViewModel extends ViewModel {

    // Data
    private LiveData<Set<Integer>> mWinnersNumber;
    /**
     * Distinct option amounts in catalog order, mapped from the catalog like mWinnersNumber; it
     * holds no value until a catalog arrives.
     */
    private LiveData<Set<Integer>> mProducts;
    /**
     * Set to true when the start request completes.
     */
    private SingleEventLiveData<Boolean> mStartTreasureDrop = new SingleEventLiveData<>();
    private MutableLiveData<Throwable> mGetProductsError = new MutableLiveData<>();
    private MutableLiveData<SnsMiniProfile> mMiniProfile = new MutableLiveData<>();
    private MutableLiveData<Throwable> mMiniProfileError = new MutableLiveData<>();
    /**
     * Receives the throwable of a failed start request.
     */
    private SingleEventLiveData<Throwable> mStartTreasureDropError = new SingleEventLiveData<>();

    // Dependencies
    protected SnsEconomyManager mEconomyManager;
    private ProfileRepository mProfileRepository;
    private TreasureDropRepository mTreasureDropRepository;
    private BroadcastTracker mBroadcastTracker;
    private RxTransformer mRxTransformer;
    private FollowRepository mFollowRepository;
    private VideoRepository mVideoRepository;
    /**
     * Holds the start, mini profile and follow subscriptions; each call to those methods adds
     * another one.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * The only catalog source; its value stays null until the first catalog reaches an active
     * observer, and the synchronous helpers below rely on that value.
     */
    private final LiveData<TreasureDropCatalog> mTreasureDropCatalog;
    private LiveData<Boolean> mShowNewMiniProfile;

    /**
     * hasNonActiveAmounts rebuilds this list in place, and getNonActiveProducts hands out this
     * same list, so a caller's reference changes on the next call.
     */
    private List<Integer> mNonActiveProducts = new ArrayList<>();

    @Inject
    TreasureDropViewModel(
            ProfileRepository profileRepository,
            TreasureDropRepository treasureDropRepository,
            BroadcastTracker broadcastTracker,
            RxTransformer rxTransformer,
            FollowRepository followRepository,
            VideoRepository videoRepository,
            ConfigRepository configRepository
    ) {
        mProfileRepository = profileRepository;
        mTreasureDropRepository = treasureDropRepository;
        mBroadcastTracker = broadcastTracker;
        mRxTransformer = rxTransformer;
        mFollowRepository = followRepository;
        mVideoRepository = videoRepository;

        // A config error ends the stream with no value and leaves the flag unset; LATEST keeps
        // only the newest flag if the main thread falls behind.
        mShowNewMiniProfile = LiveDataReactiveStreams.fromPublisher(configRepository
                .getLiveConfig()
                .map(LiveConfig::isMiniProfileNewDesignEnabled)
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.LATEST));

        // The catalog is requested only here. Its errors are routed to mGetProductsError, which
        // the start screen observes, and end the stream without reaching the LiveData.
        mTreasureDropCatalog = LiveDataReactiveStreams.fromPublisher(mTreasureDropRepository.getCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(it -> {
                    mGetProductsError.setValue(it);
                })
                .toFlowable()
                .onErrorResumeNext(Flowable.empty()));

        // Example: options (amount 100, 1 winner), (100, 3) and (500, 3) give products {100, 500}
        // here and winner counts {1, 3} below.
        mProducts = Transformations.map(mTreasureDropCatalog,
                this::filterProducts);

        mWinnersNumber = Transformations.map(mTreasureDropCatalog,
                this::filterWinners);
    }

    LiveData<Set<Integer>> getNumberOfWinners() {
        return mWinnersNumber;
    }

    public LiveData<Set<Integer>> getProducts() {
        return mProducts;
    }

    public List<Integer> getNonActiveProducts() {
        return mNonActiveProducts;
    }

    LiveData<Throwable> getGetProductsError() {
        return mGetProductsError;
    }

    public LiveData<Throwable> getStartTreasureDropError() {
        return mStartTreasureDropError;
    }

    public LiveData<SnsMiniProfile> getMiniProfile() {
        return mMiniProfile;
    }

    public LiveData<Throwable> getMiniProfileError() {
        return mMiniProfileError;
    }

    public LiveData<Boolean> getStartTreasureDrop() {
        return mStartTreasureDrop;
    }

    /**
     * Collects the amounts offered for numberOfWinners, then lists every product missing from
     * them. Example: options (100, 1) and (500, 3), products {100, 500}, numberOfWinners 1: active
     * [100], non-active [500], result true. With no catalog the list is left untouched, so the
     * previous result is returned.
     */
    public boolean hasNonActiveAmounts(int numberOfWinners) {
        TreasureDropCatalog catalog = mTreasureDropCatalog.getValue();
        if (catalog != null) {
            mNonActiveProducts.clear();
            List<Integer> activeAmountsForWinners = new ArrayList<>();
            for (TreasureDropOption treasureDropOption : catalog.getOptions()) {
                if (numberOfWinners == treasureDropOption.getWinners()) {
                    activeAmountsForWinners.add(treasureDropOption.getAmount());
                }
            }

            for (Integer product : mProducts.getValue()) {
                if (!activeAmountsForWinners.contains(product)) {
                    mNonActiveProducts.add(product);
                }
            }
        }

        return mNonActiveProducts.size() > 0 ? true : false;
    }

    public void startTreasureDrop(String broadcastId, String configId) {
        mDisposable.add(mTreasureDropRepository.startTreasureDrop(broadcastId, configId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> mStartTreasureDrop.setValue(true),
                           it -> mStartTreasureDropError.setValue(it)));
    }

    /**
     * Compares the amount as text, formatting each option amount with the default locale, so the
     * caller must pass the same format; in an English locale 1000 becomes "1,000", and "1000"
     * would not match. Returns the id of the first option matching both amount and winner count,
     * or an empty string when none matches or no catalog is loaded.
     */
    public String getTreasureDropConfigId(int numberOfWinners, String amount) {
        final NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
        TreasureDropCatalog catalog = mTreasureDropCatalog.getValue();
        if (catalog != null) {
            for (TreasureDropOption treasureDropOption : catalog.getOptions()) {
                if (amount.equals(String.valueOf(nf.format(treasureDropOption.getAmount())))
                        && numberOfWinners == treasureDropOption.getWinners()) {
                    return treasureDropOption.getId();
                }
            }
        }
        return "";
    }

    /**
     * LinkedHashSet drops repeated amounts and keeps them in the order the catalog first lists
     * them.
     */
    private Set<Integer> filterProducts(TreasureDropCatalog treasureDropCatalog) {
        Set<Integer> products = new LinkedHashSet<>();
        for (TreasureDropOption treasureDropOptions : treasureDropCatalog.getOptions()) {
            products.add(treasureDropOptions.getAmount());
        }
        return products;
    }

    /**
     * Same approach as filterProducts, applied to winner counts.
     */
    private Set<Integer> filterWinners(TreasureDropCatalog treasureDropCatalog) {
        Set<Integer> winners = new LinkedHashSet<>();
        for (TreasureDropOption treasureDropOptions : treasureDropCatalog.getOptions()) {
            winners.add(treasureDropOptions.getWinners());
        }
        return winners;
    }

    /**
     * Success goes to mMiniProfile and failure to mMiniProfileError, both set on the main thread.
     */
    public void fetchMiniProfileFromNetworkUserId(String networkUserId, String broadcastId) {
        mDisposable.add(mProfileRepository.getMiniProfileFromNetworkUserId(networkUserId, broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mMiniProfile::setValue, mMiniProfileError::setValue));
    }

    /**
     * The follow and the tracking event both use the "treasure_drop" source. Tracking reads the
     * current mini profile, so a profile must already be loaded when the follow succeeds. A failed
     * follow is dropped and tracks nothing.
     */
    public void followUser(String viewerUserId, String broadcastId) {
        // Built before subscribing so the success callback can hand it to the tracker.
        SnsVideo broadcast = mVideoRepository.createBroadcastObject(broadcastId);
        mDisposable.add(mFollowRepository.followUser(viewerUserId, "treasure_drop", null)
                .compose(mRxTransformer.composeSingleSchedulers())
                .subscribe(isFollowedSuccess -> {
                    mBroadcastTracker.onViewerFollowedMember("treasure_drop",
                            getMiniProfile().getValue().getUserDetails(),
                            broadcast);
                }, throwable -> { }));
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return mShowNewMiniProfile;
    }
}

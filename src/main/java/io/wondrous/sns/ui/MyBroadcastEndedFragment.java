/*
 * Shows a broadcaster the summary screen after their broadcast ends. onCreate injects
 * dependencies, takes the BroadcastEndViewModel from the activity's scope, passes it the broadcast
 * id and marks the feed for refresh. onViewCreated binds views and observes the view model's
 * LiveData. Metrics fill the stat counters. The broadcast loads the images, either adds a fans
 * list or hides the stats, and sets the duration text. When the LEVELS feature is active, the
 * current level and any points gained are shown too. The close button always finishes the
 * activity, and so does any error that is not a ban.
 */
package io.wondrous.sns.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.android.Bundles;
import unnamed.DimensionUtils;
import com.meetme.util.android.Views;
import java.util.Objects;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.end.BroadcastEndViewModel;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.levels.UserLevel;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.levels.util.LevelUtils;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.views.SnsStreamStatsView;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

import com.squareup.phrase.Phrase;

public class MyBroadcastEndedFragment extends SnsFragment {

    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_TIMED_OUT = "timed_out";
    /**
     * Tag of the fans child fragment. It is looked up before adding, so later broadcast emissions
     * do not add a second copy.
     */
    private static final String FRAGMENT_FANS = "broadcastend:fragments:fans";

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    LiveFlags mLiveFlags;

    @Inject
    SnsFeatures mFeatures;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    SnsTracker mTracker;

    @Inject
    VideoRepository mVideoRepository;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    /**
     * Obtained from the activity, so every fragment in the same activity that asks for
     * BroadcastEndViewModel shares this instance and its state.
     */
    private BroadcastEndViewModel mViewModel;

    private View mStatsContainer;
    private ImageButton mCloseButton;
    private SnsStreamStatsView mViewerCount;
    private SnsStreamStatsView mLikeCount;
    private SnsStreamStatsView mDiamondCount;
    private SnsStreamStatsView mFavoriteCount;
    private TextView mInfoTxt;
    private TextView mErrorMsg;
    private ImageView mBackground;
    private ImageView mProfileImage;
    private ConstraintLayout mLevelsContainer;
    private LevelBadgeView mLevelBadgeView;
    private TextView mLevelNameTextView;
    private TextView mLevelPointsTextView;
    private TextView mLevelPointsEarnedTextView;
    private ProgressBar mLevelProgressBar;
    /**
     * Formats with the default locale's digit grouping; in an English locale 12345 becomes
     * "12,345".
     */
    private final NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault());


    /**
     * Only the video's object id and the timeout flag are stored; the broadcast itself is later
     * observed from the view model, which receives just this id.
     */
    public static MyBroadcastEndedFragment newInstance(SnsVideo video, boolean timedOut) {
        MyBroadcastEndedFragment fragment = new MyBroadcastEndedFragment();
        Bundle args = new Bundle(5);
        args.putString(KEY_BROADCAST_ID, video.getObjectId());
        args.putBoolean(KEY_TIMED_OUT, timedOut);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before the view model is created, because ViewModelProviders.of uses the
        // injected mViewModelFactory, and before mLiveFlags is used below.
        Injector.get(requireContext()).inject(this);
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory)
                      .get(BroadcastEndViewModel.class);

        // Throws a NullPointerException when the id argument is absent, for instance when the
        // fragment was created without newInstance.
        String videoId = Objects.requireNonNull(Bundles.getString(getArguments(), KEY_BROADCAST_ID));
        mViewModel.setArguments(videoId);

        // The feed has to be reloaded after the broadcast ends
        mLiveFlags.setNeedsRefreshFeed(true);
    }

    /**
     * The text starts 26dp left of and 60dp below its place, fully transparent, then slides back
     * and fades in over the platform's long animation time. It needs the LEVELS views bound and is
     * called only for a positive delta.
     */
    private void animateStreamerSpDelta(long changedValue) {
        CharSequence levelsText = Phrase.from(getResources(), R.string.sns_levels_sp_changed_format)
                .put("changed_value", numberFormatter.format(changedValue))
                .format();
        mLevelPointsEarnedTextView.setText(levelsText);
        mLevelPointsEarnedTextView.setVisibility(View.VISIBLE);
        mLevelPointsEarnedTextView.setAlpha(0);
        mLevelPointsEarnedTextView.setTranslationX(
                DimensionUtils.dpToPx(requireContext(), -26));
        mLevelPointsEarnedTextView.setTranslationY(DimensionUtils.dpToPx(requireContext(), 60));

        mLevelPointsEarnedTextView.animate()
                .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                .translationX(0)
                .translationY(0)
                .alpha(1)
                .start();
    }

    /**
     * Swaps the profile image for the level badge and fills the name, total points and progress
     * bar before showing the level container. The level views are bound only when LEVELS is
     * active, so this must not run otherwise.
     */
    private void applyUserLevel(UserLevel userLevel) {
        mProfileImage.setVisibility(View.GONE);
        mLevelBadgeView.loadBadgeImage(mImageLoader,
                userLevel.getCurrentLevel().getMediumImageUrl());
        mLevelNameTextView.setText(userLevel.getCurrentLevel().getName());
        CharSequence levelsText = Phrase.from(getResources(), R.string.sns_levels_sp_format)
                .put("current_value", numberFormatter.format(userLevel.getTotalPoints()))
                .format();
        mLevelPointsTextView.setText(levelsText);
        LevelUtils.setLevelProgress(mLevelProgressBar, userLevel, true);
        mLevelsContainer.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_broadcast_end, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mStatsContainer = view.findViewById(R.id.sns_stat_container);
        mViewerCount = view.findViewById(R.id.sns_views_container);
        mLikeCount = view.findViewById(R.id.sns_like_container);
        mDiamondCount = view.findViewById(R.id.sns_diamond_container);
        mFavoriteCount = view.findViewById(R.id.sns_favorite_container);
        mInfoTxt = view.findViewById(R.id.sns_end_msg);
        mErrorMsg = view.findViewById(R.id.errorMsg);
        mBackground = view.findViewById(R.id.sns_loadingBg);
        mCloseButton = view.findViewById(R.id.sns_close_btn);
        mProfileImage = view.findViewById(R.id.sns_profileImg);

        // The level views stay null unless this feature is active, which is why every later use of
        // them sits behind the same check.
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            mLevelsContainer = view.findViewById(R.id.sns_broadcast_ended_level_container);
            mLevelBadgeView = view.findViewById(R.id.sns_end_level_badge);
            mLevelNameTextView = view.findViewById(R.id.sns_end_level_name);
            mLevelPointsTextView = view.findViewById(R.id.sns_end_level_points);
            mLevelPointsEarnedTextView = view.findViewById(R.id.sns_end_level_points_earned);
            mLevelProgressBar = view.findViewById(R.id.sns_end_level_progress_bar);
        }

        mCloseButton.setOnClickListener(v -> requireActivity().finish());
        mErrorMsg.setText(getString(R.string.sns_broadcast_end_error, "\ud83d\ude1e"));
        // The error line shows only when the fragment was created with timedOut true; a missing
        // flag counts as false.
        Views.setVisible(Bundles.getBoolean(getArguments(), KEY_TIMED_OUT, false), mErrorMsg);

        view.findViewById(R.id.sns_button_container).setVisibility(View.GONE);

        // Clears the translucent status and navigation flags on the host activity's window on API
        // 21 and up, which affects the whole activity and not just this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // The diamond counter is kept only when the economy manager reports that gifts are shown.
        if(!mAppSpecifics.getEconomyManager().isShowingGifts()) {
            mDiamondCount.setVisibility(View.GONE);
        }

        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            mViewModel.getLatestUserLevel().observe(
                    getViewLifecycleOwner(),
                    lvl -> {
                        if (lvl != null) applyUserLevel(lvl);
                    }
            );
            // The earned-points text is hidden first, so a null emission or a delta of 0 or less
            // leaves it hidden. Example: starting points 1200 and end points 1450 give a delta of
            // 250, which is animated as points gained.
            mViewModel.getStreamEndStreamerPoints().observe(getViewLifecycleOwner(), streamEndPoints -> {
                mLevelPointsEarnedTextView.setVisibility(View.GONE);
                if (streamEndPoints != null) {
                    long startingPoints =
                            mViewModel.getStartingStreamerPoints();
                    long levelPointsDelta = streamEndPoints - startingPoints;

                    if (levelPointsDelta > 0) {
                        animateStreamerSpDelta(levelPointsDelta);
                    }
                }
            });
        }
        // All four counts are always set, but only one counter is made visible here: favorites
        // when there is at least one follower, likes otherwise. The other counters keep their
        // layout visibility.
        mViewModel.getBroadcastMetrics().observe(getViewLifecycleOwner(), (broadcastMetrics) -> {
            mDiamondCount.setStatCount(broadcastMetrics.getDiamondsCount());
            mFavoriteCount.setStatCount(broadcastMetrics.getFollowerCount());
            mLikeCount.setStatCount(broadcastMetrics.getTotalLikesCount());
            mViewerCount.setStatCount(broadcastMetrics.getViewersCount());
            if (broadcastMetrics.getFollowerCount() > 0) {
                mFavoriteCount.setVisibility(View.VISIBLE);
            } else {
                mLikeCount.setVisibility(View.VISIBLE);
            }
        });

        // A ban error leaves the screen open; any other error finishes the activity.
        mViewModel.getOnError().observe(getViewLifecycleOwner(), error -> {
            if (!(error instanceof SnsBannedException)) {
                requireActivity().finish();
            }
        });

        // The large and square profile pictures fill the blurred background and the rounded
        // avatar.
        mViewModel.getBroadcast().observe(getViewLifecycleOwner(), broadcast -> {
            mImageLoader.loadImage(broadcast.getUserDetails().getProfilePicLarge(), mBackground);
            mImageLoader.loadImage(broadcast.getUserDetails().getProfilePicSquare(), mProfileImage, SnsImageLoader.Options.ROUNDED);

            // With at least one viewer, the fans list is added once under FRAGMENT_FANS. With
            // none, the stats container is hidden and any fragment under that tag is dismissed if
            // it is a DialogFragment.
            if (broadcast.getTotalViewers() > 0) {
                if (getChildFragmentManager().findFragmentByTag(FRAGMENT_FANS) == null) {
                    String broadcastId = broadcast != null ? broadcast.getObjectId() : null;
                    SnsUserDetails hostUser = broadcast != null ? broadcast.getUserDetails() : null;
                    String snsUserId = hostUser != null ? hostUser.getFirstName() : null;
                    // Builds the id from the host's network user id and the name of the host's
                    // social network enum.
                    String tmgUserId = hostUser != null
                            ? UserIds.getTmgUserId(hostUser.getNetworkUserId(), hostUser.getSocialNetwork().name())
                            : null;
                    long snsUserDiamonds = broadcast != null ? broadcast.getBroadcasterLifetimeDiamonds() : 0;
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.sns_fans_container, FansTabFragment.newInstance(
                                    tmgUserId, "miniprofile_via_streamer_profile_top_fans",
                                    2, snsUserDiamonds, 0, broadcastId,
                                    true, true, false),
                                    FRAGMENT_FANS)
                            .commit();
                }
            } else {
                mStatsContainer.setVisibility(View.GONE);
                Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_FANS);
                if (fragment instanceof androidx.fragment.app.DialogFragment) ((androidx.fragment.app.DialogFragment) fragment).dismiss();
            }
            // showStreamDuration reads index 0 as hours and index 1 as minutes of the returned
            // array.
            showStreamDuration(LiveUtils.getStreamDuration(broadcast));
        });
    }

    /**
     * Drops view references once the view is gone, so this fragment does not hold the destroyed
     * view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mStatsContainer = null;
        mCloseButton = null;
        mViewerCount = null;
        mLikeCount = null;
        mDiamondCount = null;
        mInfoTxt = null;
        mErrorMsg = null;
    }

    /**
     * Example inputs: {2, 5} joins the hours and minutes strings with sns_duration_format; {2, 0}
     * shows only hours; {0, 45} shows only minutes; {0, 0} shows the less-than-a-minute text. The
     * array must have at least two elements.
     */
    private void showStreamDuration(int[] streamDuration) {
        Resources resources = getResources();
        int hours = streamDuration[0], minutes = streamDuration[1];
        String duration;
        if (hours > 0) {
            duration = resources.getQuantityString(R.plurals.sns_duration_hours, hours, hours);
            if (minutes > 0) {
                String minutesString = resources.getQuantityString(R.plurals.sns_duration_minutes, minutes, minutes);
                duration = resources.getString(R.string.sns_duration_format, duration, minutesString);
            }
        } else if (minutes > 0) {
            duration = resources.getQuantityString(R.plurals.sns_duration_minutes, minutes, minutes);
        } else {
            duration = resources.getString(R.string.sns_duration_less_than_minute);
        }
        mInfoTxt.setText(getString(R.string.sns_stream_duration, duration));
    }
}

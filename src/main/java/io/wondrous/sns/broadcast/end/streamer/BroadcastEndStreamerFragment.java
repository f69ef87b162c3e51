/*
 * Shows a streamer's summary once a broadcast has ended: the broadcast id and a timed-out flag
 * travel in the fragment arguments, onCreate hands the id to a view model scoped to the activity,
 * and onViewCreated binds the views and then observes the view model for gift availability, level
 * data, metrics, errors and the broadcast itself. Every observer writes into the bound view
 * fields, so the observers must be registered after the findViewById calls. The window's soft
 * input mode is saved in onCreate and restored in onDestroy. Level views are looked up and
 * observed only when the LEVELS feature is active.
 */
package io.wondrous.sns.broadcast.end.streamer;

import android.content.res.Resources;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.model.levels.UserLevel;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.levels.util.LevelUtils;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.views.SnsStreamStatsView;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

import sns.core.R;
import unnamed.BundleHelper;
import unnamed.DimensionUtils;
import unnamed.NullChecks;
import com.squareup.phrase.Phrase;
import unnamed.ViewVisibility;

public class BroadcastEndStreamerFragment extends SnsDaggerFragment<BroadcastEndStreamerFragment> {

    /**
     * Argument key for the broadcast id; onCreate requires it to be present.
     */
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    /**
     * Argument key for the timed-out flag; onViewCreated reads it with a default of false.
     */
    private static final String KEY_TIMED_OUT = "timed_out";

    /**
     * Tag of the child fans fragment, looked up so that repeated broadcast emissions do not add a
     * second copy.
     */
    private static final String FRAGMENT_FANS = "broadcastend:fragments:fans";

    private BroadcastEndStreamerViewModel mViewModel;
    private View mStatsContainer;
    private ImageButton mCloseButton;
    private TextView mErrorMsg;
    private ImageView mBackground, mProfileImage;
    private SnsStreamStatsView mViewerCount, mLikeCount, mDiamondCount, mFavoriteCount;
    private TextView mInfoTxt;
    /**
     * Ensures the duration text is computed only once per view, even though the broadcast observer
     * can fire many times; onDestroyView resets it so a recreated view shows the duration again.
     */
    private boolean mIsStreamDurationCalculated = false;

    /**
     * Soft input mode the window had before onCreate overrode it, put back in onDestroy.
     */
    private int mSavedSoftInputMode;

    private ConstraintLayout mLevelsContainer;
    private LevelBadgeView mLevelBadgeView;
    private TextView mLevelNameTextView;
    private TextView mLevelPointsTextView;
    private TextView mLevelPointsEarnedTextView;
    private ProgressBar mLevelProgressBar;

    /**
     * Formats level point counts with the device locale's grouping, so 12345 becomes "12,345" in
     * US English.
     */
    private final NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault());

    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    LiveFlags mLiveFlags;
    @Inject
    SnsFeatures mFeatures;
    @Inject
    VideoRepository mVideoRepository;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    public ViewModelProvider.Factory mViewModelFactory;
    @Inject
    SnsTracker mTracker;

    /**
     * The broadcast id must not be null, because onCreate fails with a NullPointerException when
     * it is missing. The Bundle capacity of 5 only presizes the bundle, and two entries are
     * stored.
     */
    public static BroadcastEndStreamerFragment newInstance(@NonNull String broadcastId, boolean timedOut) {
        BroadcastEndStreamerFragment fragment = new BroadcastEndStreamerFragment();
        Bundle args = new Bundle(5);
        args.putString(KEY_BROADCAST_ID, broadcastId);
        args.putBoolean(KEY_TIMED_OUT, timedOut);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    protected SnsInjector<BroadcastEndStreamerFragment> createInjector() {
        // Fills the @Inject fields through the component; onCreate already reads mViewModelFactory
        // and mLiveFlags, so these fields have to be set before then.
        return fragment -> snsComponent().inject(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide keyboard
        mSavedSoftInputMode = requireActivity().getWindow().getAttributes().softInputMode;
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The owner is the activity, not the fragment, so the same view model instance outlives
        // this fragment's view and is shared with anything else in the activity that asks for this
        // class.
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory)
                .get(BroadcastEndStreamerViewModel.class);

        // Fails fast here with a NullPointerException if the id argument is missing, instead of
        // passing null to the view model.
        String broadcastId = java.util.Objects.requireNonNull(BundleHelper.getStringOrNull(getArguments(), KEY_BROADCAST_ID));
        mViewModel.setArguments(broadcastId);
        mLiveFlags.setNeedsRefreshFeed(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_broadcast_end, container, false);
    }

    @Override
    public void onDestroy() {
        // Restores the mode in onDestroy, which pairs with the change made in onCreate rather than
        // with the view lifecycle.
        requireActivity().getWindow().setSoftInputMode(mSavedSoftInputMode);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view hierarchy is gone, so the fragment does not keep the
        // detached views.
        mStatsContainer = null;
        mCloseButton = null;
        mViewerCount = null;
        mLikeCount = null;
        mDiamondCount = null;
        mInfoTxt = null;
        mErrorMsg = null;
        // Reset so that a new view, which receives the broadcast again from its observer, shows
        // the duration text again.
        mIsStreamDurationCalculated = false;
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

        // When LEVELS is inactive these fields stay null; the level observers below sit behind the
        // same check, so applyUserLevel and animateStreamerSpDelta run only when the fields are
        // bound.
        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            mLevelsContainer = view.findViewById(R.id.sns_broadcast_ended_level_container);
            mLevelBadgeView = view.findViewById(R.id.sns_end_level_badge);
            mLevelNameTextView = view.findViewById(R.id.sns_end_level_name);
            mLevelPointsTextView = view.findViewById(R.id.sns_end_level_points);
            mLevelPointsEarnedTextView = view.findViewById(R.id.sns_end_level_points_earned);
            mLevelProgressBar = view.findViewById(R.id.sns_end_level_progress_bar);
        }

        // Closing ends the whole hosting activity, not just this fragment.
        mCloseButton.setOnClickListener(v -> requireActivity().finish());
        mErrorMsg.setText(getString(R.string.sns_broadcast_end_error, "😞"));
        // The error text shows only when the fragment was created with timedOut true; if the flag
        // is missing it counts as false.
        ViewVisibility.setVisibleIf(BundleHelper.getBooleanOr(getArguments(), KEY_TIMED_OUT, false), mErrorMsg);
        view.findViewById(R.id.sns_button_container).setVisibility(View.GONE);
        // Pushes the content below the status bar by adding its height to the top padding, using
        // the root view's padding values as the base.
        view.findViewById(R.id.sns_end_broadcast_container).setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + DimensionUtils.getStatusBarHeight(getResources()),
                view.getPaddingRight(),
                view.getPaddingBottom());

        // Only ever hides the diamond stat; a later true value does not show it again for this
        // view.
        observe(mViewModel.isGiftsEnabled(), enabled -> {
            if (!enabled) {
                mDiamondCount.setVisibility(View.GONE);
            }
        });

        if (mFeatures.isActive(SnsFeature.LEVELS)) {
            // A null level is skipped, which leaves the level container at its layout visibility.
            mViewModel.getLatestUserLevel().observe(getViewLifecycleOwner(), userLevel -> {
                if (userLevel != null) {
                    applyUserLevel(userLevel);
                }
            });
            observe(mViewModel.getPointsGainedDuringBroadcast(), this::animateStreamerSpDelta);
        }

        // All four counts are updated on every emission, but this observer only switches views to
        // VISIBLE and never back; for example, 3 followers shows the favorites stat and 0
        // followers shows the likes stat.
        mViewModel.getBroadcastMetrics().observe(getViewLifecycleOwner(), broadcastMetrics -> {
            mDiamondCount.setStatCount(broadcastMetrics.getDiamondsCount());
            mFavoriteCount.setStatCount(broadcastMetrics.getFollowerCount());
            mLikeCount.setStatCount(broadcastMetrics.getTotalLikesCount());
            mViewerCount.setStatCount(broadcastMetrics.getViewersCount());

            // Show either the followers or the likes; followers take precedence if any were gained
            if (broadcastMetrics.getFollowerCount() > 0) {
                mFavoriteCount.setVisibility(View.VISIBLE);
            } else {
                mLikeCount.setVisibility(View.VISIBLE);
            }
        });

        mViewModel.getOnError().observe(getViewLifecycleOwner(), throwable -> {
            if (!(throwable instanceof SnsBannedException)) {
                // A banned error keeps the screen open, any other error closes it
                requireActivity().finish();
            }
        });

        // Each emission loads the profile images, keeps the fans list in step with the viewer
        // count, and shows the duration the first time.
        mViewModel.getBroadcast().observe(getViewLifecycleOwner(), video -> {
            if (video.getUserDetails() != null) {
                mImageLoader.loadImage(video.getUserDetails().getProfilePicLarge(), mBackground);
                mImageLoader.loadImage(video.getUserDetails().getProfilePicSquare(), mProfileImage,
                        SnsImageLoader.Options.ROUNDED);
            }
            // With at least one viewer, the fans fragment is added only if none exists under the
            // tag; the child fragment manager also keeps it across view recreation.
            if (video.getTotalViewers() > 0) {
                if (getChildFragmentManager().findFragmentByTag(FRAGMENT_FANS) == null) {
                    String objectId = video.getObjectId();
                    final SnsUserDetails userDetails = video.getUserDetails();
                    // The user id passed on is null when the broadcast has no user details.
                    String userId = userDetails == null ? null : userDetails.getTmgUserId();
                    final long broadcasterLifetimeDiamonds = video.getBroadcasterLifetimeDiamonds();
                    getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.sns_fans_container, FansTabFragment.newInstance(userId,
                                    "miniprofile_via_streamer_profile_top_fans", 2,
                                    broadcasterLifetimeDiamonds, 0, objectId, true, true, false), FRAGMENT_FANS)
                            .commit();
                }
            } else {
                // With no viewers, the stats are hidden; a fragment found under the fans tag is
                // dismissed only if it is a DialogFragment.
                mStatsContainer.setVisibility(View.GONE);
                Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_FANS);
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismiss();
                }
            }

            if (!mIsStreamDurationCalculated) {
                mIsStreamDurationCalculated = true;
                showStreamDuration(LiveUtils.getStreamDuration(video));
            }
        });
    }

    /**
     * Reads hours from index 0 and minutes from index 1. For example, {1, 5} joins an hours plural
     * and a minutes plural through the duration format, {2, 0} gives the hours text alone, {0, 7}
     * gives the minutes text alone, and {0, 0} falls through to the less-than-a-minute string.
     */
    private void showStreamDuration(int[] duration) {
        int hours = duration[0];
        int minutes = duration[1];

        Resources resources = getResources();
        String durationText;
        if (hours > 0) {
            durationText = resources.getQuantityString(
                    sns.common.ui.R.plurals.sns_duration_hours, hours, hours);
            if (minutes > 0) {
                String minutesText = resources.getQuantityString(
                        sns.common.ui.R.plurals.sns_duration_minutes, minutes, minutes);
                durationText = resources.getString(sns.common.ui.R.string.sns_duration_format, durationText, minutesText);
            }
        } else if (minutes > 0) {
            durationText = resources.getQuantityString(
                    sns.common.ui.R.plurals.sns_duration_minutes, minutes, minutes);
        } else {
            durationText = resources.getString(sns.common.ui.R.string.sns_duration_less_than_minute);
        }

        mInfoTxt.setText(getString(R.string.sns_stream_duration, durationText));
    }

    private void applyUserLevel(@NonNull UserLevel userLevel) {
        // The level badge takes the profile image's place once a level is known.
        mProfileImage.setVisibility(View.GONE);

        mLevelBadgeView.loadBadgeImage(mImageLoader, userLevel.getCurrentLevel().getMediumImageUrl());

        // text fields
        mLevelNameTextView.setText(userLevel.getCurrentLevel().getName());
        // Phrase puts the locale-formatted total points into the current_value placeholder of the
        // points format string.
        CharSequence levelPointsText = Phrase.from(getResources(), R.string.sns_levels_sp_format)
                .put("current_value", numberFormatter.format(userLevel.getTotalPoints()))
                .format();
        mLevelPointsTextView.setText(levelPointsText);

        LevelUtils.setLevelProgress(mLevelProgressBar, userLevel, true);

        // The container is made visible only after every level view has been filled in.
        mLevelsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A delta of zero or less hides the earned label and stops there. For a positive delta such as
     * 250, the label shows the formatted value and slides in from 26dp left and 60dp down while
     * fading from transparent to opaque, over the platform's long animation time.
     */
    private void animateStreamerSpDelta(long spDelta) {
        if (spDelta <= 0) {
            mLevelPointsEarnedTextView.setVisibility(View.GONE);
            return;
        }

        CharSequence spEarnedText = Phrase.from(getResources(), R.string.sns_levels_sp_changed_format)
                .put("changed_value", numberFormatter.format(spDelta))
                .format();

        mLevelPointsEarnedTextView.setText(spEarnedText);
        mLevelPointsEarnedTextView.setVisibility(View.VISIBLE);

        // Sets the starting offset and transparency before the animation, so the label moves back
        // to its layout position.
        mLevelPointsEarnedTextView.setAlpha(0f);
        mLevelPointsEarnedTextView.setTranslationX(DimensionUtils.dpToPx(requireContext(), -26));
        mLevelPointsEarnedTextView.setTranslationY(DimensionUtils.dpToPx(requireContext(), +60));

        mLevelPointsEarnedTextView.animate()
                .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                .translationX(0f)
                .translationY(0f)
                .alpha(1f)
                .start();
    }
}

/*
 * Shows the header screen after a broadcast ends: the broadcaster's picture and name, a follow
 * button and a top-fans list, with clicks forwarded to the host through BroadcastCallback. The
 * fragment receives only a broadcast id in its arguments. onCreate hands that id to an
 * activity-scoped BroadcastEndViewModel, and the view fills in when the model's broadcast LiveData
 * emits. Follow state lives in mIsFollowing; it is set from outside through setFollowing and
 * flipped by toggleFollow, which also pushes the new state to the host. The host context must
 * implement BroadcastCallbackProvider, and injection must happen before any injected field is
 * used.
 */
package io.wondrous.sns.broadcast.end;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.android.Bundles;
import unnamed.DimensionUtils;
import java.util.Objects;

import io.wondrous.sns.BroadcastCallback;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.FansTabFragment;

import javax.inject.Inject;

public class BroadcastEndFragment extends SnsFragment implements android.view.View.OnClickListener {

    /**
     * Tag used to find the fans child fragment so that it is added only once.
     */
    private static final String FRAGMENT_FANS = "fragments:fans";

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsTracker mTracker;

    @Inject
    BroadcastTracker mBroadcastTracker;

    @Inject
    SnsAppSpecifics mAppSpecificMethods;

    @Inject
    SnsImageLoader mImageLoader;

    /**
     * Stays null until the view model first emits; the handlers that read it rely on that emission
     * having happened.
     */
    private SnsVideo mBroadcast;

    @Inject
    FollowRepository mFollowRepository;

    @Inject
    RxTransformer mRxTransformer;

    ToggleButton mFollowButton;

    /**
     * Only isTrue() is consulted, so any value other than true counts as not following here.
     */
    private OptionalBoolean mIsFollowing = OptionalBoolean.DEFAULT;
    private BroadcastCallback mCallback;
    private BroadcastEndViewModel mViewModel;

    public BroadcastEndFragment() {
    }

    /**
     * Only the broadcast's object id goes into the arguments; the full broadcast is loaded again
     * by the view model.
     */
    public static BroadcastEndFragment createInstance(SnsVideo broadcast) {
        BroadcastEndFragment oterBroadcastFragment = new BroadcastEndFragment();
        oterBroadcastFragment.setArguments(createArgs(new BroadcastEndArgs(broadcast.getObjectId())));
        return oterBroadcastFragment;
    }

    public static Bundle createArgs(BroadcastEndArgs args) {
        Bundle b = new Bundle(1);
        // The "args" key must match the one onCreate reads back.
        b.putParcelable("args", args);
        return b;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement BroadcastCallbackProvider, and
        // NullPointerException if it returns no callback.
        mCallback = Objects.requireNonNull(((BroadcastCallbackProvider) context).getBroadcastCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mViewModelFactory is set before it is used
        // below.
        Injector.get(requireContext()).inject(this);
        super.onCreate(savedInstanceState);
        // The model is scoped to the activity, so fragments of the same activity get the same view
        // model instance.
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(BroadcastEndViewModel.class);

        // Missing or wrongly typed arguments fail here with an exception rather than later.
        BroadcastEndArgs args = Objects.requireNonNull((BroadcastEndArgs) Bundles.getParcelable(getArguments(), "args"));
        mViewModel.setArguments(args.getBroadcastId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_broadcast_end_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // From API 21 the top padding grows by the status bar height so the header clears the
        // status bar. Because the view is newly inflated in onCreateView, the height is added once
        // per view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + DimensionUtils.getStatusBarHeight(getResources()),
                view.getPaddingRight(),
                view.getPaddingBottom());
        }

        mFollowButton = view.findViewById(R.id.sns_follow);
        mFollowButton.setOnClickListener(this);

        view.findViewById(R.id.sns_close_btn).setOnClickListener(this);
        view.findViewById(R.id.sns_nextBroadcastBtn).setOnClickListener(this);
        view.findViewById(R.id.sns_views_container).setOnClickListener(this);
        view.findViewById(R.id.sns_like_container).setOnClickListener(this);
        view.findViewById(R.id.sns_diamond_container).setOnClickListener(this);

        // The observer is bound to the view lifecycle, so emissions stop after onDestroyView and
        // getView() is non-null inside the callback.
        mViewModel.getBroadcast().observe(getViewLifecycleOwner(), this::onBroadcastReadyForDisplay);
    }

    /**
     * Can run again on each emission; the fans-fragment check below keeps repeats from stacking
     * child fragments.
     */
    private void onBroadcastReadyForDisplay(SnsVideo broadcast) {
        mBroadcast = broadcast;
        View v = getView();
        ImageView profile = (ImageView) v.findViewById(R.id.sns_profileImg);
        profile.setOnClickListener(this);
        TextView endMsg = (TextView) v.findViewById(R.id.sns_end_msg);
        TextView endNameMsg = v.findViewById(R.id.sns_end_name_msg);
        SnsUserDetails details = mBroadcast.getUserDetails();

        if (details != null) {
            mImageLoader.loadImage(
                details.getProfilePicSquare(),
                profile,
                SnsImageLoader.Options.ROUNDED.buildUpon().error(R.drawable.sns_ic_default_profile_50).build());
            endMsg.setText(R.string.sns_the_broadcast_has_ended);
            endNameMsg.setText(details.getFirstName());
            endNameMsg.setVisibility(View.VISIBLE);
        } else {
            profile.setImageResource(R.drawable.sns_ic_default_profile_50);
            endMsg.setText(R.string.sns_the_broadcast_has_ended);
        }

        // Visibility is computed only here, so a later setFollowing call changes the button only
        // on the next emission.
        mFollowButton.setVisibility(mIsFollowing.isTrue() ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.sns_stat_container).setVisibility(View.GONE);

        FragmentManager fm = getChildFragmentManager();
        // The tag lookup also covers restore after a configuration change, when the child fragment
        // manager already holds the fans fragment.
        if (details != null && fm.findFragmentByTag(FRAGMENT_FANS) == null) {
            String userId = UserIds.getTmgUserId(details.getNetworkUserId(), details.getSocialNetwork().name());
            fm.beginTransaction().add(R.id.sns_fans_container, FansTabFragment.newInstance(Objects.requireNonNull(userId), "miniprofile_via_streamer_profile_top_fans", 0, 0, 0, mBroadcast.getObjectId(), false, true, false), FRAGMENT_FANS).commit();
        }
    }

    /**
     * Flips the follow state optimistically: the request result is ignored through a stub
     * subscriber, and local state, the button and the host all change at once. Example: with
     * mIsFollowing not true, it calls followUser, tracks the follow, checks the button, stores
     * true and reports setFollowing(true, id).
     */
    private void toggleFollow(@NonNull SnsUserDetails details) {
        boolean wasFollowing = mIsFollowing.isTrue();
        String userId = details.getUser().getObjectId();
        if (wasFollowing) {
            mFollowRepository.unfollowUser(userId).compose(mRxTransformer.composeSingleSchedulers()).subscribe(SingleSubscriber.stub());
        } else {
            String broadcastId = mBroadcast.getObjectId();
            mFollowRepository.followUser(userId, "end_stream_viewer", broadcastId)
                .compose(mRxTransformer.composeSingleSchedulers()).subscribe(SingleSubscriber.stub());
            // Tracked only on follow, not on unfollow.
            mBroadcastTracker.onViewerFollowedMember("live_end_broadcast", details, mBroadcast);
        }
        // The button is null after onDestroyView and the callback is null after onDetach, so a
        // late undo tap still updates state without touching them.
        if (mFollowButton != null) {
            mFollowButton.setChecked(!wasFollowing);
        }
        mIsFollowing = OptionalBoolean.from(!wasFollowing);
        if (mCallback != null) {
            mCallback.setFollowing(mIsFollowing.isTrue(), mBroadcast.getObjectId());
        }
    }

    private void showFollowSnackbar(SnsUserDetails details) {
        // Undo calls toggleFollow again; since the state is now true, that call unfollows and
        // reports false to the host.
        Snackbar.make(mCallback.getSnackbarView(), getString(R.string.sns_broadcast_now_following, details.getFirstName()), Snackbar.LENGTH_LONG).setAction(R.string.btn_undo, v -> toggleFollow(details)).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sns_follow) {
            SnsUserDetails details = mBroadcast.getUserDetails();
            // Taps while already following do nothing; unfollowing happens only through the
            // snackbar's undo.
            if (!mIsFollowing.isTrue()) {
                if (details != null) {
                    toggleFollow(details);
                    showFollowSnackbar(details);
                } else {
                    // Without details there is no user id to follow, so the failure is reported to
                    // the tracker and no state changes.
                    mTracker.trackException(new NullPointerException("User details is null. Following is not working!"));
                }
            }
        } else if (id == R.id.sns_profileImg) {
            if (mBroadcast.getUserDetails() != null) {
                mAppSpecificMethods.openProfile(getContext(), mBroadcast.getUserDetails());
            }
        } else if (id == R.id.sns_close_btn) {
            mCallback.closeBtnClicked();
        } else if (id == R.id.sns_nextBroadcastBtn) {
            mCallback.onNextBroadcast(true);
        } else if (id == R.id.sns_views_container || id == R.id.sns_like_container || id == R.id.sns_diamond_container || id == R.id.sns_favorite_container) {
            mCallback.showViewers();
        }
    }

    /**
     * Stores the value only; the button updates on the next broadcast emission.
     */
    public void setFollowing(OptionalBoolean isFollowing) {
        mIsFollowing = isFollowing;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view's button; toggleFollow checks for null.
        mFollowButton = null;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach; toggleFollow checks for null before using it.
        mCallback = null;
        super.onDetach();
    }
}

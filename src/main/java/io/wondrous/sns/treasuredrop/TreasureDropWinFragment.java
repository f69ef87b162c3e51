/*
 * Shows a dialog announcing a treasure drop win: the amount comes from the arguments, and the
 * winner's mini profile is loaded through the view model and filled in when it arrives. The view
 * model is obtained in onCreate right after injection, and its observers are registered there. The
 * fetch starts in onViewCreated after the views are bound. A load error dismisses the dialog.
 * Follow marks the broadcast as followed when the winner is its broadcaster, asks the view model
 * to follow, and closes the dialog after DISMISS_TIMEOUT milliseconds; onDestroy removes that
 * pending dismissal.
 */
package io.wondrous.sns.treasuredrop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.BroadcastCallback;
import com.meetme.util.android.Bundles;
import java.util.Objects;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsDialogFragment;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.Users;

import javax.inject.Inject;

public class TreasureDropWinFragment extends SnsDialogFragment {

    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_WIN_AMOUNT = "amount";
    /**
     * Delay in milliseconds before the dialog closes after a follow.
     */
    protected static final int DISMISS_TIMEOUT = 2000;

    private TreasureDropViewModel mViewModel;
    private String mBroadcastId;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it only
     * carries the delayed dismiss.
     */
    private final Handler mDismissHandler = new Handler();

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    private BroadcastCallback mBroadcastCallback;

    private View mProgressContainer;
    private TextView mName;
    private TextView mAge;
    private ImageView mImage;
    private TextView mLocation;
    private Button mFavoriteBtn;

    /**
     * Rounded avatar, with the default profile drawable when loading fails.
     */
    private SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.ROUNDED
            .buildUpon()
            .error(R.drawable.sns_ic_default_profile_50)
            .build();

    public void setBroadcastCallback(BroadcastCallback broadcastCallback) {
        mBroadcastCallback = broadcastCallback;
    }

    /**
     * onViewCreated throws if userId or broadcastId is null, so both must be given here.
     */
    public static TreasureDropWinFragment newInstance(int amount, String userId, String broadcastId) {
        TreasureDropWinFragment dialog = new TreasureDropWinFragment();
        Bundle arguments = Bundles.builder()
                .put(KEY_USER_ID, userId)
                .put(KEY_BROADCAST_ID, broadcastId)
                .put(KEY_WIN_AMOUNT, amount)
                .build();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to come first, because the view model factory used just below is an
        // injected field.
        Injector.get(getContext()).inject(this);

        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(TreasureDropViewModel.class);

        // With the fragment as owner, values arrive only once it is started, which is after
        // onViewCreated has bound the views these callbacks write to.
        mViewModel.getMiniProfile().observe(this, this::setupMiniProfile);
        mViewModel.getMiniProfileError().observe(this, this::onMiniProfileError);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog window exists by resume. Its width comes from a dimension resource, its
        // height wraps the content, and a transparent background replaces the window's default.
        Window window = Objects.requireNonNull(getDialog().getWindow());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.sns_treasure_drop_win_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_treasure_drop_reward, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = Objects.requireNonNull(getArguments(), "Missing arguments");
        mBroadcastId = Objects.requireNonNull(args.getString(KEY_BROADCAST_ID), "Missing broadcastId");
        String userId = Objects.requireNonNull(args.getString(KEY_USER_ID), "Missing userId");
        // Only the user id drives this fetch; the broadcast id is passed as null.
        mViewModel.fetchMiniProfileFromNetworkUserId(userId, null);

        mProgressContainer = view.findViewById(R.id.sns_loader_container);
        mName = view.findViewById(R.id.sns_mini_profile_name_txt);
        mAge = view.findViewById(R.id.sns_mini_profile_age_txt);
        mImage = view.findViewById(R.id.sns_mini_profile_img);
        mLocation = view.findViewById(R.id.sns_mini_profile_location_txt);
        TextView winAmount = view.findViewById(R.id.sns_treasure_drop_win_amount);
        mFavoriteBtn = view.findViewById(R.id.sns_mini_profile_favorite);
        mFavoriteBtn.setOnClickListener((btn) -> doFollow(userId));

        // A missing amount shows as 0.
        int amount = args.getInt(KEY_WIN_AMOUNT, 0);
        winAmount.setText(getString(R.string.sns_treasure_drop_win_credits, amount, getString(mAppSpecifics.getEconomyManager().getCurrencyName())));
    }

    /**
     * Throws if the profile has no user details. Otherwise fills the views, hides the follow
     * button when the viewer already follows the user, and makes the avatar open the full mini
     * profile.
     */
    private void setupMiniProfile(SnsMiniProfile it) {
        SnsUserDetails user = Objects.requireNonNull(it.getUserDetails());

        mProgressContainer.setVisibility(View.GONE);
        mName.setText(user.getFullName());
        mAge.setText(getString(R.string.sns_treasure_drop_dialog_user_age, String.valueOf(user.getAge())));
        mImageLoader.loadVideoProfileAvatar(user.getProfilePicSquare(), mImage, mImageOptions);
        mLocation.setText(Users.formatUserLocation(user));
        if (it.isFollowing()) {
            mFavoriteBtn.setVisibility(View.GONE);
        }

        // The flags are positional; only isBouncer comes from the loaded profile.
        mImage.setOnClickListener(v -> mMiniProfileManager.create(
                user.getUser().getObjectId(),
                null,
                null,
                null,
                false,
                false,
                it.isBouncer(),
                true,
                true,
                true,
                true,
                null,
                null,
                false,
                false,
                null).show(getActivity()));
    }

    /**
     * Any load failure closes the dialog.
     */
    private void onMiniProfileError(Throwable it) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed dismiss so it cannot run on a destroyed fragment.
        mDismissHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Ignores taps until a mini profile has loaded.
     */
    private void doFollow(String userId) {
        SnsMiniProfile mini = mViewModel.getMiniProfile().getValue();
        if (mini == null) {
            return;
        }

        String broadcasterId;
        // The id is resolved to an object id from the loaded details. Without details an empty
        // string is used.
        if (mini.getUserDetails() != null) {
            broadcasterId = mini.getUserDetails().getUser().getObjectId();
        } else {
            broadcasterId = "";
        }
        // The broadcast's follow state is updated only when the winner is the current broadcast's
        // broadcaster.
        if (mBroadcastCallback != null) {
            if (mBroadcastCallback.getBroadcast().getUserDetails().getUser().getObjectId().equals(broadcasterId)) {
                mBroadcastCallback.setFollowing(true, mBroadcastId);
                mBroadcastCallback.setFollowingInStreamingFragment();
            }
        }

        mViewModel.followUser(broadcasterId, mBroadcastId);
        // Disabling the button stops repeat taps from sending more follows during the delay.
        mFavoriteBtn.setEnabled(false);
        mFavoriteBtn.setText(R.string.sns_broadcast_now_following_abbrev);
        // dismissAllowingStateLoss avoids the state-loss exception if the delay ends after the
        // fragment's state is saved.
        mDismissHandler.postDelayed(this::dismissAllowingStateLoss, DISMISS_TIMEOUT);
    }
}

/*
 * Runs one runtime-permission request as a fragment with no view, added by tag, then reports a
 * single int outcome and hands itself off for removal. Callers configure it through arguments, via
 * the Builder or the static show/newInstance helpers, and the request code is kept as the target
 * request code with no target fragment. onCreate loads a live-config flag, then
 * startPermissionFlow picks the permission list and checkPermissions branches on the current
 * permission level into an immediate result, a rationale dialog or the system request. System
 * answers are parked in mPendingResult and delivered in onResume; reported outcomes go out through
 * setResult.
 */
package io.wondrous.sns.util.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.PermissionUtils;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.android.app.SnsAlertDialogBuilder;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.tracking.PermissionTracker;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;

import sns.common.ui.R;

import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.BundleHelper;
import unnamed.ComponentLocator;
import io.reactivex.schedulers.Schedulers;
import unnamed.StringSanitizer;

/**
 * Headless fragment that requests a set of permissions, optionally showing a rationale dialog, and delivers the
 * result to its parent.
 */
public class RequestPermissionsFragment extends SnsFragment {

    /**
     * Creates the fragment up front and attaches the argument bundle in its constructor; each
     * setter then writes into that same bundle, while requestId sets the request code on the
     * fragment itself.
     */
    public static class Builder {

        private final Bundle mArgs = new Bundle();
        private final RequestPermissionsFragment mFragment = RequestPermissionsFragment.newInstance();

        public Builder() {
            mFragment.setArguments(mArgs);
        }

        public Builder correlationInfo(SnsEventCorrelationInfo correlationInfo) {
            mArgs.putParcelable(ARG_CORRELATION_INFO, correlationInfo);
            return this;
        }

        public Builder permissions(String... permissions) {
            mArgs.putStringArray(ARG_PERMISSIONS, permissions);
            return this;
        }

        public Builder rationaleMessage(String message) {
            mArgs.putString(ARG_RATIONALE_MESSAGE, message);
            return this;
        }

        /**
         * A rationale dialog appears only when both this title resource and the message are set;
         * see canShowRationale.
         */
        public Builder rationaleTitle(@StringRes int titleRes) {
            mArgs.putInt(ARG_RATIONALE_TITLE, titleRes);
            return this;
        }

        /**
         * No target fragment is set; only the request code is kept, and it becomes the tag suffix
         * and the fragment-result key.
         */
        public Builder requestId(int requestId) {
            mFragment.setTargetFragment(null, requestId);
            return this;
        }

        public Builder resultExtras(Bundle extras) {
            mArgs.putBundle(ARG_RESULT_EXTRAS, extras);
            return this;
        }

        public Builder showRationaleEarly(boolean showEarly) {
            mArgs.putBoolean(ARG_RATIONALE_EARLY, showEarly);
            return this;
        }

        public void show(FragmentActivity activity) {
            show(activity.getSupportFragmentManager());
        }

        public void show(Fragment fragment) {
            show(fragment.getChildFragmentManager());
        }

        /**
         * The tag is the class tag plus the request code, e.g. request code 7 gives
         * "RequestPermissionsFragment:7".
         */
        public void show(FragmentManager fragmentManager) {
            fragmentManager.beginTransaction()
                    .add(mFragment, RequestPermissionsFragment.getTagName() + ":" + mFragment.getTargetRequestCode())
                    .commit();
        }
    }

    /**
     * Key used both for the caller's extras inside the arguments and for the int outcome inside
     * the fragment-result bundle.
     */
    public static final String ARG_RESULT_EXTRAS = "resultExtras";

    private static final String TAG = "RequestPermissionsFragment";

    static final String ARG_PERMISSIONS = "permissions";
    static final String ARG_CORRELATION_INFO = "correlationInfo";

    private static final String ARG_RATIONALE_MESSAGE = "rationalMessage";
    private static final String ARG_RATIONALE_TITLE = "rationaleTitle";
    private static final String ARG_RATIONALE_EARLY = "rationaleEarly";

    @Inject
    PermissionTracker pTracker;

    @Inject
    NavigationController.Factory mNavFactory;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    ConfigRepository mConfigRepository;

    // Whether to show the rationale dialog before making the system call
    private boolean mShowRationaleEarly = false;

    // What permissions we are asking to request/verify
    private String[] mPermissionsToRequest;

    // Whether the permission dialog has completed and pending a result
    private int mPendingResult = -Integer.MIN_VALUE;

    private NavigationController mNavigator;

    /**
     * Filled from live config before the flow starts; it picks the streaming permission set and
     * feeds the flag passed to sawInitialStreamingRequest.
     */
    private boolean mStreamerCanSendPhotoMessages;

    // Contract and launcher for the system permission request
    private final ActivityResultContracts.RequestMultiplePermissions mContract = new ActivityResultContracts.RequestMultiplePermissions();
    /**
     * Registered in the constructor because the activity-result API accepts registration only
     * before the fragment is created.
     */
    private final ActivityResultLauncher<String[]> mLauncher;

    public RequestPermissionsFragment() {
        // The callback only stores the outcome and lets onResume deliver it. Granted means the map
        // verified; anything else counts as denied.
        mLauncher = registerForActivityResult(mContract, map -> {
            if (PermissionUtils.verifyPermissions(map)) {
                mPendingResult = PermissionUtils.PERMISSION_AVAILABLE;
            } else {
                mPendingResult = PermissionUtils.PERMISSION_DENIED;
            }
            pTracker.trackPermissionEventsOnResult(map);
        });
    }

    /**
     * With no arguments, the permission list comes from getPermissionsForRequest, which maps only
     * the location, streaming and notification codes.
     */
    public static void show(Fragment parent, int requestCode) {
        Fragment fragment = RequestPermissionsFragment.newInstance();
        fragment.setTargetFragment(null, requestCode);
        parent.getChildFragmentManager()
                .beginTransaction()
                .add(fragment, TAG + ":" + requestCode)
                .commit();
    }

    public static void show(Fragment parent, String[] permissions, int requestCode) {
        Fragment fragment = RequestPermissionsFragment.newInstance(permissions, requestCode);
        parent.getChildFragmentManager()
                .beginTransaction()
                .add(fragment, TAG + ":" + requestCode)
                .commit();
    }

    public static void show(FragmentActivity parent, int requestCode) {
        Fragment fragment = RequestPermissionsFragment.newInstance();
        fragment.setTargetFragment(null, requestCode);
        parent.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, TAG + ":" + requestCode)
                .commit();
    }

    public static RequestPermissionsFragment newInstance() {
        return new RequestPermissionsFragment();
    }

    /**
     * An explicit permission list takes precedence over the request-code lookup in
     * startPermissionFlow.
     */
    public static RequestPermissionsFragment newInstance(String[] permissions, int requestCode) {
        final Bundle args = new Bundle();
        args.putStringArray(ARG_PERMISSIONS, permissions);

        RequestPermissionsFragment fragment = RequestPermissionsFragment.newInstance();
        fragment.setTargetFragment(null, requestCode);
        fragment.setArguments(args);

        return fragment;
    }

    public static Builder builder() {
        return new Builder();
    }

    static String getTagName() {
        return TAG;
    }

    /**
     * Handles the two rationale request ids. An accepted early rationale clears the flag and
     * re-checks; any other answer reports -3. The settings rationale always
     * reports -3.
     */
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == sns.core.R.id.sns_request_permissions_rationale_early) {
            if (resultCode == Activity.RESULT_OK) {
                // Clearing the flag makes the re-check skip the early rationale and go on to the
                // system request.
                mShowRationaleEarly = false;
                checkPermissions();
            } else {
                setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
            }
            return;
        }
        if (requestCode == sns.core.R.id.sns_request_permissions_rationale) {
            if (resultCode == Activity.RESULT_OK) {
                mNavigator.openPermissionSettings();
            }
            setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mNavFactory, the tracker and the config
        // repository are set before they are used below.
        fragmentComponent().requestPermissionsComponent()
                .inject(this);
        super.onCreate(savedInstanceState);
        mNavigator = mNavFactory.create(this);

        // The flow starts only on first creation; when restored from saved state no new request is
        // started here.
        if (savedInstanceState == null) {
            addDisposable(mConfigRepository.getLiveConfig()
                    .map(LiveConfig::getStreamerCanSendPhotoMessages)
                    .onErrorReturnItem(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(canSend -> {
                        mStreamerCanSendPhotoMessages = canSend;
                        // Started only after the flag is known, because getPermissionsForRequest
                        // and recordUserSawPermissionRequests read it.
                        startPermissionFlow();
                    }));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -Integer.MIN_VALUE evaluates to Integer.MIN_VALUE in Java and serves as the "nothing
        // pending" mark; it is reset after delivery so a later resume does not report again.
        if (mPendingResult != -Integer.MIN_VALUE) {
            setResult(mPendingResult);
            mPendingResult = -Integer.MIN_VALUE;
        }
    }

    private void checkPermissions() {
        // Branches on the combined level of all requested permissions; NEVER_ASKED continues into
        // the DENIED branch unless it shows the early rationale.
        switch (PermissionUtils.getPermissionLevel(requireActivity(), mPermissionsToRequest)) {
            case PermissionUtils.PERMISSION_AVAILABLE:
                // All permissions are already granted
                setResult(PermissionUtils.PERMISSION_AVAILABLE);
                return;
            case PermissionUtils.PERMISSION_NEVER_ASKED:
                // Shown only when the early flag is set and both title and message exist; once the
                // user accepts, the flag is false, so the next call reaches the system request.
                if (mShowRationaleEarly && canShowRationale()) {
                    showRationale();
                    break;
                }

                // Recorded just before the first system prompt is attempted, keyed by request
                // code.
                recordUserSawPermissionRequests();
                // fall through to the system request
            case PermissionUtils.PERMISSION_DENIED:
                // Double-check the contract for a synchronous result
                ActivityResultContract.SynchronousResult<Map<String, Boolean>> result =
                        mContract.getSynchronousResult(requireContext(), mPermissionsToRequest);
                // For RequestMultiplePermissions the synchronous result is non-null when
                // everything is already granted, which reports success without launching a dialog.
                if (result != null && PermissionUtils.verifyPermissions(result.getValue())) {
                    setResult(PermissionUtils.PERMISSION_AVAILABLE);
                    break;
                }

                // launch returns at once; the answer arrives later through the callback registered
                // in the constructor.
                mLauncher.launch(mPermissionsToRequest);
                pTracker.onShowSystemPermissionDialog();
                break;
            case PermissionUtils.PERMISSION_NEVER_ASK_AGAIN:
                // Shows the rationale when title and message exist; it offers system settings
                // unless the early flag is still set, in which case the early variant appears.
                if (canShowRationale()) {
                    showRationale();
                    break;
                }

                setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
                break;
            // Any other level starts no dialog and reports nothing, leaving the fragment attached.
            default:
                break;
        }
    }

    private boolean canShowRationale() {
        // If there is no rationale title/message, we can't show a dialog to "ask again". We have to consider such a
        // denial as a final answer and do not continue requesting the permission.
        Bundle args = getArguments();
        return args != null && args.containsKey(ARG_RATIONALE_TITLE) && args.containsKey(ARG_RATIONALE_MESSAGE);
    }

    private void showRationale() {
        // canShowRationale has already confirmed that the title and message keys are present.
        Bundle args = StringSanitizer.requireNonNull(getArguments(), "Missing arguments");
        // The early variant explains before asking; its OK button re-enters checkPermissions with
        // the flag cleared, while Not now or back reports never-ask-again.
        if (mShowRationaleEarly) {
            SnsAlertDialogBuilder.create(requireContext(), sns.core.R.style.SnsSimpleFragmentDialogStyle)
                    .setTitle(StringSanitizer.boxInt(args.getInt(ARG_RATIONALE_TITLE)))
                    .setMessage(args.getString(ARG_RATIONALE_MESSAGE))
                    .setPositiveButton(R.string.sns_btn_ok, (dialog, which) -> {
                        mShowRationaleEarly = false;
                        pTracker.onRationaleProceed();
                        // Permission denied, let's ask
                        checkPermissions();
                    })
                    .setNegativeButton(R.string.sns_not_now, (dialog, which) -> {
                        pTracker.onRationaleDismiss();
                        setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
                    })
                    .setOnCancelListener((dialog) -> {
                        pTracker.onRationaleDismiss();
                        setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
                    })
                    .create()
                    .show();
            pTracker.onShowRationale();
            return;
        }

        // Settings variant: the positive button opens permission settings and reports nothing from
        // this dialog, so the fragment stays attached; Cancel or back reports never-ask-again.
        SnsAlertDialogBuilder.create(requireContext(), sns.core.R.style.SnsSimpleFragmentDialogStyle)
                .setTitle(StringSanitizer.boxInt(args.getInt(ARG_RATIONALE_TITLE)))
                .setMessage(args.getString(ARG_RATIONALE_MESSAGE))
                .setPositiveButton(sns.core.R.string.sns_broadcast_go_settings, (dialog, which) -> {
                    pTracker.onDeniedRationaleProceed();
                    mNavigator.openPermissionSettings();
                })
                .setNegativeButton(R.string.sns_cancel, (dialog, which) -> {
                    pTracker.onDeniedRationaleDismiss();
                    setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
                })
                .setOnCancelListener((dialog) -> {
                    pTracker.onDeniedRationaleDismiss();
                    setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
                })
                .create()
                .show();
        pTracker.onShowDeniedRationale();
    }

    private void setResult(int result) {
        // A detached fragment drops the outcome, so nothing is published, delivered or handed off
        // for removal.
        if (isDetached()) {
            return; // Discard result
        }
        Bundle args = StringSanitizer.requireNonNull(getArguments(), "Missing arguments");
        // Extras are optional; without them the delivered Intent is null, with them they are put
        // into a new Intent.
        Bundle extras = args.getBundle(ARG_RESULT_EXTRAS);
        Intent data = extras == null ? null : new Intent().putExtras(extras);
        // The result key is the request code as text, e.g. request code 3 is published under "3".
        String resultKey = String.valueOf(getTargetRequestCode());
        // Order: the fragment result on the parent manager first, then FragmentUtils.deliverResult
        // with the same int, then ComponentLocator.removeFragment, so both delivery paths run
        // before the hand-off.
        getParentFragmentManager().setFragmentResult(resultKey, BundleHelper.createIntBundle(ARG_RESULT_EXTRAS, result));
        FragmentUtils.deliverResult(this, result, data);
        ComponentLocator.removeFragment(requireFragmentManager(), this);
    }

    private void startPermissionFlow() {
        Bundle args = getArguments();
        // Without an explicit list, the request code decides the permissions, and an unmapped code
        // throws IllegalArgumentException.
        if (args == null || !args.containsKey(ARG_PERMISSIONS)) {
            mPermissionsToRequest = getPermissionsForRequest(getTargetRequestCode());
        } else {
            String[] requestedPerms = StringSanitizer.requireNonNull(args.getStringArray(ARG_PERMISSIONS), "Missing permissions list");
            mPermissionsToRequest = requestedPerms;
        }
        // Normalization runs on the chosen array before it is tracked and checked.
        PermissionUtils.normalizePermissions(requireContext(), mPermissionsToRequest);
        pTracker.setRequestedPermissions(mPermissionsToRequest);
        if (args != null) {
            // The stored argument wins; without it the current value, false on a new instance, is
            // kept.
            mShowRationaleEarly = args.getBoolean(ARG_RATIONALE_EARLY, mShowRationaleEarly);
        }
        checkPermissions();
    }

    private String[] getPermissionsForRequest(int requestId) {
        switch (requestId) {
            // Streaming adds the photo-message set only when the live-config flag is true; camera
            // and read-storage codes are not mapped here, so those requests need an explicit list.
            case PermissionUtils.REQUEST_LOCATION:
                return PermissionUtils.LOCATION_PERMISSIONS;
            case PermissionUtils.REQUEST_STREAMING:
                return mStreamerCanSendPhotoMessages
                        ? PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES
                        : PermissionUtils.STREAMING_PERMISSIONS;
            case PermissionUtils.REQUEST_NOTIFICATIONS:
                return PermissionUtils.NOTIFICATION_PERMISSIONS;
            default:
                throw new IllegalArgumentException("Cannot determine permissions to request");
        }
    }

    private void recordUserSawPermissionRequests() {
        switch (getTargetRequestCode()) {
            case PermissionUtils.REQUEST_READ_EXTERNAL_STORAGE:
                PermissionUtils.sawInitialReadPermission(getContext());
                break;
            case PermissionUtils.REQUEST_LOCATION:
                PermissionUtils.sawInitialLocationRequest(getContext());
                break;
            case PermissionUtils.REQUEST_STREAMING:
                // True only when the list equals the photo-message array and the config flag is
                // on; an explicit list equal to that array with the flag off still passes false.
                boolean filteredWithPhotoMessages =
                        Arrays.equals(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES, mPermissionsToRequest)
                                && mStreamerCanSendPhotoMessages;
                PermissionUtils.sawInitialStreamingRequest(getContext(), filteredWithPhotoMessages);
                break;
            case PermissionUtils.REQUEST_CAMERA:
                PermissionUtils.sawInitialCameraRequest(getContext());
                break;
            case PermissionUtils.REQUEST_NOTIFICATIONS:
                PermissionUtils.sawInitialNotificationRequest(getContext());
            default:
                break;
        }
    }
}

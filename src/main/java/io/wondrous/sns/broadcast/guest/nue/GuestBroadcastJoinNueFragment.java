/*
 * Shows a bottom sheet about joining a broadcast as a guest, with a request-to-join button and two
 * text lines shaped by an optional first name and gender. newInstance stores the name and gender
 * as arguments, and onViewCreated wires the button and fills the lines through setupView. The
 * button sets ACTION_GUEST_BROADCAST_CLICKED on the shared result intent and dismisses. onDismiss
 * sends RESULT_OK on every dismissal, so the receiver tells a join request from a plain close by
 * the intent's action. show and closeIfFound share the class's simple name as tag.
 */
package io.wondrous.sns.broadcast.guest.nue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.android.FragmentUtils;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;

import unnamed.BundleHelper;
import unnamed.StringUtils3;

public class GuestBroadcastJoinNueFragment extends SnsBottomSheetDialogFragment implements View.OnClickListener {

    // argument keys
    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    private static final String KEY_GENDER = "KEY_GENDER";

    /**
     * Set as the result intent's action only when the join button is pressed.
     */
    public static final String ACTION_GUEST_BROADCAST_CLICKED = "io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED";
    private @Nullable
    Intent mResultIntent;

    /**
     * Finds the sheet by the tag show(fm) uses. Returns true only when one was found and
     * dismissed, and false when none exists or the tag holds another fragment type.
     */
    public static boolean closeIfFound(@NonNull FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(GuestBroadcastJoinNueFragment.class.getSimpleName());
        if (fragment instanceof GuestBroadcastJoinNueFragment) {
            ((GuestBroadcastJoinNueFragment) fragment).dismiss();
            return true;
        }
        return false;
    }

    @NonNull
    public static GuestBroadcastJoinNueFragment newInstance(@Nullable String firstName, @Nullable Gender gender) {
        GuestBroadcastJoinNueFragment fragment = new GuestBroadcastJoinNueFragment();

        // Capacity 2 fits the two keys; a null name or gender is stored as a null value.
        Bundle args = new Bundle(2);
        args.putString(KEY_FIRST_NAME, firstName);
        args.putSerializable(KEY_GENDER, gender);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupView(Bundle args, TextView line1TextView, TextView line2TextView) {

        String firstName = BundleHelper.getStringOrNull(args, KEY_FIRST_NAME);
        Gender gender = (Gender) BundleHelper.getSerializableOrNull(args, KEY_GENDER);

        // A name that StringUtils3.isEmpty rejects gets the generic line; otherwise the name fills
        // the format argument, so "Sam" is inserted into sns_guest_broadcast_education_first.
        if (StringUtils3.isEmpty(firstName)) {
            line1TextView.setText(sns.core.R.string.sns_guest_broadcast_education_first_generic);
        } else {
            line1TextView.setText(line1TextView.getResources().getString(sns.core.R.string.sns_guest_broadcast_education_first, firstName));
        }

        // Constant-first comparisons handle a null gender without a check: MALE and FEMALE pick
        // their own line, and null or any other value gets the neutral one.
        if (Gender.MALE == gender) {
            line2TextView.setText(sns.core.R.string.sns_guest_broadcast_education_second_male);
        } else if (Gender.FEMALE == gender) {
            line2TextView.setText(sns.core.R.string.sns_guest_broadcast_education_second_female);
        } else {
            line2TextView.setText(sns.core.R.string.sns_guest_broadcast_education_second);
        }
    }

    @NonNull
    public Intent getResultIntent() {
        // Created lazily and then reused, so the action onClick sets is still on the intent when
        // onDismiss delivers it.
        if (mResultIntent == null) {
            mResultIntent = new Intent();
        }
        return mResultIntent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == sns.core.R.id.sns_request_to_join_button) {
            // The action must be set before dismiss, because dismissal leads to onDismiss, which
            // sends this intent.
            getResultIntent().setAction(ACTION_GUEST_BROADCAST_CLICKED);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fully expand the bottom sheet once the dialog is shown.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(di -> {
                    final FrameLayout bottomSheet =
                    ((BottomSheetDialog) di).findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(sns.core.R.layout.sns_join_guest_broadcast_nue_fragment, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Delivered before super.onDismiss; if the button was never pressed, the intent still goes
        // out, with no action.
        FragmentUtils.deliverResult(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(sns.core.R.id.sns_request_to_join_button).setOnClickListener(this);

        TextView line1TextView = view.findViewById(sns.core.R.id.sns_guest_broadcast_text_line1);
        TextView line2TextView = view.findViewById(sns.core.R.id.sns_guest_broadcast_text_line2);
        setupView(getArguments(), line1TextView, line2TextView);
    }

    public GuestBroadcastJoinNueFragment setRequestCode(int requestCode) {
        // Keeps whatever target fragment is already set, possibly none, and changes only the
        // request code. Returning this allows newInstance(name,
        // gender).setRequestCode(code).show(fm).
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    public void show(FragmentManager fm) {
        show(fm, GuestBroadcastJoinNueFragment.class.getSimpleName());
    }
}

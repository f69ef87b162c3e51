/*
 * Shows a bottom sheet with two lines of text, built from a first name and a gender, and a
 * request-to-join button. Arguments are set in newInstance and read back in setupView when the
 * view is created. Clicking the button sets an action on the shared result intent and then
 * dismisses. Every dismissal, whether from the button, from closeIfFound or from the user, passes
 * RESULT_OK and that intent to FragmentUtils.deliverResult, so a receiver tells a join click apart
 * from a plain close only by the intent's action. show and closeIfFound use the same tag, the
 * class's simple name, so closeIfFound finds a sheet opened through show.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;

public class JoinGuestBroadcastNueFragment extends SnsBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set on the result intent only in onClick; a sheet closed any other way delivers an intent
     * with no action.
     */
    public static final String ACTION_GUEST_BROADCAST_CLICKED =
            "io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED";
    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    private static final String KEY_GENDER = "KEY_GENDER";

    /**
     * Created lazily by getResultIntent and shared by onClick and onDismiss, so the action set on
     * a click is still on the intent that onDismiss delivers.
     */
    private Intent mResultIntent;

    public JoinGuestBroadcastNueFragment() {
        super();
    }

    /**
     * A name that reads back empty makes setupView use the generic first line instead of the
     * formatted one.
     */
    public static JoinGuestBroadcastNueFragment newInstance(String firstName, Gender guestGender) {
        JoinGuestBroadcastNueFragment inst = new JoinGuestBroadcastNueFragment();
        Bundle args = new Bundle(2);
        args.putString(KEY_FIRST_NAME, firstName);
        args.putSerializable(KEY_GENDER, guestGender);
        inst.setArguments(args);
        return inst;
    }

    /**
     * Keeps whatever target fragment is already set and replaces only the request code; it returns
     * this so it can be chained, as in newInstance(name, gender).setRequestCode(5).show(fm).
     */
    public JoinGuestBroadcastNueFragment setRequestCode(int code) {
        setTargetFragment(getTargetFragment(), code);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_join_guest_broadcast_nue_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.sns_request_to_join_button).setOnClickListener(this);

        TextView line1 = view.findViewById(R.id.sns_guest_broadcast_text_line1);
        TextView line2 = view.findViewById(R.id.sns_guest_broadcast_text_line2);
        setupView(getArguments(), line1, line2);

        // Set the bottom sheet peek height so the whole content is shown, once the view is laid out
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Posted because getBottom() is still 0 before layout, which would give a peek
                // height of 0; after layout it is the content's bottom edge, so the whole sheet
                // shows without dragging.
                view.post(() -> behavior.setPeekHeight(view.getBottom()));
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keep the content behind the sheet undimmed
        Window dialogWindow = dialog.getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    public void show(@NonNull FragmentManager fm) {
        show(fm, JoinGuestBroadcastNueFragment.class.getSimpleName());
    }

    /**
     * Returns true only when the fragment under this class's tag is an instance of this class.
     * Dismissing it still runs onDismiss, so a result is delivered even though nobody pressed the
     * button.
     */
    public static boolean closeIfFound(FragmentManager fm) {
        Fragment found = fm.findFragmentByTag(JoinGuestBroadcastNueFragment.class.getSimpleName());
        if (found instanceof JoinGuestBroadcastNueFragment) {
            JoinGuestBroadcastNueFragment frag = (JoinGuestBroadcastNueFragment) found;
            frag.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, so the receiver always gets RESULT_OK; only the action on the
        // intent separates a join request from a close.
        FragmentUtils.deliverResult(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialog);
    }

    public Intent getResultIntent() {
        if (mResultIntent == null) {
            mResultIntent = new Intent();
        }

        return mResultIntent;
    }

    private void setupView(Bundle args, TextView line1, TextView line2) {
        String firstName = Bundles.getString(args, KEY_FIRST_NAME);
        // A missing or unrecognised gender falls back to UNKNOWN, which, like any value other than
        // MALE or FEMALE, selects the neutral second line.
        Gender gender = Bundles.getEnum(args, KEY_GENDER, Gender.UNKNOWN);

        if (TextUtils.isEmpty(firstName)) {
            line1.setText(R.string.sns_guest_broadcast_education_first_generic);
        } else {
            line1.setText(
                    line1.getResources().getString(R.string.sns_guest_broadcast_education_first, firstName));
        }
        if (Gender.MALE == gender) {
            line2.setText(R.string.sns_guest_broadcast_education_second_male);
        } else if (Gender.FEMALE == gender) {
            line2.setText(R.string.sns_guest_broadcast_education_second_female);
        } else {
            line2.setText(R.string.sns_guest_broadcast_education_second);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sns_request_to_join_button) {
            // The action must be set before dismiss(), because onDismiss delivers the intent as it
            // stands at that moment.
            getResultIntent().setAction(ACTION_GUEST_BROADCAST_CLICKED);
            dismiss();
        }
    }
}

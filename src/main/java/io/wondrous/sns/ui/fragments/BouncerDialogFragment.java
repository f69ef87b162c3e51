/*
 * Dialog fragment that shows a gender-specific message containing a broadcaster's first name, plus
 * a dismiss button. newInstance stores the name and gender in the argument bundle. onViewCreated
 * reads them back, picks one of three message strings and wires the dismiss button. onStart
 * stretches the dialog window to full width.
 */
package io.wondrous.sns.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.Profiles;
import io.wondrous.sns.fragment.SnsDialogFragment;

import unnamed.BundleArgs;

public class BouncerDialogFragment extends SnsDialogFragment {

    private static final String TAG = BouncerDialogFragment.class.getSimpleName();
    /**
     * Prefixing the keys with the class's simple name keeps them distinct from keys used by other
     * classes.
     */
    private static final String ARG_BROADCASTER_NAME = TAG + ":args:broadcasterName";
    private static final String ARG_BROADCASTER_GENDER = TAG + ":args:broadcasterGender";

    @NonNull
    public static BouncerDialogFragment newInstance(final String broadcasterName, final Gender broadcasterGender) {
        final BouncerDialogFragment dialogFragment = new BouncerDialogFragment();
        // Gender is stored as a Serializable, so onViewCreated must read it back with a cast to
        // Gender.
        dialogFragment.setArguments(BundleArgs.builder()
                .putString(ARG_BROADCASTER_NAME, broadcasterName)
                .putSerializable(ARG_BROADCASTER_GENDER, broadcasterGender)
                .build());
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_bouncer_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is set in onStart, once the dialog exists. The width fills the screen
        // and the height wraps the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireArguments throws IllegalStateException when no arguments were set, for example if
        // the fragment was built without newInstance.
        Bundle bundle = requireArguments();
        Gender gender = (Gender) BundleArgs.getSerializable(bundle, ARG_BROADCASTER_GENDER);
        String firstName = Profiles.formatFirstName(bundle.getString(ARG_BROADCASTER_NAME));

        String message;
        // The constant is compared first, so a null gender works. A null or any other gender falls
        // through to the neutral string; for example, a missing gender argument gives
        // sns_bouncer_dialog_message.
        if (Gender.FEMALE == gender) {
            message = getString(R.string.sns_bouncer_dialog_message_female, firstName);
        } else if (Gender.MALE == gender) {
            message = getString(R.string.sns_bouncer_dialog_message_male, firstName);
        } else {
            message = getString(R.string.sns_bouncer_dialog_message, firstName);
        }
        ((TextView) view.findViewById(R.id.sns_bounder_dialog_message)).setText(message);

        view.findViewById(R.id.sns_dialog_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
